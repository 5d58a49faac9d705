package app;

import com.bain.elevate.R;

/**
 * The app's own view state attributes (values/attrs_components.xml), used in state sets next to
 * the platform's android.R.attr.state_* ids.
 */
public final class StateAttrs {
    /**
     * These are R attribute ids fixed at build time: use them in state sets, never store them.
     */
    public static final int stateError = R.attr.state_error;
    public static final int stateLoading = R.attr.state_loading;
    public static final int stateSubmitted = R.attr.state_submitted;

    private StateAttrs() {
    }
}
