/*
 * Maps layout resource ids and view tags to the binding classes for this app's layouts. It also
 * maps binding-variable ids to their names. A static table turns each R.layout id into a private
 * internal id from 1 to 173. getDataBinder checks the root view's tag against the single exact
 * string expected for that layout, then hands off to one of four group methods chosen by that
 * internal id, and the group method constructs the binding. A second overload handles the three
 * layouts built over several root views, and getLayoutId, convertBrIdToString and
 * collectDependencies answer from static tables or return the one base-adapter mapper.
 */
package com.garlevio.android.voicestorm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.databinding.AboutBindingImpl;
import com.garlevio.android.voicestorm.databinding.ActivityBroadcastPopupBindingImpl;
import com.garlevio.android.voicestorm.databinding.ActivityDebugBinding;
import com.garlevio.android.voicestorm.databinding.ActivityDiscussionCommentLikesBinding;
import com.garlevio.android.voicestorm.databinding.ActivityInviteBinding;
import com.garlevio.android.voicestorm.databinding.ActivityLayoutBinding;
import com.garlevio.android.voicestorm.databinding.ActivityLiveStreamBinding;
import com.garlevio.android.voicestorm.databinding.ActivityLiveStreamWaitingRoomBinding;
import com.garlevio.android.voicestorm.databinding.AwardIconViewBindingImpl;
import com.garlevio.android.voicestorm.databinding.BranchDialogBinding;
import com.garlevio.android.voicestorm.databinding.BroadcastReportChartViewBinding;
import com.garlevio.android.voicestorm.databinding.ControllerViewDiscussionCommentsBinding;
import com.garlevio.android.voicestorm.databinding.CreatorViewBindingImpl;
import com.garlevio.android.voicestorm.databinding.CustomDialogViewBinding;
import com.garlevio.android.voicestorm.databinding.FragmentAddChannelPickerBinding;
import com.garlevio.android.voicestorm.databinding.FragmentBookmarkBinding;
import com.garlevio.android.voicestorm.databinding.FragmentBottomSheetBinding;
import com.garlevio.android.voicestorm.databinding.FragmentBottomTextSuggestionsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentBroadcastComposeBinding;
import com.garlevio.android.voicestorm.databinding.FragmentBroadcastSearchPostsBinding;
import com.garlevio.android.voicestorm.databinding.SelectedDivisionsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentBroadcastSelectOrganizationBinding;
import com.garlevio.android.voicestorm.databinding.FragmentBroadcastSelectRecipientsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentBroadcastSelectReportingManagerBinding;
import com.garlevio.android.voicestorm.databinding.FragmentChannelsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentChooseContactsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentCommentBarBinding;
import com.garlevio.android.voicestorm.databinding.FragmentCommentReplyListBinding;
import com.garlevio.android.voicestorm.databinding.FragmentConversationMessageDetailBinding;
import com.garlevio.android.voicestorm.databinding.FragmentConversationSummaryListBinding;
import com.garlevio.android.voicestorm.databinding.FragmentCustomPageBinding;
import com.garlevio.android.voicestorm.databinding.FragmentDebugTextBinding;
import com.garlevio.android.voicestorm.databinding.FragmentDivisionsBindingImpl;
import com.garlevio.android.voicestorm.databinding.LoginWebViewBinding;
import com.garlevio.android.voicestorm.databinding.FragmentDsWebBrowserBinding;
import com.garlevio.android.voicestorm.databinding.FragmentEditDescriptionBinding;
import com.garlevio.android.voicestorm.databinding.FragmentEmailSettingBinding;
import com.garlevio.android.voicestorm.databinding.FragmentFeedBinding;
import com.garlevio.android.voicestorm.databinding.FragmentImageCropBinding;
import com.garlevio.android.voicestorm.databinding.FragmentInvitedContactsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentLanguageSelectionBindingImpl;
import com.garlevio.android.voicestorm.databinding.FragmentLanguageSettingBinding;
import com.garlevio.android.voicestorm.databinding.FragmentLeaderboardBinding;
import com.garlevio.android.voicestorm.databinding.FragmentLeaderboardHeaderBinding;
import com.garlevio.android.voicestorm.databinding.FragmentManageFeedSubscriptionsBinding;
import com.garlevio.android.voicestorm.databinding.BroadcastLoadingBinding;
import com.garlevio.android.voicestorm.databinding.BroadcastReportBinding;
import com.garlevio.android.voicestorm.databinding.FragmentManagerBroadcastReportStatsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentManagerSubmitListBinding;
import com.garlevio.android.voicestorm.databinding.FragmentManagerSubmitPostBinding;
import com.garlevio.android.voicestorm.databinding.FragmentMessageBarBinding;
import com.garlevio.android.voicestorm.databinding.FragmentMobileHomeBinding;
import com.garlevio.android.voicestorm.databinding.FragmentMucDeclineBinding;
import com.garlevio.android.voicestorm.databinding.FragmentMucGateBinding;
import com.garlevio.android.voicestorm.databinding.FragmentNewCommentBinding;
import com.garlevio.android.voicestorm.databinding.FragmentNewMessageBindingImpl;
import com.garlevio.android.voicestorm.databinding.FragmentNotificationBinding;
import com.garlevio.android.voicestorm.databinding.FragmentPasswordSettingBinding;
import com.garlevio.android.voicestorm.databinding.FragmentProfileBindingImpl;
import com.garlevio.android.voicestorm.databinding.ProfileEditBinding;
import com.garlevio.android.voicestorm.databinding.FragmentPublicNewsFeedBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSettingsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentShareMoreBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSharePostBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSharePostV8Binding;
import com.garlevio.android.voicestorm.databinding.FragmentShowCardBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitCategoryBottomBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitListBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitPostBindingImpl;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitPreviewBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitSettingsBinding;
import com.garlevio.android.voicestorm.databinding.FragmentSurveyQuestionsBinding;
import com.garlevio.android.voicestorm.databinding.DirectorySearchBinding;
import com.garlevio.android.voicestorm.databinding.IncludeImageGalleryFiveBinding;
import com.garlevio.android.voicestorm.databinding.IncludeImageGalleryFourBinding;
import com.garlevio.android.voicestorm.databinding.IncludeImageGalleryThreeBinding;
import com.garlevio.android.voicestorm.databinding.IncludeImageGalleryTwoBinding;
import com.garlevio.android.voicestorm.databinding.IncludeInternalDiscussionHeaderBinding;
import com.garlevio.android.voicestorm.databinding.IncludeLoginFooterBinding;
import com.garlevio.android.voicestorm.databinding.IncludePostAuthorViewBinding;
import com.garlevio.android.voicestorm.databinding.IncludePostSnippetViewBinding;
import com.garlevio.android.voicestorm.databinding.IncludeShareTopBinding;
import com.garlevio.android.voicestorm.databinding.IncludeShareViewBinding;
import com.garlevio.android.voicestorm.databinding.IncludeSingleMediaBinding;
import com.garlevio.android.voicestorm.databinding.IncludeStatisticsBannerBinding;
import com.garlevio.android.voicestorm.databinding.IncludeSurveyOptionViewsBinding;
import com.garlevio.android.voicestorm.databinding.IncludeWebViewPopupBinding;
import com.garlevio.android.voicestorm.databinding.ItemAddChannelHorizontalBinding;
import com.garlevio.android.voicestorm.databinding.ItemAddChannelPickerBinding;
import com.garlevio.android.voicestorm.databinding.ItemAllLeaderboardBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemAwardBadgeBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemBroadcastDetailStatsBinding;
import com.garlevio.android.voicestorm.databinding.UserOverviewBinding;
import com.garlevio.android.voicestorm.databinding.ItemBroadcastSearchPostBinding;
import com.garlevio.android.voicestorm.databinding.ItemCarouselPostBinding;
import com.garlevio.android.voicestorm.databinding.ItemChannelHorizontalBinding;
import com.garlevio.android.voicestorm.databinding.ItemChannelVerticalBinding;
import com.garlevio.android.voicestorm.databinding.ItemConnectedChannelBinding;
import com.garlevio.android.voicestorm.databinding.ItemContactsBinding;
import com.garlevio.android.voicestorm.databinding.ItemConversationSummaryBinding;
import com.garlevio.android.voicestorm.databinding.ItemCustomPageCardViewBinding;
import com.garlevio.android.voicestorm.databinding.ItemCustomPageCardsBinding;
import com.garlevio.android.voicestorm.databinding.ItemCustomPageCarouselViewBinding;
import com.garlevio.android.voicestorm.databinding.ItemCustomPageDocumentViewBinding;
import com.garlevio.android.voicestorm.databinding.ItemCustomPageMediaViewBinding;
import com.garlevio.android.voicestorm.databinding.ItemCustomPageStockTickerViewBinding;
import com.garlevio.android.voicestorm.databinding.ItemCustomPageTopPostsBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemCustomPageWebViewBinding;
import com.garlevio.android.voicestorm.databinding.ItemDivisionBinding;
import com.garlevio.android.voicestorm.databinding.ItemDocumentBinding;
import com.garlevio.android.voicestorm.databinding.ItemFeedBinding;
import com.garlevio.android.voicestorm.databinding.ItemFeedNoPostsBinding;
import com.garlevio.android.voicestorm.databinding.ItemHeroBinding;
import com.garlevio.android.voicestorm.databinding.ItemImagePickerBinding;
import com.garlevio.android.voicestorm.databinding.ItemInternalDiscussionCommentBinding;
import com.garlevio.android.voicestorm.databinding.ItemInvitedContactBinding;
import com.garlevio.android.voicestorm.databinding.ItemLanguageSelectionBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemLeaderboardBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemManagerBroadcastBinding;
import com.garlevio.android.voicestorm.databinding.ItemManagerBroadcastReportRecipientBinding;
import com.garlevio.android.voicestorm.databinding.ItemNavMenuViewBinding;
import com.garlevio.android.voicestorm.databinding.ItemNotificationBinding;
import com.garlevio.android.voicestorm.databinding.ItemNotificationCompositeBinding;
import com.garlevio.android.voicestorm.databinding.ItemParentCategoryBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileCommunityNavDrawerBoldBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileCommunityNavDrawerCommunityLinksBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileCommunityNavDrawerGreyBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileCommunityNavDrawerSmallBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileCommunityNavDrawerSwitchCommunityBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileEditNextBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileEditTextBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileFieldBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemProfileLeaderboardBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemQuickLinkBinding;
import com.garlevio.android.voicestorm.databinding.ItemRecipientBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemRecipientsEmptyBinding;
import com.garlevio.android.voicestorm.databinding.ItemScheduledBinding;
import com.garlevio.android.voicestorm.databinding.ItemSearchBinding;
import com.garlevio.android.voicestorm.databinding.ItemSeeAllHeaderViewBinding;
import com.garlevio.android.voicestorm.databinding.ItemShareBinding;
import com.garlevio.android.voicestorm.databinding.ItemShareMoreBinding;
import com.garlevio.android.voicestorm.databinding.ItemShareOverviewBinding;
import com.garlevio.android.voicestorm.databinding.ItemShareOverviewListBinding;
import com.garlevio.android.voicestorm.databinding.ItemSubCategoryBinding;
import com.garlevio.android.voicestorm.databinding.ItemSubmitCategoryBlockBinding;
import com.garlevio.android.voicestorm.databinding.ItemSubmitCategoryListBinding;
import com.garlevio.android.voicestorm.databinding.ItemSubmitManagerCategoryListBinding;
import com.garlevio.android.voicestorm.databinding.ItemSubmitSearchTargetBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemSubmitTagsListBinding;
import com.garlevio.android.voicestorm.databinding.ItemSubmitTargetAllUserBinding;
import com.garlevio.android.voicestorm.databinding.ItemSubmitTargetListBinding;
import com.garlevio.android.voicestorm.databinding.ItemSubmittedBinding;
import com.garlevio.android.voicestorm.databinding.ItemSurveyOptionBinding;
import com.garlevio.android.voicestorm.databinding.ItemTextSuggestionBinding;
import com.garlevio.android.voicestorm.databinding.ItemTopPostBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemUserBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemUserBookmarkBinding;
import com.garlevio.android.voicestorm.databinding.ItemUserDirectoryBindingImpl;
import com.garlevio.android.voicestorm.databinding.ItemViewCreateContentBarBinding;
import com.garlevio.android.voicestorm.databinding.ItemViewSubmitPostBarBinding;
import com.garlevio.android.voicestorm.databinding.LeaderboardUserItemBindingImpl;
import com.garlevio.android.voicestorm.databinding.LoginTitleHelperBinding;
import com.garlevio.android.voicestorm.databinding.MemberAwardFragmentBindingImpl;
import com.garlevio.android.voicestorm.databinding.ProfileCommunityFooterBinding;
import com.garlevio.android.voicestorm.databinding.ProfileCommunityHeaderBinding;
import com.garlevio.android.voicestorm.databinding.ProfileHeaderBindingImpl;
import com.garlevio.android.voicestorm.databinding.ShareV8ConnectedChannelBinding;
import com.garlevio.android.voicestorm.databinding.ShareV8SelectedChannelBinding;
import com.garlevio.android.voicestorm.databinding.SurveyQuestionLayoutBinding;
import com.garlevio.android.voicestorm.databinding.TermsDialogViewBindingImpl;
import com.garlevio.android.voicestorm.databinding.TranslateViewBindingImpl;
import com.garlevio.android.voicestorm.databinding.ViewCustomPageBinding;
import com.garlevio.android.voicestorm.databinding.QuickLinksBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup state lives in static tables filled once when the class loads, so every instance
 * reads the same data and holds no fields of its own. Adding a layout means keeping several places
 * in step: a LAYOUT_ constant, its put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the group method
 * picked by (id - 1) / 50, a case in the View[] overload if the binding takes several roots, and
 * its tag string in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as "not a layout of this mapper"; a layout given id 0 could never be
   * bound.
   */
  private static final int LAYOUT_ABOUT = 1;

  private static final int LAYOUT_ACTIVITYBROADCASTPOPUP = 2;

  private static final int LAYOUT_ACTIVITYDEBUG = 3;

  private static final int LAYOUT_ACTIVITYDISCUSSIONCOMMENTLIKES = 4;

  private static final int LAYOUT_ACTIVITYINVITE = 5;

  private static final int LAYOUT_ACTIVITYLAYOUT = 6;

  private static final int LAYOUT_ACTIVITYLIVESTREAM = 7;

  private static final int LAYOUT_ACTIVITYLIVESTREAMWAITINGROOM = 8;

  private static final int LAYOUT_AWARDICONVIEW = 9;

  private static final int LAYOUT_BRANCHDIALOG = 10;

  private static final int LAYOUT_BROADCASTREPORTCHARTVIEW = 11;

  private static final int LAYOUT_CONTROLLERVIEWDISCUSSIONCOMMENTS = 12;

  /**
   * Id 13 is one of three layouts, with 86 and 171, whose binding constructor takes a View[], so
   * both getDataBinder overloads carry a case for it.
   */
  private static final int LAYOUT_CREATORVIEW = 13;

  private static final int LAYOUT_CUSTOMDIALOGVIEW = 14;

  private static final int LAYOUT_FRAGMENTADDCHANNELPICKER = 15;

  private static final int LAYOUT_FRAGMENTBOOKMARK = 16;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEET = 17;

  private static final int LAYOUT_FRAGMENTBOTTOMTEXTSUGGESTIONS = 18;

  private static final int LAYOUT_FRAGMENTBROADCASTCOMPOSE = 19;

  private static final int LAYOUT_FRAGMENTBROADCASTSEARCHPOSTS = 20;

  /**
   * For the fragment_broadcast_select_divisions layout, createBindingGroup0 builds
   * SelectedDivisionsBinding, a class whose name differs from the layout name, so a search by
   * layout name will not find it.
   */
  private static final int LAYOUT_FRAGMENTBROADCASTSELECTDIVISIONS = 21;

  private static final int LAYOUT_FRAGMENTBROADCASTSELECTORGANIZATION = 22;

  private static final int LAYOUT_FRAGMENTBROADCASTSELECTRECIPIENTS = 23;

  private static final int LAYOUT_FRAGMENTBROADCASTSELECTREPORTINGMANAGER = 24;

  private static final int LAYOUT_FRAGMENTCHANNELS = 25;

  private static final int LAYOUT_FRAGMENTCHOOSECONTACTS = 26;

  private static final int LAYOUT_FRAGMENTCOMMENTBAR = 27;

  private static final int LAYOUT_FRAGMENTCOMMENTREPLYLIST = 28;

  private static final int LAYOUT_FRAGMENTCONVERSATIONMESSAGEDETAIL = 29;

  private static final int LAYOUT_FRAGMENTCONVERSATIONSUMMARYLIST = 30;

  private static final int LAYOUT_FRAGMENTCUSTOMPAGE = 31;

  private static final int LAYOUT_FRAGMENTDEBUGTEXT = 32;

  private static final int LAYOUT_FRAGMENTDIVISIONS = 33;

  /**
   * The layout fragment_ds_web is bound with LoginWebViewBinding, not a class named after the
   * layout.
   */
  private static final int LAYOUT_FRAGMENTDSWEB = 34;

  private static final int LAYOUT_FRAGMENTDSWEBBROWSER = 35;

  private static final int LAYOUT_FRAGMENTEDITDESCRIPTION = 36;

  private static final int LAYOUT_FRAGMENTEMAILSETTING = 37;

  private static final int LAYOUT_FRAGMENTFEED = 38;

  private static final int LAYOUT_FRAGMENTIMAGECROP = 39;

  private static final int LAYOUT_FRAGMENTINVITEDCONTACTS = 40;

  private static final int LAYOUT_FRAGMENTLANGUAGESELECTION = 41;

  private static final int LAYOUT_FRAGMENTLANGUAGESETTING = 42;

  private static final int LAYOUT_FRAGMENTLEADERBOARD = 43;

  private static final int LAYOUT_FRAGMENTLEADERBOARDHEADER = 44;

  private static final int LAYOUT_FRAGMENTMANAGEFEEDSUBSCRIPTIONS = 45;

  /**
   * The layout fragment_manager_broadcast is bound with BroadcastLoadingBinding, while the next
   * constant's layout gets BroadcastReportBinding.
   */
  private static final int LAYOUT_FRAGMENTMANAGERBROADCAST = 46;

  private static final int LAYOUT_FRAGMENTMANAGERBROADCASTREPORT = 47;

  private static final int LAYOUT_FRAGMENTMANAGERBROADCASTREPORTSTATS = 48;

  private static final int LAYOUT_FRAGMENTMANAGERSUBMITLIST = 49;

  /**
   * Id 50 is the last id of group 0, since (50 - 1) / 50 = 0, so createBindingGroup0 must keep a
   * case for it.
   */
  private static final int LAYOUT_FRAGMENTMANAGERSUBMITPOST = 50;

  /**
   * Id 51 is the first id of group 1, since (51 - 1) / 50 = 1, so its case lives in
   * createBindingGroup1 rather than group 0.
   */
  private static final int LAYOUT_FRAGMENTMESSAGEBAR = 51;

  private static final int LAYOUT_FRAGMENTMOBILEHOME = 52;

  private static final int LAYOUT_FRAGMENTMUCDECLINE = 53;

  private static final int LAYOUT_FRAGMENTMUCGATE = 54;

  private static final int LAYOUT_FRAGMENTNEWCOMMENT = 55;

  private static final int LAYOUT_FRAGMENTNEWMESSAGE = 56;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 57;

  private static final int LAYOUT_FRAGMENTPASSWORDSETTING = 58;

  private static final int LAYOUT_FRAGMENTPROFILE = 59;

  /**
   * The layout fragment_profile_edit is bound with ProfileEditBinding in createBindingGroup1.
   */
  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 60;

  private static final int LAYOUT_FRAGMENTPUBLICNEWSFEED = 61;

  private static final int LAYOUT_FRAGMENTSETTINGS = 62;

  private static final int LAYOUT_FRAGMENTSHAREMORE = 63;

  private static final int LAYOUT_FRAGMENTSHAREPOST = 64;

  private static final int LAYOUT_FRAGMENTSHAREPOSTV8 = 65;

  private static final int LAYOUT_FRAGMENTSHOWCARD = 66;

  private static final int LAYOUT_FRAGMENTSUBMITCATEGORYBOTTOM = 67;

  private static final int LAYOUT_FRAGMENTSUBMITLIST = 68;

  private static final int LAYOUT_FRAGMENTSUBMITPOST = 69;

  private static final int LAYOUT_FRAGMENTSUBMITPREVIEW = 70;

  private static final int LAYOUT_FRAGMENTSUBMITSETTINGS = 71;

  private static final int LAYOUT_FRAGMENTSURVEYQUESTIONS = 72;

  /**
   * The layout fragment_user_directory is bound with DirectorySearchBinding in
   * createBindingGroup1.
   */
  private static final int LAYOUT_FRAGMENTUSERDIRECTORY = 73;

  private static final int LAYOUT_INCLUDEIMAGEGALLERYFIVE = 74;

  private static final int LAYOUT_INCLUDEIMAGEGALLERYFOUR = 75;

  private static final int LAYOUT_INCLUDEIMAGEGALLERYTHREE = 76;

  private static final int LAYOUT_INCLUDEIMAGEGALLERYTWO = 77;

  private static final int LAYOUT_INCLUDEINTERNALDISCUSSIONHEADER = 78;

  private static final int LAYOUT_INCLUDELOGINFOOTER = 79;

  private static final int LAYOUT_INCLUDEPOSTAUTHORVIEW = 80;

  private static final int LAYOUT_INCLUDEPOSTSNIPPETVIEW = 81;

  private static final int LAYOUT_INCLUDESHARETOP = 82;

  private static final int LAYOUT_INCLUDESHAREVIEW = 83;

  private static final int LAYOUT_INCLUDESINGLEMEDIA = 84;

  private static final int LAYOUT_INCLUDESTATISTICSBANNER = 85;

  /**
   * Id 86 takes a View[] binding; the single-view path wraps its one root in a one-element array,
   * and the View[] overload passes the caller's array through.
   */
  private static final int LAYOUT_INCLUDESURVEYOPTIONVIEWS = 86;

  private static final int LAYOUT_INCLUDEWEBVIEWPOPUP = 87;

  private static final int LAYOUT_ITEMADDCHANNELHORIZONTAL = 88;

  private static final int LAYOUT_ITEMADDCHANNELPICKER = 89;

  private static final int LAYOUT_ITEMALLLEADERBOARD = 90;

  private static final int LAYOUT_ITEMAWARDBADGE = 91;

  private static final int LAYOUT_ITEMBROADCASTDETAILSTATS = 92;

  /**
   * The layout item_broadcast_report_recipients is bound with UserOverviewBinding in
   * createBindingGroup1.
   */
  private static final int LAYOUT_ITEMBROADCASTREPORTRECIPIENTS = 93;

  private static final int LAYOUT_ITEMBROADCASTSEARCHPOST = 94;

  private static final int LAYOUT_ITEMCAROUSELPOST = 95;

  private static final int LAYOUT_ITEMCHANNELHORIZONTAL = 96;

  private static final int LAYOUT_ITEMCHANNELVERTICAL = 97;

  private static final int LAYOUT_ITEMCONNECTEDCHANNEL = 98;

  private static final int LAYOUT_ITEMCONTACTS = 99;

  /**
   * Id 100 closes group 1: (100 - 1) / 50 = 1, while id 101 gives 100 / 50 = 2.
   */
  private static final int LAYOUT_ITEMCONVERSATIONSUMMARY = 100;

  /**
   * Id 101 opens group 2 and is handled by createBindingGroup2.
   */
  private static final int LAYOUT_ITEMCUSTOMPAGECARDVIEW = 101;

  private static final int LAYOUT_ITEMCUSTOMPAGECARDS = 102;

  private static final int LAYOUT_ITEMCUSTOMPAGECAROUSELVIEW = 103;

  private static final int LAYOUT_ITEMCUSTOMPAGEDOCUMENTVIEW = 104;

  private static final int LAYOUT_ITEMCUSTOMPAGEMEDIAVIEW = 105;

  private static final int LAYOUT_ITEMCUSTOMPAGESTOCKTICKERVIEW = 106;

  private static final int LAYOUT_ITEMCUSTOMPAGETOPPOSTS = 107;

  private static final int LAYOUT_ITEMCUSTOMPAGEWEBVIEW = 108;

  private static final int LAYOUT_ITEMDIVISION = 109;

  private static final int LAYOUT_ITEMDOCUMENT = 110;

  private static final int LAYOUT_ITEMFEED = 111;

  private static final int LAYOUT_ITEMFEEDNOPOSTS = 112;

  private static final int LAYOUT_ITEMHERO = 113;

  private static final int LAYOUT_ITEMIMAGEPICKER = 114;

  private static final int LAYOUT_ITEMINTERNALDISCUSSIONCOMMENT = 115;

  private static final int LAYOUT_ITEMINVITEDCONTACT = 116;

  private static final int LAYOUT_ITEMLANGUAGESELECTION = 117;

  private static final int LAYOUT_ITEMLEADERBOARD = 118;

  private static final int LAYOUT_ITEMMANAGERBROADCAST = 119;

  private static final int LAYOUT_ITEMMANAGERBROADCASTREPORTRECIPIENT = 120;

  private static final int LAYOUT_ITEMNAVMENUVIEW = 121;

  private static final int LAYOUT_ITEMNOTIFICATION = 122;

  private static final int LAYOUT_ITEMNOTIFICATIONCOMPOSITE = 123;

  private static final int LAYOUT_ITEMPARENTCATEGORY = 124;

  private static final int LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERBOLD = 125;

  private static final int LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERCOMMUNITYLINKS = 126;

  private static final int LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERGREY = 127;

  private static final int LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERSMALL = 128;

  private static final int LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERSWITCHCOMMUNITY = 129;

  private static final int LAYOUT_ITEMPROFILEEDITNEXT = 130;

  private static final int LAYOUT_ITEMPROFILEEDITTEXT = 131;

  private static final int LAYOUT_ITEMPROFILEFIELD = 132;

  private static final int LAYOUT_ITEMPROFILELEADERBOARD = 133;

  private static final int LAYOUT_ITEMQUICKLINK = 134;

  private static final int LAYOUT_ITEMRECIPIENT = 135;

  private static final int LAYOUT_ITEMRECIPIENTSEMPTY = 136;

  private static final int LAYOUT_ITEMSCHEDULED = 137;

  private static final int LAYOUT_ITEMSEARCH = 138;

  private static final int LAYOUT_ITEMSEEALLHEADERVIEW = 139;

  private static final int LAYOUT_ITEMSHARE = 140;

  private static final int LAYOUT_ITEMSHAREMORE = 141;

  private static final int LAYOUT_ITEMSHAREOVERVIEW = 142;

  private static final int LAYOUT_ITEMSHAREOVERVIEWLIST = 143;

  private static final int LAYOUT_ITEMSUBCATEGORY = 144;

  private static final int LAYOUT_ITEMSUBMITCATEGORYBLOCK = 145;

  private static final int LAYOUT_ITEMSUBMITCATEGORYLIST = 146;

  private static final int LAYOUT_ITEMSUBMITMANAGERCATEGORYLIST = 147;

  private static final int LAYOUT_ITEMSUBMITSEARCHTARGET = 148;

  private static final int LAYOUT_ITEMSUBMITTAGSLIST = 149;

  /**
   * Id 150 is the last id in group 2, because (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ITEMSUBMITTARGETALLUSER = 150;

  /**
   * Id 151 opens group 3: (151 - 1) / 50 = 3, so createBindingGroup3 handles it.
   */
  private static final int LAYOUT_ITEMSUBMITTARGETLIST = 151;

  private static final int LAYOUT_ITEMSUBMITTED = 152;

  private static final int LAYOUT_ITEMSURVEYOPTION = 153;

  private static final int LAYOUT_ITEMTEXTSUGGESTION = 154;

  private static final int LAYOUT_ITEMTOPPOST = 155;

  private static final int LAYOUT_ITEMUSER = 156;

  private static final int LAYOUT_ITEMUSERBOOKMARK = 157;

  private static final int LAYOUT_ITEMUSERDIRECTORY = 158;

  private static final int LAYOUT_ITEMVIEWCREATECONTENTBAR = 159;

  private static final int LAYOUT_ITEMVIEWSUBMITPOSTBAR = 160;

  /**
   * The layout leaderboard_header_ranking is bound with LeaderboardUserItemBindingImpl in
   * createBindingGroup3.
   */
  private static final int LAYOUT_LEADERBOARDHEADERRANKING = 161;

  private static final int LAYOUT_LOGINTITLEHELPER = 162;

  private static final int LAYOUT_MEMBERAWARDFRAGMENT = 163;

  private static final int LAYOUT_PROFILECOMMUNITYFOOTER = 164;

  private static final int LAYOUT_PROFILECOMMUNITYHEADER = 165;

  private static final int LAYOUT_PROFILEHEADER = 166;

  private static final int LAYOUT_SHAREV8CONNECTEDCHANNEL = 167;

  private static final int LAYOUT_SHAREV8SELECTEDCHANNEL = 168;

  private static final int LAYOUT_SURVEYQUESTIONLAYOUT = 169;

  private static final int LAYOUT_TERMSDIALOGVIEW = 170;

  /**
   * Id 171 is the third layout whose binding takes a View[], handled in both getDataBinder
   * overloads.
   */
  private static final int LAYOUT_TRANSLATEVIEW = 171;

  private static final int LAYOUT_VIEWCUSTOMPAGE = 172;

  /**
   * The highest internal id; (173 - 1) / 50 = 3, so group 3 holds ids 151 to 173, 23 layouts in
   * all, and no id reaches a group 4.
   */
  private static final int LAYOUT_VIEWQUICKLINK = 173;

  /**
   * Maps R.layout ids to the internal ids above; the capacity 173 equals the number of puts below,
   * so the array is sized for every entry without growing. Two layouts must never share an
   * R.layout id here, or the later put would overwrite the earlier one.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(173);

  static {
    // Each put links an R.layout value to its LAYOUT_ constant; a layout left out of this block
    // makes getDataBinder return null for it even though a case exists further down.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about, LAYOUT_ABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_broadcast_popup, LAYOUT_ACTIVITYBROADCASTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discussion_comment_likes, LAYOUT_ACTIVITYDISCUSSIONCOMMENTLIKES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite, LAYOUT_ACTIVITYINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout, LAYOUT_ACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_stream, LAYOUT_ACTIVITYLIVESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_stream_waiting_room, LAYOUT_ACTIVITYLIVESTREAMWAITINGROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.award_icon_view, LAYOUT_AWARDICONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.branch_dialog, LAYOUT_BRANCHDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.broadcast_report_chart_view, LAYOUT_BROADCASTREPORTCHARTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_view_discussion_comments, LAYOUT_CONTROLLERVIEWDISCUSSIONCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.creator_view, LAYOUT_CREATORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dialog_view, LAYOUT_CUSTOMDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_channel_picker, LAYOUT_FRAGMENTADDCHANNELPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark, LAYOUT_FRAGMENTBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet, LAYOUT_FRAGMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_text_suggestions, LAYOUT_FRAGMENTBOTTOMTEXTSUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broadcast_compose, LAYOUT_FRAGMENTBROADCASTCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broadcast_search_posts, LAYOUT_FRAGMENTBROADCASTSEARCHPOSTS);
    // Internal id 21 for this layout leads to createBindingGroup0, where the binding built is
    // SelectedDivisionsBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broadcast_select_divisions, LAYOUT_FRAGMENTBROADCASTSELECTDIVISIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broadcast_select_organization, LAYOUT_FRAGMENTBROADCASTSELECTORGANIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broadcast_select_recipients, LAYOUT_FRAGMENTBROADCASTSELECTRECIPIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broadcast_select_reporting_manager, LAYOUT_FRAGMENTBROADCASTSELECTREPORTINGMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channels, LAYOUT_FRAGMENTCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_contacts, LAYOUT_FRAGMENTCHOOSECONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comment_bar, LAYOUT_FRAGMENTCOMMENTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_comment_reply_list, LAYOUT_FRAGMENTCOMMENTREPLYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_message_detail, LAYOUT_FRAGMENTCONVERSATIONMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_summary_list, LAYOUT_FRAGMENTCONVERSATIONSUMMARYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_custom_page, LAYOUT_FRAGMENTCUSTOMPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_text, LAYOUT_FRAGMENTDEBUGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_divisions, LAYOUT_FRAGMENTDIVISIONS);
    // Internal id 34 leads to LoginWebViewBinding in createBindingGroup0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ds_web, LAYOUT_FRAGMENTDSWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ds_web_browser, LAYOUT_FRAGMENTDSWEBBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_description, LAYOUT_FRAGMENTEDITDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_setting, LAYOUT_FRAGMENTEMAILSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed, LAYOUT_FRAGMENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_crop, LAYOUT_FRAGMENTIMAGECROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invited_contacts, LAYOUT_FRAGMENTINVITEDCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_selection, LAYOUT_FRAGMENTLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_setting, LAYOUT_FRAGMENTLANGUAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leaderboard, LAYOUT_FRAGMENTLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leaderboard_header, LAYOUT_FRAGMENTLEADERBOARDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_feed_subscriptions, LAYOUT_FRAGMENTMANAGEFEEDSUBSCRIPTIONS);
    // Internal id 46, bound with BroadcastLoadingBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manager_broadcast, LAYOUT_FRAGMENTMANAGERBROADCAST);
    // Internal id 47, bound with BroadcastReportBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manager_broadcast_report, LAYOUT_FRAGMENTMANAGERBROADCASTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manager_broadcast_report_stats, LAYOUT_FRAGMENTMANAGERBROADCASTREPORTSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manager_submit_list, LAYOUT_FRAGMENTMANAGERSUBMITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manager_submit_post, LAYOUT_FRAGMENTMANAGERSUBMITPOST);
    // Internal id 51: the first layout handled by createBindingGroup1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_bar, LAYOUT_FRAGMENTMESSAGEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_home, LAYOUT_FRAGMENTMOBILEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_muc_decline, LAYOUT_FRAGMENTMUCDECLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_muc_gate, LAYOUT_FRAGMENTMUCGATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_comment, LAYOUT_FRAGMENTNEWCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_message, LAYOUT_FRAGMENTNEWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_setting, LAYOUT_FRAGMENTPASSWORDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    // Internal id 60, bound with ProfileEditBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_public_news_feed, LAYOUT_FRAGMENTPUBLICNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_more, LAYOUT_FRAGMENTSHAREMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_post, LAYOUT_FRAGMENTSHAREPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_post_v8, LAYOUT_FRAGMENTSHAREPOSTV8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_show_card, LAYOUT_FRAGMENTSHOWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_submit_category_bottom, LAYOUT_FRAGMENTSUBMITCATEGORYBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_submit_list, LAYOUT_FRAGMENTSUBMITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_submit_post, LAYOUT_FRAGMENTSUBMITPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_submit_preview, LAYOUT_FRAGMENTSUBMITPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_submit_settings, LAYOUT_FRAGMENTSUBMITSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_survey_questions, LAYOUT_FRAGMENTSURVEYQUESTIONS);
    // Internal id 73, bound with DirectorySearchBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_directory, LAYOUT_FRAGMENTUSERDIRECTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_image_gallery_five, LAYOUT_INCLUDEIMAGEGALLERYFIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_image_gallery_four, LAYOUT_INCLUDEIMAGEGALLERYFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_image_gallery_three, LAYOUT_INCLUDEIMAGEGALLERYTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_image_gallery_two, LAYOUT_INCLUDEIMAGEGALLERYTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_internal_discussion_header, LAYOUT_INCLUDEINTERNALDISCUSSIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_login_footer, LAYOUT_INCLUDELOGINFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_post_author_view, LAYOUT_INCLUDEPOSTAUTHORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_post_snippet_view, LAYOUT_INCLUDEPOSTSNIPPETVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_share_top, LAYOUT_INCLUDESHARETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_share_view, LAYOUT_INCLUDESHAREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_single_media, LAYOUT_INCLUDESINGLEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_statistics_banner, LAYOUT_INCLUDESTATISTICSBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_survey_option_views, LAYOUT_INCLUDESURVEYOPTIONVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_web_view_popup, LAYOUT_INCLUDEWEBVIEWPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_channel_horizontal, LAYOUT_ITEMADDCHANNELHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_channel_picker, LAYOUT_ITEMADDCHANNELPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_leaderboard, LAYOUT_ITEMALLLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_award_badge, LAYOUT_ITEMAWARDBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_broadcast_detail_stats, LAYOUT_ITEMBROADCASTDETAILSTATS);
    // Internal id 93, bound with UserOverviewBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_broadcast_report_recipients, LAYOUT_ITEMBROADCASTREPORTRECIPIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_broadcast_search_post, LAYOUT_ITEMBROADCASTSEARCHPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_carousel_post, LAYOUT_ITEMCAROUSELPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_horizontal, LAYOUT_ITEMCHANNELHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_vertical, LAYOUT_ITEMCHANNELVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_connected_channel, LAYOUT_ITEMCONNECTEDCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contacts, LAYOUT_ITEMCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conversation_summary, LAYOUT_ITEMCONVERSATIONSUMMARY);
    // Internal id 101: the first layout handled by createBindingGroup2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_page_card_view, LAYOUT_ITEMCUSTOMPAGECARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_page_cards, LAYOUT_ITEMCUSTOMPAGECARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_page_carousel_view, LAYOUT_ITEMCUSTOMPAGECAROUSELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_page_document_view, LAYOUT_ITEMCUSTOMPAGEDOCUMENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_page_media_view, LAYOUT_ITEMCUSTOMPAGEMEDIAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_page_stock_ticker_view, LAYOUT_ITEMCUSTOMPAGESTOCKTICKERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_page_top_posts, LAYOUT_ITEMCUSTOMPAGETOPPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_page_web_view, LAYOUT_ITEMCUSTOMPAGEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_division, LAYOUT_ITEMDIVISION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document, LAYOUT_ITEMDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed, LAYOUT_ITEMFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_no_posts, LAYOUT_ITEMFEEDNOPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hero, LAYOUT_ITEMHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_picker, LAYOUT_ITEMIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_internal_discussion_comment, LAYOUT_ITEMINTERNALDISCUSSIONCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invited_contact, LAYOUT_ITEMINVITEDCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_selection, LAYOUT_ITEMLANGUAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_leaderboard, LAYOUT_ITEMLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manager_broadcast, LAYOUT_ITEMMANAGERBROADCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manager_broadcast_report_recipient, LAYOUT_ITEMMANAGERBROADCASTREPORTRECIPIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nav_menu_view, LAYOUT_ITEMNAVMENUVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_composite, LAYOUT_ITEMNOTIFICATIONCOMPOSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parent_category, LAYOUT_ITEMPARENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_community_nav_drawer_bold, LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERBOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_community_nav_drawer_community_links, LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERCOMMUNITYLINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_community_nav_drawer_grey, LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERGREY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_community_nav_drawer_small, LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_community_nav_drawer_switch_community, LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERSWITCHCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_edit_next, LAYOUT_ITEMPROFILEEDITNEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_edit_text, LAYOUT_ITEMPROFILEEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_field, LAYOUT_ITEMPROFILEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_leaderboard, LAYOUT_ITEMPROFILELEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quick_link, LAYOUT_ITEMQUICKLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipient, LAYOUT_ITEMRECIPIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recipients_empty, LAYOUT_ITEMRECIPIENTSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scheduled, LAYOUT_ITEMSCHEDULED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_see_all_header_view, LAYOUT_ITEMSEEALLHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share, LAYOUT_ITEMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_more, LAYOUT_ITEMSHAREMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_overview, LAYOUT_ITEMSHAREOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_overview_list, LAYOUT_ITEMSHAREOVERVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_category, LAYOUT_ITEMSUBCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submit_category_block, LAYOUT_ITEMSUBMITCATEGORYBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submit_category_list, LAYOUT_ITEMSUBMITCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submit_manager_category_list, LAYOUT_ITEMSUBMITMANAGERCATEGORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submit_search_target, LAYOUT_ITEMSUBMITSEARCHTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submit_tags_list, LAYOUT_ITEMSUBMITTAGSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submit_target_all_user, LAYOUT_ITEMSUBMITTARGETALLUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submit_target_list, LAYOUT_ITEMSUBMITTARGETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submitted, LAYOUT_ITEMSUBMITTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_survey_option, LAYOUT_ITEMSURVEYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_suggestion, LAYOUT_ITEMTEXTSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_top_post, LAYOUT_ITEMTOPPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user, LAYOUT_ITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_bookmark, LAYOUT_ITEMUSERBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_directory, LAYOUT_ITEMUSERDIRECTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_create_content_bar, LAYOUT_ITEMVIEWCREATECONTENTBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_submit_post_bar, LAYOUT_ITEMVIEWSUBMITPOSTBAR);
    // Internal id 161, bound with LeaderboardUserItemBindingImpl in createBindingGroup3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leaderboard_header_ranking, LAYOUT_LEADERBOARDHEADERRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_title_helper, LAYOUT_LOGINTITLEHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_award_fragment, LAYOUT_MEMBERAWARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_community_footer, LAYOUT_PROFILECOMMUNITYFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_community_header, LAYOUT_PROFILECOMMUNITYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_header, LAYOUT_PROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_v8_connected_channel, LAYOUT_SHAREV8CONNECTEDCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_v8_selected_channel, LAYOUT_SHAREV8SELECTEDCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.survey_question_layout, LAYOUT_SURVEYQUESTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_dialog_view, LAYOUT_TERMSDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.translate_view, LAYOUT_TRANSLATEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_custom_page, LAYOUT_VIEWCUSTOMPAGE);
    // The last entry, internal id 173; after this block the table holds 173 keys, one per LAYOUT_
    // constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_quick_link, LAYOUT_VIEWQUICKLINK);
  }

  /**
   * Builds the binding for a layout with a single root view. It returns null when the layout is
   * not in INTERNAL_LAYOUT_ID_LOOKUP. It throws RuntimeException when the root has no tag, and
   * IllegalArgumentException from a group method when the tag differs from the one string expected
   * for that layout. For example, R.layout.about with tag "layout/about_0" maps to id 1, then
   * group 0, then AboutBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id this mapper does not know gives 0 here, the default of SparseIntArray.get, not
    // an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids 1 to 173 pass; anything else skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The root view's tag decides whether the inflated view matches the layout; it is read once
      // and passed to the group method so every case compares against the same value.
      final Object tag = view.getTag();
      // The tag is checked for null before choosing a group, so an untagged view fails with this
      // RuntimeException for every known layout, never with the per-layout
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50; each group method switches on the full internal id
      int groupIndex;
      // Integer division buckets the ids: 1 to 50 give 0, 51 to 100 give 1, 101 to 150 give 2, 151
      // to 173 give 3. Subtracting 1 first keeps 50, 100 and 150 in the lower group, for example
      // (100 - 1) / 50 = 1 but 100 / 50 = 2.
      int status = (localizedLayoutId - 1) / 50;
      // Only values 0 to 3 can occur for ids 1 to 173; a value outside them would fall out of the
      // switch to return null.
      switch(status) {
        // Ids 1 to 50; groupIndex is the internal id unchanged, not an offset within the group.
        case 0: {
          groupIndex = localizedLayoutId;
          return createBindingGroup0(component, view, groupIndex, tag);
        }
        // Ids 51 to 100 go to createBindingGroup1, which switches on the full id, so case labels
        // there are 51 and up.
        case 1: {
          groupIndex = localizedLayoutId;
          return createBindingGroup1(component, view, groupIndex, tag);
        }
        // Ids 101 to 150.
        case 2: {
          groupIndex = localizedLayoutId;
          return createBindingGroup2(component, view, groupIndex, tag);
        }
        // Ids 151 to 173, the last and shortest group with 23 layouts.
        case 3: {
          groupIndex = localizedLayoutId;
          return createBindingGroup3(component, view, groupIndex, tag);
        }
      }
    }
    // Reached only for a layout absent from the lookup table, because each of the four groups
    // returns a binding or throws.
    return null;
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case accepts exactly one tag string, compared
   * with String.equals on the literal, so a tag of another type or a different string falls to the
   * IllegalArgumentException. That exception names the layout and includes the tag's text.
   */
  private ViewDataBinding createBindingGroup0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 1; (1 - 1) / 50 = 0 routes it here.
      case LAYOUT_ABOUT: {
        // Calling equals on the literal keeps a non-String tag from causing a cast error; it
        // simply fails the match.
        if ("layout/about_0".equals(tag)) {
          return new AboutBindingImpl(component, view);
        }
        // The message carries the received tag so a mismatched inflation can be traced; the tag is
        // non-null here because getDataBinder already rejected null.
        throw new IllegalArgumentException("The tag for about is invalid. Received: " + tag);
      }
      // Id 2, built as ActivityBroadcastPopupBindingImpl.
      case LAYOUT_ACTIVITYBROADCASTPOPUP: {
        if ("layout/activity_broadcast_popup_0".equals(tag)) {
          return new ActivityBroadcastPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_broadcast_popup is invalid. Received: " + tag);
      }
      // Id 3.
      case LAYOUT_ACTIVITYDEBUG: {
        if ("layout/activity_debug_0".equals(tag)) {
          return new ActivityDebugBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
      }
      // Id 4.
      case LAYOUT_ACTIVITYDISCUSSIONCOMMENTLIKES: {
        if ("layout/activity_discussion_comment_likes_0".equals(tag)) {
          return new ActivityDiscussionCommentLikesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_discussion_comment_likes is invalid. Received: " + tag);
      }
      // Id 5.
      case LAYOUT_ACTIVITYINVITE: {
        if ("layout/activity_invite_0".equals(tag)) {
          return new ActivityInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
      }
      // Id 6.
      case LAYOUT_ACTIVITYLAYOUT: {
        if ("layout/activity_layout_0".equals(tag)) {
          return new ActivityLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_layout is invalid. Received: " + tag);
      }
      // Id 7.
      case LAYOUT_ACTIVITYLIVESTREAM: {
        if ("layout/activity_live_stream_0".equals(tag)) {
          return new ActivityLiveStreamBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_stream is invalid. Received: " + tag);
      }
      // Id 8.
      case LAYOUT_ACTIVITYLIVESTREAMWAITINGROOM: {
        if ("layout/activity_live_stream_waiting_room_0".equals(tag)) {
          return new ActivityLiveStreamWaitingRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_stream_waiting_room is invalid. Received: " + tag);
      }
      // Id 9, built as AwardIconViewBindingImpl.
      case LAYOUT_AWARDICONVIEW: {
        if ("layout/award_icon_view_0".equals(tag)) {
          return new AwardIconViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for award_icon_view is invalid. Received: " + tag);
      }
      // Id 10.
      case LAYOUT_BRANCHDIALOG: {
        if ("layout/branch_dialog_0".equals(tag)) {
          return new BranchDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for branch_dialog is invalid. Received: " + tag);
      }
      // Id 11.
      case LAYOUT_BROADCASTREPORTCHARTVIEW: {
        if ("layout/broadcast_report_chart_view_0".equals(tag)) {
          return new BroadcastReportChartViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for broadcast_report_chart_view is invalid. Received: " + tag);
      }
      // Id 12.
      case LAYOUT_CONTROLLERVIEWDISCUSSIONCOMMENTS: {
        if ("layout/controller_view_discussion_comments_0".equals(tag)) {
          return new ControllerViewDiscussionCommentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for controller_view_discussion_comments is invalid. Received: " + tag);
      }
      // Id 13, a layout whose binding takes several roots.
      case LAYOUT_CREATORVIEW: {
        if ("layout/creator_view_0".equals(tag)) {
          // The single root is wrapped in a one-element array because CreatorViewBindingImpl's
          // constructor takes a View[]; the View[] overload of getDataBinder passes its own array
          // instead.
          return new CreatorViewBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for creator_view is invalid. Received: " + tag);
      }
      // Id 14.
      case LAYOUT_CUSTOMDIALOGVIEW: {
        if ("layout/custom_dialog_view_0".equals(tag)) {
          return new CustomDialogViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_dialog_view is invalid. Received: " + tag);
      }
      // Id 15.
      case LAYOUT_FRAGMENTADDCHANNELPICKER: {
        if ("layout/fragment_add_channel_picker_0".equals(tag)) {
          return new FragmentAddChannelPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_channel_picker is invalid. Received: " + tag);
      }
      // Id 16.
      case LAYOUT_FRAGMENTBOOKMARK: {
        if ("layout/fragment_bookmark_0".equals(tag)) {
          return new FragmentBookmarkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
      }
      // Id 17.
      case LAYOUT_FRAGMENTBOTTOMSHEET: {
        if ("layout/fragment_bottom_sheet_0".equals(tag)) {
          return new FragmentBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet is invalid. Received: " + tag);
      }
      // Id 18.
      case LAYOUT_FRAGMENTBOTTOMTEXTSUGGESTIONS: {
        if ("layout/fragment_bottom_text_suggestions_0".equals(tag)) {
          return new FragmentBottomTextSuggestionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_text_suggestions is invalid. Received: " + tag);
      }
      // Id 19.
      case LAYOUT_FRAGMENTBROADCASTCOMPOSE: {
        if ("layout/fragment_broadcast_compose_0".equals(tag)) {
          return new FragmentBroadcastComposeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_broadcast_compose is invalid. Received: " + tag);
      }
      // Id 20.
      case LAYOUT_FRAGMENTBROADCASTSEARCHPOSTS: {
        if ("layout/fragment_broadcast_search_posts_0".equals(tag)) {
          return new FragmentBroadcastSearchPostsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_broadcast_search_posts is invalid. Received: " + tag);
      }
      // Id 21; the tag still names the layout, fragment_broadcast_select_divisions, while the
      // class built below is SelectedDivisionsBinding.
      case LAYOUT_FRAGMENTBROADCASTSELECTDIVISIONS: {
        if ("layout/fragment_broadcast_select_divisions_0".equals(tag)) {
          return new SelectedDivisionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_broadcast_select_divisions is invalid. Received: " + tag);
      }
      // Id 22.
      case LAYOUT_FRAGMENTBROADCASTSELECTORGANIZATION: {
        if ("layout/fragment_broadcast_select_organization_0".equals(tag)) {
          return new FragmentBroadcastSelectOrganizationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_broadcast_select_organization is invalid. Received: " + tag);
      }
      // Id 23.
      case LAYOUT_FRAGMENTBROADCASTSELECTRECIPIENTS: {
        if ("layout/fragment_broadcast_select_recipients_0".equals(tag)) {
          return new FragmentBroadcastSelectRecipientsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_broadcast_select_recipients is invalid. Received: " + tag);
      }
      // Id 24.
      case LAYOUT_FRAGMENTBROADCASTSELECTREPORTINGMANAGER: {
        if ("layout/fragment_broadcast_select_reporting_manager_0".equals(tag)) {
          return new FragmentBroadcastSelectReportingManagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_broadcast_select_reporting_manager is invalid. Received: " + tag);
      }
      // Id 25, the midpoint of group 0.
      case LAYOUT_FRAGMENTCHANNELS: {
        if ("layout/fragment_channels_0".equals(tag)) {
          return new FragmentChannelsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_channels is invalid. Received: " + tag);
      }
      // Id 26.
      case LAYOUT_FRAGMENTCHOOSECONTACTS: {
        if ("layout/fragment_choose_contacts_0".equals(tag)) {
          return new FragmentChooseContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_contacts is invalid. Received: " + tag);
      }
      // Id 27.
      case LAYOUT_FRAGMENTCOMMENTBAR: {
        if ("layout/fragment_comment_bar_0".equals(tag)) {
          return new FragmentCommentBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comment_bar is invalid. Received: " + tag);
      }
      // Id 28.
      case LAYOUT_FRAGMENTCOMMENTREPLYLIST: {
        if ("layout/fragment_comment_reply_list_0".equals(tag)) {
          return new FragmentCommentReplyListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comment_reply_list is invalid. Received: " + tag);
      }
      // Id 29.
      case LAYOUT_FRAGMENTCONVERSATIONMESSAGEDETAIL: {
        if ("layout/fragment_conversation_message_detail_0".equals(tag)) {
          return new FragmentConversationMessageDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation_message_detail is invalid. Received: " + tag);
      }
      // Id 30.
      case LAYOUT_FRAGMENTCONVERSATIONSUMMARYLIST: {
        if ("layout/fragment_conversation_summary_list_0".equals(tag)) {
          return new FragmentConversationSummaryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation_summary_list is invalid. Received: " + tag);
      }
      // Id 31.
      case LAYOUT_FRAGMENTCUSTOMPAGE: {
        if ("layout/fragment_custom_page_0".equals(tag)) {
          return new FragmentCustomPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_custom_page is invalid. Received: " + tag);
      }
      // Id 32.
      case LAYOUT_FRAGMENTDEBUGTEXT: {
        if ("layout/fragment_debug_text_0".equals(tag)) {
          return new FragmentDebugTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_debug_text is invalid. Received: " + tag);
      }
      // Id 33, built as FragmentDivisionsBindingImpl.
      case LAYOUT_FRAGMENTDIVISIONS: {
        if ("layout/fragment_divisions_0".equals(tag)) {
          return new FragmentDivisionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_divisions is invalid. Received: " + tag);
      }
      // Id 34; the tag names fragment_ds_web, while the class built is LoginWebViewBinding.
      case LAYOUT_FRAGMENTDSWEB: {
        if ("layout/fragment_ds_web_0".equals(tag)) {
          return new LoginWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ds_web is invalid. Received: " + tag);
      }
      // Id 35; a separate layout from id 34 with its own tag, so the two are never confused even
      // though one name starts with the other.
      case LAYOUT_FRAGMENTDSWEBBROWSER: {
        if ("layout/fragment_ds_web_browser_0".equals(tag)) {
          return new FragmentDsWebBrowserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ds_web_browser is invalid. Received: " + tag);
      }
      // Id 36.
      case LAYOUT_FRAGMENTEDITDESCRIPTION: {
        if ("layout/fragment_edit_description_0".equals(tag)) {
          return new FragmentEditDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_description is invalid. Received: " + tag);
      }
      // Id 37.
      case LAYOUT_FRAGMENTEMAILSETTING: {
        if ("layout/fragment_email_setting_0".equals(tag)) {
          return new FragmentEmailSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_email_setting is invalid. Received: " + tag);
      }
      // Id 38.
      case LAYOUT_FRAGMENTFEED: {
        if ("layout/fragment_feed_0".equals(tag)) {
          return new FragmentFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
      }
      // Id 39.
      case LAYOUT_FRAGMENTIMAGECROP: {
        if ("layout/fragment_image_crop_0".equals(tag)) {
          return new FragmentImageCropBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_crop is invalid. Received: " + tag);
      }
      // Id 40.
      case LAYOUT_FRAGMENTINVITEDCONTACTS: {
        if ("layout/fragment_invited_contacts_0".equals(tag)) {
          return new FragmentInvitedContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invited_contacts is invalid. Received: " + tag);
      }
      // Id 41, built as FragmentLanguageSelectionBindingImpl.
      case LAYOUT_FRAGMENTLANGUAGESELECTION: {
        if ("layout/fragment_language_selection_0".equals(tag)) {
          return new FragmentLanguageSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language_selection is invalid. Received: " + tag);
      }
      // Id 42.
      case LAYOUT_FRAGMENTLANGUAGESETTING: {
        if ("layout/fragment_language_setting_0".equals(tag)) {
          return new FragmentLanguageSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language_setting is invalid. Received: " + tag);
      }
      // Id 43.
      case LAYOUT_FRAGMENTLEADERBOARD: {
        if ("layout/fragment_leaderboard_0".equals(tag)) {
          return new FragmentLeaderboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_leaderboard is invalid. Received: " + tag);
      }
      // Id 44.
      case LAYOUT_FRAGMENTLEADERBOARDHEADER: {
        if ("layout/fragment_leaderboard_header_0".equals(tag)) {
          return new FragmentLeaderboardHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_leaderboard_header is invalid. Received: " + tag);
      }
      // Id 45.
      case LAYOUT_FRAGMENTMANAGEFEEDSUBSCRIPTIONS: {
        if ("layout/fragment_manage_feed_subscriptions_0".equals(tag)) {
          return new FragmentManageFeedSubscriptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_feed_subscriptions is invalid. Received: " + tag);
      }
      // Id 46; the tag names fragment_manager_broadcast, while the class built is
      // BroadcastLoadingBinding.
      case LAYOUT_FRAGMENTMANAGERBROADCAST: {
        if ("layout/fragment_manager_broadcast_0".equals(tag)) {
          return new BroadcastLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager_broadcast is invalid. Received: " + tag);
      }
      // Id 47, bound with BroadcastReportBinding.
      case LAYOUT_FRAGMENTMANAGERBROADCASTREPORT: {
        if ("layout/fragment_manager_broadcast_report_0".equals(tag)) {
          return new BroadcastReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager_broadcast_report is invalid. Received: " + tag);
      }
      // Id 48.
      case LAYOUT_FRAGMENTMANAGERBROADCASTREPORTSTATS: {
        if ("layout/fragment_manager_broadcast_report_stats_0".equals(tag)) {
          return new FragmentManagerBroadcastReportStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager_broadcast_report_stats is invalid. Received: " + tag);
      }
      // Id 49.
      case LAYOUT_FRAGMENTMANAGERSUBMITLIST: {
        if ("layout/fragment_manager_submit_list_0".equals(tag)) {
          return new FragmentManagerSubmitListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager_submit_list is invalid. Received: " + tag);
      }
      // Id 50, the last case of group 0.
      case LAYOUT_FRAGMENTMANAGERSUBMITPOST: {
        if ("layout/fragment_manager_submit_post_0".equals(tag)) {
          return new FragmentManagerSubmitPostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manager_submit_post is invalid. Received: " + tag);
      }
    }
    // Returned for an id outside 1 to 50; every id in that range has a case above, and
    // getDataBinder only sends ids from that range here.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 100 with the same rule as group 0. A matching tag
   * yields the binding, and any other non-null tag throws IllegalArgumentException naming the
   * layout.
   */
  private ViewDataBinding createBindingGroup1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 51, the first case of group 1.
      case LAYOUT_FRAGMENTMESSAGEBAR: {
        if ("layout/fragment_message_bar_0".equals(tag)) {
          return new FragmentMessageBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_bar is invalid. Received: " + tag);
      }
      // Id 52.
      case LAYOUT_FRAGMENTMOBILEHOME: {
        if ("layout/fragment_mobile_home_0".equals(tag)) {
          return new FragmentMobileHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mobile_home is invalid. Received: " + tag);
      }
      // Id 53.
      case LAYOUT_FRAGMENTMUCDECLINE: {
        if ("layout/fragment_muc_decline_0".equals(tag)) {
          return new FragmentMucDeclineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_muc_decline is invalid. Received: " + tag);
      }
      // Id 54.
      case LAYOUT_FRAGMENTMUCGATE: {
        if ("layout/fragment_muc_gate_0".equals(tag)) {
          return new FragmentMucGateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_muc_gate is invalid. Received: " + tag);
      }
      // Id 55.
      case LAYOUT_FRAGMENTNEWCOMMENT: {
        if ("layout/fragment_new_comment_0".equals(tag)) {
          return new FragmentNewCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_comment is invalid. Received: " + tag);
      }
      // Id 56, built as FragmentNewMessageBindingImpl.
      case LAYOUT_FRAGMENTNEWMESSAGE: {
        if ("layout/fragment_new_message_0".equals(tag)) {
          return new FragmentNewMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_message is invalid. Received: " + tag);
      }
      // Id 57.
      case LAYOUT_FRAGMENTNOTIFICATION: {
        if ("layout/fragment_notification_0".equals(tag)) {
          return new FragmentNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
      // Id 58.
      case LAYOUT_FRAGMENTPASSWORDSETTING: {
        if ("layout/fragment_password_setting_0".equals(tag)) {
          return new FragmentPasswordSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_setting is invalid. Received: " + tag);
      }
      // Id 59, built as FragmentProfileBindingImpl.
      case LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      // Id 60; the tag names fragment_profile_edit, while the class built is ProfileEditBinding.
      case LAYOUT_FRAGMENTPROFILEEDIT: {
        if ("layout/fragment_profile_edit_0".equals(tag)) {
          return new ProfileEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
      }
      // Id 61.
      case LAYOUT_FRAGMENTPUBLICNEWSFEED: {
        if ("layout/fragment_public_news_feed_0".equals(tag)) {
          return new FragmentPublicNewsFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_public_news_feed is invalid. Received: " + tag);
      }
      // Id 62.
      case LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      // Id 63.
      case LAYOUT_FRAGMENTSHAREMORE: {
        if ("layout/fragment_share_more_0".equals(tag)) {
          return new FragmentShareMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_more is invalid. Received: " + tag);
      }
      // Id 64.
      case LAYOUT_FRAGMENTSHAREPOST: {
        if ("layout/fragment_share_post_0".equals(tag)) {
          return new FragmentSharePostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_post is invalid. Received: " + tag);
      }
      // Id 65; its tag differs from id 64's only by the v8 part, and equals needs the full string,
      // so the two never match each other.
      case LAYOUT_FRAGMENTSHAREPOSTV8: {
        if ("layout/fragment_share_post_v8_0".equals(tag)) {
          return new FragmentSharePostV8Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_post_v8 is invalid. Received: " + tag);
      }
      // Id 66.
      case LAYOUT_FRAGMENTSHOWCARD: {
        if ("layout/fragment_show_card_0".equals(tag)) {
          return new FragmentShowCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_show_card is invalid. Received: " + tag);
      }
      // Id 67.
      case LAYOUT_FRAGMENTSUBMITCATEGORYBOTTOM: {
        if ("layout/fragment_submit_category_bottom_0".equals(tag)) {
          return new FragmentSubmitCategoryBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_submit_category_bottom is invalid. Received: " + tag);
      }
      // Id 68.
      case LAYOUT_FRAGMENTSUBMITLIST: {
        if ("layout/fragment_submit_list_0".equals(tag)) {
          return new FragmentSubmitListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_submit_list is invalid. Received: " + tag);
      }
      // Id 69, built as FragmentSubmitPostBindingImpl.
      case LAYOUT_FRAGMENTSUBMITPOST: {
        if ("layout/fragment_submit_post_0".equals(tag)) {
          return new FragmentSubmitPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_submit_post is invalid. Received: " + tag);
      }
      // Id 70.
      case LAYOUT_FRAGMENTSUBMITPREVIEW: {
        if ("layout/fragment_submit_preview_0".equals(tag)) {
          return new FragmentSubmitPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_submit_preview is invalid. Received: " + tag);
      }
      // Id 71.
      case LAYOUT_FRAGMENTSUBMITSETTINGS: {
        if ("layout/fragment_submit_settings_0".equals(tag)) {
          return new FragmentSubmitSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_submit_settings is invalid. Received: " + tag);
      }
      // Id 72.
      case LAYOUT_FRAGMENTSURVEYQUESTIONS: {
        if ("layout/fragment_survey_questions_0".equals(tag)) {
          return new FragmentSurveyQuestionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_survey_questions is invalid. Received: " + tag);
      }
      // Id 73; the tag names fragment_user_directory, while the class built is
      // DirectorySearchBinding.
      case LAYOUT_FRAGMENTUSERDIRECTORY: {
        if ("layout/fragment_user_directory_0".equals(tag)) {
          return new DirectorySearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_directory is invalid. Received: " + tag);
      }
      // Id 74.
      case LAYOUT_INCLUDEIMAGEGALLERYFIVE: {
        if ("layout/include_image_gallery_five_0".equals(tag)) {
          return new IncludeImageGalleryFiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_image_gallery_five is invalid. Received: " + tag);
      }
      // Id 75.
      case LAYOUT_INCLUDEIMAGEGALLERYFOUR: {
        if ("layout/include_image_gallery_four_0".equals(tag)) {
          return new IncludeImageGalleryFourBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_image_gallery_four is invalid. Received: " + tag);
      }
      // Id 76.
      case LAYOUT_INCLUDEIMAGEGALLERYTHREE: {
        if ("layout/include_image_gallery_three_0".equals(tag)) {
          return new IncludeImageGalleryThreeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_image_gallery_three is invalid. Received: " + tag);
      }
      // Id 77.
      case LAYOUT_INCLUDEIMAGEGALLERYTWO: {
        if ("layout/include_image_gallery_two_0".equals(tag)) {
          return new IncludeImageGalleryTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_image_gallery_two is invalid. Received: " + tag);
      }
      // Id 78.
      case LAYOUT_INCLUDEINTERNALDISCUSSIONHEADER: {
        if ("layout/include_internal_discussion_header_0".equals(tag)) {
          return new IncludeInternalDiscussionHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_internal_discussion_header is invalid. Received: " + tag);
      }
      // Id 79.
      case LAYOUT_INCLUDELOGINFOOTER: {
        if ("layout/include_login_footer_0".equals(tag)) {
          return new IncludeLoginFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_login_footer is invalid. Received: " + tag);
      }
      // Id 80.
      case LAYOUT_INCLUDEPOSTAUTHORVIEW: {
        if ("layout/include_post_author_view_0".equals(tag)) {
          return new IncludePostAuthorViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_post_author_view is invalid. Received: " + tag);
      }
      // Id 81.
      case LAYOUT_INCLUDEPOSTSNIPPETVIEW: {
        if ("layout/include_post_snippet_view_0".equals(tag)) {
          return new IncludePostSnippetViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_post_snippet_view is invalid. Received: " + tag);
      }
      // Id 82.
      case LAYOUT_INCLUDESHARETOP: {
        if ("layout/include_share_top_0".equals(tag)) {
          return new IncludeShareTopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_share_top is invalid. Received: " + tag);
      }
      // Id 83.
      case LAYOUT_INCLUDESHAREVIEW: {
        if ("layout/include_share_view_0".equals(tag)) {
          return new IncludeShareViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_share_view is invalid. Received: " + tag);
      }
      // Id 84.
      case LAYOUT_INCLUDESINGLEMEDIA: {
        if ("layout/include_single_media_0".equals(tag)) {
          return new IncludeSingleMediaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_single_media is invalid. Received: " + tag);
      }
      // Id 85.
      case LAYOUT_INCLUDESTATISTICSBANNER: {
        if ("layout/include_statistics_banner_0".equals(tag)) {
          return new IncludeStatisticsBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_statistics_banner is invalid. Received: " + tag);
      }
      // Id 86, the second multi-root layout.
      case LAYOUT_INCLUDESURVEYOPTIONVIEWS: {
        if ("layout/include_survey_option_views_0".equals(tag)) {
          // Wrapped in a one-element array because this binding's constructor takes View[]; the
          // multi-root overload passes all roots.
          return new IncludeSurveyOptionViewsBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for include_survey_option_views is invalid. Received: " + tag);
      }
      // Id 87.
      case LAYOUT_INCLUDEWEBVIEWPOPUP: {
        if ("layout/include_web_view_popup_0".equals(tag)) {
          return new IncludeWebViewPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_web_view_popup is invalid. Received: " + tag);
      }
      // Id 88.
      case LAYOUT_ITEMADDCHANNELHORIZONTAL: {
        if ("layout/item_add_channel_horizontal_0".equals(tag)) {
          return new ItemAddChannelHorizontalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_channel_horizontal is invalid. Received: " + tag);
      }
      // Id 89.
      case LAYOUT_ITEMADDCHANNELPICKER: {
        if ("layout/item_add_channel_picker_0".equals(tag)) {
          return new ItemAddChannelPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_channel_picker is invalid. Received: " + tag);
      }
      // Id 90, built as ItemAllLeaderboardBindingImpl.
      case LAYOUT_ITEMALLLEADERBOARD: {
        if ("layout/item_all_leaderboard_0".equals(tag)) {
          return new ItemAllLeaderboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_all_leaderboard is invalid. Received: " + tag);
      }
      // Id 91, built as ItemAwardBadgeBindingImpl.
      case LAYOUT_ITEMAWARDBADGE: {
        if ("layout/item_award_badge_0".equals(tag)) {
          return new ItemAwardBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_award_badge is invalid. Received: " + tag);
      }
      // Id 92.
      case LAYOUT_ITEMBROADCASTDETAILSTATS: {
        if ("layout/item_broadcast_detail_stats_0".equals(tag)) {
          return new ItemBroadcastDetailStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_broadcast_detail_stats is invalid. Received: " + tag);
      }
      // Id 93; the tag names item_broadcast_report_recipients, while the class built is
      // UserOverviewBinding.
      case LAYOUT_ITEMBROADCASTREPORTRECIPIENTS: {
        if ("layout/item_broadcast_report_recipients_0".equals(tag)) {
          return new UserOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_broadcast_report_recipients is invalid. Received: " + tag);
      }
      // Id 94.
      case LAYOUT_ITEMBROADCASTSEARCHPOST: {
        if ("layout/item_broadcast_search_post_0".equals(tag)) {
          return new ItemBroadcastSearchPostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_broadcast_search_post is invalid. Received: " + tag);
      }
      // Id 95.
      case LAYOUT_ITEMCAROUSELPOST: {
        if ("layout/item_carousel_post_0".equals(tag)) {
          return new ItemCarouselPostBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_post is invalid. Received: " + tag);
      }
      // Id 96.
      case LAYOUT_ITEMCHANNELHORIZONTAL: {
        if ("layout/item_channel_horizontal_0".equals(tag)) {
          return new ItemChannelHorizontalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_channel_horizontal is invalid. Received: " + tag);
      }
      // Id 97.
      case LAYOUT_ITEMCHANNELVERTICAL: {
        if ("layout/item_channel_vertical_0".equals(tag)) {
          return new ItemChannelVerticalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_channel_vertical is invalid. Received: " + tag);
      }
      // Id 98.
      case LAYOUT_ITEMCONNECTEDCHANNEL: {
        if ("layout/item_connected_channel_0".equals(tag)) {
          return new ItemConnectedChannelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_connected_channel is invalid. Received: " + tag);
      }
      // Id 99.
      case LAYOUT_ITEMCONTACTS: {
        if ("layout/item_contacts_0".equals(tag)) {
          return new ItemContactsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contacts is invalid. Received: " + tag);
      }
      // Id 100, the last case of group 1, since (100 - 1) / 50 = 1.
      case LAYOUT_ITEMCONVERSATIONSUMMARY: {
        if ("layout/item_conversation_summary_0".equals(tag)) {
          return new ItemConversationSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation_summary is invalid. Received: " + tag);
      }
    }
    // Returned for an id outside 51 to 100; every id in that range has a case above.
    return null;
  }

  /**
   * Builds bindings for internal ids 101 to 150; the same tag rule applies, one exact string per
   * layout.
   */
  private ViewDataBinding createBindingGroup2(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 101, the first case of group 2.
      case LAYOUT_ITEMCUSTOMPAGECARDVIEW: {
        if ("layout/item_custom_page_card_view_0".equals(tag)) {
          return new ItemCustomPageCardViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_page_card_view is invalid. Received: " + tag);
      }
      // Id 102.
      case LAYOUT_ITEMCUSTOMPAGECARDS: {
        if ("layout/item_custom_page_cards_0".equals(tag)) {
          return new ItemCustomPageCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_page_cards is invalid. Received: " + tag);
      }
      // Id 103.
      case LAYOUT_ITEMCUSTOMPAGECAROUSELVIEW: {
        if ("layout/item_custom_page_carousel_view_0".equals(tag)) {
          return new ItemCustomPageCarouselViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_page_carousel_view is invalid. Received: " + tag);
      }
      // Id 104.
      case LAYOUT_ITEMCUSTOMPAGEDOCUMENTVIEW: {
        if ("layout/item_custom_page_document_view_0".equals(tag)) {
          return new ItemCustomPageDocumentViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_page_document_view is invalid. Received: " + tag);
      }
      // Id 105.
      case LAYOUT_ITEMCUSTOMPAGEMEDIAVIEW: {
        if ("layout/item_custom_page_media_view_0".equals(tag)) {
          return new ItemCustomPageMediaViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_page_media_view is invalid. Received: " + tag);
      }
      // Id 106.
      case LAYOUT_ITEMCUSTOMPAGESTOCKTICKERVIEW: {
        if ("layout/item_custom_page_stock_ticker_view_0".equals(tag)) {
          return new ItemCustomPageStockTickerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_page_stock_ticker_view is invalid. Received: " + tag);
      }
      // Id 107, built as ItemCustomPageTopPostsBindingImpl.
      case LAYOUT_ITEMCUSTOMPAGETOPPOSTS: {
        if ("layout/item_custom_page_top_posts_0".equals(tag)) {
          return new ItemCustomPageTopPostsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_page_top_posts is invalid. Received: " + tag);
      }
      // Id 108.
      case LAYOUT_ITEMCUSTOMPAGEWEBVIEW: {
        if ("layout/item_custom_page_web_view_0".equals(tag)) {
          return new ItemCustomPageWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_page_web_view is invalid. Received: " + tag);
      }
      // Id 109.
      case LAYOUT_ITEMDIVISION: {
        if ("layout/item_division_0".equals(tag)) {
          return new ItemDivisionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_division is invalid. Received: " + tag);
      }
      // Id 110.
      case LAYOUT_ITEMDOCUMENT: {
        if ("layout/item_document_0".equals(tag)) {
          return new ItemDocumentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_document is invalid. Received: " + tag);
      }
      // Id 111.
      case LAYOUT_ITEMFEED: {
        if ("layout/item_feed_0".equals(tag)) {
          return new ItemFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed is invalid. Received: " + tag);
      }
      // Id 112; its tag is a longer string than id 111's, and equals needs a full match, so a tag
      // for one layout never selects the other.
      case LAYOUT_ITEMFEEDNOPOSTS: {
        if ("layout/item_feed_no_posts_0".equals(tag)) {
          return new ItemFeedNoPostsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_no_posts is invalid. Received: " + tag);
      }
      // Id 113.
      case LAYOUT_ITEMHERO: {
        if ("layout/item_hero_0".equals(tag)) {
          return new ItemHeroBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hero is invalid. Received: " + tag);
      }
      // Id 114.
      case LAYOUT_ITEMIMAGEPICKER: {
        if ("layout/item_image_picker_0".equals(tag)) {
          return new ItemImagePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_picker is invalid. Received: " + tag);
      }
      // Id 115.
      case LAYOUT_ITEMINTERNALDISCUSSIONCOMMENT: {
        if ("layout/item_internal_discussion_comment_0".equals(tag)) {
          return new ItemInternalDiscussionCommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_internal_discussion_comment is invalid. Received: " + tag);
      }
      // Id 116.
      case LAYOUT_ITEMINVITEDCONTACT: {
        if ("layout/item_invited_contact_0".equals(tag)) {
          return new ItemInvitedContactBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invited_contact is invalid. Received: " + tag);
      }
      // Id 117, built as ItemLanguageSelectionBindingImpl.
      case LAYOUT_ITEMLANGUAGESELECTION: {
        if ("layout/item_language_selection_0".equals(tag)) {
          return new ItemLanguageSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_language_selection is invalid. Received: " + tag);
      }
      // Id 118, built as ItemLeaderboardBindingImpl.
      case LAYOUT_ITEMLEADERBOARD: {
        if ("layout/item_leaderboard_0".equals(tag)) {
          return new ItemLeaderboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_leaderboard is invalid. Received: " + tag);
      }
      // Id 119.
      case LAYOUT_ITEMMANAGERBROADCAST: {
        if ("layout/item_manager_broadcast_0".equals(tag)) {
          return new ItemManagerBroadcastBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manager_broadcast is invalid. Received: " + tag);
      }
      // Id 120.
      case LAYOUT_ITEMMANAGERBROADCASTREPORTRECIPIENT: {
        if ("layout/item_manager_broadcast_report_recipient_0".equals(tag)) {
          return new ItemManagerBroadcastReportRecipientBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manager_broadcast_report_recipient is invalid. Received: " + tag);
      }
      // Id 121.
      case LAYOUT_ITEMNAVMENUVIEW: {
        if ("layout/item_nav_menu_view_0".equals(tag)) {
          return new ItemNavMenuViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_nav_menu_view is invalid. Received: " + tag);
      }
      // Id 122.
      case LAYOUT_ITEMNOTIFICATION: {
        if ("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      // Id 123.
      case LAYOUT_ITEMNOTIFICATIONCOMPOSITE: {
        if ("layout/item_notification_composite_0".equals(tag)) {
          return new ItemNotificationCompositeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_composite is invalid. Received: " + tag);
      }
      // Id 124.
      case LAYOUT_ITEMPARENTCATEGORY: {
        if ("layout/item_parent_category_0".equals(tag)) {
          return new ItemParentCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_parent_category is invalid. Received: " + tag);
      }
      // Id 125, the first of five nav drawer item layouts, ids 125 to 129, each with its own tag
      // and binding class.
      case LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERBOLD: {
        if ("layout/item_profile_community_nav_drawer_bold_0".equals(tag)) {
          return new ItemProfileCommunityNavDrawerBoldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_community_nav_drawer_bold is invalid. Received: " + tag);
      }
      // Id 126.
      case LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERCOMMUNITYLINKS: {
        if ("layout/item_profile_community_nav_drawer_community_links_0".equals(tag)) {
          return new ItemProfileCommunityNavDrawerCommunityLinksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_community_nav_drawer_community_links is invalid. Received: " + tag);
      }
      // Id 127.
      case LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERGREY: {
        if ("layout/item_profile_community_nav_drawer_grey_0".equals(tag)) {
          return new ItemProfileCommunityNavDrawerGreyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_community_nav_drawer_grey is invalid. Received: " + tag);
      }
      // Id 128.
      case LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERSMALL: {
        if ("layout/item_profile_community_nav_drawer_small_0".equals(tag)) {
          return new ItemProfileCommunityNavDrawerSmallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_community_nav_drawer_small is invalid. Received: " + tag);
      }
      // Id 129.
      case LAYOUT_ITEMPROFILECOMMUNITYNAVDRAWERSWITCHCOMMUNITY: {
        if ("layout/item_profile_community_nav_drawer_switch_community_0".equals(tag)) {
          return new ItemProfileCommunityNavDrawerSwitchCommunityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_community_nav_drawer_switch_community is invalid. Received: " + tag);
      }
      // Id 130.
      case LAYOUT_ITEMPROFILEEDITNEXT: {
        if ("layout/item_profile_edit_next_0".equals(tag)) {
          return new ItemProfileEditNextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_edit_next is invalid. Received: " + tag);
      }
      // Id 131.
      case LAYOUT_ITEMPROFILEEDITTEXT: {
        if ("layout/item_profile_edit_text_0".equals(tag)) {
          return new ItemProfileEditTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_edit_text is invalid. Received: " + tag);
      }
      // Id 132, built as ItemProfileFieldBindingImpl.
      case LAYOUT_ITEMPROFILEFIELD: {
        if ("layout/item_profile_field_0".equals(tag)) {
          return new ItemProfileFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_field is invalid. Received: " + tag);
      }
      // Id 133, built as ItemProfileLeaderboardBindingImpl.
      case LAYOUT_ITEMPROFILELEADERBOARD: {
        if ("layout/item_profile_leaderboard_0".equals(tag)) {
          return new ItemProfileLeaderboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_leaderboard is invalid. Received: " + tag);
      }
      // Id 134.
      case LAYOUT_ITEMQUICKLINK: {
        if ("layout/item_quick_link_0".equals(tag)) {
          return new ItemQuickLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_quick_link is invalid. Received: " + tag);
      }
      // Id 135, built as ItemRecipientBindingImpl.
      case LAYOUT_ITEMRECIPIENT: {
        if ("layout/item_recipient_0".equals(tag)) {
          return new ItemRecipientBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recipient is invalid. Received: " + tag);
      }
      // Id 136.
      case LAYOUT_ITEMRECIPIENTSEMPTY: {
        if ("layout/item_recipients_empty_0".equals(tag)) {
          return new ItemRecipientsEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recipients_empty is invalid. Received: " + tag);
      }
      // Id 137.
      case LAYOUT_ITEMSCHEDULED: {
        if ("layout/item_scheduled_0".equals(tag)) {
          return new ItemScheduledBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scheduled is invalid. Received: " + tag);
      }
      // Id 138.
      case LAYOUT_ITEMSEARCH: {
        if ("layout/item_search_0".equals(tag)) {
          return new ItemSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      }
      // Id 139.
      case LAYOUT_ITEMSEEALLHEADERVIEW: {
        if ("layout/item_see_all_header_view_0".equals(tag)) {
          return new ItemSeeAllHeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_see_all_header_view is invalid. Received: " + tag);
      }
      // Id 140.
      case LAYOUT_ITEMSHARE: {
        if ("layout/item_share_0".equals(tag)) {
          return new ItemShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
      }
      // Id 141.
      case LAYOUT_ITEMSHAREMORE: {
        if ("layout/item_share_more_0".equals(tag)) {
          return new ItemShareMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_more is invalid. Received: " + tag);
      }
      // Id 142.
      case LAYOUT_ITEMSHAREOVERVIEW: {
        if ("layout/item_share_overview_0".equals(tag)) {
          return new ItemShareOverviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_overview is invalid. Received: " + tag);
      }
      // Id 143.
      case LAYOUT_ITEMSHAREOVERVIEWLIST: {
        if ("layout/item_share_overview_list_0".equals(tag)) {
          return new ItemShareOverviewListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_overview_list is invalid. Received: " + tag);
      }
      // Id 144.
      case LAYOUT_ITEMSUBCATEGORY: {
        if ("layout/item_sub_category_0".equals(tag)) {
          return new ItemSubCategoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_category is invalid. Received: " + tag);
      }
      // Id 145.
      case LAYOUT_ITEMSUBMITCATEGORYBLOCK: {
        if ("layout/item_submit_category_block_0".equals(tag)) {
          return new ItemSubmitCategoryBlockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_category_block is invalid. Received: " + tag);
      }
      // Id 146.
      case LAYOUT_ITEMSUBMITCATEGORYLIST: {
        if ("layout/item_submit_category_list_0".equals(tag)) {
          return new ItemSubmitCategoryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_category_list is invalid. Received: " + tag);
      }
      // Id 147.
      case LAYOUT_ITEMSUBMITMANAGERCATEGORYLIST: {
        if ("layout/item_submit_manager_category_list_0".equals(tag)) {
          return new ItemSubmitManagerCategoryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_manager_category_list is invalid. Received: " + tag);
      }
      // Id 148, built as ItemSubmitSearchTargetBindingImpl.
      case LAYOUT_ITEMSUBMITSEARCHTARGET: {
        if ("layout/item_submit_search_target_0".equals(tag)) {
          return new ItemSubmitSearchTargetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_search_target is invalid. Received: " + tag);
      }
      // Id 149.
      case LAYOUT_ITEMSUBMITTAGSLIST: {
        if ("layout/item_submit_tags_list_0".equals(tag)) {
          return new ItemSubmitTagsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_tags_list is invalid. Received: " + tag);
      }
      // Id 150, the last case of group 2, since (150 - 1) / 50 = 2.
      case LAYOUT_ITEMSUBMITTARGETALLUSER: {
        if ("layout/item_submit_target_all_user_0".equals(tag)) {
          return new ItemSubmitTargetAllUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_target_all_user is invalid. Received: " + tag);
      }
    }
    // Returned for an id outside 101 to 150; every id in that range has a case above.
    return null;
  }

  /**
   * Builds bindings for internal ids 151 to 173, the 23 layouts in the last group, with the same
   * one-tag-per-layout rule.
   */
  private ViewDataBinding createBindingGroup3(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 151, the first case of group 3.
      case LAYOUT_ITEMSUBMITTARGETLIST: {
        if ("layout/item_submit_target_list_0".equals(tag)) {
          return new ItemSubmitTargetListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submit_target_list is invalid. Received: " + tag);
      }
      // Id 152.
      case LAYOUT_ITEMSUBMITTED: {
        if ("layout/item_submitted_0".equals(tag)) {
          return new ItemSubmittedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submitted is invalid. Received: " + tag);
      }
      // Id 153.
      case LAYOUT_ITEMSURVEYOPTION: {
        if ("layout/item_survey_option_0".equals(tag)) {
          return new ItemSurveyOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_survey_option is invalid. Received: " + tag);
      }
      // Id 154.
      case LAYOUT_ITEMTEXTSUGGESTION: {
        if ("layout/item_text_suggestion_0".equals(tag)) {
          return new ItemTextSuggestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_suggestion is invalid. Received: " + tag);
      }
      // Id 155, built as ItemTopPostBindingImpl.
      case LAYOUT_ITEMTOPPOST: {
        if ("layout/item_top_post_0".equals(tag)) {
          return new ItemTopPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_top_post is invalid. Received: " + tag);
      }
      // Id 156, built as ItemUserBindingImpl.
      case LAYOUT_ITEMUSER: {
        if ("layout/item_user_0".equals(tag)) {
          return new ItemUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
      }
      // Id 157.
      case LAYOUT_ITEMUSERBOOKMARK: {
        if ("layout/item_user_bookmark_0".equals(tag)) {
          return new ItemUserBookmarkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_bookmark is invalid. Received: " + tag);
      }
      // Id 158, built as ItemUserDirectoryBindingImpl.
      case LAYOUT_ITEMUSERDIRECTORY: {
        if ("layout/item_user_directory_0".equals(tag)) {
          return new ItemUserDirectoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_directory is invalid. Received: " + tag);
      }
      // Id 159.
      case LAYOUT_ITEMVIEWCREATECONTENTBAR: {
        if ("layout/item_view_create_content_bar_0".equals(tag)) {
          return new ItemViewCreateContentBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_create_content_bar is invalid. Received: " + tag);
      }
      // Id 160.
      case LAYOUT_ITEMVIEWSUBMITPOSTBAR: {
        if ("layout/item_view_submit_post_bar_0".equals(tag)) {
          return new ItemViewSubmitPostBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_view_submit_post_bar is invalid. Received: " + tag);
      }
      // Id 161; the tag names leaderboard_header_ranking, while the class built is
      // LeaderboardUserItemBindingImpl.
      case LAYOUT_LEADERBOARDHEADERRANKING: {
        if ("layout/leaderboard_header_ranking_0".equals(tag)) {
          return new LeaderboardUserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for leaderboard_header_ranking is invalid. Received: " + tag);
      }
      // Id 162.
      case LAYOUT_LOGINTITLEHELPER: {
        if ("layout/login_title_helper_0".equals(tag)) {
          return new LoginTitleHelperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_title_helper is invalid. Received: " + tag);
      }
      // Id 163, built as MemberAwardFragmentBindingImpl.
      case LAYOUT_MEMBERAWARDFRAGMENT: {
        if ("layout/member_award_fragment_0".equals(tag)) {
          return new MemberAwardFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for member_award_fragment is invalid. Received: " + tag);
      }
      // Id 164.
      case LAYOUT_PROFILECOMMUNITYFOOTER: {
        if ("layout/profile_community_footer_0".equals(tag)) {
          return new ProfileCommunityFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_community_footer is invalid. Received: " + tag);
      }
      // Id 165.
      case LAYOUT_PROFILECOMMUNITYHEADER: {
        if ("layout/profile_community_header_0".equals(tag)) {
          return new ProfileCommunityHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_community_header is invalid. Received: " + tag);
      }
      // Id 166, built as ProfileHeaderBindingImpl.
      case LAYOUT_PROFILEHEADER: {
        if ("layout/profile_header_0".equals(tag)) {
          return new ProfileHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_header is invalid. Received: " + tag);
      }
      // Id 167.
      case LAYOUT_SHAREV8CONNECTEDCHANNEL: {
        if ("layout/share_v8_connected_channel_0".equals(tag)) {
          return new ShareV8ConnectedChannelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for share_v8_connected_channel is invalid. Received: " + tag);
      }
      // Id 168.
      case LAYOUT_SHAREV8SELECTEDCHANNEL: {
        if ("layout/share_v8_selected_channel_0".equals(tag)) {
          return new ShareV8SelectedChannelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for share_v8_selected_channel is invalid. Received: " + tag);
      }
      // Id 169.
      case LAYOUT_SURVEYQUESTIONLAYOUT: {
        if ("layout/survey_question_layout_0".equals(tag)) {
          return new SurveyQuestionLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for survey_question_layout is invalid. Received: " + tag);
      }
      // Id 170, built as TermsDialogViewBindingImpl.
      case LAYOUT_TERMSDIALOGVIEW: {
        if ("layout/terms_dialog_view_0".equals(tag)) {
          return new TermsDialogViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for terms_dialog_view is invalid. Received: " + tag);
      }
      // Id 171, the third multi-root layout.
      case LAYOUT_TRANSLATEVIEW: {
        if ("layout/translate_view_0".equals(tag)) {
          // The lone root is wrapped in an array of length 1 to match the View[] constructor of
          // TranslateViewBindingImpl.
          return new TranslateViewBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for translate_view is invalid. Received: " + tag);
      }
      // Id 172.
      case LAYOUT_VIEWCUSTOMPAGE: {
        if ("layout/view_custom_page_0".equals(tag)) {
          return new ViewCustomPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_custom_page is invalid. Received: " + tag);
      }
      // Id 173, the highest id and the last case anywhere.
      case LAYOUT_VIEWQUICKLINK: {
        if ("layout/view_quick_link_0".equals(tag)) {
          return new QuickLinksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_quick_link is invalid. Received: " + tag);
      }
    }
    // Returned for an id outside 151 to 173; every id in that range has a case above.
    return null;
  }

  /**
   * Builds a binding over several root views, and only for the three layouts whose bindings take
   * View[]: ids 13, 86 and 171. Any other known layout returns null here even with a valid tag, so
   * single-root layouts must go through the View overload. The first root's tag alone decides the
   * match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // indexing past the end.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table as the single-view overload, so an unknown layout id gives 0 and ends at return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; tags on the other roots are not checked.
      final Object tag = views[0].getTag();
      // As in the single-view path, a missing tag on the first root throws before the layout is
      // matched.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The internal id is switched on directly here, with no grouping, because only three cases
      // exist.
      switch(localizedLayoutId) {
        // Id 13; the whole array reaches the constructor, unlike the single-view path, which wraps
        // one view.
        case  LAYOUT_CREATORVIEW: {
          if ("layout/creator_view_0".equals(tag)) {
            return new CreatorViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for creator_view is invalid. Received: " + tag);
        }
        // Id 86; the whole array reaches the constructor.
        case  LAYOUT_INCLUDESURVEYOPTIONVIEWS: {
          if ("layout/include_survey_option_views_0".equals(tag)) {
            return new IncludeSurveyOptionViewsBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for include_survey_option_views is invalid. Received: " + tag);
        }
        // Id 171; the whole array reaches the constructor.
        case  LAYOUT_TRANSLATEVIEW: {
          if ("layout/translate_view_0".equals(tag)) {
            return new TranslateViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for translate_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts and for the 170 known layouts that have no View[] case.
    return null;
  }

  /**
   * Reverses the tag check: given a tag such as "layout/about_0" it returns R.layout.about, which
   * INTERNAL_LAYOUT_ID_LOOKUP then maps to 1 for getDataBinder. It returns an R.layout id, not the
   * internal 1 to 173 id, and 0 stands for "no such tag".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 at once and never reaches the map lookup.
    if (tag == null) {
      return 0;
    }
    // Keys are the same literal strings the group methods compare against, so a tag accepted there
    // resolves here and one rejected there gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A tag that is not in the map gives null, turned into 0 here so the unboxing of the Integer
    // never meets null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name stored under a binding-variable id, or null for an id with no entry;
   * ids 0 to 76 are filled, so 77 or -1 give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and that null is passed on unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that bind layouts this one does not hold. A new list with a new mapper
   * instance is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's own base-adapter mapper, named with its full package because its class name is
    // the same as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable names by id for convertBrIdToString. Keys run 0 to 76 with no gaps,
   * and the names appear in character-code order, so uppercase sorts before lowercase, as with
   * viewModel at 74 ahead of viewmodel at 75.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 77 equals the number of puts, keys 0 through 76.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(77);

    static {
      // Id 0 holds "_all"; an underscore sorts before every lowercase letter, which is why it
      // comes ahead of "accentColor".
      sKeys.put(0, "_all");
      // Ids from here on follow the order of the names, so "accentColor" at 1 comes before
      // "actionBarColor" at 2 because 'c' precedes 't'.
      sKeys.put(1, "accentColor");
      sKeys.put(2, "actionBarColor");
      sKeys.put(3, "adapter");
      sKeys.put(4, "allowInvalidSslCert");
      sKeys.put(5, "authServiceUrl");
      sKeys.put(6, "backgroundColor");
      sKeys.put(7, "bookmark");
      sKeys.put(8, "broadcast");
      sKeys.put(9, "canSharePrivilege");
      // "canSharePrivilege" at 9 sorts ahead of "cancelButton" at 10 because uppercase 'S' has a
      // lower code than lowercase 'c'.
      sKeys.put(10, "cancelButton");
      sKeys.put(11, "category");
      sKeys.put(12, "channel");
      sKeys.put(13, "channelHolder");
      sKeys.put(14, "checked");
      sKeys.put(15, "contact");
      sKeys.put(16, "currentUser");
      sKeys.put(17, "customImage");
      sKeys.put(18, "date");
      sKeys.put(19, "details");
      sKeys.put(20, "directoryUser");
      sKeys.put(21, "disableCopyPaste");
      sKeys.put(22, "division");
      // "divisionError" at 23 precedes "divisions" at 24 because 'E' sorts before 's'.
      sKeys.put(23, "divisionError");
      sKeys.put(24, "divisions");
      sKeys.put(25, "editable");
      sKeys.put(26, "email");
      sKeys.put(27, "enableBoxerEmail");
      sKeys.put(28, "eventHandler");
      sKeys.put(29, "fragment");
      sKeys.put(30, "hasBadge");
      // "imageSize" at 31 precedes "images" at 32 for the same uppercase-first reason.
      sKeys.put(31, "imageSize");
      sKeys.put(32, "images");
      sKeys.put(33, "isCurrentUser");
      sKeys.put(34, "isInEditMode");
      // "isInEditMode" at 34 precedes "isInline" at 35 because 'E' sorts before 'l'.
      sKeys.put(35, "isInline");
      sKeys.put(36, "isTagVisible");
      sKeys.put(37, "isTwitter");
      sKeys.put(38, "leaderboard");
      sKeys.put(39, "leaderboardAdapter");
      sKeys.put(40, "leaderboardUser");
      sKeys.put(41, "likesCount");
      sKeys.put(42, "member");
      sKeys.put(43, "messageEnabled");
      sKeys.put(44, "mode");
      sKeys.put(45, "name");
      sKeys.put(46, "navigationItem");
      sKeys.put(47, "option");
      sKeys.put(48, "parentId");
      sKeys.put(49, "path");
      sKeys.put(50, "post");
      sKeys.put(51, "postTag");
      sKeys.put(52, "profilePictureUrl");
      sKeys.put(53, "question");
      sKeys.put(54, "questionIndex");
      sKeys.put(55, "questionType");
      sKeys.put(56, "rankingUsers");
      sKeys.put(57, "recipient");
      sKeys.put(58, "selected");
      sKeys.put(59, "selectedUser");
      // Two distinct names, "sharedStatus" at 60 and "sharesStatus" at 61, differ by one letter
      // and keep separate ids.
      sKeys.put(60, "sharedStatus");
      sKeys.put(61, "sharesStatus");
      sKeys.put(62, "state");
      sKeys.put(63, "statistics");
      sKeys.put(64, "survey");
      sKeys.put(65, "tag");
      sKeys.put(66, "target");
      sKeys.put(67, "textColor");
      sKeys.put(68, "title");
      sKeys.put(69, "user");
      sKeys.put(70, "userAward");
      sKeys.put(71, "userId");
      sKeys.put(72, "userOverview");
      sKeys.put(73, "usersEnvironmentSettings");
      sKeys.put(74, "viewModel");
      // "viewModel" at 74 and "viewmodel" at 75 differ only in case and are separate variables
      // with separate ids.
      sKeys.put(75, "viewmodel");
      // The last key, 76; convertBrIdToString gives null for anything higher.
      sKeys.put(76, "widthRelativeToParent");
    }
  }

  /**
   * Maps each tag string to its R.layout id for getLayoutId. It holds one entry per layout, 173 in
   * all, and the strings match the ones the group methods expect.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 173 rounds up to a table of 256 buckets, whose resize threshold at the default 0.75
     * load factor is 192, so all 173 entries fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(173);

    static {
      // Keys follow the same order as INTERNAL_LAYOUT_ID_LOOKUP, so entry n here and put n there
      // describe the same layout.
      sKeys.put("layout/about_0", R.layout.about);
      sKeys.put("layout/activity_broadcast_popup_0", R.layout.activity_broadcast_popup);
      sKeys.put("layout/activity_debug_0", R.layout.activity_debug);
      sKeys.put("layout/activity_discussion_comment_likes_0", R.layout.activity_discussion_comment_likes);
      sKeys.put("layout/activity_invite_0", R.layout.activity_invite);
      sKeys.put("layout/activity_layout_0", R.layout.activity_layout);
      sKeys.put("layout/activity_live_stream_0", R.layout.activity_live_stream);
      sKeys.put("layout/activity_live_stream_waiting_room_0", R.layout.activity_live_stream_waiting_room);
      sKeys.put("layout/award_icon_view_0", R.layout.award_icon_view);
      sKeys.put("layout/branch_dialog_0", R.layout.branch_dialog);
      sKeys.put("layout/broadcast_report_chart_view_0", R.layout.broadcast_report_chart_view);
      sKeys.put("layout/controller_view_discussion_comments_0", R.layout.controller_view_discussion_comments);
      // The tag of the multi-root layout with internal id 13; getLayoutId resolves it like any
      // other tag.
      sKeys.put("layout/creator_view_0", R.layout.creator_view);
      sKeys.put("layout/custom_dialog_view_0", R.layout.custom_dialog_view);
      sKeys.put("layout/fragment_add_channel_picker_0", R.layout.fragment_add_channel_picker);
      sKeys.put("layout/fragment_bookmark_0", R.layout.fragment_bookmark);
      sKeys.put("layout/fragment_bottom_sheet_0", R.layout.fragment_bottom_sheet);
      sKeys.put("layout/fragment_bottom_text_suggestions_0", R.layout.fragment_bottom_text_suggestions);
      sKeys.put("layout/fragment_broadcast_compose_0", R.layout.fragment_broadcast_compose);
      sKeys.put("layout/fragment_broadcast_search_posts_0", R.layout.fragment_broadcast_search_posts);
      // The tag for layout fragment_broadcast_select_divisions, whose binding class is
      // SelectedDivisionsBinding.
      sKeys.put("layout/fragment_broadcast_select_divisions_0", R.layout.fragment_broadcast_select_divisions);
      sKeys.put("layout/fragment_broadcast_select_organization_0", R.layout.fragment_broadcast_select_organization);
      sKeys.put("layout/fragment_broadcast_select_recipients_0", R.layout.fragment_broadcast_select_recipients);
      sKeys.put("layout/fragment_broadcast_select_reporting_manager_0", R.layout.fragment_broadcast_select_reporting_manager);
      sKeys.put("layout/fragment_channels_0", R.layout.fragment_channels);
      sKeys.put("layout/fragment_choose_contacts_0", R.layout.fragment_choose_contacts);
      sKeys.put("layout/fragment_comment_bar_0", R.layout.fragment_comment_bar);
      sKeys.put("layout/fragment_comment_reply_list_0", R.layout.fragment_comment_reply_list);
      sKeys.put("layout/fragment_conversation_message_detail_0", R.layout.fragment_conversation_message_detail);
      sKeys.put("layout/fragment_conversation_summary_list_0", R.layout.fragment_conversation_summary_list);
      sKeys.put("layout/fragment_custom_page_0", R.layout.fragment_custom_page);
      sKeys.put("layout/fragment_debug_text_0", R.layout.fragment_debug_text);
      sKeys.put("layout/fragment_divisions_0", R.layout.fragment_divisions);
      sKeys.put("layout/fragment_ds_web_0", R.layout.fragment_ds_web);
      sKeys.put("layout/fragment_ds_web_browser_0", R.layout.fragment_ds_web_browser);
      sKeys.put("layout/fragment_edit_description_0", R.layout.fragment_edit_description);
      sKeys.put("layout/fragment_email_setting_0", R.layout.fragment_email_setting);
      sKeys.put("layout/fragment_feed_0", R.layout.fragment_feed);
      sKeys.put("layout/fragment_image_crop_0", R.layout.fragment_image_crop);
      sKeys.put("layout/fragment_invited_contacts_0", R.layout.fragment_invited_contacts);
      sKeys.put("layout/fragment_language_selection_0", R.layout.fragment_language_selection);
      sKeys.put("layout/fragment_language_setting_0", R.layout.fragment_language_setting);
      sKeys.put("layout/fragment_leaderboard_0", R.layout.fragment_leaderboard);
      sKeys.put("layout/fragment_leaderboard_header_0", R.layout.fragment_leaderboard_header);
      sKeys.put("layout/fragment_manage_feed_subscriptions_0", R.layout.fragment_manage_feed_subscriptions);
      // The tag for fragment_manager_broadcast; the next entry's tag, which adds _report, is a
      // different key.
      sKeys.put("layout/fragment_manager_broadcast_0", R.layout.fragment_manager_broadcast);
      sKeys.put("layout/fragment_manager_broadcast_report_0", R.layout.fragment_manager_broadcast_report);
      sKeys.put("layout/fragment_manager_broadcast_report_stats_0", R.layout.fragment_manager_broadcast_report_stats);
      sKeys.put("layout/fragment_manager_submit_list_0", R.layout.fragment_manager_submit_list);
      sKeys.put("layout/fragment_manager_submit_post_0", R.layout.fragment_manager_submit_post);
      sKeys.put("layout/fragment_message_bar_0", R.layout.fragment_message_bar);
      sKeys.put("layout/fragment_mobile_home_0", R.layout.fragment_mobile_home);
      sKeys.put("layout/fragment_muc_decline_0", R.layout.fragment_muc_decline);
      sKeys.put("layout/fragment_muc_gate_0", R.layout.fragment_muc_gate);
      sKeys.put("layout/fragment_new_comment_0", R.layout.fragment_new_comment);
      sKeys.put("layout/fragment_new_message_0", R.layout.fragment_new_message);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_password_setting_0", R.layout.fragment_password_setting);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_edit_0", R.layout.fragment_profile_edit);
      sKeys.put("layout/fragment_public_news_feed_0", R.layout.fragment_public_news_feed);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_share_more_0", R.layout.fragment_share_more);
      sKeys.put("layout/fragment_share_post_0", R.layout.fragment_share_post);
      sKeys.put("layout/fragment_share_post_v8_0", R.layout.fragment_share_post_v8);
      sKeys.put("layout/fragment_show_card_0", R.layout.fragment_show_card);
      sKeys.put("layout/fragment_submit_category_bottom_0", R.layout.fragment_submit_category_bottom);
      sKeys.put("layout/fragment_submit_list_0", R.layout.fragment_submit_list);
      sKeys.put("layout/fragment_submit_post_0", R.layout.fragment_submit_post);
      sKeys.put("layout/fragment_submit_preview_0", R.layout.fragment_submit_preview);
      sKeys.put("layout/fragment_submit_settings_0", R.layout.fragment_submit_settings);
      sKeys.put("layout/fragment_survey_questions_0", R.layout.fragment_survey_questions);
      sKeys.put("layout/fragment_user_directory_0", R.layout.fragment_user_directory);
      sKeys.put("layout/include_image_gallery_five_0", R.layout.include_image_gallery_five);
      sKeys.put("layout/include_image_gallery_four_0", R.layout.include_image_gallery_four);
      sKeys.put("layout/include_image_gallery_three_0", R.layout.include_image_gallery_three);
      sKeys.put("layout/include_image_gallery_two_0", R.layout.include_image_gallery_two);
      sKeys.put("layout/include_internal_discussion_header_0", R.layout.include_internal_discussion_header);
      sKeys.put("layout/include_login_footer_0", R.layout.include_login_footer);
      sKeys.put("layout/include_post_author_view_0", R.layout.include_post_author_view);
      sKeys.put("layout/include_post_snippet_view_0", R.layout.include_post_snippet_view);
      sKeys.put("layout/include_share_top_0", R.layout.include_share_top);
      sKeys.put("layout/include_share_view_0", R.layout.include_share_view);
      sKeys.put("layout/include_single_media_0", R.layout.include_single_media);
      sKeys.put("layout/include_statistics_banner_0", R.layout.include_statistics_banner);
      // The tag for the multi-root layout with internal id 86.
      sKeys.put("layout/include_survey_option_views_0", R.layout.include_survey_option_views);
      sKeys.put("layout/include_web_view_popup_0", R.layout.include_web_view_popup);
      sKeys.put("layout/item_add_channel_horizontal_0", R.layout.item_add_channel_horizontal);
      sKeys.put("layout/item_add_channel_picker_0", R.layout.item_add_channel_picker);
      sKeys.put("layout/item_all_leaderboard_0", R.layout.item_all_leaderboard);
      sKeys.put("layout/item_award_badge_0", R.layout.item_award_badge);
      sKeys.put("layout/item_broadcast_detail_stats_0", R.layout.item_broadcast_detail_stats);
      // The tag for item_broadcast_report_recipients, bound with UserOverviewBinding.
      sKeys.put("layout/item_broadcast_report_recipients_0", R.layout.item_broadcast_report_recipients);
      sKeys.put("layout/item_broadcast_search_post_0", R.layout.item_broadcast_search_post);
      sKeys.put("layout/item_carousel_post_0", R.layout.item_carousel_post);
      sKeys.put("layout/item_channel_horizontal_0", R.layout.item_channel_horizontal);
      sKeys.put("layout/item_channel_vertical_0", R.layout.item_channel_vertical);
      sKeys.put("layout/item_connected_channel_0", R.layout.item_connected_channel);
      sKeys.put("layout/item_contacts_0", R.layout.item_contacts);
      sKeys.put("layout/item_conversation_summary_0", R.layout.item_conversation_summary);
      sKeys.put("layout/item_custom_page_card_view_0", R.layout.item_custom_page_card_view);
      sKeys.put("layout/item_custom_page_cards_0", R.layout.item_custom_page_cards);
      sKeys.put("layout/item_custom_page_carousel_view_0", R.layout.item_custom_page_carousel_view);
      sKeys.put("layout/item_custom_page_document_view_0", R.layout.item_custom_page_document_view);
      sKeys.put("layout/item_custom_page_media_view_0", R.layout.item_custom_page_media_view);
      sKeys.put("layout/item_custom_page_stock_ticker_view_0", R.layout.item_custom_page_stock_ticker_view);
      sKeys.put("layout/item_custom_page_top_posts_0", R.layout.item_custom_page_top_posts);
      sKeys.put("layout/item_custom_page_web_view_0", R.layout.item_custom_page_web_view);
      sKeys.put("layout/item_division_0", R.layout.item_division);
      sKeys.put("layout/item_document_0", R.layout.item_document);
      sKeys.put("layout/item_feed_0", R.layout.item_feed);
      sKeys.put("layout/item_feed_no_posts_0", R.layout.item_feed_no_posts);
      sKeys.put("layout/item_hero_0", R.layout.item_hero);
      sKeys.put("layout/item_image_picker_0", R.layout.item_image_picker);
      sKeys.put("layout/item_internal_discussion_comment_0", R.layout.item_internal_discussion_comment);
      sKeys.put("layout/item_invited_contact_0", R.layout.item_invited_contact);
      sKeys.put("layout/item_language_selection_0", R.layout.item_language_selection);
      sKeys.put("layout/item_leaderboard_0", R.layout.item_leaderboard);
      sKeys.put("layout/item_manager_broadcast_0", R.layout.item_manager_broadcast);
      sKeys.put("layout/item_manager_broadcast_report_recipient_0", R.layout.item_manager_broadcast_report_recipient);
      sKeys.put("layout/item_nav_menu_view_0", R.layout.item_nav_menu_view);
      sKeys.put("layout/item_notification_0", R.layout.item_notification);
      sKeys.put("layout/item_notification_composite_0", R.layout.item_notification_composite);
      sKeys.put("layout/item_parent_category_0", R.layout.item_parent_category);
      sKeys.put("layout/item_profile_community_nav_drawer_bold_0", R.layout.item_profile_community_nav_drawer_bold);
      sKeys.put("layout/item_profile_community_nav_drawer_community_links_0", R.layout.item_profile_community_nav_drawer_community_links);
      sKeys.put("layout/item_profile_community_nav_drawer_grey_0", R.layout.item_profile_community_nav_drawer_grey);
      sKeys.put("layout/item_profile_community_nav_drawer_small_0", R.layout.item_profile_community_nav_drawer_small);
      sKeys.put("layout/item_profile_community_nav_drawer_switch_community_0", R.layout.item_profile_community_nav_drawer_switch_community);
      sKeys.put("layout/item_profile_edit_next_0", R.layout.item_profile_edit_next);
      sKeys.put("layout/item_profile_edit_text_0", R.layout.item_profile_edit_text);
      sKeys.put("layout/item_profile_field_0", R.layout.item_profile_field);
      sKeys.put("layout/item_profile_leaderboard_0", R.layout.item_profile_leaderboard);
      sKeys.put("layout/item_quick_link_0", R.layout.item_quick_link);
      sKeys.put("layout/item_recipient_0", R.layout.item_recipient);
      sKeys.put("layout/item_recipients_empty_0", R.layout.item_recipients_empty);
      sKeys.put("layout/item_scheduled_0", R.layout.item_scheduled);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_see_all_header_view_0", R.layout.item_see_all_header_view);
      sKeys.put("layout/item_share_0", R.layout.item_share);
      sKeys.put("layout/item_share_more_0", R.layout.item_share_more);
      sKeys.put("layout/item_share_overview_0", R.layout.item_share_overview);
      sKeys.put("layout/item_share_overview_list_0", R.layout.item_share_overview_list);
      sKeys.put("layout/item_sub_category_0", R.layout.item_sub_category);
      sKeys.put("layout/item_submit_category_block_0", R.layout.item_submit_category_block);
      sKeys.put("layout/item_submit_category_list_0", R.layout.item_submit_category_list);
      sKeys.put("layout/item_submit_manager_category_list_0", R.layout.item_submit_manager_category_list);
      sKeys.put("layout/item_submit_search_target_0", R.layout.item_submit_search_target);
      sKeys.put("layout/item_submit_tags_list_0", R.layout.item_submit_tags_list);
      sKeys.put("layout/item_submit_target_all_user_0", R.layout.item_submit_target_all_user);
      sKeys.put("layout/item_submit_target_list_0", R.layout.item_submit_target_list);
      sKeys.put("layout/item_submitted_0", R.layout.item_submitted);
      sKeys.put("layout/item_survey_option_0", R.layout.item_survey_option);
      sKeys.put("layout/item_text_suggestion_0", R.layout.item_text_suggestion);
      sKeys.put("layout/item_top_post_0", R.layout.item_top_post);
      sKeys.put("layout/item_user_0", R.layout.item_user);
      sKeys.put("layout/item_user_bookmark_0", R.layout.item_user_bookmark);
      sKeys.put("layout/item_user_directory_0", R.layout.item_user_directory);
      sKeys.put("layout/item_view_create_content_bar_0", R.layout.item_view_create_content_bar);
      sKeys.put("layout/item_view_submit_post_bar_0", R.layout.item_view_submit_post_bar);
      // The tag for leaderboard_header_ranking, bound with LeaderboardUserItemBindingImpl.
      sKeys.put("layout/leaderboard_header_ranking_0", R.layout.leaderboard_header_ranking);
      sKeys.put("layout/login_title_helper_0", R.layout.login_title_helper);
      sKeys.put("layout/member_award_fragment_0", R.layout.member_award_fragment);
      sKeys.put("layout/profile_community_footer_0", R.layout.profile_community_footer);
      sKeys.put("layout/profile_community_header_0", R.layout.profile_community_header);
      sKeys.put("layout/profile_header_0", R.layout.profile_header);
      sKeys.put("layout/share_v8_connected_channel_0", R.layout.share_v8_connected_channel);
      sKeys.put("layout/share_v8_selected_channel_0", R.layout.share_v8_selected_channel);
      sKeys.put("layout/survey_question_layout_0", R.layout.survey_question_layout);
      sKeys.put("layout/terms_dialog_view_0", R.layout.terms_dialog_view);
      // The tag for the multi-root layout with internal id 171.
      sKeys.put("layout/translate_view_0", R.layout.translate_view);
      sKeys.put("layout/view_custom_page_0", R.layout.view_custom_page);
      // The last of 173 entries; a tag added elsewhere without an entry here makes getLayoutId
      // return 0 for it.
      sKeys.put("layout/view_quick_link_0", R.layout.view_quick_link);
    }
  }
}
