/*
 * Turns a state set into a readable list of names. Each id is looked up in a fixed table of
 * Android state attributes, the app's custom states and the three sentinel values.
 * StateSet.toString relies on it, so log output of StateList and ButtonStateList shows these
 * names.
 */
package app.state;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class StateStrings {
    /**
     * Building the table touches StateSet.Companion, which loads StateSet's constants before the
     * sentinel entries read them.
     */
    private static final HashMap<Integer, String> STATE_NAMES = MapsKt.hashMapOf(
            TuplesKt.to(android.R.attr.state_focused, "state_focused"),
            TuplesKt.to(android.R.attr.state_window_focused, "state_window_focused"),
            TuplesKt.to(android.R.attr.state_checkable, "state_checkable"),
            TuplesKt.to(android.R.attr.state_checked, "state_checked"),
            TuplesKt.to(android.R.attr.state_selected, "state_selected"),
            TuplesKt.to(android.R.attr.state_activated, "state_activated"),
            TuplesKt.to(android.R.attr.state_active, "state_active"),
            TuplesKt.to(android.R.attr.state_single, "state_single"),
            TuplesKt.to(android.R.attr.state_first, "state_first"),
            TuplesKt.to(android.R.attr.state_middle, "state_middle"),
            TuplesKt.to(android.R.attr.state_last, "state_last"),
            TuplesKt.to(android.R.attr.state_accelerated, "state_accelerated"),
            TuplesKt.to(android.R.attr.state_hovered, "state_hovered"),
            TuplesKt.to(android.R.attr.state_drag_can_accept, "state_drag_can_accept"),
            TuplesKt.to(android.R.attr.state_pressed, "state_pressed"),
            TuplesKt.to(android.R.attr.state_enabled, "state_enabled"),
            TuplesKt.to(-android.R.attr.state_enabled, "state_disabled"),
            TuplesKt.to(app.StateAttrs.stateLoading, "state_loading"),
            TuplesKt.to(app.StateAttrs.stateSubmitted, "state_submitted"),
            TuplesKt.to(StateSet.Companion.getMissing().getStates()[0], "state_missing"),
            TuplesKt.to(StateSet.Companion.getDefault().getStates()[0], "state_default"),
            TuplesKt.to(StateSet.Companion.getNone().getStates()[0], "none")
    );

    public static final String toStateString(StateSet stateSet) {
        int[] states = stateSet.getStates();
        String currentInnerState = "{";
        // Each id is followed by a comma and a space, and an id absent from the table prints as
        // null; CHECKED_PRESSED gives "{state_checked, state_pressed, }" and an empty set gives
        // "{}".
        for (int state : states) {
            currentInnerState += STATE_NAMES.get(state) + ", ";
        }
        currentInnerState += "}";
        return currentInnerState;
    }
}
