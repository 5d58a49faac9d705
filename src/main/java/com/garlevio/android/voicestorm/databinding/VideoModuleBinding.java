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
 * Binding for item_custom_page_media_view: the media view of a custom page module. The media
 * view is the root, so the page finds it among its children when it stops media.
 */
public abstract class VideoModuleBinding extends ViewDataBinding {
    /**
     * The layout's root view, so a page can find it directly among its children.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.MediaView mediaView;

    protected VideoModuleBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.MediaView mediaView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaView = mediaView;
    }

    @NonNull
    public static VideoModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static VideoModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params.
        return ViewDataBinding.<VideoModuleBinding>inflateInternal(inflater, R.layout.item_custom_page_media_view, root, attachToRoot, component);
    }

    @NonNull
    public static VideoModuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VideoModuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the media view has no parent layout params until it is attached.
        return ViewDataBinding.<VideoModuleBinding>inflateInternal(inflater, R.layout.item_custom_page_media_view, null, false, component);
    }

    /**
     * The view must be the root of item_custom_page_media_view, or the cast below fails.
     */
    public static VideoModuleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoModuleBinding bind(@NonNull View view, @Nullable Object component) {
        return (VideoModuleBinding)bind(component, view, R.layout.item_custom_page_media_view);
    }
}
