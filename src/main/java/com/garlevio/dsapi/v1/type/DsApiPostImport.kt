/*
 * Holds one imported post as a mutable record of nullable strings, dates, lists and maps plus
 * Boolean and numeric flags, each defaulting to null, false or zero so an instance can be built
 * empty and filled in one field at a time. Seven fields are kept as plain strings, and each has a
 * get/set pair that converts between that string and a DsApiEnums constant by the constant's name.
 * Because of @JvmField, Java callers see every property as a public field with no generated
 * accessor, so they read the raw string directly and use these methods for the typed view.
 * Equality, hashCode and copy come from the data class and cover every constructor property.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, which lets
 * reflective or Java code create an instance and assign fields afterwards.
 */
data class DsApiPostImport(
    @JvmField var isPotentialDuplicate: Boolean = false,
    @JvmField var isSharingBlacklisted: Boolean = false,
    @JvmField var currentTime: Date? = null,
    @JvmField var postId: String? = null,
    @JvmField var postSourceId: Long = 0,
    @JvmField var title: String? = null,
    @JvmField var description: String? = null,
    @JvmField var tagLine: String? = null,
    @JvmField var content: String? = null,
    @JvmField var rawContent: String? = null,
    @JvmField var creatorComments: String? = null,
    @JvmField var creatorInfo: DsApiUserOverview? = null,
    @JvmField var location: String? = null,
    @JvmField var properties: Map<String, String>? = null,
    @JvmField var permaLink: String? = null,
    @JvmField var cleanPermaLink: String? = null,
    @JvmField var postType: String? = null,
    @JvmField var postSourceType: String? = null,
    @JvmField var postBylineType: String? = null,
    @JvmField var provider: String? = null,
    @JvmField var approvalState: String? = null,
    @JvmField var displayMode: String? = null,
    @JvmField var status: String? = null,
    @JvmField var userEditable: Boolean = false,
    @JvmField var userShareable: Boolean = false,
    @JvmField var userCommentable: Boolean = false,
    @JvmField var userLikeable: Boolean = false,
    @JvmField var userTranslatable: Boolean = false,
    @JvmField var sharable: Boolean = false,
    @JvmField var broadcasted: Boolean = false,
    @JvmField var pinned: Boolean = false,
    @JvmField var publishDate: Date? = null,
    @JvmField var modifiedDate: Date? = null,
    @JvmField var createdDate: Date? = null,
    @JvmField var startDate: Date? = null,
    @JvmField var endDate: Date? = null,
    @JvmField var eventStartDate: Date? = null,
    @JvmField var eventEndDate: Date? = null,
    @JvmField var providerTimeStamp: Date? = null,
    @JvmField var receivedPublishPoints: Boolean = false,
    @JvmField var suggestedShareText: String? = null,
    @JvmField var shortSuggestedShareText: String? = null,
    @JvmField var suggestedShareTextList: List<String>? = null,
    @JvmField var shortSuggestedShareTextList: List<String>? = null,
    @JvmField var sharePoints: Int = 0,
    @JvmField var clickPoints: Int = 0,
    @JvmField var providerPostId: String? = null,
    @JvmField var pageTemplateId: String? = null,
    @JvmField var pageTemplateName: String? = null,
    @JvmField var urlSlug: String? = null,
    @JvmField var classification: String? = null,
    @JvmField var shareWithImages: Boolean = false,
    @JvmField var shareImagesOnly: Boolean = false,
    @JvmField var actions: String? = null,
    @JvmField var mentions: String? = null,
    @JvmField var statistics: DsApiPostStatistics? = null,
    @JvmField var userShareInfo: DsApiPostUserShareInfo? = null,
    @JvmField var author: DsApiPostAuthor? = null,
    @JvmField var links: List<DsApiPostLinkInfo>? = null,
    @JvmField var tags: List<DsApiPostTag>? = null,
    @JvmField var media: List<DsApiPostMedia>? = null,
    @JvmField var images: Map<String, DsApiImageInfo>? = null,
    @JvmField var imageGallery: List<DsApiImageInfo>? = null,
    @JvmField var candidateImages: List<DsApiPostCandidateImage>? = null,
    @JvmField var largeImageAssetId: String? = null,
    @JvmField var visible: Boolean = false,
    @JvmField var shareDisclosures: List<DsApiPostShareDisclosure>? = null,
    @JvmField var shareCommentRules: List<DsApiPostShareCommentRules>? = null,
    @JvmField var language: String? = null,
    @JvmField var userHidden: Boolean = false,
    @JvmField var isViewedByUser: Boolean = false,
    @JvmField var isDiscussionViewedByUser: Boolean = false,
    @JvmField var isLikedByUser: Boolean = false,
    @JvmField var isCommentedByUser: Boolean = false,
    @JvmField var isBookmarkedByUser: Boolean = false,
    @JvmField var internalDiscussionsEnabled: Boolean = false,
    @JvmField var isLikeable: Boolean = false,
    @JvmField var isSocialPost: Boolean = false,
    @JvmField var isSocialPostProvider: Boolean = false,
    @JvmField var documents: List<DsApiDocumentInfo>? = null,
    @JvmField var isSharedByUser: Boolean = false,
    @JvmField var targets: List<DsApiTargetOverview>? = null,
    @JvmField var categories: List<DsApiCategoryOverview>? = null,
    @JvmField var isLiveStream: Boolean = false,
    @JvmField var liveStreamState: String? = null,
    @JvmField var socialComments: List<DsApiPostSocialComment>? = null,
    @JvmField var surveyId: Long = 0,
    @JvmField var survey: DsApiSurveyWithAnswers? = null,
    @JvmField var directShares: List<DsApiDirectShare>? = null,
) {
    // Enum views of the string-backed fields; values with no matching enum constant read as null.
    fun getApprovalState(): DsApiEnums.ApprovalStateEnum? {
        // values() returns a fresh copy of the constant array on each call, so every lookup
        // allocates and scans linearly.
        for (ase in DsApiEnums.ApprovalStateEnum.values()) {
            // The match is exact and case-sensitive, so a stored string that differs from a
            // constant name only by letter case is not found. A null field never matches, because
            // name is never null.
            if (ase.name == approvalState) {
                return ase
            }
        }
        // This is reached for both null and unrecognized strings, and the raw string stays in the
        // field untouched, so the two cases look the same through this getter.
        return null
    }

    // Passing null clears the string field. Storing a constant and reading it back through
    // getApprovalState returns the same constant.
    fun setApprovalState(approvalState: DsApiEnums.ApprovalStateEnum?) {
        this.approvalState = approvalState?.name
    }

    // This follows the same name lookup as the approval state, here against DisplayModeEnum.
    fun getDisplayMode(): DsApiEnums.DisplayModeEnum? {
        for (dme in DsApiEnums.DisplayModeEnum.values()) {
            if (dme.name == displayMode) {
                return dme
            }
        }
        return null
    }

    // The stored form is the constant name, so anything reading the displayMode field directly
    // sees exactly that text.
    fun setDisplayMode(displayMode: DsApiEnums.DisplayModeEnum?) {
        this.displayMode = displayMode?.name
    }

    // An unknown or null liveStreamState reads as null here, independent of the separate
    // isLiveStream flag.
    fun getLiveStreamState(): DsApiEnums.LiveStreamStateEnum? {
        for (lsse in DsApiEnums.LiveStreamStateEnum.values()) {
            if (lsse.name == liveStreamState) {
                return lsse
            }
        }
        return null
    }

    // Setting this does not touch isLiveStream; the two fields are kept separately.
    fun setLiveStreamState(liveStreamState: DsApiEnums.LiveStreamStateEnum?) {
        this.liveStreamState = liveStreamState?.name
    }

    // The postBylineType string is resolved against ArticleBylineTypeEnum, an enum whose name
    // differs from the field's name.
    fun getPostBylineType(): DsApiEnums.ArticleBylineTypeEnum? {
        for (abte in DsApiEnums.ArticleBylineTypeEnum.values()) {
            if (abte.name == postBylineType) {
                return abte
            }
        }
        return null
    }

    fun setPostBylineType(postBylineType: DsApiEnums.ArticleBylineTypeEnum?) {
        this.postBylineType = postBylineType?.name
    }

    // The postSourceType string is resolved against ArticleSourceTypeEnum, not against any enum
    // named after posts.
    fun getPostSourceType(): DsApiEnums.ArticleSourceTypeEnum? {
        for (aste in DsApiEnums.ArticleSourceTypeEnum.values()) {
            if (aste.name == postSourceType) {
                return aste
            }
        }
        return null
    }

    // This writes only postSourceType; the numeric postSourceId is a separate field and is not
    // changed.
    fun setPostSourceType(postSourceType: DsApiEnums.ArticleSourceTypeEnum?) {
        this.postSourceType = postSourceType?.name
    }

    // The postType string is resolved against ArticleTypeEnum by name.
    fun getPostType(): DsApiEnums.ArticleTypeEnum? {
        for (ate in DsApiEnums.ArticleTypeEnum.values()) {
            if (ate.name == postType) {
                return ate
            }
        }
        return null
    }

    fun setPostType(postType: DsApiEnums.ArticleTypeEnum?) {
        this.postType = postType?.name
    }

    // The status string is resolved against StatusEnum. An unmatched value returns null while the
    // raw text stays in status.
    fun getStatus(): DsApiEnums.StatusEnum? {
        for (se in DsApiEnums.StatusEnum.values()) {
            if (se.name == status) {
                return se
            }
        }
        return null
    }

    // Passing null sets status to null, the same value a new instance starts with.
    fun setStatus(status: DsApiEnums.StatusEnum?) {
        this.status = status?.name
    }

}
