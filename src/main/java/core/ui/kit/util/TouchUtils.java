package core.ui.kit.util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Tells from a touch event whether a control should look pressed.
 */
public final class TouchUtils {
    private TouchUtils() {
    }

    /**
     * True when the finger goes down, false when it lifts, is cancelled or moves away vertically
     * (a scroll) from where it went down; null when the event changes nothing.
     */
    public static Boolean pressingFromTouch(MotionEvent event, float yAtActionDown) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts. A sideways drag past the slop keeps the press, so
                // a horizontal swipe still looks pressed.
                if (Math.abs(event.getY() - yAtActionDown) > ViewConfiguration.getTouchSlop()) {
                    return false;
                }
                // null means "keep the current look"; moves within the slop change nothing.
                return null;
            default:
                return null;
        }
    }
}
