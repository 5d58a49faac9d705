package com.garlevio.android.voicestorm.livestream;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.viewpost.FullscreenVideoActivity;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostMedia;

/**
 * Opens the live stream of a post: while it runs, its stream plays full screen; before it starts
 * or after it ended, a message says so.
 */
public class LiveStreamController {
    public static final int REQUEST_LIVE_STREAM = 7401;

    private final Activity activity;

    public LiveStreamController(Activity activity) {
        this.activity = activity;
    }

    public void openLiveStream(@Nullable DsApiPost post) {
        if (activity == null || post == null) {
            return;
        }
        // The first media with a URL is the stream; any others are ignored.
        DsApiPostMedia stream = null;
        if (post.media != null) {
            for (DsApiPostMedia media : post.media) {
                if (media.url != null) {
                    stream = media;
                    break;
                }
            }
        }
        // The stream plays only while Running and with a URL. Before it starts, after it ends, or
        // with no URL, the message shows instead.
        if (post.getLiveStreamState() == DsApiEnums.LiveStreamStateEnum.Running && stream != null) {
            Intent intent = new Intent(activity, FullscreenVideoActivity.class);
            intent.putExtras(FullscreenVideoActivity.buildArguments(stream));
            intent.putExtra("com.garlevio.android.voicestorm.PostId", post.postId);
            activity.startActivityForResult(intent, REQUEST_LIVE_STREAM);
        } else {
            new DsAlertDialogBuilder(activity)
                    .withMessageRes(R.string.live_stream_not_running)
                    .withPositiveRes(R.string.ok, null)
                    .create().show();
        }
    }

    /** True when the result is the end of a live stream this controller opened. */
    public boolean handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result for this request code counts as handled, whatever its result code or data.
        return requestCode == REQUEST_LIVE_STREAM;
    }
}
