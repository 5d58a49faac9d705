/*
 * Groups a button's two drawables, label and color state lists and moves them all to one shared
 * state at once. updateState records the new state and, when it differs from the last one,
 * forwards it to every list. It reports whether any list changed its current item, and callers
 * then read the resolved values through the getters.
 */
package app.state;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonStateList {
    /**
     * Starts as the none state, so a first call with that state does nothing.
     */
    private StateSet currentState;
    private StateItems<Drawable> firstDrawable;
    private StateItems<Drawable> secondDrawable;
    private StateItems<Integer> color;
    private StateItems<CharSequence> label;

    private ArrayList<StateItems<?>> stateLists;

    public ButtonStateList(
            StateItems<Drawable> firstDrawable,
            StateItems<Drawable> secondDrawable,
            StateItems<CharSequence> label,
            StateItems<Integer> color) {

        this.firstDrawable = firstDrawable;
        this.secondDrawable = secondDrawable;
        this.label = label;
        this.color = color;
        this.currentState = StateSet.Companion.getNone();
        // Built after the fields are assigned, because the initializer reads them; a list passed
        // as null stays in here as null.
        this.stateLists = new ArrayList<StateItems<?>>() {{
            add(ButtonStateList.this.firstDrawable);
            add(ButtonStateList.this.secondDrawable);
            add(ButtonStateList.this.label);
            add(ButtonStateList.this.color);
        }};
    }

    // updates every list; true if at least one of them reported a change
    private boolean updateStateLists(StateSet state) {
        boolean result = false;
        // The loop does not stop at the first change, so no list is left on an older state; null
        // entries count as unchanged.
        for (StateItems<?> list : stateLists) {
            boolean stateUpdated = list != null ? list.updateState(state) : false;
            if (result || stateUpdated)
                result = true;
        }
        return result;
    }

    public final StateItems<Drawable> getFirstDrawable() {
        return firstDrawable;
    }

    public final StateItems<Drawable> getSecondDrawable() {
        return secondDrawable;
    }

    public final StateItems<Integer> getColor() { return color; }

    public final StateItems<CharSequence> getLabel() { return label; }

    public final boolean updateState(StateSet state) {
        // A null state or a repeat of the current one returns false without touching the lists.
        if (state != null && !Intrinsics.areEqual(this.currentState, state)) {
            currentState = state;
            return updateStateLists(state);
        }

        return false;
    }

    @Override
    public String toString() {
        String strLists = "[";
        for (StateItems<?> list : stateLists) {
            strLists += list + ";" + "\n";
        }
        strLists += "]";
        return "ButtonStateList(currentState=" + currentState + ";"
                + "stateLists=" + strLists + ")";
    }
}
