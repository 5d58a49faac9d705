package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * Community info, aka "DsApiCommunityInfo" API type
 */
data class DsApiCommunityInfo (
    /**
     * Corresponds to property <b>communityName</b> of API type
     */
    @JvmField var communityName: String? = null,
    /**
     * Corresponds to property <b>primaryColor</b> of API type
     */
    @JvmField var primaryColor: String? = null,
    /**
     * Corresponds to property <b>logoUrl</b> of API type
     */
    @JvmField var logoUrl: String? = null,
    /**
     * Corresponds to property <b>mobileStyledLogoImage</b> of API type
     */
    @JvmField var mobileStyledLogoImage: Map<String, DsApiImageInfo>? = null,
    /**
     * Corresponds to property <b>primaryStreamReferenceName</b> of API type
     */
    @JvmField var primaryStreamReferenceName: String? = null,
    /**
     * Corresponds to property <b>useCategoriesForContent</b> of API type
     */
    @JvmField var useCategoriesForContent: Boolean = false,
    /**
     * Corresponds to property <b>currentTime</b> of API type
     */
    @JvmField var currentTime: Date? = null,
    /**
     * Corresponds to property <b>timeZoneOffset</b> of API type
     */
    @JvmField var timeZoneOffset: String? = null,
    /**
     * Corresponds to property <b>timeZoneIanaName</b> of API type
     */
    @JvmField var timeZoneIanaName: String? = null,
    /**
     * Corresponds to property <b>languages</b> of API type
     */
    @JvmField var languages: List<DsApiLanguage>? = null,
    /**
     * Corresponds to property <b>showUserLanguageSelection</b> of API type
     */
    @JvmField var showUserLanguageSelection: Boolean = false,
    /**
     * Corresponds to property <b>postGuidelineText</b> of API type
     */
    @JvmField var postGuidelineText: String? = null,
    /**
     * Corresponds to property <b>allowUsersToCategorizePosts</b> of API type.
     * Consider using [getAllowUsersToCategorizePosts] instead for mapping to enum.
     */
    @JvmField var allowUsersToCategorizePosts: String? = null,
    /**
     * Corresponds to property <b>allowUsersToTagPosts</b> of API type.
     * Consider using [getAllowUsersToTagPosts] instead for mapping to enum.
     */
    @JvmField var allowUsersToTagPosts: String? = null,
    /**
     * Corresponds to property <b>enableShareByEmail</b> of API type
     */
    @JvmField var enableShareByEmail: Boolean = false,
    /**
     * Corresponds to property <b>enableNativeMobileSharing</b> of API type
     */
    @JvmField var enableNativeMobileSharing: Boolean = false,
    /**
     * Corresponds to property <b>passwordComplexity</b> of API type
     */
    @JvmField var passwordComplexity: DsApiPasswordComplexity? = null,
    /**
     * Corresponds to property <b>enableDivisons</b> of API type
     */
    @JvmField var enableDivisons: Boolean = false,
    /**
     * Corresponds to property <b>enableMessaging</b> of API type
     */
    @JvmField var enableMessaging: Boolean = false,
    /**
     * Corresponds to property <b>enableMemberMessaging</b> of API type
     */
    @JvmField var enableMemberMessaging: Boolean = false,
    /**
     * Corresponds to property <b>enableNewMemberInvitations</b> of API type
     */
    @JvmField var enableNewMemberInvitations: Boolean = false,
    /**
     * Corresponds to property <b>showShareButtonOnSocialPosts</b> of API type
     */
    @JvmField var showShareButtonOnSocialPosts: Boolean = false,
    /**
     * Corresponds to property <b>translatedCommunityName</b> of API type
     */
    @JvmField var translatedCommunityName: String? = null,
    /**
     * Corresponds to property <b>enableSuggestedShareText</b> of API type
     */
    @JvmField var enableSuggestedShareText: Boolean = false,
    /**
     * Corresponds to property <b>enableSuggestedShareTextForFacebook</b> of API type
     */
    @JvmField var enableSuggestedShareTextForFacebook: Boolean = false,
    /**
     * Corresponds to property <b>ssoLogoutUrl</b> of API type
     */
    @JvmField var ssoLogoutUrl: String? = null,
    /**
     * Corresponds to property <b>postSubmissionConfirmation</b> of API type
     */
    @JvmField var postSubmissionConfirmation: String? = null,
    /**
     * Corresponds to property <b>enableWelcomeBanner</b> of API type
     */
    @JvmField var enableWelcomeBanner: Boolean = false,
    /**
     * Corresponds to property <b>welcomeBannerMessage</b> of API type
     */
    @JvmField var welcomeBannerMessage: String? = null,
    /**
     * Corresponds to property <b>welcomeBannerButtonText</b> of API type
     */
    @JvmField var welcomeBannerButtonText: String? = null
) {

    /**
     * Convenience method to get enum based on [allowUsersToCategorizePosts]
     */
    fun getAllowUsersToCategorizePosts(): DsApiEnums.AllowOrRequireEnum? {
        // Matching compares the raw string with each constant's exact name, so the lookup is
        // case-sensitive and takes no trimming; a value that differs only in case, such as a
        // lowercase spelling of a constant, yields null rather than an enum.
        val aores = DsApiEnums.AllowOrRequireEnum.values()
        for (aore in aores) {
            // A null or unrecognised value never equals a constant's name, so both fall through to
            // the null return, and the caller cannot tell an absent property from one this client
            // has no constant for.
            if (aore.name == allowUsersToCategorizePosts) {
                return aore
            }
        }
        // Returning null instead of throwing keeps an unknown value from failing the read, and the
        // raw string stays untouched in the field, so it is still sent back as it arrived.
        return null
    }

    /**
     * Convenience method to set value as String based on enum value
     */
    fun setAllowUsersToCategorizePosts(allowUsersToCategorizePosts: DsApiEnums.AllowOrRequireEnum?) {
        // Stores the constant's name, which the getter matches against, so a value set here always
        // reads back as the same constant; passing null clears the property.
        this.allowUsersToCategorizePosts = allowUsersToCategorizePosts?.name
    }

    /**
     * Convenience method to get enum based on [allowUsersToTagPosts]
     */
    fun getAllowUsersToTagPosts(): DsApiEnums.AllowOrRequireEnum? {
        // Same exact, case-sensitive name match as for categorising posts; both properties share
        // the one enum type, so a value valid for one is valid for the other.
        val aores = DsApiEnums.AllowOrRequireEnum.values()
        for (aore in aores) {
            if (aore.name == allowUsersToTagPosts) {
                return aore
            }
        }
        // Null covers both an absent property and a value with no matching constant.
        return null
    }

    /**
     * Convenience method to set value as String based on enum value
     */
    fun setAllowUsersToTagPosts(allowUsersToTagPosts: DsApiEnums.AllowOrRequireEnum?) {
        // Stores the constant's name so the getter returns the same constant; null clears the
        // property.
        this.allowUsersToTagPosts = allowUsersToTagPosts?.name
    }
}
