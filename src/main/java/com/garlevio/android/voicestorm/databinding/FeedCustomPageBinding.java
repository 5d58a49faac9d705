/*
 * Keeps the LinearLayout of view_custom_page as customPageParent and supplies factory methods for
 * the binding: inflate overloads that create the layout, and bind overloads that attach to a view
 * already inflated from it. Component-less overloads add DataBindingUtil.getDefaultComponent() and
 * delegate, so all paths end in inflateInternal or bind with R.layout.view_custom_page.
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
 * Binding for view_custom_page. The root is the CustomPageView; it finds custom_page_parent
 * itself when inflation finishes and renders the modules into it.
 */
public abstract class FeedCustomPageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout customPageParent;

    /**
     * The field is final, so the LinearLayout passed by the subclass stays the one exposed for the
     * binding's lifetime.
     */
    protected FeedCustomPageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout customPageParent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customPageParent = customPageParent;
    }

    @NonNull
    public static FeedCustomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload inflates in the context of a parent, and attachToRoot decides whether the
        // view is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static FeedCustomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FeedCustomPageBinding>inflateInternal(inflater, R.layout.view_custom_page, root, attachToRoot, component);
    }

    @NonNull
    public static FeedCustomPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeedCustomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so layout parameters from a parent are not applied.
        return ViewDataBinding.<FeedCustomPageBinding>inflateInternal(inflater, R.layout.view_custom_page, null, false, component);
    }

    public static FeedCustomPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeedCustomPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for view_custom_page on the given view and casts it to this class.
        return (FeedCustomPageBinding)bind(component, view, R.layout.view_custom_page);
    }
}
