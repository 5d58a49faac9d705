/*
 * Holds the CreateContentBarView of item_view_create_content_bar in a final field and provides
 * inflate and bind factories for the binding. Two inflate overloads accept a parent and an attach
 * flag, two create a detached view, and two bind methods wrap a view that already exists; in each
 * pair the shorter form adds DataBindingUtil.getDefaultComponent() and calls the longer one.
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
 * Binding for item_view_create_content_bar: the feed row that holds the create actions.
 */
public abstract class FeedCreateContentBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.CreateContentBarView createContentBar;

    /**
     * The subclass passes the bar view and its observable field count, and the superclass receives
     * the count and the root.
     */
    protected FeedCreateContentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.CreateContentBarView createContentBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createContentBar = createContentBar;
    }

    @NonNull
    public static FeedCreateContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static FeedCreateContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every parent-aware inflate ends here, in ViewDataBinding.inflateInternal with this
        // layout id.
        return ViewDataBinding.<FeedCreateContentBinding>inflateInternal(inflater, R.layout.item_view_create_content_bar, root, attachToRoot, component);
    }

    @NonNull
    public static FeedCreateContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FeedCreateContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the new root view has no parent until the caller adds
        // it.
        return ViewDataBinding.<FeedCreateContentBinding>inflateInternal(inflater, R.layout.item_view_create_content_bar, null, false, component);
    }

    public static FeedCreateContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeedCreateContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for this view's layout and casts it to this class.
        return (FeedCreateContentBinding)bind(component, view, R.layout.item_view_create_content_bar);
    }
}
