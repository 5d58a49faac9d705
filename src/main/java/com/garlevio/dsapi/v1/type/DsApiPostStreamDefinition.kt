/*
 * Holds a post stream's settings as mutable public fields, keeping the approval mode, sort order
 * and status as plain strings. Each typed getter turns its string back into an enum constant by
 * name, and each setter stores the name of the constant it is given. A string that matches no
 * constant reads back as null rather than failing.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiPostStreamDefinition(
    @JvmField var referenceName: String? = null,
    @JvmField var friendlyName: String? = null,
    @JvmField var urlSafeName: String? = null,
    @JvmField var description: String? = null,
    @JvmField var url: String? = null,
    @JvmField var status: String? = null,
    @JvmField var defaultApprovalMode: String? = null,
    @JvmField var autoRefresh: Boolean = false,
    @JvmField var createdDate: Date? = null,
    @JvmField var modifiedDate: Date? = null,
    @JvmField var maxHistoryDays: Int = 0,
    @JvmField var sortOrder: String? = null,
    @JvmField var providers: List<String>? = null,
    @JvmField var mobileEnabled: Boolean = false,
    @JvmField var mobileHeroImageUrls: Map<String, String>? = null
){
    // Returns the enum constant whose name matches the stored string, or null if none does.
    fun getDefaultApprovalMode() : DsApiEnums.ApprovalStateEnum? {
        for (ase in DsApiEnums.ApprovalStateEnum.values()){
            // The match is exact and case-sensitive. A null stored string never matches, because
            // constant names are never null, so the getter returns null.
            if (ase.name == this.defaultApprovalMode){
                return ase
            }
        }
        return null
    }

    fun setDefaultApprovalMode(type: DsApiEnums.ApprovalStateEnum?) {
        // Passing null clears the stored string. Any constant's name read back by the getter maps
        // to that same constant.
        this.defaultApprovalMode = type?.name
    }

    fun getSortOrder() : DsApiEnums.ArticleStreamSortOrderEnum? {
        // This uses the same linear name match as the approval-mode getter, over the sort-order
        // constants.
        for (assoe in DsApiEnums.ArticleStreamSortOrderEnum.values()){
            if (assoe.name == this.sortOrder){
                return assoe
            }
        }
        return null
    }

    fun setSortOrder(type: DsApiEnums.ArticleStreamSortOrderEnum?) {
        this.sortOrder = type?.name
    }

    fun getStatus() : DsApiEnums.StatusEnum? {
        // This uses the same name match over the status constants. An unrecognised status string
        // yields null.
        for (se in DsApiEnums.StatusEnum.values()){
            if (se.name == this.status){
                return se
            }
        }
        return null
    }

    fun setStatus(type: DsApiEnums.StatusEnum?) {
        this.status = type?.name
    }
}
