package com.garlevio.android.voicestorm.sharepost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

/**
 * One chosen channel on the share form: its icon and name. It is available (and shown in full)
 * unless it must be authorised again or, for a reaction, belongs to another network than the post.
 */
class ChannelHolder {
    @NonNull
    final DsApiUserChannel channel;
    @NonNull
    final View view;
    final ObservableBoolean available = new ObservableBoolean();
    @Nullable
    private String reactionProvider;

    ChannelHolder(@NonNull SharePostFragment2 fragment, @NonNull ViewGroup parent, @NonNull DsApiUserChannel channel) {
        this.channel = channel;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_horizontal, parent, false);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(ProviderUtils.getIconRes(parent.getContext(), channel.provider, true));
        ((TextView) view.findViewById(R.id.label)).setText(ProviderUtils.getUserChannelLabel(channel));
        // A tap on any channel opens the fragment's channel list.
        view.setOnClickListener(v -> fragment.onClickChannelList());
        // Sets available and the alpha before any reaction provider is known.
        update();
    }

    /** True when the channel is of the network the reaction goes to. */
    boolean matchesProvider() {
        // Compared ignoring case. It is false while no reaction provider is set.
        return reactionProvider != null && reactionProvider.equalsIgnoreCase(channel.provider);
    }

    void setReactionProvider(@Nullable String provider) {
        reactionProvider = provider;
        update();
    }

    private void update() {
        // A channel that needs authorisation is never available. Without a reaction, every other
        // channel is.
        boolean usable = channel.getStatus() != DsApiEnums.UserChannelStatusEnum.AuthRequired
                && (reactionProvider == null || matchesProvider());
        available.set(usable);
        // Unavailable channels are only dimmed, and they still take taps.
        view.setAlpha(usable ? 1f : 0.5f);
    }
}
