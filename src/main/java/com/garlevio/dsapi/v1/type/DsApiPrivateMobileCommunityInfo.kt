/*
 * Holds one mobile community's settings as a mutable data class, with feature switches, limits,
 * text, colours, app version rules and nested config objects. Five settings are kept as raw
 * strings and read or written through paired enum methods that convert by constant name. A setter
 * stores the constant's name, and the matching getter maps it back to the same constant, so a set
 * then get returns the value passed in. A string that matches no constant reads back as null, just
 * as an unset one does.
 */
package com.garlevio.dsapi.v1.type

data class DsApiPrivateMobileCommunityInfo (
        @JvmField var registrationPrivacyType: String? = null,
        @JvmField var isAnonymousNewsFeedAccessAllowed: Boolean = false,
        @JvmField var termsAndConditionsLevel: String? = null,
        @JvmField var primaryArticleStreamReferenceName: String? = null,
        @JvmField var termsAndConditionsTitle: String? = null,
        @JvmField var termsAndConditionsText: String? = null,
        @JvmField var iOSAppMinimumVersion: String? = null,
        @JvmField var androidAppMinimumVersion: String? = null,
        @JvmField var iOSAppBelowMinimumVersionMessage: String? = null,
        @JvmField var androidAppBelowMinimumVersionMessage: String? = null,
        @JvmField var iOSAppUpdateMessageVersion: String? = null,
        @JvmField var androidAppUpdateMessageVersion: String? = null,
        @JvmField var iOSAppDownloadUrl: String? = null,
        @JvmField var androidAppDownloadUrl: String? = null,
        @JvmField var appDownloadsUrl: String? = null,
        @JvmField var aboutPageText: String? = null,
        @JvmField var layout: DsApiPrivateCommunityLayout? = null,
        @JvmField var maxNumberOfScheduledShares: Int = 0,
        @JvmField var ssoEnabled: Boolean = false,
        @JvmField var isAccountVerificationRequired: Boolean = false,
        @JvmField var uploadAddressBookContacts: Boolean = false,
        @JvmField var isInviteContactsEnabled: Boolean = false,
        @JvmField var instagramSupportEnabled: Boolean = false,
        @JvmField var showShareButtonOnSocialPosts: Boolean = false,
        @JvmField var bypassConnectChannelsDuringSignup: Boolean = false,
        @JvmField var whitelistDomains: List<String>? = null,
        @JvmField var packageName: String? = null,
        @JvmField var allowAutoBroadcastOnUserImport: Boolean = false,
        @JvmField var mobileAccentColor: String? = null,
        @JvmField var mobileTintColor: String? = null,
        @JvmField var passwordComplexity: DsApiPasswordComplexity? = null,
        @JvmField var maximumVideoFileSize: Long = 0,
        @JvmField var documentAttachmentsEnabled: Boolean = false,
        @JvmField var documentAttachmentMaxFileSizeInMb: Long = 0,
        @JvmField var documentAttachmentMaxFileUploadCount: Int = 0,
        @JvmField var isMessagesEnabled: Boolean = false,
        @JvmField var isMemberToMemberMessagesEnabled: Boolean = false,
        @JvmField var isMemberToMemberInvitesEnabled: Boolean = false,
        @JvmField var defaultInterfaceLanguage: String? = null,
        @JvmField var enableSsoMixedMode: Boolean = false,
        @JvmField var isOrganizationalHierarchyEnabled: Boolean = false,
        @JvmField var isFacebookMessengerEnabled: Boolean = false,
        @JvmField var isSmsEnabled: Boolean = false,
        @JvmField var isUsePersistentAuthenticationEnabled: Boolean = false,
        @JvmField var externalAuthenticationBehavior: String? = null,
        @JvmField var isBiometricAuthenticationEnabled: Boolean = false,
        @JvmField var isEventStreamingEnabled: Boolean = false,
        @JvmField var showEmails: String? = null,
        @JvmField var coverImage: DsApiCoverImage? = null,
        @JvmField var squareLogoUrl: String? = null,
        @JvmField var reportPostEmail: String? = null,
        @JvmField var isUserGeoLocationEnabled: Boolean = false,
        @JvmField var userGeoLocationRules: String? = null,
        @JvmField var isMemberProfilesEnabled: Boolean = false,
        @JvmField var isUserDirectoryEnabled: Boolean = false,
        @JvmField var enabledProcessors: List<String>? = null,
        @JvmField var isImageSubmissionEnabled: Boolean = false,
        @JvmField var isEditProfileImageEnabled: Boolean = false,
        @JvmField var isEmailEnabled: Boolean = false,
        @JvmField var isEmailEnabledForUsernameUsers: Boolean = false,
        @JvmField var isSsoCertificateAuthenticationEnabled: Boolean = false,
        @JvmField var isShowPostShareLinksEnabled: Boolean = false,
        @JvmField var landingPageCategoryLabel: String? = null,
        @JvmField var isEnhancedSharingFlowEnabled: Boolean = false,
        @JvmField var mobileAppsEnabled: Boolean = false,
        @JvmField var mobileOverlayTipsEnabled: Boolean = false,
        @JvmField var liveStreamMaxLengthInSeconds: Int = 0,
        @JvmField var shareDialogVersions: String? = null,
        @JvmField var isMobileManagerContentCreationEnabled: Boolean = false,
        @JvmField var customPagesEnabled: Boolean = false,
        @JvmField var isShareDialogV8Enabled: Boolean = false,
        @JvmField var isFacebookNativeSharingEnabled: Boolean = false,
        @JvmField var twitterNativeConfig: DsApiTwitterNativeConfig? = null,
        @JvmField var xingNativeConfig: DsApiXingNativeConfig? = null,
        @JvmField var linkedInNativeConfig: DsApiLinkedInNativeConfig? = null,
        @JvmField var otherSharingOptionConfigs: List<DsApiOtherSharingOptionConfig>? = null) {

    // Scans the enum's constants and returns the first whose name equals the stored string
    // exactly; a null or unmatched string gives null.
    fun getExternalAuthenticationBehavior(): DsApiEnums.ExternalAuthenticationBehaviorEnum? {
        // values() builds a fresh array on each call, and the scan is linear in the number of
        // constants.
        val values = DsApiEnums.ExternalAuthenticationBehaviorEnum.values()
        // The == comparison is case-sensitive, so a stored name that differs from a constant's
        // name only in letter case returns null.
        for (value in values) if (value.name == externalAuthenticationBehavior) return value
        return null
    }

    // Reverses setRegistrationPrivacyType by name lookup, returning null when the field is null or
    // holds a string that names no constant.
    fun getRegistrationPrivacyType(): DsApiEnums.RegistrationPrivacyTypeEnum? {
        val values = DsApiEnums.RegistrationPrivacyTypeEnum.values()
        for (value in values) if (value.name == registrationPrivacyType) return value
        return null
    }

    // Matches the stored string against ShareDialogVersions constant names; the field and this
    // enum share one string form, written by setShareDialogVersions.
    fun getShareDialogVersions(): DsApiEnums.ShareDialogVersions? {
        val versions = DsApiEnums.ShareDialogVersions.values()
        for (value in versions) if (value.name == shareDialogVersions) return value
        return null
    }

    // Returns the EmailVisibilityEnum constant named by showEmails, or null when the field is null
    // or names no constant.
    fun getShowEmails(): DsApiEnums.EmailVisibilityEnum? {
        val values = DsApiEnums.EmailVisibilityEnum.values()
        for (value in values) if (value.name == showEmails) return value
        return null
    }

    // Reads termsAndConditionsLevel back as an enum by exact name, so any value written by
    // setTermsAndConditionsLevel converts back to the same constant.
    fun getTermsAndConditionsLevel(): DsApiEnums.TermsAndConditionsLevelEnum? {
        val values = DsApiEnums.TermsAndConditionsLevelEnum.values()
        for (value in values) if (value.name == termsAndConditionsLevel) return value
        return null
    }

    // Stores the constant's name, not its ordinal, so the stored string is what
    // getExternalAuthenticationBehavior compares against.
    fun setExternalAuthenticationBehavior(externalAuthenticationBehavior: DsApiEnums.ExternalAuthenticationBehaviorEnum?) {
        // Passing null clears the field, which the getter then reports as null.
        this.externalAuthenticationBehavior = if (externalAuthenticationBehavior == null) null else externalAuthenticationBehavior.name
    }

    // Writes the constant's name into the raw field; null clears it.
    fun setRegistrationPrivacyType(registrationPrivacyType: DsApiEnums.RegistrationPrivacyTypeEnum?) {
        this.registrationPrivacyType = if (registrationPrivacyType == null) null else registrationPrivacyType.name
    }

    // Keeps the raw string and the getter in step by storing the exact constant name.
    fun setShareDialogVersions(shareDialogVersions: DsApiEnums.ShareDialogVersions?) {
        this.shareDialogVersions = if (shareDialogVersions == null) null else shareDialogVersions.name
    }

    // Stores the constant's name in showEmails, or null, and passes no other string through.
    fun setShowEmails(showEmails: DsApiEnums.EmailVisibilityEnum?) {
        this.showEmails = if (showEmails == null) null else showEmails.name
    }

    // A null argument clears the stored level; otherwise the field takes the constant's name.
    fun setTermsAndConditionsLevel(termsAndConditionsLevel: DsApiEnums.TermsAndConditionsLevelEnum?) {
        this.termsAndConditionsLevel = if (termsAndConditionsLevel == null) null else termsAndConditionsLevel.name
    }
}
