package com.garlevio.android.voicestorm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A cache of API data for the signed-in user. Every repository registers itself when created, so
 * that signing out can clear them all at once through {@link #clearAll()}.
 */
public abstract class BaseRepository {
    /**
     * Weak keys, so registering does not keep a repository alive; one that is no longer referenced
     * drops out and is not cleared.
     */
    private static final Set<BaseRepository> repositories =
            Collections.newSetFromMap(new WeakHashMap<BaseRepository, Boolean>());

    protected BaseRepository() {
        synchronized (repositories) {
            repositories.add(this);
        }
    }

    /** Drops what this repository holds for the current user. */
    public abstract void clear();

    /** Clears every live repository, e.g. when the user signs out. */
    public static void clearAll() {
        List<BaseRepository> all;
        synchronized (repositories) {
            // Copied under the lock and cleared outside it, so clear() runs without the lock held.
            all = new ArrayList<>(repositories);
        }
        for (BaseRepository repository : all) {
            repository.clear();
        }
    }
}
