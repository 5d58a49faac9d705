/*
 * Base binding for the channels fragment layout, exposing the channel container, a check box and
 * an action button, plus a bindable Channel that concrete bindings apply through setChannel.
 * inflate builds the layout inside an optional parent and attaches it only when the flag is true.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.channel.Channel;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class ChannelsBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final LinearLayout channelsContainer;
    @Bindable
    protected Channel channel;

    /**
     * Seven views arrive but only the container, check box and button are kept; the text view, the
     * two frame layouts and the scroll view cannot be reached through this class.
     */
    protected ChannelsBinding(Object object, View view, int i, DsTextView dsTextView, LinearLayout linearLayout, FrameLayout frameLayout, ScrollView scrollView, FrameLayout frameLayout2, CheckBox checkBox2, Button button) {
        super(object, view, i);
        this.channelsContainer = linearLayout;
        this.checkBox = checkBox2;
        this.actionButton = button;
    }

    @NonNull
    public static ChannelsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChannelsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // With a null parent and z false the root comes back unattached, and the caller must add
        // it.
        return (ChannelsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_channels, viewGroup, z, obj);
    }

    public abstract void setChannel(@Nullable Channel channel2);
}
