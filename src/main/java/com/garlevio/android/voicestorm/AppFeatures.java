package com.garlevio.android.voicestorm;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.viewpost.MediaInfo;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostMedia;
import com.garlevio.dsapi.v1.type.DsApiProvider;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * Rules about what a post may do and what media it shows: whether its link may leave the
 * community, and which of its media items a media view plays.
 */
public final class AppFeatures {
    private AppFeatures() {
    }

    // ---- sharing

    /**
     * The post's link may not leave the community: the post is not visible outside it, so link,
     * e-mail and native sharing are off (sharing its images to channels still works).
     */
    public static boolean isRestricted(@Nullable DsApiPost post) {
        // A null post counts as restricted, so its link is never shared.
        return post == null || !post.visible;
    }

    /**
     * The member made this post of their own shareable (the community lets members do so): it can
     * be shared whatever the other rules say.
     */
    public static boolean isAlwaysShareable(@Nullable DsApiPost post) {
        // All three must hold: the post flag, the community setting and the current user being the
        // creator.
        if (post == null || !post.userShareable || post.creatorInfo == null) {
            return false;
        }
        return DsApiSettings.getInstance().getCommunitySettings().allowUsersToMakePostsShareable
                && post.creatorInfo.userId == CurrentUser.getInstance().getUserId();
    }

    /** LinkedIn sharing is off for the post: only images may be shared, or the community's LinkedIn provider can't share. */
    public static boolean isLinkedInShareDisabled(@Nullable DsApiPost post) {
        // A null post counts as disabled.
        if (post == null || post.shareImagesOnly) {
            return true;
        }
        // Looked up by the enum constant's name; a missing provider means sharing is off.
        DsApiProvider linkedIn = DsApiSettings.getInstance().getProviders().get(DsApiEnums.ChannelTypeEnum.LinkedIn.name());
        return linkedIn == null || !linkedIn.canShare;
    }

    // ---- media

    /**
     * Puts the post's one playable media item into the media info: a video the app plays itself
     * first, else an embedded web video. Live stream state is set too.
     *
     * @return true when the post has such an item (info.postMedia, and an embed's info.html, are then set)
     */
    public static boolean resolveMedia(@Nullable DsApiPost post, int width, @NonNull MediaInfo info) {
        // Only postMedia is cleared. On a false return, html, youtube, width and the live flags
        // keep earlier values.
        info.postMedia = null;
        if (post == null) {
            return false;
        }
        // Live only in the Running state. Ended means a live stream with any other non-empty
        // state, so a live stream with no state is neither.
        info.live = post.isLiveStream && DsApiEnums.LiveStreamStateEnum.Running.name().equalsIgnoreCase(post.liveStreamState);
        info.liveEnded = post.isLiveStream && !info.live && !TextUtils.isEmpty(post.liveStreamState);
        DsApiPostMedia chosen = null;
        if (post.media != null) {
            // Two passes, so a native video anywhere in the list beats an earlier embed.
            for (DsApiPostMedia media : post.media) {
                if (MediaFlags.isNativeVideo(media)) {
                    chosen = media;
                    break;
                }
            }
            if (chosen == null) {
                for (DsApiPostMedia media : post.media) {
                    // Null entries are skipped here; in the first pass isNativeVideo returns false
                    // for them.
                    if (media != null && (media.html != null || MediaFlags.isVideo(media))) {
                        chosen = media;
                        break;
                    }
                }
            }
        }
        if (chosen == null) {
            return false;
        }
        info.postMedia = chosen;
        info.html = chosen.html;
        info.youtube = MediaFlags.isYouTube(chosen);
        // A width already in the info is kept; the one passed in only fills a missing one.
        if (width > 0 && info.width <= 0) {
            info.width = width;
        }
        return true;
    }

    /** What kind of video a media item is. */
    public static final class MediaFlags {
        private MediaFlags() {
        }

        /** A video: a video file type, an HLS stream, or flagged by the server as having a video address. */
        public static boolean isVideo(@Nullable DsApiPostMedia media) {
            if (media == null) {
                return false;
            }
            // Lower-cased in a fixed locale so that the match does not depend on the device
            // language. With no type, only hasVideoUrl can make it a video.
            String type = media.mimeType == null ? "" : media.mimeType.toLowerCase(Locale.US);
            // application/x-mpegurl is the HLS playlist type.
            return type.startsWith("video/") || type.equals("application/x-mpegurl") || media.hasVideoUrl;
        }

