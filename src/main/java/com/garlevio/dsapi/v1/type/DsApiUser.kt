/*
 * Holds one user's profile, account flags, point counts and nested related records as a mutable
 * data class. Every field is optional or zero by default, so an empty instance can be built and
 * then filled field by field. Three values are kept as plain strings: the display-name format,
 * gender and status. Their paired get/set methods convert those strings to and from DsApiEnums
 * constants by matching the constant name.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * Every constructor parameter has a default, so DsApiUser() builds an empty record. As a data
 * class, its equals, hashCode and copy cover all of these fields, including the nested lists and
 * maps.
 */
data class DsApiUser(
    @JvmField var id: Long = 0,
    @JvmField var userName: String? = null,
    @JvmField var email: String? = null,
    @JvmField var handle: String? = null,
    @JvmField var displayName: String? = null,
    @JvmField var fullName: String? = null,
    @JvmField var firstName: String? = null,
    @JvmField var lastName: String? = null,
    @JvmField var organizationName: String? = null,
    @JvmField var displayNameFormat: String? = null,
    @JvmField var status: String? = null,
    @JvmField var profileCompleted: Boolean = false,
    @JvmField var lastActivityDate: Date? = null,
    @JvmField var title: String? = null,
    @JvmField var location: String? = null,
    @JvmField var aboutMe: String? = null,
    @JvmField var gender: String? = null,
    @JvmField var birthday: Date? = null,
    @JvmField var age: Double = 0.toDouble(),
    @JvmField var followerCount: Int = 0,
    @JvmField var isPublic: Boolean = false,
    @JvmField var externalApiUserId: String? = null,
    @JvmField var managerUserId: Long = 0,
    @JvmField var timeZone: String? = null,
    @JvmField var selectedTimeZone: String? = null,
    @JvmField var pointBalance: Long = 0,
    @JvmField var unredeemedPoints: Long = 0,
    @JvmField var redeemedPoints: Long = 0,
    @JvmField var apiInfo: String? = null,
    @JvmField var hasPassword: Boolean = false,
    @JvmField var mustChangePassword: Boolean = false,
    @JvmField var createdDate: Date? = null,
    @JvmField var modifiedDate: Date? = null,
    @JvmField var isAccountVerified: Boolean = false,
    @JvmField var isEmailVerified: Boolean = false,
    @JvmField var canSubmitPosts: Boolean = false,
    @JvmField var canSharePosts: Boolean = false,
    @JvmField var canCommentPosts: Boolean = false,
    @JvmField var profileUrls: List<String>? = null,
    @JvmField var statistics: DsApiPostStatistics? = null,
    @JvmField var tags: Map<String, DsApiUserTag>? = null,
    @JvmField var badges: Map<String, DsApiUserBadge>? = null,
    @JvmField var address: DsApiUserAddress? = null,
    @JvmField var affiliations: List<DsApiUserAffiliation>? = null,
    @JvmField var divisions: List<DsApiDivision>? = null,
    @JvmField var channels: List<DsApiUserChannel>? = null,
    @JvmField var securityGroups: List<String>? = null,
    @JvmField var profilePictureImages: Map<String, DsApiImageInfo>? = null,
    @JvmField var languages: List<String>? = null,
    @JvmField var primaryLanguage: String? = null,
    @JvmField var scheduleSettings: DsApiUserScheduleSettings? = null,
    @JvmField var canBroadcast: Boolean = false,
    @JvmField var postsRequireApproval: Boolean = false,
    @JvmField var isSso: Boolean = false,
    @JvmField var permissions: DsApiUserPermissions? = null,
    @JvmField var privileges: DsApiUserPrivileges? = null,
    @JvmField var identifiers: List<DsApiWhitelistIdentifiers>? = null,
    @JvmField var targets: List<DsApiTargetOverview>? = null,
    @JvmField var defaults: DsApiUserDefaults? = null,
    @JvmField var welcomeBannerDismissed: Boolean = false,
    @JvmField var phoneNumber: DsApiPhoneNumber? = null,
    @JvmField var theme: DsApiUserTheme? = null
) {
    // Maps the stored name back to its enum constant; null when no constant matches
    fun getDisplayNameFormat(): DsApiEnums.UserDisplayNameEnum? {
        // Scans every constant and compares its name with the stored string exactly, case
        // included. A null string, or one that differs from a constant name only in letter case,
        // falls through to null.
        for (udne in DsApiEnums.UserDisplayNameEnum.values()) {
            if (udne.name == displayNameFormat) return udne
        }
        return null
    }

    // Because the fields are @JvmField, Kotlin gives them no accessors, so these methods alone
    // hold the JVM getX/setX names. Passing null clears the stored string, and a set followed by
    // the matching get returns the same constant.
    fun setDisplayNameFormat(displayNameFormat: DsApiEnums.UserDisplayNameEnum?) {
        this.displayNameFormat = displayNameFormat?.name
    }

    fun getGender(): DsApiEnums.GenderEnum? {
        for (ge in DsApiEnums.GenderEnum.values()) {
            if (ge.name == gender) return ge
        }
        return null
    }

    fun setGender(gender: DsApiEnums.GenderEnum?) {
        this.gender = gender?.name
    }

    // Status follows the same rule: any string that is not exactly a constant name reads back as
    // null.
    fun getStatus(): DsApiEnums.UserStatusEnum? {
        for (use in DsApiEnums.UserStatusEnum.values()) {
            if (use.name == status) return use
        }
        return null
    }

    fun setStatus(status: DsApiEnums.UserStatusEnum?) {
        this.status = status?.name
    }
}
