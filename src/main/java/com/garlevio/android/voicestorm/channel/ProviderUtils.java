/*
 * Maps provider names as the server sends them onto two enums, and answers display questions from
 * them: which icon to show, whether to show a profile image or author handle, and whether a post
 * carries its own title. Name matching ignores case and falls back to Other or None, so unknown or
 * null names still get an answer. Several checks read the community settings singleton for its
 * providers map and other sharing options, and fromIds reads the CurrentUser singleton, so those
 * must be loaded first. The icon helpers add small ImageViews to a caller's container, and the
 * list helpers collect distinct providers from channel lists to feed them.
 */
package com.garlevio.android.voicestorm.channel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums.ChannelTypeEnum;
import com.garlevio.dsapi.v1.type.DsApiOtherSharingOptionConfig;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostCommentChannel;
import com.garlevio.dsapi.v1.type.DsApiProvider;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the app knows about providers: the social networks posts come from and channels share to.
 * Provider names are the server's channel type names ("Twitter", "LinkedInPage", ...).
 */
public final class ProviderUtils {
    /** The kind of source a post comes from; GenericUrl and SyndicatedUrl are web articles, not networks. */
    public enum ProviderType { Twitter, Facebook, FacebookPage, LinkedIn, LinkedInPage, LinkedInGroup, YouTube, Instagram, GenericUrl, SyndicatedUrl, Other }

    private ProviderUtils() {
    }

    @NonNull
    public static ProviderType getProviderType(@Nullable String provider) {
        // A linear scan over the constants; equalsIgnoreCase returns false for null, so a null
        // name falls through to Other. Example: "linkedinpage" matches LinkedInPage.
        for (ProviderType type : ProviderType.values()) {
            if (type.name().equalsIgnoreCase(provider)) {
                return type;
            }
        }
        return ProviderType.Other;
    }

    /** The channel type of the name; None when it names none. */
    @NonNull
    public static ChannelTypeEnum getChannelType(@Nullable String provider) {
        // Matches the same way as getProviderType, but against the server's enum, which also has
        // native variants; so "TwitterNative" gives Other from getProviderType but TwitterNative
        // here.
        for (ChannelTypeEnum type : ChannelTypeEnum.values()) {
            if (type.name().equalsIgnoreCase(provider)) {
                return type;
            }
        }
        return ChannelTypeEnum.None;
    }

    public static boolean isTwitter(@Nullable String provider) {
        ChannelTypeEnum type = getChannelType(provider);
        return type == ChannelTypeEnum.Twitter || type == ChannelTypeEnum.TwitterNative;
    }

    public static boolean isFacebook(@Nullable String provider) {
        ChannelTypeEnum type = getChannelType(provider);
        return type == ChannelTypeEnum.Facebook || type == ChannelTypeEnum.FacebookNative || type == ChannelTypeEnum.FacebookPage;
    }

    public static boolean isLinkedIn(@Nullable String provider) {
        ChannelTypeEnum type = getChannelType(provider);
        return type == ChannelTypeEnum.LinkedIn || type == ChannelTypeEnum.LinkedInNative
                || type == ChannelTypeEnum.LinkedInPage || type == ChannelTypeEnum.LinkedInGroup;
    }

    /** Posts of these providers carry their own title (videos, blogs). */
    public static boolean isNativeProvider(@Nullable String provider) {
        // YouTube is decided locally; any other provider counts only if the community settings
        // list it with isBlog set, and a null name skips the map lookup.
        if (getProviderType(provider) == ProviderType.YouTube) {
            return true;
        }
        DsApiProvider settings = provider != null ? DsApiSettings.getInstance().getProviders().get(provider) : null;
        return settings != null && settings.isBlog;
    }

    /** A tweet is all title: there is no separate link title to show. */
    public static boolean isTitleOnlyProvider(@Nullable String provider) {
        return isTwitter(provider);
    }

    public static boolean showsProfileImage(@Nullable String provider) {
        ProviderType type = getProviderType(provider);
        // Web-article sources and unknown names have no author profile image; each named network
        // in ProviderType has one.
        return type != ProviderType.GenericUrl && type != ProviderType.SyndicatedUrl && type != ProviderType.Other;
    }

    public static boolean showsAuthorHandle(@Nullable String provider) {
        // This goes through ProviderType, so only the name "Twitter" (in any case) qualifies;
        // "TwitterNative" maps to Other and shows no handle, although isTwitter accepts it.
        return getProviderType(provider) == ProviderType.Twitter;
    }

    /** True when the community offers the channel type, as a provider or as another sharing option. */
    public static boolean isChannelEnabled(@NonNull ChannelTypeEnum type) {
        // The providers map is looked up with the exact enum name, so a key with different case
        // does not match here, unlike the case-insensitive lookups above.
        if (DsApiSettings.getInstance().getProviders().containsKey(type.name())) {
            return true;
        }
        for (DsApiOtherSharingOptionConfig config : DsApiSettings.getInstance().getOtherSharingOptions()) {
            if (config.getChannelType() == type) {
                return true;
            }
        }
        return false;
    }

    /** The provider's icon; a grey one when not colored or when the provider has no icon of its own. */
    @DrawableRes
    public static int getIconRes(@Nullable Context context, @Nullable String provider, boolean colored) {
        if (!colored) {
            return R.drawable.channel_generic;
        }
        // Unknown names map to None and reach the default, so every name gets a drawable.
        switch (getChannelType(provider)) {
            case Twitter:
            case TwitterNative:
                return R.drawable.channel_twitter;
            case Facebook:
            case FacebookNative:
            case FacebookPage:
                return R.drawable.channel_facebook;
            case LinkedIn:
            case LinkedInNative:
            case LinkedInPage:
            case LinkedInGroup:
                return R.drawable.channel_linkedin;
            case YouTube:
                return R.drawable.ic_youtube;
            case Instagram:
            case InstagramBusiness:
                return R.drawable.channel_instagram;
            case XingNative:
                return R.drawable.channel_xing;
            default:
                return R.drawable.channel_generic;
        }
    }

