package com.garlevio.android.voicestorm.survey

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.garlevio.android.voicestorm.VoiceStormApp

/**
 * A simple text view implementation for a survey step indicator. It is styled in code.
 */
class StepIndicatorTextView constructor(
    context: Context, i: Int, currentPageIndex: Int, lastPageIndex: Int, pixels: Int,
    margin: Int
) : AppCompatTextView(context) {
    private fun applyInactiveStyle() {
        setBackgroundColor(Color.parseColor("#D2D2D2"))
        setTextColor(Color.BLACK)
    }

    private fun applyActiveStyle() {
        val backgroundColor: Int = VoiceStormApp.getAccentColor()!!
        setBackgroundColor(backgroundColor)
        setTextColor(Color.WHITE)
    }

    /**
     * Labels are 1-based: index 0 shows "1". Each indicator is a square of pixels per side, with
     * an equal margin on all sides.
     */
    init {
        text = (i + 1).toString()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        gravity = Gravity.CENTER
        val layoutParams = LinearLayout.LayoutParams(pixels, pixels)
        layoutParams.setMargins(margin, margin, margin, margin)
        setLayoutParams(layoutParams)

        // if it's a page after the last viewed page AND it's not the current page
        if (i > lastPageIndex && i != currentPageIndex) {
            // draw as inactive
            applyInactiveStyle()
        } else {
            // draw as active
            applyActiveStyle()
        }
    }
}
