/*
 * Declares a hook for registering a listener that receives the host and each MotionEvent, and
 * returns a boolean.
 */
package com.garlevio.android.voicestorm.survey;

import android.view.MotionEvent;

public interface InterceptTouchEventHost {

  interface OnInterceptTouchEventListener {

    boolean onInterceptTouchEvent(InterceptTouchEventHost view, MotionEvent event);

  }

  void setOnInterceptTouchEventListener(OnInterceptTouchEventListener fragment);

}
