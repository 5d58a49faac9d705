package com.garlevio.android.voicestorm.messaging;

/**
 * One cached value: expired until first set, after invalidate(), once maxAge has passed since it
 * was set, and while it is marked persistent (the profile caches stay so until a load succeeded).
 * The value itself is kept until replaced.
 */
public class CacheValue<T> {
    private T item;
    private long updated;
    private long maxAge = CacheMap.DEFAULT_MAX_AGE;
    private boolean persistent;
    private boolean refreshing;

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
        // Setting null also counts as a fresh value until maxAge passes.
        updated = System.currentTimeMillis();
    }

    public boolean isExpired() {
        // Persistent forces expiry here, the opposite of CacheMap, where it prevents it.
        return persistent || updated == 0 || System.currentTimeMillis() - updated > maxAge;
    }

    public void invalidate() {
        // The item is kept, so callers can still show it while a reload runs.
        updated = 0;
    }

    public long getMaxAge() {
        return maxAge;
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
}
