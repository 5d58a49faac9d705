/*
 * Carries optional display texts for a community's posting, welcome banner and language prompts.
 */
package com.garlevio.dsapi.v1.type

/**
 * Each text stays null until it is set.
 */
data class DsApiCommunityLocalizations(
    @JvmField var postGuidelineText: String? = null,
    @JvmField var postSubmissionConfirmation: String? = null,
    @JvmField var welcomeBannerMessage: String? = null,
    @JvmField var welcomeBannerButtonText: String? = null,
    @JvmField var contentLanguagePrompt: String? = null,
    @JvmField var landingPageCategoryLabel: String? = null)
