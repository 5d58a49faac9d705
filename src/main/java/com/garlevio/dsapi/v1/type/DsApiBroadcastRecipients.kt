/*
 * Holds who a broadcast targets: lists of user, group and tag ids, a total, an org-hierarchy
 * manager and that hierarchy's type, stored as a plain string.
 */
package com.garlevio.dsapi.v1.type

data class DsApiBroadcastRecipients(
    @JvmField var userIds: List<Long>? = null,
    @JvmField var groupIds: List<Long>? = null,
    @JvmField var tagIds: List<Long>? = null,
    @JvmField var total: Long = 0,
    @JvmField var orgHierarchyManager: DsApiUserOverview? = null,
    @JvmField var orgHierarchyType: String? = null,
) {
    /**
     * The getter returns the enum constant whose name exactly matches the stored string, or null
     * when the string is null or matches none.
     */
    var orgHierarchyTypeEnum: DsApiEnums.OrganizationalSearchTypeEnum?
        @JvmName("getOrgHierarchyType")
        get() {
            var result: DsApiEnums.OrganizationalSearchTypeEnum? = null
            for (orgHierarchyTypeEnum in DsApiEnums.OrganizationalSearchTypeEnum.values()) {
                if (orgHierarchyTypeEnum.name == orgHierarchyType) {
                    result = orgHierarchyTypeEnum
                    break
                }
            }
            return result
        }
        /**
         * Assigning null clears the stored string.
         */
        @JvmName("setOrgHierarchyType")
        set(orgHierarchyTypeEnum) {
            orgHierarchyType = orgHierarchyTypeEnum?.name
        }
}
