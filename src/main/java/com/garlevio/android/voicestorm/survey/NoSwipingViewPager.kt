/*
 * Makes a ViewPager whose drag-to-change-page can be switched off: while swipingEnabled is false,
 * both touch hooks return false, so the pager never takes over or handles a drag.
 */
package com.garlevio.android.voicestorm.survey

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import com.bain.elevate.R

class NoSwipingViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var swipingEnabled = false

    private fun readAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NoSwipingViewPager)
        // Swiping stays off unless the layout enables it.
        swipingEnabled = a.getBoolean(R.styleable.NoSwipingViewPager_swipingEnabled, false)
        a.recycle()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The && short-circuits, so while disabled the superclass never sees the event and touches
        // still reach child views.
        return swipingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return swipingEnabled && super.onTouchEvent(ev)
    }

    /**
     * This init runs after swipingEnabled's initializer, so the attribute value read here is not
     * overwritten by false.
     */
    init {
        readAttributes(attrs)
    }

    fun setEnableSwiping(enableSwiping: Boolean) {
        swipingEnabled = enableSwiping
    }
}
