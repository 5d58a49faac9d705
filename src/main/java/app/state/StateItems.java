/*
 * Contract for a collection of items keyed by state sets, with one current item chosen by the last
 * state and a default item; iterating yields the stored items.
 */
package app.state;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface StateItems<T> extends Iterable<T>, KMappedMarker {
    boolean updateState(StateSet state);

    T getCurrentItem();

    StateItems<T> putItem(StateSet state, T item);

    StateItems<T> putItemIfNotNull(StateSet state, T item);

    T getDefaultItem();

    StateItems<T> setDefaultItem(T item);

    final class DefaultMethods {
        public static <T> StateItems<T> putIfNotNull(StateItems<T> stateItems,
                                                     StateSet state, T item) {
            // A null item leaves the collection unchanged.
            if (item != null) {
                stateItems.putItem(state, item);
            }
            return stateItems;
        }
    }
}
