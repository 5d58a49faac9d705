/*
 * Video view that hosts a PlayerView built in code and drives a CaptionTrack player created by
 * prepare(). Player events become the base class's started, paused and completed callbacks, and
 * seeks through the control bar fire forward or backward events. The control bar's fullscreen and
 * caption buttons report to listeners, while setFullscreenController and setCaptionsOn swap which
 * button is visible. prepare() must run before the methods that use the player without a null
 * check, such as startPlayback, getDuration, getPosition, setCaptionsOn and attachVideoSurface.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.DocumentEventListeners.FullScreenListener;
import com.garlevio.android.voicestorm.media.CaptionTrack;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Map;

/**
 * A thin wrapper around {@link PlayerView}.
 */
public class ExoPlayerView extends VideoPlayerView
  implements View.OnClickListener, Player.EventListener {

  private FullScreenListener fullscreenListener;
  private PlaybackErrorListener errorListener;
  private CaptionsChangeListener captionsChangeListener;

  private boolean fullscreenEnabled = true;
  private boolean captionsEnabled = true;

  /**
   * Set only when the PlayerView has a PlayerControlView child at construction time.
   */
  private ImageButton playButton;
  private ImageButton captionsOnButton;
  private ImageButton captionsOffButton;
  private ImageButton fullscreenEnterButton;
  private ImageButton fullscreenExitButton;

  private PlayerView playerView;
  /**
   * Null until prepare(), and each prepare() call replaces it with a new instance.
   */
  private CaptionTrack player;
  private String preferredLanguage;
  /**
   * Whether playback has started since it last ended.
   */
  private boolean playbackStarted;

  @Override
  public boolean isPlaying() {
    // The view counts as playing only when the state value is 3 and getPlayWhenReady() is true.
    return player != null && player.getPlaybackState() == 3 && player.getPlayWhenReady();
  }

  /**
   * Also reached from onPlaybackStateChanged when resuming from pause, so the video surface is
   * reattached whenever the player is attached to this view.
   */
  @Override
  protected void onPrepared() {
    super.onPrepared();
    if (player.isAttachedTo(this)) {
      attachVideoSurface();
    }
  }

  /**
   * Removes this view as listener and clears the PlayerView's player, then pauses if playing. The
   * player object is kept, so prepare() is needed before playing again.
   */
  @Override
  public void stopPlayback() {
    if (player != null) {
      resetFiredEvents();
      player.removeListener(this);
      playerView.setPlayer(null);
      if (player.getPlaybackState() == 3 && player.getPlayWhenReady()) {
        player.setPlayWhenReady(false);
      }
    }
  }

  @Override
  public long getDuration() {
    return player.getDuration();
  }

  @Override
  public long getPosition() {
    return player.getCurrentPosition();
  }

  @Override
  public void startPlayback() {
    // Calls prepare() and then setPlayWhenReady(false), so startPlayback leaves the player paused.
    player.prepare();
    player.setPlayWhenReady(false);
  }

  public void pause() {
    if (player != null) {
      player.setPlayWhenReady(false);
    }
  }

  public void resume() {
    if (player != null) {
      player.setPlayWhenReady(true);
    }
  }

  /**
   * Taps the control bar's play button so playback starts the same way a user tap starts it, then
   * binds the video surface.
   */
  public void play() {
    playButton.performClick();
    attachVideoSurface();
  }

  public PlaybackErrorListener getOnPlaybackErrorListener() {
    return errorListener;
  }

  public void setOnPlaybackErrorListener(PlaybackErrorListener listener) {
    errorListener = listener;
  }

  public void prepare(
      @NonNull Uri videoUri, @Nullable String captionsSourcePath,
      @Nullable Map<String, String> videoParams) {
    player = CaptionTrack.create(
        getContext(), videoUri, captionsSourcePath, videoParams, preferredLanguage);
    // removeListener() detaches and addListener() attaches, as stopPlayback shows; this runs before addListener().
    player.removeListener(this);
    player.addListener(this);
    playerView.setPlayer(player);
    // Shows the caption buttons only if the new player has captions.
    updateCaptionsState();
  }

  public void setFullscreenEnabled(boolean fullscreenEnabled) {
    this.fullscreenEnabled = fullscreenEnabled;
    // Disabling hides both buttons at once, but enabling shows nothing until the next
    // setFullscreenController call.
    if (!fullscreenEnabled) {
      hideFullscreenButtons();
    }
  }

  public void setCaptionsEnabled(boolean captionsEnabled) {
    this.captionsEnabled = captionsEnabled;
    // After re-enabling, the caption buttons return only at the next updateCaptionsState, which
    // runs on prepare or on a track change.
    if (!captionsEnabled) {
      hideCaptions();
    }
  }

  public interface PlaybackErrorListener {
    void onPlaybackError(ExoPlaybackException error);
  }

  public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initState();
  }

  public ExoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initState();
  }

  private void initState() {
    playerView = new PlayerView(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.CENTER;
    this.addView(playerView, params);
    playerView.setResizeMode(0);
    if (!isInEditMode()) {
      // Edit mode is the layout preview, which skips the custom dispatcher.
      playerView.setControlDispatcher(new PlaybackControlDispatcher());
    }
    bindControlButtons();
  }

  private void bindControlButtons() {
    PlayerControlView playbackControlView = findPlaybackControlView(playerView);
    if (playbackControlView != null) {
      playButton = playbackControlView.findViewById(R.id.exo_play);
      ImageButton pauseButton = playbackControlView.findViewById(R.id.exo_pause);
      fullscreenEnterButton = playbackControlView.findViewById(R.id.fullscreen_enter);
      fullscreenExitButton = playbackControlView.findViewById(R.id.fullscreen_exit);
      captionsOnButton = playbackControlView.findViewById(R.id.closed_caption_on);
      captionsOffButton = playbackControlView.findViewById(R.id.closed_caption_off);
      // The starting visibility matches setFullscreenController(false) and
      // setCaptionsController(true).
      fullscreenExitButton.setVisibility(GONE);
      captionsOnButton.setVisibility(GONE);
      fullscreenEnterButton.setOnClickListener(this);
      fullscreenExitButton.setOnClickListener(this);
      captionsOnButton.setOnClickListener(this);
      captionsOffButton.setOnClickListener(this);
    }
  }

  /**
   * The view changes nothing itself; the listener receives the player and can call setCaptionsOn,
   * which switches captions and swaps the buttons.
   */
  private void notifyCaptionsChange() {
    if (captionsChangeListener != null) {
      captionsChangeListener.onCaptionsChanged(player);
    }
  }

  /**
   * Only calls the listener, while setFullscreenController swaps the enter and exit buttons
   * separately.
   */
  private void changeFullscreenMode(boolean toFullscreen) {
    if (fullscreenListener != null) {
      if (toFullscreen) {
        fullscreenListener.onFullscreenClick(this);
      } else {
        // hideController() runs before the listener is told about the exit.
        playerView.hideController();
        fullscreenListener.onExitFullScreen(this);
      }
    } else {
      Log.e("ExoPlayerView", "changeFullscreenMode: " + (toFullscreen ? "enter" : "exit")
          + ", no fullscreen listener");
    }
  }

  private void updateCaptionsState() {
    // Requires player to be set. Both caption buttons are hidden when captions are disabled or the
    // player has no captions.
    if (captionsEnabled && player.hasCaptions()) {
      setCaptionsController(player.isCaptionsOn());
    } else {
      hideCaptions();
    }
  }

  /**
   * Looks only at direct children and returns the first PlayerControlView, or null.
   */
  private static PlayerControlView findPlaybackControlView(PlayerView playerView) {
    int childCount = playerView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View view = playerView.getChildAt(i);
      if (view instanceof PlayerControlView) {
        return (PlayerControlView) view;
      }
    }
    return null;
  }

  public PlayerControlView getPlaybackControlView() {
    return findPlaybackControlView(playerView);
  }

  public void setCaptionsChangeListener(CaptionsChangeListener captionsChangeListener) {
    this.captionsChangeListener = captionsChangeListener;
  }

  public void setFullscreenListener(FullScreenListener fullscreenListener) {
    this.fullscreenListener = fullscreenListener;
  }

  public PlayerView getExoPlayerView() {
    return playerView;
  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    Log.d("ExoPlayerView", "EventListener.onTracksChanged: trackGroups: " + trackGroups
        + ", trackSelections: " + trackSelections);
    // A track change can add or remove caption tracks, so the buttons are recomputed.
    updateCaptionsState();
  }

  @Override
  public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    Log.d("ExoPlayerView",
        "onPositionDiscontinuity() called with: oldPosition = [" + oldPosition + "], newPosition = ["
            + newPosition + "], reason = [" + reason + "]");
  }

  @Override
  public void onClick(View v) {
    // Only the four bound ImageButtons register this listener; any other ImageButton id is logged.
    if (v instanceof ImageButton) {
      switch (v.getId()) {
        case R.id.fullscreen_enter:
          changeFullscreenMode(true);
          break;
        case R.id.fullscreen_exit:
          changeFullscreenMode(false);
          break;
        case R.id.closed_caption_on:
        case R.id.closed_caption_off:
          notifyCaptionsChange();
          break;
        default:
          Log.e("ExoPlayerView", "onClick: unknown ID: " + v);
      }
    }
  }

  /**
   * Example: state 3 with playWhenReady true fires onPlaybackStarted, and a pause then arrives as
   * state 3 with false and fires onPlaybackPaused. Resuming fires onPrepared rather than a second
   * start, and state 4 resets the cycle.
   */
  @Override
  public void onPlaybackStateChanged(int playbackState) {
    // State 4 ends playback and resets playbackStarted, so the next time state 3 arrives with getPlayWhenReady()
    // true it counts as a fresh start.
    if (playbackState == 4) {
      // onPlaybackCompleted runs before playbackStarted is cleared.
      onPlaybackCompleted();
      playbackStarted = false;
      CaptionTrack.onPlaybackEnded(player);
    } else if (playbackState == 3) {
      // In state 3, getPlayWhenReady() separates playing from paused; a pause is reported only after playback has
      // started.
      if (player.getPlayWhenReady()) {
        if (!playbackStarted) {
          playbackStarted = true;
          onPlaybackStarted();
          playerView.showController();
        } else {
          // It's coming back from pause.
          onPrepared();
        }
      } else if (playbackStarted) {
        onPlaybackPaused();
      }
    }
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    // Pause and resume change playWhenReady without changing the playback state, so the state
    // logic is rerun with the current state to report them.
    onPlaybackStateChanged(player.getPlaybackState());
  }

  /**
   * The remaining player events need no handling here.
   */
  @Override
  public void onIsLoadingChanged(boolean value) {}

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters parameters) {}

  @Override
  public void onRepeatModeChanged(int value) {}

  @Override
  public void onPlaybackSuppressionReasonChanged(int value) {}

  @Override
  public void onShuffleModeEnabledChanged(boolean value) {}

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {}

  public void setCaptionsOn(boolean enableCaptions) {
    player.setCaptionsOn(enableCaptions);
    setCaptionsController(enableCaptions);
  }

  /**
   * The listener is told before stopPlayback removes this view as listener and clears the
   * PlayerView's player.
   */
  @Override
  public void onPlayerError(ExoPlaybackException error) {
    Log.e("ExoPlayerView", "onPlayerError: exception: " + error, error);
    if (errorListener != null) {
      errorListener.onPlaybackError(error);
    }
    stopPlayback();
  }

  public void hideFullscreenButtons() {
    fullscreenEnterButton.setVisibility(GONE);
    fullscreenExitButton.setVisibility(GONE);
  }

  public void hideCaptions() {
    captionsOnButton.setVisibility(GONE);
    captionsOffButton.setVisibility(GONE);
  }

  /**
   * The language is kept for the next prepare() and is also applied to any player that already
   * exists.
   */
  public void setPreferredLanguage(String preferredLanguage) {
    Log.d("ExoPlayerView", "setPreferredLanguage: language: " + preferredLanguage);
    this.preferredLanguage = preferredLanguage;
    if (player != null) {
      player.setPreferredLanguage(getContext(), this.preferredLanguage);
    }
  }

  /**
   * Does nothing while fullscreen is disabled, so hidden buttons stay hidden.
   */
  public void setFullscreenController(boolean fullscreen) {
    if (fullscreenEnabled) {
      fullscreenEnterButton.setVisibility(fullscreen ? GONE : VISIBLE);
      fullscreenExitButton.setVisibility(fullscreen ? VISIBLE : GONE);
    }
  }

  /**
   * captionsOn true shows captionsOffButton and hides captionsOnButton; false does the reverse.
   */
  private void setCaptionsController(boolean captionsOn) {
    Log.d("ExoPlayerView", "setCaptionsController: captionsOn: " + captionsOn);
    captionsOnButton.setVisibility(captionsOn ? GONE : VISIBLE);
    captionsOffButton.setVisibility(captionsOn ? VISIBLE : GONE);
  }

  public void attachVideoSurface() {
    // The cast relies on the PlayerView's video surface being a SurfaceView.
    this.player.setVideoSurfaceView((SurfaceView) this.playerView.getVideoSurfaceView());
  }

  public interface CaptionsChangeListener {
    void onCaptionsChanged(@NonNull CaptionTrack track);
  }

  private class PlaybackControlDispatcher extends DefaultControlDispatcher {
    @Override
    public boolean dispatchSetRepeatMode(Player player, int playbackState) {
      return super.dispatchSetRepeatMode(player, playbackState);
    }

    /**
     * Direction is judged by window index first and, within the same window, by position. Example:
     * seeking from window 0 at 30000 ms to window 0 at 10000 ms fires a backward event, while
     * seeking to the same position, or a seek that fails, fires nothing.
     */
    @Override
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
      if (player == null) {
        return false;
      }
      long oldWindowIndex = player.getCurrentWindowIndex();
      long oldPositionMs = player.getCurrentPosition();
      boolean seeked = super.dispatchSeekTo(player, windowIndex, positionMs);
      if (seeked) {
        if (oldWindowIndex < windowIndex) {
          firePlaybackSeekedForward();
        } else if (windowIndex < oldWindowIndex) {
          firePlaybackSeekedBackward();
        } else if (oldPositionMs < positionMs) {
          firePlaybackSeekedForward();
        } else if (positionMs < oldPositionMs) {
          firePlaybackSeekedBackward();
        }
      }
      return seeked;
    }

    @Override
    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
      return super.dispatchSetPlayWhenReady(player, playWhenReady);
    }

    @Override
    public boolean dispatchSetShuffleModeEnabled(Player player, boolean repeatMode) {
      return super.dispatchSetShuffleModeEnabled(player, repeatMode);
    }
  }
}
