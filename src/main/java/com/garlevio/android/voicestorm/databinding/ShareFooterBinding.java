/*
 * Binds item_add_channel_horizontal, exposing its warning text view and a handler variable of type
 * SharePostFragment2. The layout's expressions read the handler, so a caller inflates through one
 * of the factories and then calls setHandler before the footer reacts to input. The factories
 * follow the same pattern: overloads without a component use DataBindingUtil's default and forward
 * to deprecated ones that call ViewDataBinding.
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
 * Binding for item_add_channel_horizontal: the footer after the selected channels, with the
 * button that opens the channel picker and the no-channel warning.
 */
public abstract class ShareFooterBinding extends ViewDataBinding {
    /**
     * Text view the layout uses for the no-channel warning; callers change its visibility or text
     * directly.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView channelWarning;

    /**
     * Current handler, null until setHandler is called; marked Bindable so expressions that
     * reference it are recomputed when it changes.
     */
    @Bindable
    protected com.garlevio.android.voicestorm.sharepost.SharePostFragment2 mHandler;

    protected ShareFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView channelWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelWarning = channelWarning;
    }

    /**
     * Implemented by the concrete binding, which stores the handler in mHandler and schedules the
     * layout's expressions to be evaluated again.
     */
    public abstract void setHandler(@Nullable com.garlevio.android.voicestorm.sharepost.SharePostFragment2 handler);

    /**
     * Returns whatever was last passed to setHandler, or null if it was never called.
     */
    @Nullable
    public com.garlevio.android.voicestorm.sharepost.SharePostFragment2 getHandler() {
        return mHandler;
    }

    @NonNull
    public static ShareFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ShareFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_add_channel_horizontal; the handler still has to be set on the returned
        // binding.
        return ViewDataBinding.<ShareFooterBinding>inflateInternal(inflater, R.layout.item_add_channel_horizontal, root, attachToRoot, component);
    }

    @NonNull
    public static ShareFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShareFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the footer is not attached and its root layout parameters
        // are not applied.
        return ViewDataBinding.<ShareFooterBinding>inflateInternal(inflater, R.layout.item_add_channel_horizontal, null, false, component);
    }

    public static ShareFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShareFooterBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for an already inflated item_add_channel_horizontal view, cast to
        // this type.
        return (ShareFooterBinding)bind(component, view, R.layout.item_add_channel_horizontal);
    }
}
