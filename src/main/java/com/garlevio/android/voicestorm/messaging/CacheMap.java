package com.garlevio.android.voicestorm.messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Map whose entries expire together: it counts as expired until the first put, after invalidate(),
 * and once maxAge has passed since the last put, unless it is persistent.
 */
public class CacheMap<K, V> extends HashMap<K, V> {
    /**
     * Ten minutes: 10 * 60 * 1000 = 600,000 ms.
     */
    public static final long DEFAULT_MAX_AGE = 10 * 60 * 1000L;

    private long updated;
    private long maxAge = DEFAULT_MAX_AGE;
    private boolean persistent;
    private boolean refreshing;

    @Override
    public V put(K key, V value) {
        // Only put refreshes the age; remove leaves it unchanged.
        updated = System.currentTimeMillis();
        return super.put(key, value);
    }

    public V getItem(K key) {
        return get(key);
    }

    /** The values of the given keys, in their order; keys without a value are skipped. */
    public List<V> getItems(List<K> keys) {
        List<V> items = new ArrayList<>(keys.size());
        for (K key : keys) {
            V value = get(key);
            if (value != null) {
                items.add(value);
            }
        }
        return items;
    }

    public V removeItem(K key) {
        return remove(key);
    }

    public boolean isExpired() {
        // A persistent map never expires. This is the opposite of CacheValue, where persistent
        // forces expiry.
        return !persistent && (updated == 0 || System.currentTimeMillis() - updated > maxAge);
    }

    /** Marks the cache expired; the entries stay until replaced. */
    public void invalidate() {
        // 0 is the same mark a new map has, so an invalidated map reads exactly like one never
        // filled.
        updated = 0;
    }

    /** Back to the state of a new cache. */
    public void reset() {
        super.clear();
        invalidate();
        persistent = false;
        refreshing = false;
        maxAge = DEFAULT_MAX_AGE;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public String toString() {
        // The trailing newline keeps several caches on separate lines when printed one after
        // another.
        return getClass().getSimpleName() + "{expired=" + isExpired() + ", refreshing=" + refreshing + ", items=" + super.toString() + "}\n";
    }
}
