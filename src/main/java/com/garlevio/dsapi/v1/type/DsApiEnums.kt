/*
 * Groups the API's enumerations as nested enum classes of one object. Accessors such as
 * DsApiBroadcastInfo.getPriority and DsApiIUserDetails.getType search values() for the constant
 * whose name equals the stored string. Their setters store value?.name, so renaming a constant
 * changes both what is recognised and what is written back. Lookups go by name and not by
 * position, so reordering leaves them unchanged except where code reads an ordinal.
 */
package com.garlevio.dsapi.v1.type

/**
 * The API's enumerations. Values travel as the constant names, so each constant is spelled as the
 * server sends it; the types above keep the raw string and look the constant up by name.
 */
object DsApiEnums {
    /**
     * Enums declared without constants have an empty values(), so a lookup by name on them never
     * matches and yields nothing.
     */
    enum class ActivityActionEnum
    enum class AllowImageSubmissionEnum
    /**
     * Only Disabled and Required exist, so a name lookup for any other state finds no constant.
     */
    enum class AllowOrRequireEnum { Disabled, Required }
    enum class ApprovalStateEnum { Excluded, Published }
    enum class ArticleBylineTypeEnum { Hidden }
    enum class ArticleSearchSortModeEnum { Relevance }
    enum class ArticleSourceTypeEnum
    enum class ArticleStreamSortOrderEnum
    enum class ArticleTypeEnum { Article, Image, Survey, Video }
    enum class AwardDisplayTypeEnum { Engagement, Manual, Milestone }
    enum class AwardIconEnum
    enum class BookmarkTypeEnum { Post }
    enum class CarouselTypeEnum { Category, RecommendedPost }
    /**
     * Name lookups compare the whole name, so the server's value must match a constant such as
     * LinkedInPage exactly, case included.
     */
    enum class ChannelTypeEnum {
        None, Twitter, TwitterNative, Facebook, FacebookNative, FacebookPage, LinkedIn, LinkedInNative,
        LinkedInPage, LinkedInGroup, YouTube, Instagram, InstagramBusiness, XingNative
    }
    enum class CommentVisibilityStatus { Visible, BlockedByManager, MemberDeleted }
    enum class CommunityIncludesEnum { Info, Settings, Theme, Registration, Legal, DedicatedAreas, Links }
    enum class ConversationTypeEnum { ManagerToMember, MemberToMember }
    enum class CustomLinkDisplayMode { Sheet }
    enum class CustomLinkTypeEnum { MobileMenu, QuickLinks }
    enum class CustomPageSectionTypeEnum {
        Content, Video, StaticCard, UrlModule, ScriptCard, DocumentModule, Carousel, PostList
    }
    enum class DedicatedAreaEnum { MobileFeedShowcase, MobileHomeTab }
    enum class DisplayModeEnum { DisplayInApp, OpenExternally }
    enum class DurationEnum
    enum class EmailCollectionModeEnum
    enum class EmailVisibilityEnum { Never }
    enum class EnableSuggestedShareTextEnum { Disabled, EnabledAllChannels, EnabledAllExceptFacebook }
    enum class ExternalAuthenticationBehaviorEnum { FlushCookies }
    enum class FeedCommentVisibilityStatusEnum { Everywhere }
    enum class GenderEnum
    enum class LeaderboardPrivacySettingEnum
    enum class LeaderboardRankingThresholdTypeEnum
    enum class LeaderboardSortModeEnum { Rank }
    /**
     * A Kotlin identifier cannot begin with a digit, so this constant's name is "_3G", and a
     * lookup by name matches that spelling only.
     */
    enum class LiveStreamConnectionType { Wifi, _3G, LTE }
    enum class LiveStreamStateEnum { Running }
    /**
     * DsApiIntegrationLog keeps its level field as this enum type directly rather than as a raw
     * name string.
     */
    enum class LogLevelEnum { Info }
    enum class LogTypeEnum { Android }
    enum class MatchTypeEnum { PostTitle, PostDescription }
    enum class MediaViewEventTypeEnum { Start, Pause, Complete, FirstQuartile, Midpoint, ThirdQuartile, SeekForward, SeekBackward }
    enum class MemberAppFeedLayout
    enum class MemberDesktopAppDownload
    enum class MemberDesktopAppEnum
    enum class MemberDesktopAppUpdates
    enum class MergedContactResultEnum
    enum class MobileAppModeEnum
    enum class MobileDeviceTypeEnum { Android }
    enum class NotificationActionSource { Default, NotificationBar }
    enum class NotificationEventType { Birthday, WorkAnniversary, PostAutoNotification }
    enum class OrganizationalSearchTypeEnum { DirectReports, ExtendedReports, FullOrganization }
    enum class PostAutoNotificationStatusEnum
    enum class PostSharingStateEnum
    enum class ProfileQuestionTypeEnum { FreeText, SingleAnswer, MultipleAnswer }
    enum class ProviderListTypeEnum { All }

    // Order matters: SocialReactionsView picks a channel's reaction drawable by ordinal.
    enum class ProviderReactionTypeEnum { Comment, Share, Like }
    enum class RegistrationPrivacyTypeEnum { Open }
    enum class ScheduleTypeEnum { Now, Auto, Manual }
    enum class ScimDivisionTypeEnum
    enum class SearchRequestResponseType { User, Group, Tag, Email }
    enum class SearchRequestType { Post, User }
    enum class SessionDeviceType
    enum class SharableItemTypeEnum
    enum class ShareDialogVersions
    enum class ShortUrlTypeEnum { CutAndPaste, Facebook, Twitter, LinkedIn, Xing }
    enum class StatusEnum
    enum class SurveyQuestionTypeEnum { MultipleChoice, MultiSelect, FreeForm, Rating, Ranking, NetPromoterScore }
    enum class SurveyStatusEnum { Active, Finished }
    enum class SurveyType { QuickPoll }
    enum class TermsAndConditionsLevelEnum
    enum class TrendingTypeEnum { Views, Likes, Comments, Shares }
    enum class UserActivityReasonEnum { Organic, Notification, Broadcast, UserMention }
    enum class UserActivitySourceEnum { Android }
    enum class UserChannelStatusEnum { AuthRequired }
    /**
     * DsApiIUserDetails.getType looks its type string up among these eleven names; setType writes
     * the chosen name back.
     */
    enum class UserDetailsTypeEnum {
        Attribute, Division, Email, Identifier, OrganizationalManager, OrganizationalReports, PhoneNumber,
        ProfileQuestion, Tags, Target, TimeZone
    }
    enum class UserDirectorySearchType { StartsWith }
    enum class UserDisplayNameEnum

    // Order matters: BroadcastDetailView reads the notification_priority label at the ordinal.
    enum class UserNotificationPriorityEnum { Low, Normal, Urgent }
    enum class UserStatusEnum { Preregistered, Suspended }
    enum class VerificationOptionEnum
    enum class WorkflowTriggerEnum { ArticleLike, ArticleComment, ArticleShare, Birthday, WorkAnniversary }
}
