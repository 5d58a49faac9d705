/*
 * Binds include_share_view and keeps final references to a text, a points text, three LinearLayout
 * and ImageButton pairs, and one extra ImageButton, so callers reach them without searching the
 * tree. The data binding library builds a concrete subclass that passes each view to the
 * constructor. The static inflate methods create a fresh tree from the layout, while the bind
 * methods wrap one already inflated from it. The overloads without a component argument delegate
 * with DataBindingUtil.getDefaultComponent(). No variables are declared, so the binding exposes
 * views only.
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
 * Binding for include_share_view: the share bar of a post. The root is a ShareView with the
 * child views it looks up.
 */
public abstract class BaseIncludeShareViewBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView shareText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView sharePoints;

    @NonNull
    public final android.widget.LinearLayout shareTwitterContainer;

    @NonNull
    public final android.widget.ImageButton shareTwitterButton;

    @NonNull
    public final android.widget.LinearLayout shareLinkedinContainer;

    @NonNull
    public final android.widget.ImageButton shareLinkedinButton;

    @NonNull
    public final android.widget.LinearLayout shareFacebookContainer;

    @NonNull
    public final android.widget.ImageButton shareFacebookButton;

    /**
     * Unlike the other three ImageButtons, shareAllButton has no paired LinearLayout field.
     */
    @NonNull
    public final android.widget.ImageButton shareAllButton;

    /**
     * Arguments are positional. Four ImageButtons, three LinearLayouts and two DsTextViews share
     * types, so reordering them compiles but wires the wrong views into the fields.
     */
    protected BaseIncludeShareViewBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView shareText, com.garlevio.android.voicestorm.customviews.DsTextView sharePoints, android.widget.LinearLayout shareTwitterContainer, android.widget.ImageButton shareTwitterButton, android.widget.LinearLayout shareLinkedinContainer, android.widget.ImageButton shareLinkedinButton, android.widget.LinearLayout shareFacebookContainer, android.widget.ImageButton shareFacebookButton, android.widget.ImageButton shareAllButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareText = shareText;
        this.sharePoints = sharePoints;
        this.shareTwitterContainer = shareTwitterContainer;
        this.shareTwitterButton = shareTwitterButton;
        this.shareLinkedinContainer = shareLinkedinContainer;
        this.shareLinkedinButton = shareLinkedinButton;
        this.shareFacebookContainer = shareFacebookContainer;
        this.shareFacebookButton = shareFacebookButton;
        this.shareAllButton = shareAllButton;
    }

    @NonNull
    public static BaseIncludeShareViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout parameters and the caller attaches the view later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseIncludeShareViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseIncludeShareViewBinding>inflateInternal(inflater, R.layout.include_share_view, root, attachToRoot, component);
    }

    @NonNull
    public static BaseIncludeShareViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, then inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseIncludeShareViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the top element's layout attributes are not turned into
        // layout parameters until the view is added to a container.
        return ViewDataBinding.<BaseIncludeShareViewBinding>inflateInternal(inflater, R.layout.include_share_view, null, false, component);
    }

    public static BaseIncludeShareViewBinding bind(@NonNull View view) {
        // Wraps an existing view inflated from include_share_view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseIncludeShareViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding subclass registered for
        // include_share_view for this view.
        return (BaseIncludeShareViewBinding)bind(component, view, R.layout.include_share_view);
    }
}
