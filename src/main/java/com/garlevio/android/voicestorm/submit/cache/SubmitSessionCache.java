/*
 * Keeps the current manager post configuration in a static field and hands its open category,
 * managed category and target permissions to the three permission caches.
 */
package com.garlevio.android.voicestorm.submit.cache;

import com.garlevio.dsapi.v1.type.DsApiManageUserPostConfig;

/** The manager post configuration of the current submit session, spread over its caches. */
public final class SubmitSessionCache {
    private static DsApiManageUserPostConfig config;

    private SubmitSessionCache() {}

    public static DsApiManageUserPostConfig getConfig() {
        return config;
    }

    /**
     * newConfig must not be null, since its fields are read; picks already in the caches are kept.
     */
    public static void setConfig(DsApiManageUserPostConfig newConfig) {
        config = newConfig;
        CategoryPermissionCache.getInstance().setPermissions(newConfig.openCategoryPermissions);
        ManagedCategoryCache.getInstance().setPermissions(newConfig.managedCategoryPermissions);
        TargetPermissionCache.getInstance().setPermissions(newConfig.targetPermissions);
    }

    /**
     * Resets the config along with each cache's permissions and picks.
     */
    public static void clearAll() {
        config = null;
        CategoryPermissionCache.getInstance().clear();
        ManagedCategoryCache.getInstance().clear();
        TargetPermissionCache.getInstance().clear();
    }
}
