/*
 * Holds a user's post settings: defaults, managed and open category permissions, per-target
 * permissions, and an auto-notification status stored as an enum constant's name.
 */
package com.garlevio.dsapi.v1.type

data class DsApiManageUserPostConfig(
    @JvmField var defaults: DsApiUserDefaults? = null,
    @JvmField var managedCategoryPermissions: DsApiCategoryPermissions? = null,
    @JvmField var openCategoryPermissions: DsApiCategoryPermissions? = null,
    @JvmField var targetPermissions: List<DsApiTargetDefPermissions>? = null,
    @JvmField var postAutoNotification: String? = null
) {
    /**
     * Scans the constants in order and returns the first whose name equals the stored string;
     * null, unknown or differently cased text all give null, so unset and unrecognised look the
     * same.
     */
    fun getPostAutoNotification(): DsApiEnums.PostAutoNotificationStatusEnum? {
        for (panse in DsApiEnums.PostAutoNotificationStatusEnum.values()) {
            if (panse.name == postAutoNotification) {
                return panse
            }
        }
        return null
    }

    fun setPostAutoNotification(postAutoNotification: DsApiEnums.PostAutoNotificationStatusEnum?) {
        this.postAutoNotification = postAutoNotification?.name
    }
}
