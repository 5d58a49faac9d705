/*
 * Abstract video view that reports playback events to registered listeners. Subclasses run the
 * player: they supply position, duration, play state, start and stop, and call the protected
 * onPlayback hooks. Started, paused, ended, the quarter milestones and the seeks each fire at most
 * once, tracked in firedEvents, until resetFiredEvents clears the flags. While playing, a Handler
 * timer is posted for the next quarter boundary; its runnable finds the quarter the position falls
 * in, fires that milestone and schedules the next check, and pausing or completing cancels the
 * timer. Fire methods do nothing while no listener is registered, and in that case they leave the
 * flag unset.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoPlayerView
	extends FrameLayout
{
	private static final String TAG = "VideoPlayerView";
	public interface PlaybackListener
	{
		void onPlaybackStarted();
		void onPlaybackPaused();
		void onPlaybackEnded();
		void onPlaybackTwentyFivePercent();
		void onPlaybackFiftyPercent();
		void onPlaybackSeventyFivePercent();
		void onPlaybackSeekedForward();
		void onPlaybackSeekedBackward();
	}

	/**
	 * Empty implementations let a caller override only the events it needs.
	 */
	public static class PlaybackListenerAdapter
		implements PlaybackListener
	{
		@Override
		public void onPlaybackStarted() {}
		@Override
		public void onPlaybackPaused() {}
		@Override
		public void onPlaybackEnded() {}
		@Override
		public void onPlaybackTwentyFivePercent() {}
		@Override
		public void onPlaybackFiftyPercent() {}
		@Override
		public void onPlaybackSeventyFivePercent() {}
		@Override
		public void onPlaybackSeekedForward() {}
		@Override
		public void onPlaybackSeekedBackward() {}
	}

	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the view.
	 */
	private Handler progressHandler = new Handler();
	/**
	 * Each run may fire one milestone and then posts itself again for the following quarter.
	 */
	private Runnable progressRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Let's check the video's completion
			checkPlaybackMilestones();
			scheduleProgressCheck();
		}
	};

	protected List<PlaybackListener> playbackListeners;
	/**
	 * Once-only flags by event: 0 started, 1 paused, 2 ended, 4 to 6 the quarter milestones, 7
	 * seeked forward, 8 seeked backward. No method here sets index 3.
	 */
	private boolean[] firedEvents;

	/**
	 * When true, completion restarts playback instead of stopping and hiding the view.
	 */
	private boolean resetOnEnd;

	public VideoPlayerView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initState();
	}

	public VideoPlayerView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		initState();
	}

	private void checkPlaybackMilestones()
	{
		// With no listeners nothing is checked, matching the check in each fire method.
		if ( 0 < playbackListeners.size() )
		{
			if ( isPlaying() )
			{
				long timeNow = getPosition();
				long timeTotal = getDuration();
				long moment;
				// Checks quarters 1 to 3 and fires the one whose span, from 10 ms before it to 10 ms
				// before the next quarter, holds the current position.
				for ( int i = 1; i < 4; ++i )
				{
					moment = ( timeTotal * i / 4 );
					// Example with duration 1000: the quarters are 250, 500 and 750. Position 505
					// misses the first window (240 to 490) and falls in the second (490 to 740),
					// so only fifty percent fires. The third window runs up to 990.
					if ( ( moment - 10L ) < timeNow && timeNow < ( timeTotal * ( i + 1 ) / 4 ) - 10L )
					{
						switch ( i )
						{
							default:
								break;
							case 1:
								firePlaybackTwentyFivePercent();
								break;
							case 2:
								firePlaybackFiftyPercent();
								break;
							case 3:
								firePlaybackSeventyFivePercent();
								break;
						}
						// Leaves the loop at the first matching window, so one call fires at most
						// one milestone.
						break;
					}
				}
			}
		}
	}

	private void initState()
	{
		playbackListeners = new ArrayList<>();
		firedEvents = new boolean[9];
		resetOnEnd = false;
	}

	protected void cancelProgressCheck()
	{
		progressHandler.removeCallbacks( progressRunnable );
	}

	/**
	 * Subclass hook for the start of playback; it also starts the milestone timer and shows the
	 * view.
	 */
	protected void onPlaybackStarted()
	{
		firePlaybackStarted();
		scheduleProgressCheck();
		setVisibility( View.VISIBLE );
	}

	protected void onPlaybackPaused()
	{
		firePlaybackPaused();
		// Started stays marked, so resuming after a pause does not fire started again until the
		// flags are reset.
		cancelProgressCheck();
	}

	protected void onPlaybackCompleted()
	{
		firePlaybackEnded();
		cancelProgressCheck();
		// The fired flags are not reset here, so a restarted loop reports no event a second time
		// unless resetFiredEvents runs.
		if ( resetOnEnd )
		{
			startPlayback();
			setVisibility( View.VISIBLE );
		}
		else
		{
			stopPlayback();
			setVisibility( View.GONE );
		}
	}

	protected void onPrepared()
	{
	}

	protected void resetFiredEvents()
	{
		// Replaces the array, so every event can fire once more.
		firedEvents = new boolean[9];
	}

	protected void scheduleProgressCheck()
	{
		// Any pending check is removed first, so at most one is queued.
		progressHandler.removeCallbacks( progressRunnable );
		if ( 0 < playbackListeners.size() )
		{
			if ( isPlaying() )
			{
				long timeNow = getPosition();
				long timeTotal = getDuration();
				// advance quarter by quarter to the next milestone after the current position
				long moment = 0L;
				// With a duration under 4 the step is zero, so nothing is scheduled.
				if ( timeTotal / 4L <= 0L )
				{
					return;
				}
				// Example with duration 1000 at position 260: moment steps to 250 and then 500,
				// stopping above the position, so the check is posted for 240 ms later.
				do
				{
					moment += timeTotal / 4L;
				}
				while ( moment <= timeNow );
				// A moment at or past the end is not scheduled, so after the last quarter the end
				// event comes only from onPlaybackCompleted.
				if ( moment < timeTotal )
				{
					progressHandler.postDelayed( progressRunnable, moment - timeNow );
				}
			}
		}
	}

	public void addPlaybackListener( PlaybackListener listener )
	{
		if ( listener != null )
		{
			// Duplicates are not filtered, so a listener added twice is called twice for each
			// event.
			playbackListeners.add( listener );
		}
	}

	public void firePlaybackEnded()
	{
		Log.d( TAG, "fireEventPlaybackEnded: " + firedEvents[2] );
		if ( 0 < playbackListeners.size() )
		{
			if ( !firedEvents[2] )
			{
				for ( PlaybackListener listener : playbackListeners )
					listener.onPlaybackEnded();
				firedEvents[2] = true;
			}
		}
	}

	public void firePlaybackFiftyPercent()
	{
		Log.d( TAG, "fireEventPlaybackFiftyPercent: " + firedEvents[5] );
		if ( 0 < playbackListeners.size() )
		{
			if ( !firedEvents[5] )
			{
				for ( PlaybackListener listener : playbackListeners )
				{
					listener.onPlaybackFiftyPercent();
					// The flag is set inside the loop, but the check sits outside it, so every
					// listener is still notified.
					firedEvents[5] = true;
				}
			}
		}
	}

	public void firePlaybackPaused()
	{
		Log.d( TAG, "fireEventPlaybackPaused: " + firedEvents[1] );
		if ( 0 < playbackListeners.size() )
		{
			if ( !firedEvents[1] )
			{
				for ( PlaybackListener listener : playbackListeners )
					listener.onPlaybackPaused();
				firedEvents[1] = true;
			}
		}
	}

	public void firePlaybackSeekedBackward()
	{
		Log.d( TAG, "fireEventPlaybackSeekedBackward: " + firedEvents[8] );
		if ( 0 < playbackListeners.size() )
		{
			if ( !firedEvents[8] )
			{
				for ( PlaybackListener listener : playbackListeners )
					listener.onPlaybackSeekedBackward();
				firedEvents[8] = true;
			}
		}
	}

	public void firePlaybackSeekedForward()
	{
		Log.d( TAG, "fireEventPlaybackSeekedForward: " + firedEvents[7] );
		if ( 0 < playbackListeners.size() )
		{
			if ( !firedEvents[7] )
			{
				for ( PlaybackListener listener : playbackListeners )
					listener.onPlaybackSeekedForward();
				firedEvents[7] = true;
			}
		}
	}

	public void firePlaybackSeventyFivePercent()
	{
		Log.d( TAG, "fireEventPlaybackSeventyFivePercent: " + firedEvents[6] );
		if ( 0 < playbackListeners.size() )
		{
			if ( !firedEvents[6] )
			{
				for ( PlaybackListener listener : playbackListeners )
					listener.onPlaybackSeventyFivePercent();
				firedEvents[6] = true;
			}
		}
	}

	public void firePlaybackStarted()
	{
		Log.d( TAG, "fireEventPlaybackStarted: " + firedEvents[0] );
		if ( 0 < playbackListeners.size() )
		{
			if ( !firedEvents[0] )
			{
				for ( PlaybackListener listener : playbackListeners )
					listener.onPlaybackStarted();
				firedEvents[0] = true;
			}
		}
	}

	public void firePlaybackTwentyFivePercent()
	{
		Log.d( TAG, "fireEventPlaybackTwentyFivePercent: " + firedEvents[4] );
		if ( 0 < playbackListeners.size() )
		{
			if ( !firedEvents[4] )
			{
				for ( PlaybackListener listener : playbackListeners )
					listener.onPlaybackTwentyFivePercent();
				firedEvents[4] = true;
			}
		}
	}

	/**
	 * postDelayed treats the position and duration difference as milliseconds, so subclasses
	 * should report these values in milliseconds.
	 */
	public abstract long getDuration();

	public abstract long getPosition();

	public abstract boolean isPlaying();

	public void removePlaybackListener( PlaybackListener listener )
	{
		if ( listener != null )
		{
			playbackListeners.remove( listener );
		}
	}

	public void setResetOnEnd( boolean resetOnEnd )
	{
		this.resetOnEnd = resetOnEnd;
	}

	public abstract void startPlayback();

	public abstract void stopPlayback();
}
