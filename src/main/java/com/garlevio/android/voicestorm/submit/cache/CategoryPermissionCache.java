package com.garlevio.android.voicestorm.submit.cache;

import com.garlevio.dsapi.v1.type.DsApiCategoryPermissions;

/** The open categories the manager configuration lets a post go to, and the picked ones. */
public class CategoryPermissionCache extends PermissionCache<DsApiCategoryPermissions> {
    /**
     * One shared instance, so the picks kept here are seen by every screen that uses it.
     */
    private static final CategoryPermissionCache INSTANCE = new CategoryPermissionCache();

    public static CategoryPermissionCache getInstance() {
        return INSTANCE;
    }
}
