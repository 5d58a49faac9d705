/*
 * Declares the binding type for the top-posts item layout: three public view references fixed in
 * the constructor, plus static factories. The inflate overloads without a component argument fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads, which call
 * inflateInternal for R.layout.item_custom_page_top_posts. bind attaches a binding to a view
 * already inflated from that layout. No bindable variables are declared, so callers use the view
 * fields directly.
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
 * Binding for item_custom_page_top_posts. The header is the first child of postsContainer (the
 * root), so post rows are added after it.
 */
public abstract class ItemCustomPageTopPostsBinding extends ViewDataBinding {
    /**
     * The root view, which the concrete subclass supplies from bindings slot 0.
     */
    @NonNull
    public final android.widget.LinearLayout postsContainer;

    /**
     * An inner LinearLayout found by id, supplied from slot 1.
     */
    @NonNull
    public final android.widget.LinearLayout header;

    /**
     * Title text view, supplied from slot 2.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView title;

    /**
     * _localFieldCount is the number of observed fields, and the subclass passes 0. The views are
     * final, so they stay fixed for the binding's life.
     */
    protected ItemCustomPageTopPostsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout postsContainer, android.widget.LinearLayout header, com.garlevio.android.voicestorm.customviews.DsTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.postsContainer = postsContainer;
        this.header = header;
        this.title = title;
    }

    @NonNull
    public static ItemCustomPageTopPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemCustomPageTopPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id through DataBindingUtil and returns the binding
        // made for it, cast to this type.
        return ViewDataBinding.<ItemCustomPageTopPostsBinding>inflateInternal(inflater, R.layout.item_custom_page_top_posts, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCustomPageTopPostsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is neither attached nor given parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCustomPageTopPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and false creates a detached view.
        return ViewDataBinding.<ItemCustomPageTopPostsBinding>inflateInternal(inflater, R.layout.item_custom_page_top_posts, null, false, component);
    }

    public static ItemCustomPageTopPostsBinding bind(@NonNull View view) {
        // Uses the default component to find or create the binding for an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCustomPageTopPostsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binding lookup which class to build for the view, and the result
        // is cast to this type.
        return (ItemCustomPageTopPostsBinding)bind(component, view, R.layout.item_custom_page_top_posts);
    }
}
