/*
 * Base binding for the show card layout, giving callers the card text view and its FrameLayout
 * container as public fields. The static inflate methods build an instance from
 * fragment_show_card, and the three-argument form supplies the default DataBindingComponent to the
 * four-argument one.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class ShowCardBinding extends ViewDataBinding {

    @NonNull
    public final DsTextView mCardText;
    @NonNull
    public final FrameLayout mCardContainer;

    protected ShowCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DsTextView cardText, FrameLayout cardContainer) {
        // The two views are stored as passed, with no tags cleared and no bindings run here.
        super(_bindingComponent, _root, _localFieldCount);
        this.mCardText = cardText;
        this.mCardContainer = cardContainer;
    }

    @NonNull
    public static ShowCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * This method receives DataBindingComponent instance as type Object instead of 
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ShowCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the fragment_show_card layout id to inflateInternal, together with the caller's
        // parent, its attach choice and the component.
        return ViewDataBinding.<ShowCardBinding>inflateInternal(inflater, R.layout.fragment_show_card, root, attachToRoot, component);
    }


}
