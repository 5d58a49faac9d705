/*
 * Gives final, typed access to the six views of the item_custom_page_carousel_view layout, and
 * builds itself either by inflating that layout or by wrapping a root that is already inflated.
 * Each overload without a component fetches DataBindingUtil.getDefaultComponent() and hands off to
 * its component-taking twin. As a result every inflate ends in ViewDataBinding.inflateInternal
 * with this layout id, and every bind ends in ViewDataBinding.bind. The protected constructor
 * assigns the view fields once, so callers can read them as soon as inflate or bind returns.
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
 * Binding for item_custom_page_carousel_view: a titled carousel of posts with its "view all"
 * button (category carousels) or link text (other carousels).
 */
public abstract class CarouselModuleBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView titleText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView carouselLabel;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView categoryLabel;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsButton viewAllButton;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView viewAllText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.CarouselView carouselView;

    /**
     * Receives views already located in the inflated hierarchy and stores each one in its final
     * field. _localFieldCount goes to the base class, which sizes its tracking of observable
     * fields from it.
     */
    protected CarouselModuleBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView titleText, com.garlevio.android.voicestorm.customviews.DsTextView carouselLabel, com.garlevio.android.voicestorm.customviews.DsTextView categoryLabel, com.garlevio.android.voicestorm.customviews.DsButton viewAllButton, com.garlevio.android.voicestorm.customviews.DsTextView viewAllText, com.garlevio.android.voicestorm.customviews.CarouselView carouselView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.carouselLabel = carouselLabel;
        this.categoryLabel = categoryLabel;
        this.viewAllButton = viewAllButton;
        this.viewAllText = viewAllText;
        this.carouselView = carouselView;
    }

    @NonNull
    public static CarouselModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil.setDefaultComponent last stored, and
        // it may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static CarouselModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params for the inflated view. With
        // true, the view is also added to root.
        return ViewDataBinding.<CarouselModuleBinding>inflateInternal(inflater, R.layout.item_custom_page_carousel_view, root, attachToRoot, component);
    }

    @NonNull
    public static CarouselModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CarouselModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, LayoutInflater cannot build LayoutParams, so the layout_* attributes on
        // the layout's root element are dropped until the view is added somewhere.
        return ViewDataBinding.<CarouselModuleBinding>inflateInternal(inflater, R.layout.item_custom_page_carousel_view, null, false, component);
    }

    public static CarouselModuleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarouselModuleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated item_custom_page_carousel_view. The cast relies
        // on the binder for this layout id returning a CarouselModuleBinding.
        return (CarouselModuleBinding)bind(component, view, R.layout.item_custom_page_carousel_view);
    }
}
