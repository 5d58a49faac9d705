/*
 * Keeps one item per state set in a hash map and tracks which item matches the current state.
 * updateState stores the new state and looks it up; if nothing matches and a default item exists,
 * the state switches to the default one and its item becomes current. putItem refreshes the
 * current item right away, so adding an item for the state already in force takes effect without
 * another updateState.
 */
package app.state;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class StateList<Item> implements StateItems<Item> {
    private Item currentItem;
    private StateSet currentState;
    private HashMap<StateSet, Item> stateMap = new HashMap<>();

    {
        currentState = StateSet.Companion.getNone();
    }

    // falls back to the default state when no item matches the current one
    private boolean refreshState() {
        boolean itemUps = updateCurrentItem();
        // Example: with items only for the default and pressed states, moving to checked finds no
        // match, so the state becomes default and its item is current; with no default, the
        // previous item stays and false is returned.
        if (!itemUps && this.getDefaultItem() != null)
            return updateState(StateSet.Companion.getDefault());

        return itemUps;
    }

    @Override
    public boolean updateState(StateSet state) {
        if (!Intrinsics.areEqual(this.getCurrentState(), state)) {
            setCurrentState(state);
            return refreshState();
        }

        return false;
    }

    @Override
    public Item getCurrentItem() {
        return currentItem;
    }

    public StateSet getCurrentState() {
        return currentState;
    }

    @Override
    public StateItems<Item> putItem(StateSet state, Item item) {
        stateMap.put(state, item);
        // Its result is ignored here; putItem always returns this for chaining.
        updateCurrentItem();
        return this;
    }

    @Override
    public StateItems<Item> putItemIfNotNull(StateSet state, Item item) {
        return StateItems.DefaultMethods.putIfNotNull(this, state, item);
    }

    @Override
    public Item getDefaultItem() {
        return stateMap.get(StateSet.Companion.getDefault());
    }

    @Override
    public StateItems<Item> setDefaultItem(Item item) {
        putItem(StateSet.Companion.getDefault(), item);
        return this;
    }

    public boolean updateCurrentItem() {
        Iterator<Map.Entry<StateSet, Item>> it = stateMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<StateSet, Item> entry = it.next();
            if (Intrinsics.areEqual(entry.getKey(), getCurrentState())) {
                setCurrentItem(entry.getValue());
                return true;
            }
        }

        return false;
    }

    @Override
    public Iterator<Item> iterator() {
        return stateMap.values().iterator();
    }

    public void setCurrentItem(Item item) {
        this.currentItem = item;
    }

    public void setCurrentState(StateSet stateSet) {
        this.currentState = stateSet;
    }

    @Override
    public String toString() {
        return "StateList(currentState=" + getCurrentState() + ";"
                + "currentItem=" + getCurrentItem() + ";"
                + "stateMap=" + stateMap + ")";
    }
}
