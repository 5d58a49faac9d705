/*
 * Value type for an ordered list of Android view state attribute ids, with shared constants for
 * common combinations. Equality and hashing use the array contents, so sets built separately from
 * the same ids act as one map key in StateList. The Companion object repeats each static getter so
 * callers can reach the constants through StateSet.Companion. toString delegates to StateStrings
 * for readable names.
 */
package app.state;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StateSet {

    /**
     * Created once when the class loads; its getters return the same constants as the static ones.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public StateSet getChecked() {
            return StateSet.getChecked();
        }

        public StateSet getCheckedDisabled() {
            return StateSet.getCheckedDisabled();
        }

        public StateSet getCheckedPressed() {
            return StateSet.getCheckedPressed();
        }

        public StateSet getDefault() {
            return StateSet.getDefault();
        }

        public StateSet getDisabled() {
            return StateSet.getDisabled();
        }

        public StateSet getErrorState() {
            return StateSet.getErrorState();
        }

        public StateSet getFocused() {
            return StateSet.getFocused();
        }

        public StateSet getLoading() {
            return StateSet.getLoading();
        }

        public StateSet getMissing() {
            return StateSet.getMissing();
        }

        public StateSet getNone() {
            return StateSet.getNone();
        }

        public StateSet getPressed() {
            return StateSet.getPressed();
        }

        public StateSet getSelected() {
            return StateSet.getSelected();
        }

        public StateSet getSelectedPressed() {
            return StateSet.getSelectedPressed();
        }

        public StateSet getSelectedSubmitted() {
            return StateSet.getSelectedSubmitted();
        }

        public StateSet getSubmitted() {
            return StateSet.getSubmitted();
        }

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Replaced by every constructor; the varargs constructor keeps the caller's array itself, and
     * getStates hands out that same array, so changing it changes this set's equality and hash.
     */
    private int[] stateSet = new int[0];

    /**
     * A single id becomes a one-element set, which is the form equals compares against an Integer.
     */
    public StateSet(int state) {
        this.stateSet = new int[]{state};
    }

    public StateSet(int... intStates) {
        this.stateSet = intStates;
    }

    public static final StateSet getChecked() {
        return CHECKED;
    }

    public static final StateSet getCheckedDisabled() {
        return CHECKED_DISABLED;
    }

    public static final StateSet getCheckedPressed() {
        return CHECKED_PRESSED;
    }

    public static final StateSet getDefault() {
        return DEFAULT;
    }

    public static final StateSet getDisabled() {
        return DISABLED;
    }

    public static final StateSet getErrorState() {
        return ERROR_STATE;
    }

    public static final StateSet getFocused() {
        return FOCUSED;
    }

    public static final StateSet getLoading() {
        return LOADING;
    }

    public static final StateSet getMissing() {
        return MISSING;
    }

    public static final StateSet getNone() {
        return NONE;
    }

    public static final StateSet getPressed() {
        return PRESSED;
    }

    public static final StateSet getSelected() {
        return SELECTED;
    }

    public static final StateSet getSelectedPressed() {
        return SELECTED_PRESSED;
    }

    public static final StateSet getSelectedSubmitted() {
        return SELECTED_SUBMITTED;
    }

    public static final StateSet getSubmitted() {
        return SUBMITTED;
    }

    /**
     * Compares with a StateSet or an int array element by element in order, so checked plus
     * pressed differs from pressed plus checked; an Integer matches only a one-element set holding
     * that value. Any other type, including null, gives false.
     */
    public boolean equals(Object other) {
        if (other instanceof Integer) {
            if (stateSet.length == 1
                    && stateSet[0] == (Integer)other) {
                return true;
            }
        }
        else if (other instanceof int[]) {
            return Arrays.equals(stateSet, (int[])other);
        }
        else if (other instanceof StateSet) {
            return Arrays.equals(stateSet, ((StateSet)other).stateSet);
        }
        return false;
    }

    /**
     * Equal StateSet objects get equal hashes because both sides use the array contents.
     */
    public int hashCode() {
        return Arrays.hashCode(stateSet);
    }

    public final int[] getStates() {
        return stateSet;
    }

    @Override
    public String toString() {
        return StateStrings.toStateString(this);
    }

    /**
     * Sentinel sets for missing, none and default; StateStrings reads their single values back
     * through the Companion getters to name them.
     */
    private static final StateSet MISSING = new StateSet(-2);
    private static final StateSet NONE = new StateSet(-1);
    private static final StateSet DEFAULT = new StateSet(0);
    private static final StateSet ERROR_STATE = new StateSet(app.StateAttrs.stateError);
    private static final StateSet LOADING = new StateSet(app.StateAttrs.stateLoading);
    private static final StateSet SUBMITTED = new StateSet(app.StateAttrs.stateSubmitted);

    private static final StateSet CHECKED = new StateSet(android.R.attr.state_checked);
    private static final StateSet PRESSED = new StateSet(android.R.attr.state_pressed);
    private static final StateSet FOCUSED = new StateSet(android.R.attr.state_focused);
    private static final StateSet ENABLED = new StateSet(android.R.attr.state_enabled);
    private static final StateSet SELECTED = new StateSet(android.R.attr.state_selected);
    /**
     * A negated attribute id follows the Android state-list convention for a state that must be
     * absent, so disabled means not enabled.
     */
    private static final StateSet DISABLED = new StateSet(-android.R.attr.state_enabled);
    /**
     * Combined sets keep this order, which equality depends on.
     */
    private static final StateSet CHECKED_DISABLED = new StateSet(android.R.attr.state_checked, -android.R.attr.state_enabled);
    private static final StateSet CHECKED_PRESSED = new StateSet(android.R.attr.state_checked, android.R.attr.state_pressed);

    private static final StateSet SELECTED_SUBMITTED = new StateSet(android.R.attr.state_selected, app.StateAttrs.stateSubmitted);
    private static final StateSet SELECTED_PRESSED = new StateSet(android.R.attr.state_selected, android.R.attr.state_pressed);
}
