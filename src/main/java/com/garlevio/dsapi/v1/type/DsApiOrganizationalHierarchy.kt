/*
 * Holds a manager id and a search type string. An enum view of that string reads and writes the
 * string directly, so the two never drift apart.
 */
package com.garlevio.dsapi.v1.type

import com.garlevio.dsapi.v1.type.DsApiEnums.OrganizationalSearchTypeEnum

@Suppress("SpellCheckingInspection", "unused")
data class DsApiOrganizationalHierarchy(
    @JvmField
    var managerId: Long = 0,
    @JvmField
    var searchType: String? = null
) {
    /**
     * Java sees getSearchType/setSearchType for the enum, while the raw string stays a public
     * field. An unmatched or null string gives null, and setting null clears searchType.
     */
    var searchTypeEnum: OrganizationalSearchTypeEnum?
        @JvmName("getSearchType")
        get() {
            for (searchTypeEnum in OrganizationalSearchTypeEnum.values()) {
                if (searchTypeEnum.name == this.searchType) {
                    return searchTypeEnum
                }
            }
            return null
        }
        @JvmName("setSearchType")
        set(searchTypeEnum) {
            searchType = searchTypeEnum?.name
        }
}