        /** A video the app plays itself: a video with an address and no embed HTML. */
        public static boolean isNativeVideo(@Nullable DsApiPostMedia media) {
            // isVideo is false for null, so the fields after it are only read on a non-null item.
            return isVideo(media) && !TextUtils.isEmpty(media.url) && media.html == null && !isYouTube(media);
        }

        /** A video on another site (an embed or YouTube): started there, not from the cover image. */
        public static boolean isExternalVideo(@Nullable DsApiPostMedia media) {
            // Does not require isVideo: any item with embed HTML counts.
            return media != null && (media.html != null || isYouTube(media));
        }

        static boolean isYouTube(@NonNull DsApiPostMedia media) {
            // Matches the provider or the origin against the enum constant's name, ignoring case.
            return DsApiEnums.ChannelTypeEnum.YouTube.name().equalsIgnoreCase(media.provider)
                    || DsApiEnums.ChannelTypeEnum.YouTube.name().equalsIgnoreCase(media.origin);
        }

        /** The post has a video the app plays itself. */
        public static boolean hasNativeVideo(@Nullable DsApiPost post) {
            if (post == null || post.media == null) {
                return false;
            }
            for (DsApiPostMedia media : post.media) {
                if (isNativeVideo(media)) {
                    return true;
                }
            }
            return false;
        }

        /** The address of the video at the position, else of the first video of the list; null without one. */
        @Nullable
        public static String getVideoUrl(@Nullable List<DsApiPostMedia> media, int position) {
            if (media == null) {
                return null;
            }
            // An out-of-range position, or a non-video there, falls back to the first video. The
            // address returned may still be null or empty, since isVideo does not check it.
            if (position >= 0 && position < media.size() && isVideo(media.get(position))) {
                return media.get(position).url;
            }
            for (DsApiPostMedia item : media) {
                if (isVideo(item)) {
                    return item.url;
                }
            }
            return null;
        }
    }

    /** Videos stored by the community itself (on its own domain), remembered by a key made from their address. */
    public static final class HostedVideos {
        private HostedVideos() {
        }

        /** The address is on the community's domain. */
        public static boolean isHostedVideo(@Nullable String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            String host = Uri.parse(url).getHost();
            String domain = DsApiSettings.getInstance().getBaseDomain();
            // With no known domain, nothing counts as hosted.
            if (host == null || TextUtils.isEmpty(domain)) {
                return false;
            }
            host = host.toLowerCase(Locale.US);
            domain = domain.toLowerCase(Locale.US);
            // For domain d, both d and x.d match, while xd does not, because of the dot.
            return host.equals(domain) || host.endsWith("." + domain);
        }

        /** The address of the hosted video at the position, else of the first hosted one; null without one. */
        @Nullable
        public static String getHostedVideoUrl(@Nullable List<DsApiPostMedia> media, int position) {
            if (media == null) {
                return null;
            }
            if (position >= 0 && position < media.size() && media.get(position) != null
                    && isHostedVideo(media.get(position).url)) {
                return media.get(position).url;
            }
            for (DsApiPostMedia item : media) {
                if (item != null && isHostedVideo(item.url)) {
                    return item.url;
                }
            }
            return null;
        }

        /** SHA-1 of the address, in hex ("" for none). */
        @NonNull
        public static String getChecksum(@Nullable String url) {
            // Every null address gives the same checksum, so they all share one key.
            if (url == null) {
                return "";
            }
            try {
                // Hashes UTF-8 bytes, so the checksum does not depend on the device charset. The
                // 20 bytes give 40 hex characters.
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder(digest.length * 2);
                for (byte b : digest) {
                    // %02x keeps the leading zero and prints a negative byte as its unsigned
                    // value, e.g. -1 as ff.
                    hex.append(String.format(Locale.US, "%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                // This fallback has a different form and length than the SHA-1 one, so keys made
                // here never equal SHA-1 keys for the same address.
                return Integer.toHexString(url.hashCode());
            }
        }

        /** The key the player keeps a hosted video's state under. */
        @NonNull
        public static String getVideoKey(@NonNull String checksum) {
            return "hosted-video-" + checksum;
        }
    }
}
