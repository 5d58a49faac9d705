/*
 * Holds one post comment as mutable fields: its author, statistics, per-channel share entries and
 * share dates. Status and sharable item type are stored as plain strings, and each is read or
 * written as an enum constant through its paired get and set method.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiPostComment(
    @JvmField
    var id: Long = 0L,
    @JvmField
    var postUserId: Long = 0L,
    @JvmField
    var postId: String? = null,
    @JvmField
    var sourceId: Long = 0L,
    @JvmField
    var status: String? = null,
    @JvmField
    var isBlocked: Boolean = false,
    @JvmField
    var comment: String? = null,
    @JvmField
    var sharableItemType: String? = null,
    @JvmField
    var totalPoints: Int = 0,
    @JvmField
    var postUser: DsApiUser? = null,
    @JvmField
    var scheduled: Boolean = false,
    @JvmField
    var createdDate: Date? = null,
    @JvmField
    var modifiedDate: Date? = null,
    @JvmField
    var statistics: DsApiPostStatistics? = null,
    @JvmField
    var channels: List<DsApiPostCommentChannel>? = null,
    @JvmField
    var shareDate: List<Date>? = null,
    @JvmField
    var scheduledShareId: Long = 0L
){

    // Maps the stored name to its enum constant, or null when none matches.
    fun getSharableItemType(): DsApiEnums.SharableItemTypeEnum? {
        // Compares the stored string case-sensitively against each constant's name, in declaration
        // order. A null or unrecognised value yields null rather than throwing.
        return DsApiEnums.SharableItemTypeEnum.values().firstOrNull {
            it.name == sharableItemType
        }
    }

    fun setSharableItemType(sharableItemType: DsApiEnums.SharableItemTypeEnum?) {
        // Storing the constant's name lets the getter round-trip it exactly, and passing null
        // clears the field.
        this.sharableItemType = sharableItemType?.name
    }

    // Maps the stored name to its enum constant, or null when none matches.
    fun getStatus(): DsApiEnums.StatusEnum? {
        return DsApiEnums.StatusEnum.values().firstOrNull {
            it.name == status
        }
    }

    fun setStatus(status: DsApiEnums.StatusEnum?) {
        // Passing null clears the stored status, so getStatus then returns null.
        this.status = status?.name
    }
}
