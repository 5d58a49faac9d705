/*
 * Holds a community's configuration as one mutable record of flags, limits, nested config objects
 * and string-coded options. Each string-coded option is stored as raw text in a public field. A
 * get/set pair converts it to and from a DsApiEnums constant by matching the constant's name.
 * Getters never change the stored text, so text with no matching constant stays in the field and
 * survives copy, equals and toString, while its getter reports null.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

data class DsApiCommunitySettings(
// ======================= //
// region --- PROPERTIES
// ======================= //

    @JvmField var allowAnonymousNewsFeedAccess: Boolean = false,
    @JvmField var allowImageSubmission: String? = null,
    @JvmField var allowUsersToCategorizePosts: String? = null,
    @JvmField var allowUsersToMakePostsShareable: Boolean = false,
    @JvmField var allowUsersToTagPosts: String? = null,
    @JvmField var allowUsersToTargetPosts: String? = null,
    @JvmField var articleRoutingBaseUrl: String? = null,
    @JvmField var apiGateway: DsApiUrl? = null,
    @JvmField var documentAttachmentMaxFileSizeInMb: Long = 0,
    @JvmField var documentAttachmentMaxFileUploadCount: Int = 0,
    @JvmField var durationOfMessagesToStoreInDays: Int = 0,
    @JvmField var allowSearchEngineIndexing: Boolean = false,
    @JvmField var emailVerification: String? = null,
    @JvmField var emailVisibility: String? = null,
    @JvmField var enableBiometricAuthentication: Boolean = false,
    @JvmField var enableCustomPages: Boolean = false,
    @JvmField var enableDivisions: Boolean = false,
    @JvmField var enableDocumentAttachments: Boolean = false,
    @JvmField var enabledProcessors: List<String>? = null,
    @JvmField var enableEditProfileImage: Boolean = false,
    @JvmField var enableEmailFeatures: Boolean = false,
    @JvmField var enableEmailForUsernameUsers: Boolean = false,
    @JvmField var enableEmailSignOn: Boolean = false,
    @JvmField var enableFacebookBotTrap: Boolean = false,
    @JvmField var enableFullProfiles: Boolean = false,
    @JvmField var enableGoogleTranslate: Boolean = false,
    @JvmField var enableInviteContacts: Boolean = false,
    @JvmField var enableLanguageTargeting: Boolean = false,
    @JvmField var enableLeaderboards: Boolean = false,
    @JvmField var enableLinkedInClickTracking: Boolean = false,
    @JvmField var enableMemberEditName: Boolean = false,
    @JvmField var enableMemberPhoneNumber: Boolean = false,
    @JvmField var enableMemberToMemberInvites: Boolean = false,
    @JvmField var enableMemberToMemberMessages: Boolean = false,
    @JvmField var enableMessages: Boolean = false,
    @JvmField var enableMobileApps: Boolean = false,
    @JvmField var enableMobileOverlayTips: Boolean = false,
    @JvmField var enableMobileManagerContentCreation: Boolean = false,
    @JvmField var enableMyContentCategory: Boolean = false,
    @JvmField var enableNativeMobileSharing: Boolean = false,
    @JvmField var enableNewMemberInvitations: Boolean = false,
    @JvmField var enableOrganizationalHierarchy: Boolean = false,
    @JvmField var enableSensitiveFormAutocomplete: Boolean = false,
    @JvmField var enableShareByEmail: Boolean = false,
    @JvmField var enableShareDialogV8: Boolean = false,
    @JvmField var enableSharingStatsCsvDownload: Boolean = false,
    @JvmField var enableSms: Boolean = false,
    @JvmField var enableSso: Boolean = false,
    @JvmField var enableSsoCertificateAuthentication: Boolean = false,
    @JvmField var enableSuggestedShareText: String? = null,
    @JvmField var enableSurveys: Boolean = false,
    @JvmField var enableUserDirectory: Boolean = false,
    @JvmField var enableUserGeolocation: Boolean = false,
    @JvmField var enableUsernameSignOn: Boolean = false,
    @JvmField var enableWelcomeBanner: Boolean = false,
    @JvmField var enableVideoLiveStreaming: Boolean = false,
    @JvmField var enhancedApiSecurity: Boolean = false,
    @JvmField var enhancedSharingFlow: Boolean = false,
    @JvmField var externalAuthenticationBehavior: String? = null,
    @JvmField var facebookMessengerConfig: DsApiFacebookMessengerConfig? = null,
    @JvmField var featuredContentCategoryId: Long = 0,
    @JvmField var googleAnalyticsId: String? = null,
    @JvmField var isScheduledSharingEnabled: Boolean = false,
    @JvmField var liveStreamMaxLengthInSeconds: Int = 0,
    @JvmField var managerOnlySignIn: Boolean = false,
    @JvmField var maxDivisions: Int = 0,
    @JvmField var maximumVideoFileSize: Long = 0,
    @JvmField var maxNumberOfScheduledShares: Int = 0,
    @JvmField var memberCanEditDivisionsAfterOnboarding: Boolean = false,
    @JvmField var mobileUserGeoLocationRules: String? = null,
    @JvmField var registrationPrivacyType: String? = null,
    @JvmField var requireSmsPinVerification: Boolean = false,
    @JvmField var reportPostEmail: String? = null,
    @JvmField var scimDivisionType: String? = null,
    @JvmField var shareButtonSocialPosts: Boolean = false,
    @JvmField var shareDialogVersion: String? = null,
    @JvmField var showPostShareLinks: Boolean = false,
    @JvmField var ssoBlankEmailFakeDomain: String? = null,
    @JvmField var ssoEmailCollectionMode: String? = null,
    @JvmField var ssoLogoutUrl: String? = null,
    @JvmField var supportAccessExpiration: Date? = null,
    @JvmField var usePersistentAuthentication: Boolean = false,
    @JvmField var userNameVerification: String? = null,
    @JvmField var whiteListDomains: List<String>? = null,

    // === Memberapps related Settings ===
    @JvmField var feedLayoutOptions: List<String>? = null,
    @JvmField var defaultFeedLayout: String? = null,

    @JvmField var enableBackgroundScreenshotProtection: Boolean = false
// endregion
) {
    // Enum views of the string-backed settings; unknown values map to null.

    fun getAllowImageSubmission(): DsApiEnums.AllowImageSubmissionEnum? =
        DsApiEnums.AllowImageSubmissionEnum.values().find { it.name == allowImageSubmission }

    // Works like the image submission getter. It scans values() in declaration order and returns
    // the first constant whose name equals the stored text exactly, case included. A null field
    // matches nothing and gives null. This enum type also backs tagging and targeting below, so
    // the three settings share one set of valid names.
    fun getAllowUsersToCategorizePosts(): DsApiEnums.AllowOrRequireEnum? =
        DsApiEnums.AllowOrRequireEnum.values().find { it.name == allowUsersToCategorizePosts }

    fun getAllowUsersToTagPosts(): DsApiEnums.AllowOrRequireEnum? =
        DsApiEnums.AllowOrRequireEnum.values().find { it.name == allowUsersToTagPosts }

    fun getAllowUsersToTargetPosts(): DsApiEnums.AllowOrRequireEnum? =
        DsApiEnums.AllowOrRequireEnum.values().find { it.name == allowUsersToTargetPosts }

    // Reads the member-app feed layout. Nothing here checks that the layout appears in
    // feedLayoutOptions, so the two fields can disagree.
    fun getDefaultFeedLayout(): DsApiEnums.MemberAppFeedLayout? =
        DsApiEnums.MemberAppFeedLayout.values().find { it.name == defaultFeedLayout }

    // Shares VerificationOptionEnum with getUserNameVerification, so a name valid for one field is
    // valid for the other.
    fun getEmailVerification(): DsApiEnums.VerificationOptionEnum? =
        DsApiEnums.VerificationOptionEnum.values().find { it.name == emailVerification }

    fun getEmailVisibility(): DsApiEnums.EmailVisibilityEnum? =
        DsApiEnums.EmailVisibilityEnum.values().find { it.name == emailVisibility }

    // Despite the "enable" prefix, this setting is string-coded, not a Boolean, and resolves to a
    // constant or null.
    fun getEnableSuggestedShareText(): DsApiEnums.EnableSuggestedShareTextEnum? =
        DsApiEnums.EnableSuggestedShareTextEnum.values().find { it.name == enableSuggestedShareText }

    fun getExternalAuthenticationBehavior(): DsApiEnums.ExternalAuthenticationBehaviorEnum? =
        DsApiEnums.ExternalAuthenticationBehaviorEnum.values()
            .find { it.name == externalAuthenticationBehavior }

    fun getRegistrationPrivacyType(): DsApiEnums.RegistrationPrivacyTypeEnum? =
        DsApiEnums.RegistrationPrivacyTypeEnum.values().find { it.name == registrationPrivacyType }

    fun getScimDivisionType(): DsApiEnums.ScimDivisionTypeEnum? =
        DsApiEnums.ScimDivisionTypeEnum.values().find { it.name == scimDivisionType }

    // Reads only the string field; the separate Boolean enableShareDialogV8 is stored
    // independently and is not consulted.
    fun getShareDialogVersion(): DsApiEnums.ShareDialogVersions? =
        DsApiEnums.ShareDialogVersions.values().find { it.name == shareDialogVersion }

    fun getSsoEmailCollectionMode(): DsApiEnums.EmailCollectionModeEnum? =
        DsApiEnums.EmailCollectionModeEnum.values().find { it.name == ssoEmailCollectionMode }

    // Like every getter here, this builds a fresh values() array and searches it linearly on each
    // call.
    fun getUserNameVerification(): DsApiEnums.VerificationOptionEnum? =
        DsApiEnums.VerificationOptionEnum.values().find { it.name == userNameVerification }

    // Writes the constant's name, so a later getAllowImageSubmission returns the same constant.
    // Passing null clears the field, and the getter then also reports null, so "unset" and
    // "unrecognized text" look the same through the getter.
    fun setAllowImageSubmission(allowImageSubmission: DsApiEnums.AllowImageSubmissionEnum?) {
        this.allowImageSubmission = allowImageSubmission?.name
    }

    // Sets categorizing on its own; tagging and targeting use the same enum but are separate
    // fields left unchanged here.
    fun setAllowUsersToCategorizePosts(allowUsersToCategorizePosts: DsApiEnums.AllowOrRequireEnum?) {
        this.allowUsersToCategorizePosts = allowUsersToCategorizePosts?.name
    }

    fun setAllowUsersToTagPosts(allowUsersToTagPosts: DsApiEnums.AllowOrRequireEnum?) {
        this.allowUsersToTagPosts = allowUsersToTagPosts?.name
    }

    fun setAllowUsersToTargetPosts(allowUsersToTargetPosts: DsApiEnums.AllowOrRequireEnum?) {
        this.allowUsersToTargetPosts = allowUsersToTargetPosts?.name
    }

    // Stores the layout name only. feedLayoutOptions is untouched, so a caller who needs the
    // default to be one of the offered layouts must update both.
    fun setDefaultFeedLayout(defaultFeedLayout: DsApiEnums.MemberAppFeedLayout?) {
        this.defaultFeedLayout = defaultFeedLayout?.name
    }

    // Updates only emailVerification; userNameVerification uses the same enum but is a separate
    // field.
    fun setEmailVerification(emailVerification: DsApiEnums.VerificationOptionEnum?) {
        this.emailVerification = emailVerification?.name
    }

    fun setEmailVisibility(emailVisibility: DsApiEnums.EmailVisibilityEnum?) {
        this.emailVisibility = emailVisibility?.name
    }

    fun setEnableSuggestedShareText(enableSuggestedShareText: DsApiEnums.EnableSuggestedShareTextEnum?) {
        this.enableSuggestedShareText = enableSuggestedShareText?.name
    }

    // Replaces whatever raw text was there, including text the getter could not resolve. Passing
    // back the getter's null result therefore erases that unrecognized value.
    fun setExternalAuthenticationBehavior(externalAuthenticationBehavior: DsApiEnums.ExternalAuthenticationBehaviorEnum?) {
        this.externalAuthenticationBehavior = externalAuthenticationBehavior?.name
    }

    fun setRegistrationPrivacyType(registrationPrivacyType: DsApiEnums.RegistrationPrivacyTypeEnum?) {
        this.registrationPrivacyType = registrationPrivacyType?.name
    }

    fun setScimDivisionType(scimDivisionType: DsApiEnums.ScimDivisionTypeEnum?) {
        this.scimDivisionType = scimDivisionType?.name
    }

    fun setShareDialogVersion(shareDialogVersion: DsApiEnums.ShareDialogVersions?) {
        this.shareDialogVersion = shareDialogVersion?.name
    }

    fun setSsoEmailCollectionMode(ssoEmailCollectionMode: DsApiEnums.EmailCollectionModeEnum?) {
        this.ssoEmailCollectionMode = ssoEmailCollectionMode?.name
    }

    // Mirrors the email verification setter for the user-name field. As with all setters here, the
    // enum constant's name is what gets stored, so renaming a constant changes the text written
    // and makes previously stored text stop resolving.
    fun setUserNameVerification(userNameVerification: DsApiEnums.VerificationOptionEnum?) {
        this.userNameVerification = userNameVerification?.name
    }
}
