package com.garlevio.android.voicestorm.submit.cache;

import com.garlevio.dsapi.v1.type.DsApiTargetDefPermissions;

import java.util.List;

/** The targets, by definition, that the manager configuration lets a post go to, and the picked ones. */
public class TargetPermissionCache extends PermissionCache<List<DsApiTargetDefPermissions>> {
    /**
     * One instance per process. SubmitSessionCache.setConfig fills it from the target permissions,
     * and clearAll empties it.
     */
    private static final TargetPermissionCache INSTANCE = new TargetPermissionCache();

    public static TargetPermissionCache getInstance() {
        return INSTANCE;
    }
}
