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
 * Binding for item_custom_page_web_view: the web view of a content module. It sits in a
 * FrameLayout, which is the kind of layout params the page gives it.
 */
public abstract class ContentModuleBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.CustomWebView webView;

    protected ContentModuleBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.CustomWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public static ContentModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Pass a FrameLayout as root, so that the web view's layout_ attributes become FrameLayout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ContentModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Even with attachToRoot false, a non-null root is what makes the layout_ attributes
        // resolve into params.
        return ViewDataBinding.<ContentModuleBinding>inflateInternal(inflater, R.layout.item_custom_page_web_view, root, attachToRoot, component);
    }

    @NonNull
    public static ContentModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContentModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the web view gets no params from its layout_ attributes. The page has to
        // set FrameLayout params itself.
        return ViewDataBinding.<ContentModuleBinding>inflateInternal(inflater, R.layout.item_custom_page_web_view, null, false, component);
    }

    public static ContentModuleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentModuleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to be the root of item_custom_page_web_view. Any other view fails the cast.
        return (ContentModuleBinding)bind(component, view, R.layout.item_custom_page_web_view);
    }
}
