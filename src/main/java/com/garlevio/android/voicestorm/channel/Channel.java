package com.garlevio.android.voicestorm.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.ArrayList;
import java.util.List;

/** The channel picker's state: the channels offered and the ones chosen. */
public class Channel {
    @NonNull
    private final List<DsApiUserChannel> channels;
    private final List<Long> selectedIds = new ArrayList<>();

    /**
     * A null id array means nothing is chosen yet.
     */
    public Channel(@NonNull List<DsApiUserChannel> channels, @Nullable long[] selectedIds) {
        this.channels = channels;
        if (selectedIds != null) {
            for (long id : selectedIds) {
                this.selectedIds.add(id);
            }
        }
    }

    /** The same choice over another list of channels (ids chosen before stay chosen when listed). */
    @NonNull
    public Channel withChannels(@NonNull List<DsApiUserChannel> channels) {
        Channel next = new Channel(channels, null);
        next.selectedIds.addAll(selectedIds);
        return next;
    }

    public void addSelected(long channelId) {
        if (!selectedIds.contains(channelId)) {
            selectedIds.add(channelId);
        }
    }

    @NonNull
    public List<DsApiUserChannel> getChannels() {
        return channels;
    }

    public boolean isSelected(@NonNull DsApiUserChannel channel) {
        return selectedIds.contains(channel.userChannelId);
    }

    /**
     * The id is removed first so that it is never in the list twice.
     */
    public void setSelected(@NonNull DsApiUserChannel channel, boolean selected) {
        selectedIds.remove(channel.userChannelId);
        if (selected) {
            selectedIds.add(channel.userChannelId);
        }
    }

    public boolean isAllSelected() {
        for (DsApiUserChannel channel : channels) {
            if (!isSelected(channel)) {
                return false;
            }
        }
        // An empty list counts as not all selected, so the select-all box stays unchecked when
        // there is nothing to pick.
        return !channels.isEmpty();
    }

    public void setAllSelected(boolean selected) {
        for (DsApiUserChannel channel : channels) {
            setSelected(channel, selected);
        }
    }

    /** The chosen channels' ids, in the order the channels are listed. */
    @NonNull
    public long[] getSelectedIds() {
        List<DsApiUserChannel> chosen = new ArrayList<>();
        for (DsApiUserChannel channel : channels) {
            if (isSelected(channel)) {
                chosen.add(channel);
            }
        }
        return ProviderUtils.toIds(chosen);
    }
}
