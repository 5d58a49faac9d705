package com.garlevio.android.voicestorm;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bain.elevate.R;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiMatchRange;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiProvider;
import com.garlevio.dsapi.v1.type.DsApiProviderReaction;
import com.garlevio.dsapi.v1.type.DsApiUserPrivileges;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * What a post allows and how its parts read: like, comment and share rules (the post's own flags
 * and the member's privileges), its provider (the network a social post comes from), texts, live
 * stream labels.
 */
public final class PostUtils {
    /** The provider of posts written in the community itself (not from a network or site). */
    private static final String[] NON_SOCIAL_PROVIDERS = {"None", "GenericUrl", "SyndicatedUrl", "VoiceStorm", "Internal"};

    private PostUtils() {
    }

    // ---- the member's privileges

    public static boolean isLikingEnabled() {
        DsApiUserPrivileges privileges = CurrentUser.getInstance().getPrivileges();
        return privileges.canLikePosts;
    }

    public static boolean isCommentingEnabled() {
        DsApiUserPrivileges privileges = CurrentUser.getInstance().getPrivileges();
        return privileges.canCommentPosts;
    }

    public static boolean isSharingEnabled() {
        DsApiUserPrivileges privileges = CurrentUser.getInstance().getPrivileges();
        return privileges.canSharePosts;
    }

    // ---- what the post allows

    /** The post takes likes and the member may like. */
    public static boolean canLike(@Nullable DsApiPost post) {
        return post != null && (post.isLikeable || post.userLikeable) && isLikingEnabled();
    }

    /** The post has its discussion open and the member may comment. */
    public static boolean canComment(@Nullable DsApiPost post) {
        return post != null && post.internalDiscussionsEnabled && post.userCommentable && isCommentingEnabled();
    }

    /** The post may be shared to networks and the member may share. */
    public static boolean canShare(@Nullable DsApiPost post) {
        return post != null && post.sharable && post.userShareable && isSharingEnabled();
    }

    /** The likes tab of the discussion: the post takes likes. */
    public static boolean shouldShowLikes(@Nullable DsApiPost post) {
        return post != null && (post.isLikeable || post.userLikeable);
    }

    /** The shares tab of the discussion: the post is shareable and was shared. */
    public static boolean shouldShowShares(@Nullable DsApiPost post) {
        return post != null && post.sharable && hasShares(post);
    }

    public static boolean hasShares(@Nullable DsApiPost post) {
        return post != null && post.statistics != null && post.statistics.shareCount > 0;
    }

    /** The member shared the post already. */
    public static boolean isShared(@Nullable DsApiPost post) {
        return post != null && (post.isSharedByUser || (post.userShareInfo != null && post.userShareInfo.shareCount > 0));
    }

    /**
     * VISIBLE when the share action (and its points) shows for this post: it can be shared and,
     * in a list, it is not a social post already shared (the detail view always offers sharing
     * again). GONE otherwise.
     */
    public static int getShareVisibility(@Nullable DsApiPost post, boolean isDetailView) {
        if (!canShare(post)) {
            return View.GONE;
        }
        if (!isDetailView && isSocialProvider(post.provider) && isShared(post)
                && !DsApiSettings.getInstance().getCommunitySettings().shareButtonSocialPosts) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    /** "You shared this N times", shown in the view. */
    public static void showUserShareCount(@NonNull Context context, @NonNull TextView view, @NonNull DsApiPost post) {
        int count = post.userShareInfo != null ? post.userShareInfo.shareCount : 0;
        if (count <= 0 && post.isSharedByUser) {
            count = 1;
        }
        if (count <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(context.getResources().getQuantityString(R.plurals.post_user_share_count, count, count));
        view.setVisibility(View.VISIBLE);
    }

    // ---- links and media

    public static boolean hasLink(@Nullable DsApiPost post) {
        return post != null && (!TextUtils.isEmpty(post.cleanPermaLink) || !TextUtils.isEmpty(post.permaLink)
                || (post.links != null && !post.links.isEmpty()));
    }

    /** The post shows a gallery: more than one image. */
    public static boolean hasGallery(@Nullable DsApiPost post) {
        return post != null && post.imageGallery != null && post.imageGallery.size() > 1;
    }

    // ---- providers

    /**
     * The network family of a provider name, as ChannelTypeEnum names it ("LinkedInPage" ->
     * "LinkedIn", "TwitterNative" -> "Twitter", "XingNative" -> "XingNative"); the key of the
     * community's provider settings and of the member's channels. "None" for none.
     */
    @NonNull
    public static String getChannelProvider(@Nullable String provider) {
        if (TextUtils.isEmpty(provider)) {
            return DsApiEnums.ChannelTypeEnum.None.name();
        }
        String[] families = {"Twitter", "Facebook", "LinkedIn", "Instagram", "YouTube"};
        for (String family : families) {
            if (provider.regionMatches(true, 0, family, 0, family.length())) {
                return family;
            }
        }
        for (DsApiEnums.ChannelTypeEnum type : DsApiEnums.ChannelTypeEnum.values()) {
            if (type.name().equalsIgnoreCase(provider)) {
                return type.name();
            }
        }
        return provider;
    }

    /** No provider named (null, empty or "None"). */
    public static boolean isEmpty(@Nullable String provider) {
        return TextUtils.isEmpty(provider) || DsApiEnums.ChannelTypeEnum.None.name().equalsIgnoreCase(provider);
    }

    /** The post comes from a social network rather than the community or a web site. */
    public static boolean isSocialProvider(@Nullable String provider) {
        if (isEmpty(provider)) {
            return false;
        }
        for (String name : NON_SOCIAL_PROVIDERS) {
            if (name.equalsIgnoreCase(provider)) {
                return false;
            }
        }
        return true;
    }

    /** The reactions the post's network offers (from the community's provider settings), in display order. */
    @NonNull
    public static List<DsApiProviderReaction> getReactions(@Nullable Context context, @Nullable DsApiPost post) {
        if (post == null || !isSocialProvider(post.provider)) {
            return Collections.emptyList();
        }
        DsApiProvider provider = DsApiSettings.getInstance().getProviders().get(getChannelProvider(post.provider));
        if (provider == null || provider.reactions == null) {
            return Collections.emptyList();
        }
        List<DsApiProviderReaction> reactions = new ArrayList<>(provider.reactions);
        Collections.sort(reactions, Comparator.comparingInt(reaction -> reaction.displayOrder));
        return reactions;
    }

    public static boolean hasReactions(@Nullable DsApiPost post) {
        return !getReactions(null, post).isEmpty();
    }

    // ---- texts

    @NonNull
    public static String getTitle(@Nullable DsApiPost post) {
        return post == null || post.title == null ? "" : post.title.trim();
    }

    /** The title, else the start of the description, for screens that must show a heading. */
    @NonNull
    public static String getTitle(@NonNull Context context, @Nullable DsApiPost post) {
        String title = getTitle(post);
        if (!title.isEmpty()) {
            return title;
        }
        String description = getDescription(post);
        int end = description.indexOf('\n');
        return end > 0 ? description.substring(0, end) : description;
    }

    /** The description as plain text, else the content's text. */
    @NonNull
    public static String getDescription(@Nullable DsApiPost post) {
        if (post == null) {
            return "";
        }
        if (!TextUtils.isEmpty(post.description)) {
            return toPlainText(post.description);
        }
        return toPlainText(post.content);
    }

    /** The text of the post's body for a plain text view: the content's text, else the description. */
    @NonNull
    public static String getBodyText(@Nullable DsApiPost post) {
        if (post == null) {
            return "";
        }
        String content = toPlainText(post.content);
        return !content.isEmpty() ? content : toPlainText(post.description);
    }

    /** Title and body as one plain text (copying, reading aloud). */
    @NonNull
    public static String getPlainText(@Nullable DsApiPost post) {
        String title = getTitle(post);
        String body = getBodyText(post);
        if (title.isEmpty()) {
            return body;
        }
        return body.isEmpty() ? title : title + "\n\n" + body;
    }

    /** The HTML of the post's content (empty when it has none). */
    @NonNull
    public static String getContentHtml(@Nullable DsApiPost post) {
        return post == null || post.content == null ? "" : post.content;
    }

    @NonNull
    private static String toPlainText(@Nullable String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** The suggested share text (null when the post has none). */
    @Nullable
    public static String getSuggestedShareText(@Nullable DsApiPost post) {
        if (post == null) {
            return null;
        }
        if (!TextUtils.isEmpty(post.suggestedShareText)) {
            return post.suggestedShareText;
        }
        return post.suggestedShareTextList != null && !post.suggestedShareTextList.isEmpty()
                ? post.suggestedShareTextList.get(0) : null;
    }

    /** All suggested share texts: the list, or the single text, or none. */
    @NonNull
    public static List<String> getSuggestedShareTexts(@Nullable DsApiPost post) {
        List<String> texts = new ArrayList<>();
        if (post == null) {
            return texts;
        }
        if (post.suggestedShareTextList != null) {
            for (String text : post.suggestedShareTextList) {
                if (!TextUtils.isEmpty(text)) {
                    texts.add(text);
                }
            }
        }
        if (texts.isEmpty() && !TextUtils.isEmpty(post.suggestedShareText)) {
            texts.add(post.suggestedShareText);
        }
        return texts;
    }

    /**
     * The match ranges that fall inside the text, cut at its end (search highlights computed on
     * the server's text may run past what a view shows).
     */
    @NonNull
    public static List<DsApiMatchRange> adjustMatchRanges(@Nullable CharSequence text, @Nullable List<DsApiMatchRange> ranges) {
        List<DsApiMatchRange> adjusted = new ArrayList<>();
        if (text == null || ranges == null) {
            return adjusted;
        }
        int length = text.length();
        for (DsApiMatchRange range : ranges) {
            if (range == null || range.start < 0 || range.start >= length || range.length <= 0) {
                continue;
            }
            adjusted.add(new DsApiMatchRange(range.start, Math.min(range.length, length - range.start)));
        }
        return adjusted;
    }

    // ---- live streams

    private static boolean isLive(@NonNull DsApiPost post) {
        return DsApiEnums.LiveStreamStateEnum.Running.name().equalsIgnoreCase(post.liveStreamState);
    }

    /** The banner under a live stream post: live now, starting at a time, or ended; null for other posts. */
    @Nullable
    public static String getStreamBannerText(@NonNull Context context, @Nullable DsApiPost post) {
        if (post == null || !post.isLiveStream) {
            return null;
        }
        if (isLive(post)) {
            return context.getString(R.string.live_stream_banner_live);
        }
        Date start = post.startDate != null ? post.startDate : post.eventStartDate;
        if (start != null && start.after(new Date())) {
            return context.getString(R.string.live_stream_banner_scheduled,
                    android.text.format.DateUtils.formatDateTime(context, start.getTime(),
                            android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME));
        }
        return context.getString(R.string.live_stream_banner_ended);
    }

    /** "LIVE" while the stream runs, "ENDED" after; null before it starts and for other posts. */
    @Nullable
    public static String getLiveStreamBadgeText(@NonNull Context context, @Nullable DsApiPost post) {
        if (post == null || !post.isLiveStream) {
            return null;
        }
        Date start = post.startDate != null ? post.startDate : post.eventStartDate;
        if (!isLive(post) && start != null && start.after(new Date())) {
            return null;
        }
        return context.getString(isLive(post) ? R.string.live_stream_badge_live : R.string.live_stream_badge_ended);
    }

    public static int getLiveStreamBadgeColor(@NonNull Context context, @Nullable DsApiPost post) {
        return ContextCompat.getColor(context, post != null && isLive(post)
                ? R.color.live_stream_badge_live : R.color.live_stream_badge_ended);
    }
}
