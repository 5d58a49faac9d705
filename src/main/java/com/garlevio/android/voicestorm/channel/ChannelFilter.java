package com.garlevio.android.voicestorm.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiDirectShare;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostShareDisclosure;
import com.garlevio.dsapi.v1.type.DsApiProvider;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Which of the user's channels a post may be shared to. A post that lists direct shares may only go
 * to those channel types; any other post may go to every provider the community can share to.
 */
public final class ChannelFilter {
    private ChannelFilter() {
    }

    public static boolean hasChannelRestrictions(@Nullable DsApiPost post) {
        return post != null && post.directShares != null && !post.directShares.isEmpty();
    }

    public static boolean isChannelTypeAllowed(@Nullable DsApiPost post, @Nullable String channelType) {
        if (!hasChannelRestrictions(post)) {
            return true;
        }
        // Matches are case-insensitive; a direct share with no provider allows nothing.
        for (DsApiDirectShare share : post.directShares) {
            if (share.provider != null && share.provider.equalsIgnoreCase(channelType)) {
                return true;
            }
        }
        return false;
    }

    /** The post's disclosure text for the channel type (a hashtag such as "#ad"), or null. */
    @Nullable
    public static String getCustomText(@Nullable DsApiPost post, @NonNull String channelType) {
        if (post != null && post.shareDisclosures != null) {
            for (DsApiPostShareDisclosure disclosure : post.shareDisclosures) {
                if (channelType.equalsIgnoreCase(disclosure.provider)) {
                    return disclosure.shareDisclosureText;
                }
            }
        }
        return null;
    }

    /**
     * The channel types the share screen offers for the post: for a reaction only the network the
     * post came from, otherwise each provider the community can share to that the post allows.
     */
    @NonNull
    public static ArrayList<String> getChannelTypes(@Nullable DsApiPost post, boolean isReaction) {
        ArrayList<String> types = new ArrayList<>();
        if (isReaction) {
            DsApiEnums.ChannelTypeEnum type = ProviderUtils.getChannelType(post != null ? post.provider : null);
            if (type != DsApiEnums.ChannelTypeEnum.None) {
                types.add(type.name());
            }
            return types;
        }
        // Providers with no settings or that cannot share are skipped even when the post allows
        // them.
        for (Map.Entry<String, DsApiProvider> entry : DsApiSettings.getInstance().getProviders().entrySet()) {
            if (entry.getValue() != null && entry.getValue().canShare && isChannelTypeAllowed(post, entry.getKey())) {
                types.add(entry.getKey());
            }
        }
        return types;
    }

    /** The current user's channels the post can be shared to, of shareType only when one is given. */
    @NonNull
    public static List<DsApiUserChannel> getAvailableChannels(@Nullable DsApiPost post, boolean isReaction, @Nullable String shareType) {
        List<DsApiUserChannel> channels = new ArrayList<>();
        DsApiUser user = CurrentUser.getInstance().getCurrentUser();
        // With no current user, or a user without channels, nothing is offered.
        if (user == null || user.channels == null) {
            return channels;
        }
        List<String> types = getChannelTypes(post, isReaction);
        for (DsApiUserChannel channel : user.channels) {
            // Both the type list and shareType are compared ignoring case; channels that are not
            // sharable never appear.
            if (channel.sharable && containsIgnoreCase(types, channel.provider)
                    && (shareType == null || shareType.equalsIgnoreCase(channel.provider))) {
                channels.add(channel);
            }
        }
        return channels;
    }

    /** The channels the user shares to by default, leaving out those that must be authorised again. */
    @NonNull
    public static List<DsApiUserChannel> getDefaultChannels(@NonNull List<DsApiUserChannel> channels) {
        List<DsApiUserChannel> defaults = new ArrayList<>();
        for (DsApiUserChannel channel : channels) {
            if (channel.sharingDefault && channel.getStatus() != DsApiEnums.UserChannelStatusEnum.AuthRequired) {
                defaults.add(channel);
            }
        }
        return defaults;
    }

    @NonNull
    public static List<DsApiUserChannel> filterByType(@NonNull List<DsApiUserChannel> channels, @NonNull DsApiEnums.ChannelTypeEnum type) {
        List<DsApiUserChannel> filtered = new ArrayList<>();
        for (DsApiUserChannel channel : channels) {
            // Unlike the other checks in this class, this compares the exact case of the enum
            // name.
            if (type.name().equals(channel.provider)) {
                filtered.add(channel);
            }
        }
        return filtered;
    }

    @NonNull
    public static List<Long> getChannelIds(@NonNull List<DsApiUserChannel> channels) {
        List<Long> ids = new ArrayList<>(channels.size());
        for (DsApiUserChannel channel : channels) {
            ids.add(channel.userChannelId);
        }
        return ids;
    }

    @NonNull
    public static Set<DsApiUserChannel> toSet(@NonNull List<DsApiUserChannel> channels) {
        // A LinkedHashSet keeps the list's order while dropping duplicates.
        return new LinkedHashSet<>(channels);
    }

    private static boolean containsIgnoreCase(List<String> values, @Nullable String value) {
        for (String v : values) {
            if (v.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }
}
