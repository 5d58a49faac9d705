package com.garlevio.android.voicestorm.submit.cache;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Content whose items the user picks from; the picks are kept by key. */
public abstract class SelectionCache<T, I, K> extends ContentCache<T> {
    private final MutableLiveData<Set<K>> selection = new MutableLiveData<>(Collections.emptySet());

    /** The items to pick from, in display order; empty before the content is loaded. */
    public abstract List<I> getItems();

    /**
     * Picks are stored under this key, so items sharing a key are picked and unpicked together.
     */
    protected abstract K keyOf(I item);

    /** Whether picks are allowed or required by the community, or not offered. */
    protected abstract DsApiEnums.AllowOrRequireEnum getRequirement();

    /** Offered: not disabled by the community, and there is something to pick. */
    public boolean isEnabled() {
        // Disabled hides the picker even when items are loaded, and an empty item list hides it
        // whatever the requirement.
        return getRequirement() != DsApiEnums.AllowOrRequireEnum.Disabled && !getItems().isEmpty();
    }

    public Set<K> getSelection() {
        return selection.getValue();
    }

    public boolean isSelected(I item) {
        return getSelection().contains(keyOf(item));
    }

    public void setSelected(K key, boolean selected) {
        // Works on a copy, because the stored set is unmodifiable and observers must receive a new
        // value.
        Set<K> keys = new LinkedHashSet<>(getSelection());
        // add and remove report whether the set changed, so observers are notified only on a real
        // change. Picking a key that is already picked does nothing.
        if (selected ? keys.add(key) : keys.remove(key)) {
            selection.setValue(Collections.unmodifiableSet(keys));
        }
    }

    public void setSelection(Collection<K> keys) {
        selection.setValue(Collections.unmodifiableSet(new LinkedHashSet<>(keys)));
    }

    public void observeSelection(Lifecycle lifecycle, Observer<Set<K>> observer) {
        observe(selection, lifecycle, observer);
    }

    @Override
    public void clear() {
        // The picks are emptied along with the content, so no key carries over into freshly loaded
        // items.
        super.clear();
        selection.setValue(Collections.emptySet());
    }
}
