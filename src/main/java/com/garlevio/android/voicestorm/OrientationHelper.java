package com.garlevio.android.voicestorm;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held (from its sensor, whatever the screen is locked to) and tells
 * the listener each time it turns between portrait and landscape
 * ({@link Configuration#ORIENTATION_PORTRAIT} / {@link Configuration#ORIENTATION_LANDSCAPE}).
 */
public class OrientationHelper extends OrientationEventListener {

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    private final OrientationListener listener;
    /**
     * UNDEFINED until the first reading outside the dead zones, so that reading is always
     * reported.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    public OrientationHelper(Context context, OrientationListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The portrait/landscape orientation an activity's requested screen orientation stands for. */
    public static int fromScreenOrientation(int screenOrientation) {
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return Configuration.ORIENTATION_LANDSCAPE;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return Configuration.ORIENTATION_PORTRAIT;
            // Unspecified, sensor and any other value are neither portrait nor landscape.
            default:
                return Configuration.ORIENTATION_UNDEFINED;
        }
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // The angle is unknown when the device lies flat, and the last orientation is kept.
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Dead zones around the diagonals keep it from flickering between the two.
        int angle = degrees % 180;
        // The modulo folds opposite angles together, so 200° counts as 20°. Below 30° or above
        // 150° is portrait, 60–120° is landscape, and 30–60° or 120–150° keeps the current value.
        int now = angle < 30 || angle > 150 ? Configuration.ORIENTATION_PORTRAIT
                : angle > 60 && angle < 120 ? Configuration.ORIENTATION_LANDSCAPE : orientation;
        if (now != orientation) {
            orientation = now;
            // Only changes are reported. Landscape and reverse landscape are the same value.
            listener.onOrientationChanged(now);
        }
    }
}
