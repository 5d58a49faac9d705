/*
 * Holds one post as a mutable set of nullable fields: strings, dates, flags, counters and nested
 * DsApi types. Every field is a public JVM field, so Java code reads and writes it directly rather
 * than through accessors. Seven string fields also have an enum-typed view declared in the class
 * body. Each view has no storage of its own and converts to and from its string field on every
 * access, so the string stays the only stored value. A view returns null whenever its string is
 * null or matches no constant name exactly.
 */
package com.garlevio.dsapi.v1.type

import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM. equals, hashCode, toString and copy cover only these parameters, not the enum views below.
 * copy hands the new instance the same list and map objects, so changing a list on one post also
 * changes it on the other.
 */
data class DsApiPost (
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
        @JvmField var suggestedShareTextList: MutableList<String>? = null,
        @JvmField var shortSuggestedShareTextList: MutableList<String>? = null,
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
        @JvmField var links: MutableList<DsApiPostLinkInfo>? = null,
        @JvmField var tags: MutableList<DsApiPostTag>? = null,
        @JvmField var media: MutableList<DsApiPostMedia>? = null,
        @JvmField var images: MutableMap<String, DsApiImageInfo>? = null,
        @JvmField var imageGallery: MutableList<DsApiImageInfo>? = null,
        @JvmField var candidateImages: MutableList<DsApiPostCandidateImage>? = null,
        @JvmField var largeImageAssetId: String? = null,
        @JvmField var visible: Boolean = false,
        @JvmField var shareDisclosures: MutableList<DsApiPostShareDisclosure>? = null,
        @JvmField var shareCommentRules: MutableList<DsApiPostShareCommentRules>? = null,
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
        @JvmField var documents: MutableList<DsApiDocumentInfo>? = null,
        @JvmField var isSharedByUser: Boolean = false,
        @JvmField var targets: MutableList<DsApiTargetOverview>? = null,
        @JvmField var categories: MutableList<DsApiCategoryOverview>? = null,
        @JvmField var isLiveStream: Boolean = false,
        @JvmField var liveStreamState: String? = null,
        @JvmField var socialComments: MutableList<DsApiPostSocialComment>? = null,
        @JvmField var surveyId: Long = 0,
        @JvmField var survey: DsApiSurveyWithAnswers? = null,
        @JvmField var directShares: MutableList<DsApiDirectShare>? = null,
        @JvmField var currentTime: Date? = null
        )
{
    // @JvmField gives approvalState no getter or setter, which leaves the JVM names
    // getApprovalState and setApprovalState free. Java callers therefore see this enum view under
    // those names, while the raw string stays reachable as a field.
    var approvalStateEnum: DsApiEnums.ApprovalStateEnum?
        @JvmName("getApprovalState")
        get() {
            // Scans the constants and compares each name with the stored string, case-sensitively.
            // A string that differs from a constant name only in letter case, or any unknown
            // value, yields null instead of throwing as valueOf would.
            return DsApiEnums.ApprovalStateEnum.values().find { it.name == approvalState }
        }
        @JvmName("setApprovalState")
        set(approvalState) {
            // Stores the constant's name, so a later get finds the same constant again. Passing
            // null clears the string field.
            this.approvalState = approvalState?.name
        }

    // Uses the same string-backed pattern over displayMode. Assigning displayMode directly to a
    // string that matches no DisplayModeEnum constant makes this view read null.
    var displayModeEnum: DsApiEnums.DisplayModeEnum?
        @JvmName("getDisplayMode")
        get() {
            return DsApiEnums.DisplayModeEnum.values().find { it.name == displayMode }
        }
        @JvmName("setDisplayMode")
        set(displayMode) {
            this.displayMode = displayMode?.name
        }

    // Reads and writes liveStreamState only. It is independent of the isLiveStream flag, and
    // nothing in this class keeps the two consistent.
    var liveStreamStateEnum: DsApiEnums.LiveStreamStateEnum?
        @JvmName("getLiveStreamState")
        get() {
            return DsApiEnums.LiveStreamStateEnum.values().find { it.name == liveStreamState }
        }
        @JvmName("setLiveStreamState")
        set(liveStreamState) {
            this.liveStreamState = liveStreamState?.name
        }

    // Backs onto postBylineType, but the enum type is ArticleBylineTypeEnum. Only the constant's
    // name is kept, so any two constants with distinct names round-trip unchanged.
    var postBylineTypeEnum: DsApiEnums.ArticleBylineTypeEnum?
        @JvmName("getPostBylineType")
        get() {
            return DsApiEnums.ArticleBylineTypeEnum.values().find { it.name == postBylineType }
        }
        @JvmName("setPostBylineType")
        set(postBylineType) {
            this.postBylineType = postBylineType?.name
        }

    // Backs onto postSourceType through ArticleSourceTypeEnum. Setting it replaces whatever string
    // was stored before, including one that matched no constant.
    var postSourceTypeEnum: DsApiEnums.ArticleSourceTypeEnum?
        @JvmName("getPostSourceType")
        get() {
            return DsApiEnums.ArticleSourceTypeEnum.values().find { it.name == postSourceType }
        }
        @JvmName("setPostSourceType")
        set(postSourceType) {
            this.postSourceType = postSourceType?.name
        }

    // Java sees getPostType returning ArticleTypeEnum, while the postType field itself still holds
    // the string.
    var postTypeEnum: DsApiEnums.ArticleTypeEnum?
        @JvmName("getPostType")
        get() {
            return DsApiEnums.ArticleTypeEnum.values().find { it.name == postType }
        }
        @JvmName("setPostType")
        set(postType) {
            this.postType = postType?.name
        }

    var statusEnum: DsApiEnums.StatusEnum?
        @JvmName("getStatus")
        get() {
            // values() builds a new array on each call, and find scans it linearly, so every read
            // of statusEnum repeats the lookup. Caching the result would go stale whenever the
            // status field is assigned directly.
            return DsApiEnums.StatusEnum.values().find { it.name == status }
        }
        @JvmName("setStatus")
        set(status) {
            // After statusEnum = null, status is null, and reading statusEnum again gives null.
            this.status = status?.name
        }


}
