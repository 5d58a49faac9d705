/*
 * Gives code typed access to the two views of the item_custom_page_card_view layout and offers
 * static ways to create or attach this binding. inflate builds the view tree through
 * ViewDataBinding.inflateInternal, and bind attaches to a tree that already exists. The overloads
 * without a component pass DataBindingUtil's default one. Subclasses supply the resolved views
 * through the protected constructor.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

/**
 * Binding for item_custom_page_card_view: one adaptive card. The rendered card view is added to
 * cardContainer (the root), and errorText shows when rendering fails.
 */
public abstract class AdaptiveCardItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout cardContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView errorText;

    /**
     * Takes views a subclass has already resolved, and passes _localFieldCount to the base class
     * as the number of observable fields the layout watches.
     */
    protected AdaptiveCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout cardContainer, com.garlevio.android.voicestorm.customviews.DsTextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardContainer = cardContainer;
        this.errorText = errorText;
    }

    @NonNull
    public static AdaptiveCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the component overload with the default component, so a component set
        // globally through DataBindingUtil applies here too.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static AdaptiveCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and may be null.
        return ViewDataBinding.<AdaptiveCardItemBinding>inflateInternal(inflater, R.layout.item_custom_page_card_view, root, attachToRoot, component);
    }

    @NonNull
    public static AdaptiveCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and forwards to the overload that inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdaptiveCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root gets no parent layout params and is not attached.
        return ViewDataBinding.<AdaptiveCardItemBinding>inflateInternal(inflater, R.layout.item_custom_page_card_view, null, false, component);
    }

    public static AdaptiveCardItemBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent for the binding lookup.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdaptiveCardItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the given view against this layout id and casts the result to
        // this type.
        return (AdaptiveCardItemBinding)bind(component, view, R.layout.item_custom_page_card_view);
    }
}
