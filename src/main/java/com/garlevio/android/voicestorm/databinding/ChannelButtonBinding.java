/*
 * Wraps the share_v8_connected_channel layout, exposing its icon ImageView and DsTextView label so
 * callers can set a channel's image and text directly. An instance is obtained by inflating the
 * layout, optionally into a parent, or by binding an inflated root. The overloads without a
 * component insert DataBindingUtil.getDefaultComponent() and delegate, so every inflate ends in
 * ViewDataBinding.inflateInternal with the same layout id.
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
 * Binding for share_v8_connected_channel: a button that adds or selects a channel service.
 */
public abstract class ChannelButtonBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icon;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView label;

    /**
     * Stores the two views found in the layout; no variables or observed fields belong to this
     * binding.
     */
    protected ChannelButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView icon, com.garlevio.android.voicestorm.customviews.DsTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public static ChannelButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null, which the data-binding runtime accepts.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ChannelButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the button is added to root, and the root view of the layout
        // is still what getRoot returns.
        return ViewDataBinding.<ChannelButtonBinding>inflateInternal(inflater, R.layout.share_v8_connected_channel, root, attachToRoot, component);
    }

    @NonNull
    public static ChannelButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChannelButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With neither parent nor attachment, layout params from the XML root are discarded; the
        // caller must supply them when adding the button to a container.
        return ViewDataBinding.<ChannelButtonBinding>inflateInternal(inflater, R.layout.share_v8_connected_channel, null, false, component);
    }

    public static ChannelButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChannelButtonBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to be the root of share_v8_connected_channel for the cast to hold.
        return (ChannelButtonBinding)bind(component, view, R.layout.share_v8_connected_channel);
    }
}
