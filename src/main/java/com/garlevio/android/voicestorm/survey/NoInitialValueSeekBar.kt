package com.garlevio.android.voicestorm.survey

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.SeekBar

import com.garlevio.android.voicestorm.VoiceStormApp

/**
 * Internally manages the "no value" state for a [SeekBar]. The "no value" state gets cleared automatically when a user
 * interacts with the [SeekBar] by programmatically calling [setHasNoValue]. The "no value" state is
 * visually represented by displaying the thumb as transparent.
 *
 *
 * Call [setHasNoValue] to enter the "no value" state.
 */
class NoInitialValueSeekBar constructor(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs),
    SeekBar.OnSeekBarChangeListener {
    /** True if the [SeekBar] has no value. Displayed with a transparent thumb.  */
    private var hasNoValue = false

    /** The normal thumb to display when the [SeekBar] has a value.  */
    private var thumbDrawable: Drawable? = null

    /** The thumb to display while in the "no value" state.  */
    private var noValueThumb: Drawable? = null

    init {
        initialize()
    }

    /**
     * Initializes the [NoInitialValueSeekBar] to start in the "no value" state.
     */
    private fun initialize() {
        // Style the drawables
        thumbDrawable = thumb
        // Both the track and the thumb are tinted with the accent color, and SRC_IN keeps each
        // drawable's shape. The !! throws if no accent color is set.
        progressDrawable.setColorFilter(VoiceStormApp.getAccentColor()!!, PorterDuff.Mode.SRC_IN)
        thumbDrawable!!.setColorFilter(VoiceStormApp.getAccentColor()!!, PorterDuff.Mode.SRC_IN)
        // The transparent thumb reports the real thumb's intrinsic size, so the track keeps the
        // same padding and layout in both states. A bare ColorDrawable has no intrinsic size (-1).
        noValueThumb = object : ColorDrawable(Color.TRANSPARENT) {
            override fun getIntrinsicHeight(): Int {
                return thumbDrawable!!.intrinsicHeight
            }

            override fun getIntrinsicWidth(): Int {
                return thumbDrawable!!.intrinsicWidth
            }
        }

        // Start this thing as having no value
        setHasNoValue(true)

        // Register the change listener
        setOnSeekBarChangeListener(this)
    }

    /**
     * Programmatically set the active thumb drawable based on the "no value" state.
     */
    private fun updateThumb() {
        val version = Build.VERSION.SDK_INT
        // Split track is toggled only on API 21 and up, because setSplitTrack does not exist below
        // that level.
        if (hasNoValue) {
            // no value, use the transparent drawable so people can't see it
            thumb = noValueThumb

            // Make sure the seekbar reverts back to filling up to the thumb
            if (version >= Build.VERSION_CODES.LOLLIPOP) {
                // With no visible thumb, a split track would leave a gap in the bar around an
                // invisible thumb.
                setSplitTrack(false)
            }
        } else {
            // Drawable has a value so use the real thumb
            thumb = thumbDrawable

            // Make the bar always stop at the thumb. Otherwise, the background will extend past the thumb.
            if (version >= Build.VERSION_CODES.LOLLIPOP) {
                setSplitTrack(true)
            }
        }
    }

    /** Returns true if we're currently in the "no value" state; false otherwise.  */
    fun isNoValue(): Boolean {
        return hasNoValue
    }

    //
    // SeekBar Listeners
    //
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // clear out the no value state if the user interacted
        if (this == seekBar && fromUser) {
            // Only user-driven changes clear the "no value" state. Calling setProgress from code
            // leaves the thumb hidden.
            setHasNoValue(false)
        }
    }

    /**
     * A touch alone clears the state, even if the progress never changes, so tapping the current
     * position still counts as an answer.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // the user is interacting, clear out the no value state
        setHasNoValue(false)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Nothing to do, but required for override.
    }

    /**
     * Programmatically set the visibility of the no value state.
     * @param hasNoValue True to change the [SeekBar] to be in the "no value" state; false to have it act like
     * a normal [SeekBar].
     */
    fun setHasNoValue(hasNoValue: Boolean) {
        // The thumb is swapped on every call, even when the state is unchanged.
        this.hasNoValue = hasNoValue

        // Change the drawable
        updateThumb()
    }
}
