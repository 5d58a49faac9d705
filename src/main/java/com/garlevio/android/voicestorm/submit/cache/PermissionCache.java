package com.garlevio.android.voicestorm.submit.cache;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What the manager post configuration permits (categories or targets) and the ids picked from it,
 * for the length of one submit session.
 */
public abstract class PermissionCache<P> {
    private P permissions;
    /**
     * Starts empty and is only replaced by an unmodifiable set, so getSelectedIds is never null.
     */
    private final MutableLiveData<Set<Long>> selection = new MutableLiveData<>(Collections.emptySet());

    public P getPermissions() {
        return permissions;
    }

    public void setPermissions(P permissions) {
        this.permissions = permissions;
    }

    public LiveData<Set<Long>> getSelection() {
        return selection;
    }

    public Set<Long> getSelectedIds() {
        return selection.getValue();
    }

    public void setSelection(Collection<Long> ids) {
        // Duplicate ids are dropped and the first order kept: [3, 1, 3] becomes {3, 1}.
        selection.setValue(Collections.unmodifiableSet(new LinkedHashSet<>(ids)));
    }

    public void clear() {
        // The permissions are forgotten too, so getPermissions is null until the next setConfig.
        permissions = null;
        selection.setValue(Collections.emptySet());
    }
}
