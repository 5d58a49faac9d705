/*
 * Abstract data binding for the item_carousel_post layout, exposing a post image thumbnail and a
 * title text and declaring no bindable variables. Callers get an instance from the inflate
 * overloads, which inflate the layout through ViewDataBinding, or from bind on a view that already
 * has that layout. The concrete subclass supplies the rebind logic.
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
 * Binding for item_carousel_post: one post card of a carousel.
 */
public abstract class CarouselItemBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.PostImageThumbnail postView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView titleText;

    protected CarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.PostImageThumbnail postView, com.garlevio.android.voicestorm.customviews.DsTextView titleText) {
        // Only the two view references are kept here; the local field count goes to the base
        // class, which uses it to size its tracking of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.postView = postView;
        this.titleText = titleText;
    }

    @NonNull
    public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent from DataBindingUtil and forwards to the
        // deprecated overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a root and attachToRoot false, the item gets layout params from root without being
        // added to it.
        return ViewDataBinding.<CarouselItemBinding>inflateInternal(inflater, R.layout.item_carousel_post, root, attachToRoot, component);
    }

    @NonNull
    public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null as the parent, so the item view is created without any container's layout
        // params.
        return ViewDataBinding.<CarouselItemBinding>inflateInternal(inflater, R.layout.item_carousel_post, null, false, component);
    }

    public static CarouselItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarouselItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (CarouselItemBinding)bind(component, view, R.layout.item_carousel_post);
    }
}