    /** Adds a small icon of the provider to the container; null when the name is no channel type. */
    @Nullable
    public static ImageView addProviderIcon(@NonNull Context context, @NonNull ViewGroup container, @Nullable String provider,
                                            boolean colored, int marginDp) {
        // Returning null is how addProviderIcons learns that no icon was added.
        if (getChannelType(provider) == ChannelTypeEnum.None) {
            return null;
        }
        // Every icon is a fixed 20dp square; the margin goes on the end side, so the spacing
        // follows the layout direction.
        int size = DimensionUtils.dpToPx(context, 20);
        ImageView icon = new ImageView(context);
        icon.setImageResource(getIconRes(context, provider, colored));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMarginEnd(DimensionUtils.dpToPx(context, marginDp));
        container.addView(icon, params);
        return icon;
    }

    public static void addProviderIcons(@NonNull Context context, @NonNull ViewGroup container, @NonNull List<String> providers,
                                        boolean colored) {
        // Records only providers that actually got an icon, so a repeated name adds one icon; a
        // name that produced none is not recorded. Example: [Twitter, Twitter, Foo, LinkedIn] adds
        // two icons, each with a 4dp end margin. contains compares exactly, so "twitter" and
        // "Twitter" would give two icons.
        List<String> added = new ArrayList<>();
        for (String provider : providers) {
            if (!added.contains(provider) && addProviderIcon(context, container, provider, colored, 4) != null) {
                added.add(provider);
            }
        }
    }

    /** The other sharing options of the community that the post allows, in display order. */
    @NonNull
    public static List<DsApiOtherSharingOptionConfig> getOtherSharingOptions(@NonNull DsApiPost post) {
        // Keeps the community's options whose channel type ChannelFilter allows for this post,
        // then sorts them by displayOrder, ascending; Collections.sort is stable, so ties keep the
        // settings order.
        List<DsApiOtherSharingOptionConfig> options = new ArrayList<>();
        for (DsApiOtherSharingOptionConfig config : DsApiSettings.getInstance().getOtherSharingOptions()) {
            if (ChannelFilter.isChannelTypeAllowed(post, config.channelType)) {
                options.add(config);
            }
        }
        Collections.sort(options, (a, b) -> Integer.compare(a.displayOrder, b.displayOrder));
        return options;
    }

    @NonNull
    public static String getChannelLabel(@NonNull DsApiPostCommentChannel channel) {
        // Prefers the display name; otherwise the provider goes through
        // DimensionUtils.nonNullText.
        return channel.displayName != null ? channel.displayName : DimensionUtils.nonNullText(channel.provider);
    }

    @NonNull
    public static String getUserChannelLabel(@NonNull DsApiUserChannel channel) {
        return channel.displayName != null ? channel.displayName : DimensionUtils.nonNullText(channel.name);
    }

    @NonNull
    public static List<String> getChannelProviders(@Nullable List<DsApiPostCommentChannel> channels) {
        // Distinct providers in first-seen order; null providers are skipped, and a null list
        // gives an empty result.
        List<String> providers = new ArrayList<>();
        if (channels != null) {
            for (DsApiPostCommentChannel channel : channels) {
                if (channel.provider != null && !providers.contains(channel.provider)) {
                    providers.add(channel.provider);
                }
            }
        }
        return providers;
    }

    @NonNull
    public static List<String> getUserChannelProviders(@Nullable List<DsApiUserChannel> channels) {
        // Same collection rule as getChannelProviders, applied to the user's own channels.
        List<String> providers = new ArrayList<>();
        if (channels != null) {
            for (DsApiUserChannel channel : channels) {
                if (channel.provider != null && !providers.contains(channel.provider)) {
                    providers.add(channel.provider);
                }
            }
        }
        return providers;
    }

    @NonNull
    public static long[] toIds(@NonNull List<DsApiUserChannel> channels) {
        // Copies ids in list order into the long[] form that fromIds turns back into channels.
        long[] ids = new long[channels.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = channels.get(i).userChannelId;
        }
        return ids;
    }

    /** The current user's channels with these ids, in the user's order; empty for none. */
    @NonNull
    public static List<DsApiUserChannel> fromIds(@Nullable long[] ids) {
        // A null result from getChannelsByIds becomes a fresh empty list, so callers can always
        // iterate.
        List<DsApiUserChannel> channels = CurrentUser.getInstance().getChannelsByIds(DimensionUtils.toList(ids));
        return channels != null ? channels : new ArrayList<>();
    }

    @NonNull
    public static String describe(@Nullable List<DsApiUserChannel> channels) {
        // A null list prints as the word null; an empty list prints as [].
        if (channels == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder("[");
        for (DsApiUserChannel channel : channels) {
            // A length above 1 means an entry already follows the opening bracket, so every entry
            // but the first gets a separator. Example: two channels give "[Twitter:12 Work,
            // LinkedIn:7 null]" when the second has no display name, since StringBuilder appends a
            // null String as "null".
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(channel.provider).append(':').append(channel.userChannelId).append(' ').append(channel.displayName);
        }
        return text.append(']').toString();
    }
}
