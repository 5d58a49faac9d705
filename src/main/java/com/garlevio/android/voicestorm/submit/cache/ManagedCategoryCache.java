package com.garlevio.android.voicestorm.submit.cache;

import com.garlevio.dsapi.v1.type.DsApiCategoryPermissions;

/** The managed categories the manager configuration lets a post go to, and the picked ones. */
public class ManagedCategoryCache extends PermissionCache<DsApiCategoryPermissions> {
    /**
     * One instance per process. SubmitSessionCache fills it from the configuration and clears it
     * at the end of a session.
     */
    private static final ManagedCategoryCache INSTANCE = new ManagedCategoryCache();

    public static ManagedCategoryCache getInstance() {
        return INSTANCE;
    }
}
