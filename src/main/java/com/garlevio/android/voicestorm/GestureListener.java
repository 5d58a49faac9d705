package com.garlevio.android.voicestorm;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that recognises a swipe from left to right (a "back" swipe) and lets every
 * other touch through to the view.
 */
public abstract class GestureListener implements View.OnTouchListener {
    private static final int MIN_DISTANCE_DP = 100;
    private static final int MIN_VELOCITY_DP = 200;

    private final GestureDetector detector;

    public GestureListener(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // The down event can be null, and then there is no swipe.
                if (down == null || up == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                float dy = up.getY() - down.getY();
                // Needs rightward travel over 100 dp, more than twice the vertical travel, and
                // speed over 200 dp/s. At density 3 that is 300 px and 600 px/s. onSwipeBack runs
                // only if the rest passes.
                return dx > MIN_DISTANCE_DP * density && Math.abs(dx) > 2 * Math.abs(dy)
                        && velocityX > MIN_VELOCITY_DP * density && onSwipeBack();
            }
        });
    }

    /** A back swipe was made; true when it was acted on. */
    public abstract boolean onSwipeBack();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches that are not back swipes return false, so the view handles them itself.
        return detector.onTouchEvent(event);
    }
}
