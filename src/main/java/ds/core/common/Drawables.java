/*
 * These are resource ids only. A component keeps or passes the int and turns it into a drawable
 * itself through a Context.
 */
package ds.core.common;

import com.bain.elevate.R;

/**
 * The drawables the UI components use by default.
 */
public final class Drawables {
    public static final int primaryButtonIcon = R.drawable.primary_button_icon;
    public static final int secondaryButtonIcon = R.drawable.secondary_button_icon;
    public static final int snackbarBackground = R.drawable.snackbar_background;
    public static final int snackbarIcon = R.drawable.snackbar_icon;

    private Drawables() {
    }
}
