/*
 * Gives typed access to an image view and a text view in the item_quick_link layout, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each overload without a component fetches DataBindingUtil's default component and forwards to a
 * deprecated overload that takes the component as Object, which passes the fixed layout id to
 * ViewDataBinding.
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
 * Binding for item_quick_link: one link of a QuickLinkView, which fills it.
 */
public abstract class BaseItemQuickLinkBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView quickLinkImage;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView quickLinkName;

    protected BaseItemQuickLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView quickLinkImage, com.garlevio.android.voicestorm.customviews.DsTextView quickLinkName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.quickLinkImage = quickLinkImage;
        this.quickLinkName = quickLinkName;
    }

    @NonNull
    public static BaseItemQuickLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseItemQuickLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseItemQuickLinkBinding>inflateInternal(inflater, R.layout.item_quick_link, root, attachToRoot, component);
    }

    @NonNull
    public static BaseItemQuickLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseItemQuickLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated root gets no parent layout parameters
        // until the caller places it.
        return ViewDataBinding.<BaseItemQuickLinkBinding>inflateInternal(inflater, R.layout.item_quick_link, null, false, component);
    }

    public static BaseItemQuickLinkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseItemQuickLinkBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to come from item_quick_link, and the ViewDataBinding result is
        // cast to this type.
        return (BaseItemQuickLinkBinding)bind(component, view, R.layout.item_quick_link);
    }
}
