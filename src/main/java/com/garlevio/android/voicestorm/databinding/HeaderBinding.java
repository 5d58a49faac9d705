/*
 * Holds the single text view of a header row as the field title. The static factories inflate
 * item_see_all_header_view either into a given parent or on their own, and bind attaches to a view
 * already inflated from it. Each path ends in a library call given this layout id, and the
 * overloads without a component fill it in from DataBindingUtil's default. No variables are bound,
 * so the header text must be set on title by whoever holds the binding.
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
 * Binding for item_see_all_header_view: a section header of a result list.
 */
public abstract class HeaderBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView title;

    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView title) {
        // The root view and the local field count are kept by the base class; only title is added
        // here.
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent and attach flag pass through unchanged; only the component is defaulted.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root is used only for layout parameters and the caller adds
        // the view later.
        return ViewDataBinding.<HeaderBinding>inflateInternal(inflater, R.layout.item_see_all_header_view, root, attachToRoot, component);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, which suits list rows that an adapter attaches itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so layout parameters from the parent are not applied here.
        return ViewDataBinding.<HeaderBinding>inflateInternal(inflater, R.layout.item_see_all_header_view, null, false, component);
    }

    public static HeaderBinding bind(@NonNull View view) {
        // Uses the default component to wrap a view tree inflated from item_see_all_header_view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding the base class creates; the cast narrows it to this
        // type.
        return (HeaderBinding)bind(component, view, R.layout.item_see_all_header_view);
    }
}
