/*
 * Gives direct references to the seven views of share_v8_selected_channel: channel icon,
 * provider-icon row, extra-channel count, auth notice, message input, suggestions button and
 * character counter. A share screen can therefore fill and read a selected channel's row without
 * lookups. Instances come from inflate, which runs ViewDataBinding.inflateInternal on this layout
 * id, or from bind on an existing root. Each overload without a component forwards
 * DataBindingUtil.getDefaultComponent() to its component-taking counterpart.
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
 * Binding for share_v8_selected_channel: a selected channel with its share message.
 */
public abstract class ChannelRowBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView channelIcon;

    /**
     * A LinearLayout rather than a single image, so it can hold a row of several provider icons.
     */
    @NonNull
    public final android.widget.LinearLayout providerIcons;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView extraChannelsCount;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView authRequiredNotice;

    /**
     * The row's editable message; reading its text gives what the user typed for this channel.
     */
    @NonNull
    public final android.widget.EditText messageInput;

    @NonNull
    public final android.widget.ImageButton suggestionsButton;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.TwitterCharProgressView charCounter;

    /**
     * The views arrive in layout order and each is assigned once. The class declares no bindable
     * variables, so these fields are the only state beyond the base class.
     */
    protected ChannelRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView channelIcon, android.widget.LinearLayout providerIcons, com.garlevio.android.voicestorm.customviews.DsTextView extraChannelsCount, com.garlevio.android.voicestorm.customviews.DsTextView authRequiredNotice, android.widget.EditText messageInput, android.widget.ImageButton suggestionsButton, com.garlevio.android.voicestorm.customviews.TwitterCharProgressView charCounter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelIcon = channelIcon;
        this.providerIcons = providerIcons;
        this.extraChannelsCount = extraChannelsCount;
        this.authRequiredNotice = authRequiredNotice;
        this.messageInput = messageInput;
        this.suggestionsButton = suggestionsButton;
        this.charCounter = charCounter;
    }

    @NonNull
    public static ChannelRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, possibly null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ChannelRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Adds the row to root only when attachToRoot is true; otherwise root only supplies layout
        // params.
        return ViewDataBinding.<ChannelRowBinding>inflateInternal(inflater, R.layout.share_v8_selected_channel, root, attachToRoot, component);
    }

    @NonNull
    public static ChannelRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChannelRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A detached row loses its XML root layout params until it is added to a parent.
        return ViewDataBinding.<ChannelRowBinding>inflateInternal(inflater, R.layout.share_v8_selected_channel, null, false, component);
    }

    public static ChannelRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChannelRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must be the root of share_v8_selected_channel; the result is cast to
        // this type.
        return (ChannelRowBinding)bind(component, view, R.layout.share_v8_selected_channel);
    }
}
