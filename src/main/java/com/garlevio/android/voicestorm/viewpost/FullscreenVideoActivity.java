/*
 * Plays one video full screen with an ExoPlayerView. onCreate reads the URL or file path, MIME
 * type and cookies from the intent extras, wires the player's listeners, and starts playback. The
 * activity finishes when playback ends, when the exit control is used, or when the playback-error
 * dialog is dismissed. A window-insets listener keeps the controls clear of the navigation bar.
 * onPause and onResume share resumePlaybackPending so that only a pause caused by the activity is
 * undone, and finishing broadcasts ACTION_DESTROY with the last playing state.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.AlertDialogFragment;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.MediaEventTracker;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.BaseActivity;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.customviews.ExoPlayerView;
import com.garlevio.android.voicestorm.customviews.VideoPlayerView;
import com.garlevio.android.voicestorm.media.CaptionTrack;
import com.garlevio.android.voicestorm.media.LanguageSelectorDialog;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.LanguageUtils;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPostMedia;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * Activity to show a video full-screen
 */
public class FullscreenVideoActivity extends BaseActivity implements
        MediaEventTracker.VideoPlayerEventListener, DocumentEventListeners.FullScreenListener,
        ExoPlayerView.PlaybackErrorListener {
    /**
     * Local broadcast action sent from onPause when the activity is finishing; its extra
     * BUNDLE_IS_VIDEO_PLAYING carries whether the player was playing then.
     */
    public final static String ACTION_DESTROY = "INTENT.ACTION_DESTROY." + FullscreenVideoActivity.class.getName();
    private ExoPlayerView playerView;
    private VideoPlayerView.PlaybackListener playerCallbacks;
    private PlayerControlView playbackControlView;
    /**
     * Set only when onPause paused a playing video, so onResume restarts playback only in that
     * case.
     */
    private boolean resumePlaybackPending;

    /**
     * Same lookup as in FullscreenImageActivity but under the VideoUrl key: a non-empty VideoPath
     * string overrides the URL, and null comes back when neither yields a value.
     */
    private static @Nullable
    Uri getVideoUri(Bundle args) {
        Uri url = null;
        if (args != null) {
            Object urlObj = args.get("com.garlevio.android.voicestorm.VideoUrl");
            if (urlObj instanceof String && !TextUtils.isEmpty((String) urlObj)) {
                String urlText = (String) urlObj;
                url = Uri.parse(urlText);
            } else if (urlObj instanceof Parcelable) {
                url = (Uri) urlObj;
            } else if (urlObj != null) Log.e("FullscreenVideoActivity",
                    "getVideoUri: URL argument wrong type: " + urlObj);
            String path = args.getString("com.garlevio.android.voicestorm.VideoPath");
            if (!TextUtils.isEmpty(path)) url = Uri.fromFile(new File(path));
        }
        return url;
    }

    /**
     * Keeps the system bars in step with the playback controls: visible controls show them and
     * hidden controls hide them.
     */
    private void onPlayPauseToggled(int visibility) {
        if (visibility == View.VISIBLE) showSystemUi();
        else hideSystemUi();
    }

    @Override
    public void onMediaViewEvent(MediaEventTracker tracker,
                                 DsApiEnums.MediaViewEventTypeEnum event) {
        // Tracking happens only when the extras carry a non-empty post id; otherwise the event is
        // dropped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String postId = bundle.getString("com.garlevio.android.voicestorm.PostId");
            if (!TextUtils.isEmpty(postId)) {
                DsApiEnums.UserActivityReasonEnum reason = ActivityFragment.getEnumFromBundle(
                        DsApiEnums.UserActivityReasonEnum.class, bundle, "com.garlevio.android.voicestorm.Reason");
                long activityId = bundle.getLong("com.garlevio.android.voicestorm.ActivityId", 0);
                // A missing or non-positive activity id becomes null, so an id of 42 is sent as
                // "42" and an id of 0 is sent as no referrer.
                String referringActivityId = 0 < activityId ? String.valueOf(activityId) : null;
                MediaEventTracker.trackMediaViewEvent(event, postId, reason, referringActivityId);
            }
        }
    }

    /**
     * Writes only the URL, MIME type and cookies. A caller that wants view tracking in
     * onMediaViewEvent must add the post id key itself.
     */
    public static Bundle buildArguments(DsApiPostMedia media) {
        BundleBuilder bundle = BundleBuilder.create();
        bundle.putString("com.garlevio.android.voicestorm.VideoUrl", media.url);
        bundle.putString("com.garlevio.android.voicestorm.VideoMime", media.mimeType);
        bundle.putSerializable("com.garlevio.android.voicestorm.VideoCookies", DimensionUtils.toSerializable(media.cookies));
        return bundle.build();
    }

    /**
     * Shows an alert whose callback is bound by name to onPlaybackErrorAlert.
     */
    @Override
    public void onPlaybackError(ExoPlaybackException e) {
        AlertDialogFragment.AlertDialogBuilder dialog = new AlertDialogFragment.AlertDialogBuilder();
        dialog.setMessageRes(R.string.submit_video_error_playback);
        dialog.setPositiveButtonRes(R.string.ok);
        dialog.setCallback(createCallback("onPlaybackErrorAlert"));
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Looked up through the string given to createCallback in onPlaybackError, so the two names
     * must stay the same. Any button closes the activity.
     */
    @CallbackKeep
    private void onPlaybackErrorAlert(int button) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Drops any inset padding and restores the semi-transparent black navigation bar until the
        // insets listener runs again.
        setBottomPadding(0);
        Window window = getWindow();
        window.setNavigationBarColor(0xCC000000);
    }

    private void setBottomPadding(int bottomPadding) {
        if (playbackControlView != null) {
            // The padding goes on the control view's first child, which is cast to LinearLayout;
            // only its bottom padding changes.
            LinearLayout innerLayout = (LinearLayout) playbackControlView.getChildAt(0);
            if (innerLayout != null)
                innerLayout.setPadding(innerLayout.getPaddingLeft(), innerLayout.getPaddingTop(), innerLayout.getPaddingRight(), bottomPadding);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        Uri videoUri = getVideoUri(args);
        if (videoUri == null) {
            Log.d("FullscreenVideoActivity", "onCreate: no videoUri");
            finish();
            return;
        }
        // The extras are non-null here, because getVideoUri returned a URI from them.
        String mimeType = args.getString("com.garlevio.android.voicestorm.VideoMime");
        @SuppressWarnings("unchecked") Map<String, String> cookies = (Map<String, String>)
                args.getSerializable("com.garlevio.android.voicestorm.VideoCookies");
        Log.d("FullscreenVideoActivity", "onCreate: mimeType: " + mimeType);
        // Exit from full screen is allowed unless the caller passes false explicitly.
        boolean enableExit = args.getBoolean("BUNDLE_ENABLE_FULLSCREEN_EXIT", true);
        setSystemUiFlags(0);
        setContentView(R.layout.activity_fullscreen_video);

        playerView = findViewById(R.id.fullscreen_video);
        playerView.setFullscreenListener(this);
        playerView.setOnPlaybackErrorListener(this);

        // The tracker is built with this activity, which implements VideoPlayerEventListener.
        // Keeping it in playerCallbacks lets onPause remove it, and the override closes the
        // activity once the video ends.
        playerView.addPlaybackListener(playerCallbacks = new MediaEventTracker(this) {
            @Override
            public void onPlaybackEnded() {
                super.onPlaybackEnded();
                finish();
            }
        });
        playbackControlView = playerView.getPlaybackControlView();
        setBottomPadding(0);
        playbackControlView.addVisibilityListener(visibility -> onPlayPauseToggled(visibility));
        ViewCompat.setOnApplyWindowInsetsListener(playerView.getExoPlayerView(),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        // when the bottom system inset overlaps the player, make the navigation bar
                        // transparent and pad the controls instead
                        int height = playerView.getBottom() - playerView.getExoPlayerView().getBottom();
                        // Overlap is the bottom inset minus the gap below the inner player view.
                        // For example, if playerView ends at 2000, the inner view ends at 1900 and
                        // the inset is 150, the offset is 50: the bar turns transparent and the
                        // controls get 50px of padding. A zero offset keeps the opaque-tinted bar.
                        int offset = Math.max(0, insets.getSystemWindowInsetBottom() - height);
                        WindowInsetsCompat res = applyBottomInset(insets, offset);
                        if (offset > 0) getWindow().setNavigationBarColor(0);
                        else getWindow().setNavigationBarColor(0xCC000000);
                        // The padding is applied here, inside the listener, so it follows each new
                        // inset pass and not only the first layout.
                        setBottomPadding(offset);
                        // hand on the insets with the bottom inset consumed
                        return applyBottomInset(res, 0);
                    }
                });
        // The user's primary language becomes the preferred language only when a user is signed in
        // and the language is set.
        DsApiUser currentUser = CurrentUser.getInstance().getCurrentUser();
        if (null != currentUser && !TextUtils.isEmpty(currentUser.primaryLanguage)) {
            String primaryLanguage = currentUser.primaryLanguage;

            playerView.setPreferredLanguage(primaryLanguage);
        }
        playerView.setCaptionsChangeListener(this::onCaptionsChanged);
        playerView.setFullscreenEnabled(enableExit);
        // prepare must come before resume; calling resume right away starts playback without
        // waiting for the user.
        playerView.prepare(videoUri, mimeType, cookies);
        playerView.resume();
        playerView.setFullscreenController(true);
    }

    /**
     * Keeps the left, top and right system insets and replaces only the bottom one with
     * bottomSize.
     */
    private WindowInsetsCompat applyBottomInset(WindowInsetsCompat insets, int bottomSize) {
        return insets.replaceSystemWindowInsets(new Rect(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), bottomSize));
    }

    @Override
    public void onExitFullScreen(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // When the activity is finishing, the destroy broadcast goes out before stopPlayback, so
        // isPlaying still reports the state the user left.
        if (isFinishing()) {
            asContext();
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(
                    this);
            Intent intent = new Intent(ACTION_DESTROY);
            intent.putExtra("BUNDLE_IS_VIDEO_PLAYING", playerView.isPlaying());
            manager.sendBroadcast(intent);
            if (null != playerView) {
                playerView.stopPlayback();
                if (null != playerCallbacks)
                    playerView.removePlaybackListener(playerCallbacks);
            }
        } else if (playerView.isPlaying()) {
            // A video that was already paused stays paused after onResume, because the flag is set
            // only here.
            resumePlaybackPending = true;
            playerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (resumePlaybackPending) {
            playerView.resume();
            resumePlaybackPending = false;
        }
    }

    /**
     * The language dialog uses the app's override locale when one is set, and the device default
     * otherwise.
     */
    public void onCaptionsChanged(@NonNull CaptionTrack newTrack) {
        Locale locale = LanguageUtils.getOverrideLocale();
        if (locale == null) locale = Locale.getDefault();
        LanguageSelectorDialog.show(getSupportFragmentManager(), newTrack, locale);
    }

    @Override
    public boolean onFullscreenClick(View v) {
        return false;
    }
}
