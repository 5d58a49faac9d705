/*
 * Answers whether the running device's API level is at least Android P or Q, through one shared
 * instance.
 */
package app.state;

import android.os.Build;

public final class SdkVersion {
    public static final SdkVersion instance = new SdkVersion();

    private SdkVersion() { }

    public final boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public final boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
