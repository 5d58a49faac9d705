/*
 * A RelativeLayout that hands every intercept decision to one registered listener, passing itself
 * and the event, so the listener decides whether touches go to the child views.
 */
package com.garlevio.android.voicestorm.survey

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class TouchEventInterceptableRelativeLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context,
    attrs
), InterceptTouchEventHost {
    /**
     * A touch arriving before this is set throws UninitializedPropertyAccessException.
     */
    private lateinit var onInterceptTouchEventListener: InterceptTouchEventHost.OnInterceptTouchEventListener

    override fun setOnInterceptTouchEventListener(fragment: InterceptTouchEventHost.OnInterceptTouchEventListener) {
        onInterceptTouchEventListener = fragment
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return onInterceptTouchEventListener.onInterceptTouchEvent(this, event)
    }
}
