package com.garlevio.android.voicestorm;

import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.analytics.PostMediaViewed;
import com.garlevio.android.voicestorm.customviews.VideoPlayerView;
import com.garlevio.dsapi.v1.type.DsApiEnums.MediaViewEventTypeEnum;
import com.garlevio.dsapi.v1.type.DsApiEnums.UserActivityReasonEnum;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostMedia;

/**
 * Turns a video player's playback events into media view events of a post, for its listener
 * (which decides whether and how to track them).
 */
public class MediaEventTracker implements VideoPlayerView.PlaybackListener {

    /** Hears the media view events of a tracked player. */
    public interface VideoPlayerEventListener {
        void onMediaViewEvent(MediaEventTracker tracker, MediaViewEventTypeEnum eventType);
    }

    private final VideoPlayerEventListener listener;
    @Nullable
    private DsApiPost post;

    public MediaEventTracker(VideoPlayerEventListener listener) {
        this.listener = listener;
    }

    public void setPost(@Nullable DsApiPost post) {
        this.post = post;
    }

    /** The post whose media is played. */
    @Nullable
    public Object getContent() {
        // Typed as Object but only ever holds the DsApiPost or null.
        return post;
    }

    /**
     * Records a media view event of the post (an unknown reason counts as organic). The event
     * names the post's first media; the referring activity is not part of it.
     */
    public static void trackMediaViewEvent(MediaViewEventTypeEnum event, String postId,
                                           @Nullable UserActivityReasonEnum reason, @Nullable String referringActivityId) {
        DsApiPost post = PostRepository.getPost(postId);
        // Only the first media is named, even when the post has several. An unknown post or one
        // without media still sends the event, with an empty url.
        DsApiPostMedia media = post != null && post.media != null && !post.media.isEmpty() ? post.media.get(0) : null;
        String mediaUrl = media != null && media.url != null ? media.url : "";
        // A missing reason is sent as Organic.
        EventBus.INSTANCE.dispatchEvent(new PostMediaViewed(postId, event,
                reason != null ? reason : UserActivityReasonEnum.Organic, mediaUrl));
    }

    private void dispatch(MediaViewEventTypeEnum event) {
        // The constructor does not check the listener, so a null one drops events.
        if (listener != null) {
            listener.onMediaViewEvent(this, event);
        }
    }

    @Override
    public void onPlaybackStarted() {
        dispatch(MediaViewEventTypeEnum.Start);
    }

    @Override
    public void onPlaybackPaused() {
        dispatch(MediaViewEventTypeEnum.Pause);
    }

    @Override
    public void onPlaybackEnded() {
        // The end of playback counts as Complete.
        dispatch(MediaViewEventTypeEnum.Complete);
    }

    @Override
    public void onPlaybackTwentyFivePercent() {
        // The 25, 50 and 75 % marks map to FirstQuartile, Midpoint and ThirdQuartile.
        dispatch(MediaViewEventTypeEnum.FirstQuartile);
    }

    @Override
    public void onPlaybackFiftyPercent() {
        dispatch(MediaViewEventTypeEnum.Midpoint);
    }

    @Override
    public void onPlaybackSeventyFivePercent() {
        dispatch(MediaViewEventTypeEnum.ThirdQuartile);
    }

    @Override
    public void onPlaybackSeekedForward() {
        dispatch(MediaViewEventTypeEnum.SeekForward);
    }

    @Override
    public void onPlaybackSeekedBackward() {
        dispatch(MediaViewEventTypeEnum.SeekBackward);
    }
}
