/*
 * MultiDotLoadingView is a horizontal row of three dots that animates by highlighting one dot at a
 * time and cycling through them. A java.util.Timer fires every repeatInterval ms and posts each
 * step to the UI thread, where the next dot is tinted with the highlight color and the previous
 * one is dimmed. A non-null timerTask records that animation was requested, which lets it resume
 * after the view is reattached to a window.
 */
package com.garlevio.dscore.ui.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.design.system.R
import java.util.Timer
import java.util.TimerTask

class MultiDotLoadingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    
    private val dotCount = 3
    private val dimColor = Color.parseColor("#C5C9F9")
    private val highlightColor = Color.parseColor("#636DF8")
    /**
     * A single LayoutParams instance is shared by all the dots.
     */
    private val dotLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    /**
     * One Timer thread per start; stop and detaching from the window cancel it.
     */
    private var timer = Timer()
    val repeatInterval: Long = 200 // milliseconds
    
    private var previousDot: ImageView? = null
    private var currentDot: ImageView? = null
    private var timerTask: TimerTask? = null
    
    init {
        init(context)
    }
    
    private fun addDots(context: Context, number: Int) {
        var lastDot: ImageView? = null
        for (i in 1..number) {
            val view = ImageView(context).also { view ->
                view.adjustViewBounds = true
                // mutate() gives each dot its own drawable state, so tinting one dot does not
                // change the others.
                view.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loading_dot)?.mutate())
                if (lastDot != null) {
                    // Every dot except the first gets 16 px of left padding as spacing.
                    view.setPadding(16, 0, 0, 0)
                }
            }
            addView(view, dotLayoutParams)
            lastDot = view
        }
    }
    
    private fun nextDot(dot: ImageView?): View? {
        if (dot == null) return getChildAt(0)
        val index = indexOfChild(dot) + 1
        // The index wraps to the first child after the last one; for example, with 3 dots, index 2
        // + 1 = 3 equals childCount, so child 0 is returned.
        return if (index <= childCount) {
            if (index == childCount) {
                getChildAt(0)
            }
            else {
                getChildAt(index)
            }
        } else
            null
    }
    
    private fun init(context: Context) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addDots(context, dotCount)
    }
    
    private fun highlightNextDot() {
        currentDot = nextDot(currentDot) as ImageView
        // On the first step previousDot is null, so only the highlight is applied.
        previousDot?.drawable?.setTint(dimColor)
        (currentDot as ImageView).drawable.setTint(highlightColor)
        previousDot = currentDot
    }
    
    fun start() {
        timerTask?.cancel()
        // A cancelled java.util.Timer cannot schedule new tasks, so a fresh Timer is created on
        // every start.
        timer.cancel()
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the timer's own thread, so the view changes are posted
                // to the UI thread.
                post {
                    highlightNextDot()
                    invalidate()
                }
            }
        }
        timerTask = task
        timer.schedule(task, 0, repeatInterval)
    }
    
    fun stop() {
        timerTask?.cancel()
        timerTask = null
        timer.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the timer but leaves timerTask set, so a view that was animating when
        // detached starts again here.
        if (timerTask != null) start()
    }

    override fun onDetachedFromWindow() {
        timer.cancel()
        super.onDetachedFromWindow()
    }
    
}
