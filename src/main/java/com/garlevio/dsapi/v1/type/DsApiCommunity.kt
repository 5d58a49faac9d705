package com.garlevio.dsapi.v1.type

/**
 * Provides information about the current community.
 */
data class DsApiCommunity(
    /**
     * Breakpoint values defined for the community.
     */
    @JvmField var breakpoints: DsApiBreakPoints? = null,

    /**
     * The current user in this session, if any.
     */
    @JvmField var currentUser: DsApiUser? = null,

    /**
     * The dedicated areas of the community, as key-value pairs.
     */
    @JvmField var dedicatedAreas: Map<String, String>? = null,

    /**
     * The information about the current community.
     */
    @JvmField var info: DsApiCommunityBasicInfo? = null,

    /**
     * The localized languages available on this community.
     */
    @JvmField var languages: List<DsApiLanguage>? = null,

    /**
     * Legal information about this community.
     */
    @JvmField var legal: DsApiCommunityLegal? = null,

    /**
     * The custom links configured in this community.
     */
    @JvmField var links: DsApiCustomLinks? = null,

    /**
     * The localization settings for this community.
     */
    @JvmField var localizations: DsApiCommunityLocalizations? = null,

    /**
     * A list of configured other sharing options for this community.
     */
    @JvmField var otherSharingOptions: List<DsApiOtherSharingOptionConfig>? = null,

    /**
     * Provider information for this community.
     */
    @JvmField var providers: Map<String, DsApiProvider>? = null,

    /**
     * Information on how to register to this community.
     */
    @JvmField var registration: DsApiRegistration? = null,

    /**
     * Security settings for this community.
     */
    @JvmField var security: DsApiCommunitySecurity? = null,

    /**
     * The settings for this community.
     */
    @JvmField var settings: DsApiCommunitySettings? = null,

    /**
     * The time zones of this community.
     */
    @JvmField var timeZones: List<DsApiTimeZone>? = null,

    /**
     * Theme information for this community.
     */
    @JvmField var theme: DsApiCommunityTheme? = null,
)
