/*
 * Shows a scrolling feed of posts for the selected category, a search result list, or a list-mode
 * feed, and sends taps on posts, shares, likes, bookmarks, polls and subscriptions to other
 * screens and background jobs. Category data comes from categoryViewModel and is stored in
 * PostRepository. loadCategory then either fetches a landing category or builds the toolbar
 * spinner, and onItemSelected on that spinner drives reloadFeed or refreshFeed. First pages arrive
 * in onPostsCategory, onSearchResults or onPostListLoaded. Later pages come through
 * fetchMorePosts, which advances postOffset, searchOffset or loadedPostCount and stops once
 * endOfPosts is set. feedMode decides whether a refresh reruns the search or reloads the category,
 * and it survives recreation through the saved state.
 */
package com.garlevio.android.voicestorm.feed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.SyncCounts;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.ToolbarSpinnerAdapter;
import com.garlevio.android.voicestorm.MediaEventTracker;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.BottomSheetLauncher;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.activity.MainNavigationActivity;
import com.garlevio.android.voicestorm.analytics.ActivityTracker;
import com.garlevio.android.voicestorm.analytics.DocumentDownloadTrack;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.analytics.FeedViewed;
import com.garlevio.android.voicestorm.analytics.PostViewed;
import com.garlevio.android.voicestorm.analytics.SearchPosts;
import com.garlevio.android.voicestorm.custompage.CustomPageData;
import com.garlevio.android.voicestorm.custompage.CustomPageViewModel;
import com.garlevio.android.voicestorm.customviews.BranchDialogFragment;
import com.garlevio.android.voicestorm.customviews.CarouselView;
import com.garlevio.android.voicestorm.customviews.ConfirmDialog;
import com.garlevio.android.voicestorm.customviews.CustomPageView;
import com.garlevio.android.voicestorm.customviews.DiscussionHeaderView;
import com.garlevio.android.voicestorm.customviews.DocumentsView;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.customviews.PostView;
import com.garlevio.android.voicestorm.customviews.QuickLinkView;
import com.garlevio.android.voicestorm.customviews.SubscriptionButton;
import com.garlevio.android.voicestorm.customviews.TopPostsView;
import com.garlevio.android.voicestorm.discussions.DiscussionCommentsFragment;
import com.garlevio.android.voicestorm.discussions.ViewDiscussionsActivity;
import com.garlevio.android.voicestorm.databinding.FeedBinding;
import com.garlevio.android.voicestorm.databinding.LandingHeaderBinding;
import com.garlevio.android.voicestorm.fcm.DsApiFcmListenerService;
import com.garlevio.android.voicestorm.imagequickpoll.ImageQuickPoll;
import com.garlevio.android.voicestorm.imagequickpoll.PollOptionGroupView;
import com.garlevio.android.voicestorm.livestream.LiveStreamController;
import com.garlevio.android.voicestorm.media.CaptionTrack;
import com.garlevio.android.voicestorm.media.LanguageSelectorDialog;
import com.garlevio.android.voicestorm.notification.NotificationFragment;
import com.garlevio.android.voicestorm.search.LikePostJob;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;
import com.garlevio.android.voicestorm.sharepost.SharePostTaskFragment;
import com.garlevio.android.voicestorm.subscriptions.CategorySpinnerAdapter;
import com.garlevio.android.voicestorm.subscriptions.CategoryPostsTaskFragment;
import com.garlevio.android.voicestorm.survey.SurveyRepository;
import com.garlevio.android.voicestorm.util.CustomTabHelper;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.LanguageUtils;
import com.garlevio.android.voicestorm.util.LinkRouter;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiCategories;
import com.garlevio.dsapi.v1.type.DsApiCategory;
import com.garlevio.dsapi.v1.type.DsApiCursors;
import com.garlevio.dsapi.v1.type.DsApiCustomLink;
import com.garlevio.dsapi.v1.type.DsApiCustomLinks;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostStream;
import com.garlevio.dsapi.v1.type.DsApiSearch;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserNotification;
import com.garlevio.dsapi.v1.util.TooltipPreferences;
import com.garlevio.dscore.ui.components.ImagePager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import com.birbit.android.jobqueue.TagConstraint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

/**
 * One object serves as the listener for the host activity's search, the feed adapter, the top
 * posts carousel, the toolbar spinner, the repository's notifications, pull-to-refresh, the
 * navigation tabs and the confirm dialog, so all of their events meet the same fields.
 */
public class FeedFragment extends QuickPollFragment implements HomeActivity.SearchListener, FeedAdapter.FeedListener, TopPostsView.TopPostListener, AdapterView.OnItemSelectedListener, PostRepository.NotificationListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener, ConfirmDialog.ConfirmListener {
  /**
   * Used as the job tag for each LikePostJob and as the tag cancelled in onStop, so a like queued
   * here does not run after the fragment stops.
   */
  public static final String fragmentTag = FeedFragment.class.getName() + ".FRAGMENT_TAG";
  private static final String TAG = "FeedFragment";
  /**
   * The feedMode values. CATEGORY and CATEGORY_RELOAD take the same path in onStopped, while
   * SEARCH makes that path rerun the stored query and makes the search result handlers accept
   * answers.
   */
  private static final int FEED_MODE_CATEGORY = 0;
  private static final int FEED_MODE_SEARCH = 1;
  private static final int FEED_MODE_CATEGORY_RELOAD = 2;
  /**
   * REQUEST_LIKE_POST is the request code given to LikePostJob and matched in onRequestFailed. The
   * other two are activity request codes matched in onActivityResult.
   */
  private static final int REQUEST_LIKE_POST = 6463;
  private static final int REQUEST_SHARE_POST = 11446;
  private static final int REQUEST_SHOW_CATEGORIES = 1967;
  /**
   * Static, so it is shared by every instance. onCreate sets it to true and opening a
   * notification's post clears it, and isFeedActive requires it before a pending notification is
   * shown.
   */
  private static boolean userVisible;
  /**
   * Static list from the last category load or refresh. displayFeedForSelectedCategory passes it
   * to loadCategory when a launch category is set.
   */
  private static List<DsApiCategory> categories;
  /**
   * Set when a page comes back empty, and it makes fetchMorePosts return at once. Only
   * reloadCategoryPosts clears it.
   */
  private boolean endOfPosts;
  /**
   * True when the loaded category list is empty. It hides the search menu item and selects the
   * empty-subscriptions message.
   */
  private boolean noCategories;
  private FeedAdapter postAdapter;
  private int feedMode = FEED_MODE_CATEGORY;
  private String activityTitle;
  private CustomPageViewModel customPageViewModel;
  private FeedViewModel postListViewModel;
  private CategoriesViewModel categoryViewModel;
  private Spinner categorySpinner;
  private List<DsApiCategory> spinnerCategories;
  /**
   * Paging offsets. postOffset counts raw category posts returned and searchOffset counts raw
   * search results returned, both before filtering. loadedPostCount counts posts delivered by
   * postListViewModel.
   */
  private Integer postOffset = 0;
  private Integer searchOffset = 0;
  private Integer loadedPostCount = 0;
  private DsApiPost sharedPost;
  private FeedBinding binding;
  /**
   * Category from the launch intent, with 0 meaning none. loadCategory resets it to 0 after its
   * first use, so the launch category applies once.
   */
  private long categoryId;
  /**
   * Category chosen in onCategoriesLoaded: the launch category when one was given, otherwise the
   * landing-page default.
   */
  private long currentCategoryId;
  /**
   * List-mode flag from the launch intent. When set, the feed shows no custom pages and no quick
   * links, keeps the activity title and hides the search menu item.
   */
  private boolean feedList;
  private DsApiEnums.TrendingTypeEnum trendingType;
  private boolean recommendedPosts;
  /**
   * Area id for the showcase custom pages. It is resolved once in onCreate and used by every
   * custom-page load and lookup.
   */
  String showcaseAreaId;
  /**
   * Created in onCreateView. Each use checks it for null because events can arrive before the view
   * exists.
   */
  private LiveStreamController liveStreamController;
  private LinkRouter shareHelper;
  /**
   * Header inflated into emptyContainer. Keeping it lets addLandingPageHeader remove the old
   * header before adding a new one, so only one is ever attached.
   */
  private View landingHeaderView;

  /**
   * Starts a category feed over: it clears endOfPosts, resets postOffset to 0, scrolls to the top
   * and asks for a first page of 5 posts. fetchMorePosts later asks for pages of 25.
   */
  private void reloadCategoryPosts(long categoryId) {
    endOfPosts = false;
    postOffset = 0;
    binding.feedList.scrollToPosition(0);
    // withArgs puts categoryId in front of the response, matching onPostsCategory(long, response).
    // That handler uses it to drop answers for a category that is no longer selected.
    FragmentCallback callback = callback("onPostsCategory").withArgs(categoryId);
    CategoryPostsTaskFragment.getOrAddTaskFragment(getFragmentManager()).loadCategoryPosts(callback,
        categoryId, 465, Boolean.FALSE, postOffset, 5);
  }

  /**
   * Linear search of the repository's cached categories. Ids below 1 return null without
   * searching, and a missing cache or no matching id also returns null. Only addLandingPageHeader
   * calls it.
   */
  private DsApiCategory findCategory(long id) {
    if (id < 1) {
      return null;
    }
    List<DsApiCategory> cachedCategories = PostRepository.getCachedCategories();
    if (cachedCategories != null) {
      for (DsApiCategory category : cachedCategories) {
        if (category.id == id) {
          return category;
        }
      }
    }
    return null;
  }

  /**
   * Creates one LinkRouter and reuses it. onPostClicked calls matches and then reads
   * getDestination and getBundleBuilder right after, so those reads see the state left by matches.
   */
  @NonNull
  private LinkRouter getShareHelper() {
    if (shareHelper == null) {
      shareHelper = new LinkRouter();
    }
    return shareHelper;
  }

  /**
   * True only when the fragment is started, its lifecycle is RESUMED and the static userVisible
   * flag is set.
   */
  private boolean isFeedActive() {
    return isStarted() && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && userVisible;
  }

  /**
   * Reports media events only while started. The tracker's content must be a DsApiPost, because
   * its postId is what gets reported.
   */
  @Override
  public void onMediaViewEvent(MediaEventTracker context, DsApiEnums.MediaViewEventTypeEnum event) {
    if (isStarted()) {
      MediaEventTracker.trackMediaViewEvent(event, ((DsApiPost) context.getContent()).postId, null, null);
    }
  }

  @Override
  public void onRequestFailed(DsApiResponse response, int rc, Object data) {
    if (rc == 1232599) {
      if (!handleErrorsInHost(false, null, null, response.error)) {
        ViewUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), null, response.error));
      }
    } else if (rc == REQUEST_LIKE_POST) {
      postAdapter.updatePost((DsApiPost) data, "DISCUSSION");
      handleErrorsInHost(true, getString(R.string.like_post_error), null, response.error);
    }
  }

  /**
   * Post errors from the repository take the same path as request failures.
   */
  @Override
  public void onPostError(DsApiResponse response, int rc, Object data) {
    onRequestFailed(response, rc, data);
  }

  /**
   * Required by the listener interfaces. The fragment ignores these events.
   */
  @Override
  public void onNotificationsLoaded(List<DsApiUserNotification> list, DsApiCursors cursors, int rc) {
  }

  @Override
  public void onSettingsLoaded(Map<String, String> preferences, int rc) {
  }

  @Override
  public void onRequestComplete(DsApiResponse response) {
  }

  @Override
  public void onNotificationChanged(DsApiUserNotification userNotification, int rc, Bundle extras) {
  }

  /**
   * When resumed, marks the feed as not visible and opens the notification's post. Otherwise only
   * notificationType 7 sets userVisible back to true, and other types leave it as it was.
   */
  @Override
  public void onFeedSelectionChanged(PostRepository.NotificationSummaryState notificationSummaryState, int notificationType) {
    if (isStarted() && getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
      FeedFragment.userVisible = false;
      PostRepository.openNotification(notificationSummaryState.postId);
    } else {
      if (notificationType == 7) {
        FeedFragment.userVisible = true;
      }
    }
  }

  /**
   * Hides the spinner's parent container, then tells the post rows and the custom page row on
   * screen that they are now invisible.
   */
  @Override
  protected void onStarted() {
    super.onStarted();
    if (categorySpinner != null) {
      ((View) categorySpinner.getParent()).setVisibility(View.GONE);
    }
    dispatchPostViewHint(View.INVISIBLE);
    dispatchCustomPageHint(View.INVISIBLE);
  }

  /**
   * Switches to CATEGORY_RELOAD and then takes one of four paths. If the repository needs
   * categories, it fetches them and continues in onCategoriesLoaded. If a launch category is set,
   * it calls loadCategory with the static list. If the toolbar has no spinner yet, it builds one.
   * Otherwise refreshFeed(false) redraws what is already cached. It returns early without an
   * activity.
   */
  @CallbackKeep
  public void displayFeedForSelectedCategory() {
    if (getActivity() == null) {
      return;
    }
    feedMode = FEED_MODE_CATEGORY_RELOAD;
    if (PostRepository.isCategoriesRequired()) {
      fetchCategories();
      return;
    }
    if (categoryId != 0) {
      loadCategory(FeedFragment.categories, categoryId);
    } else if (ToolbarSpinnerAdapter.findToolbarSpinner(getHostActivity()) == null) {
      setupCategorySpinner();
    } else {
      refreshFeed(false);
    }
  }

  /**
   * Shows a progress message and loads the current user's categories. Success goes to
   * onCategoriesLoaded. An error goes to onCategoriesError, which gives the host a callback naming
   * this method.
   */
  @CallbackKeep
  private void fetchCategories() {
    showMessage(getString(R.string.feed_progress_loading_subscritions), true);
    long currentUserId = CurrentUser.getInstance().getUserId();
    categoryViewModel.refreshCategories(currentUserId, this::onCategoriesLoaded, this::onCategoriesError);
  }

  /**
   * Resets loadedPostCount and asks the view model for a first page of 5 from offset 0. Callers
   * treat true as the view model owning this feed and then skip the category and search paths.
   */
  @CallbackKeep
  private boolean getPostList() {
    loadedPostCount = 0;
    return postListViewModel.loadNextPage(0, 5, this::onPostListLoaded, this::onPostListError);
  }

  public void onDataEmpty() {
  }

  @Override
  public void onLoadComplete() {
  }

  /**
   * If the view model took the first-page request, only the categories are reloaded, into
   * onCategoriesRefreshed. Otherwise the current feedMode decides between redisplaying the
   * category feed and rerunning the host's search query. A pending notification is shown only when
   * isFeedActive, and the display hints go out last.
   */
  @Override
  protected void onStopped() {
    super.onStopped();

    boolean refreshedViewModel = getPostList();
    long currentUserId = CurrentUser.getInstance().getUserId();
    if (refreshedViewModel) {
      categoryViewModel.refreshCategories(currentUserId, this::onCategoriesRefreshed, this::onCategoriesRefreshError);
    } else {
      if (feedMode == FEED_MODE_CATEGORY_RELOAD || feedMode == FEED_MODE_CATEGORY) {
        refreshFeedSource();
        displayFeedForSelectedCategory();
      } else if (feedMode == FEED_MODE_SEARCH) {
        onSearchStart(HomeActivity.getSearchQuery(getHostActivity()));
      }
    }
    if (isFeedActive()) {
      showPendingNotification();
    }
    dispatchPostViewHint(View.VISIBLE);
    dispatchCustomPageHint(View.VISIBLE);
  }

  /**
   * Spinner rows are the categories followed by one extra row. A position equal to
   * spinnerCategories.size(), for example 3 with three categories, is that extra row and is
   * treated as manage-feed.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    // A position with no row (a category the spinner doesn't hold) keeps the feed where it is.
    if (id == AdapterView.INVALID_ROW_ID) {
      return;
    }
    if (pos == spinnerCategories.size()) {
      if (PostRepository.isManageFeedSelected()) {
        // Moves the spinner back to the stored index before navigating away, so it does not stay
        // on the manage row.
        categorySpinner.setSelection(PostRepository.getSelectedIndex());
        ActivityNavigator.navigate(requireActivity(), ActivityNavigator.Destination.ManageFeedActivity, null);
        categorySpinner.setContentDescription(getString(R.string.manage_subscription) + ", Selected");
      }
    } else {
      // A full reload with a progress message naming the category runs when selectCategory returns
      // true or a category load is pending. Otherwise only the cached feed is redrawn.
      if (PostRepository.selectCategory(id) || PostRepository.hasPendingCategoryLoad()) {
        reloadFeed(getString(R.string.feed_progress_loading_feed, PostRepository.getSelectedCategoryName()), true);
      } else {
        refreshFeed(false);
      }
      // The accessibility description names the stream and the selected category, ending in ",
      // Selected".
      categorySpinner.setContentDescription(getString(R.string.feed_stream_selector_description) + ", " + spinnerCategories.get(pos).name + ", Selected");
    }
    // Checked after every selection. Tips open only when the community setting is on and the
    // tooltip preference still allows it.
    if (shouldShowOverlayTips()) {
      startActivity(new Intent(getContext(), OverlayTipsActivity.class));
    }
  }

  /**
   * Clears the repository, the survey results cache and the adapter only when setStreamRef(null)
   * returns true.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
    if (PostRepository.setStreamRef(null)) {
      PostRepository.clear();
      SurveyRepository.INSTANCE.clearResultsCache();
      postAdapter.setPosts(Collections.emptyList());
      postAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Rebuilds the menu so the search item's visibility and the tint are computed again for the
    // new configuration.
    getHostActivity().invalidateOptionsMenu();
  }

  /**
   * Reads the launch extras once. The three view models are scoped to this fragment through
   * ViewModelProvider(this).
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FeedFragment.userVisible = true;
    setHasOptionsMenu(true);
    customPageViewModel = new ViewModelProvider(this).get(CustomPageViewModel.class);
    postListViewModel = new ViewModelProvider(this).get(FeedViewModel.class);
    categoryViewModel = new ViewModelProvider(this).get(CategoriesViewModel.class);
    categoryId = requireActivity().getIntent().getLongExtra("com.garlevio.android.voicestorm.CategoryId", 0);
    feedList = requireActivity().getIntent().getBooleanExtra("com.garlevio.android.voicestorm.FeedList", false);
    trendingType = ActivityFragment.getEnumFromBundle(DsApiEnums.TrendingTypeEnum.class, getBundle(),
        "com.garlevio.android.voicestorm.TrendingType");

    recommendedPosts = requireActivity().getIntent().getBooleanExtra("com.garlevio.android.voicestorm.RecommendedPosts", false);
    activityTitle = requireActivity().getIntent().getStringExtra("com.garlevio.android.voicestorm.ActivityTitle");

    // True only when a launch category is present and the intent came from a push notification.
    // For example, category 42 with a notification intent gives the view model category 0 instead
    // of 42.
    boolean openedFromNotification = categoryId != 0
        && DsApiFcmListenerService.isNotificationIntent(requireActivity().getIntent());

    postListViewModel.setCategoryId(openedFromNotification ? 0 : categoryId);
    postListViewModel.setTrending(trendingType);
    postListViewModel.setRecommended(recommendedPosts);

    showcaseAreaId = PostRepository.getShowcaseAreaId(DsApiEnums.DedicatedAreaEnum.MobileFeedShowcase);
  }

  /**
   * The search view is attached only when the host is a HomeActivity, and this fragment becomes
   * its listener, so queries arrive in onSearchStart.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.menu_feed, menu);

    if (getActivity() instanceof HomeActivity) {
      ((HomeActivity) getActivity()).setupSearchView(menu.findItem(R.id.menu_feed_search), this);
    }
    if (getHostActivity() != null) {
      getHostActivity().tintMenu();
    }
  }

  /**
   * Sizes the adapter to the estimated list width and registers this fragment on it. A restored
   * SEARCH mode reruns the host's query right away. The notification and tab listeners registered
   * here are removed again in onDestroyView.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    binding = FeedBinding.inflate(inflater, container, false);

    replaceContent(binding.getRoot());
    setSkeletonImage(R.drawable.loading_feed);

    int estimatedViewWidth = getHostActivity().estimateViewWidth(binding.feedList, container);
    postAdapter = new FeedAdapter(getContext(), estimatedViewWidth);
    postAdapter.setListeners(this);
    postAdapter.setTopPostListener(this);
    binding.feedList.setAdapter(postAdapter);
    if (savedInstanceState != null) {
      feedMode = savedInstanceState.getInt("SAVE_STATE", 0);
      if (feedMode == FEED_MODE_SEARCH) {
        onSearchStart(HomeActivity.getSearchQuery(getHostActivity()));
      }
    }
    Bundle args = getBundle();
    // A non-empty stream reference argument replaces the repository's current stream reference. An
    // empty or missing one leaves it unchanged.
    String ref = args.getString("com.garlevio.android.voicestorm.StreamRefName");
    if (!TextUtils.isEmpty(ref)) {
      PostRepository.setStreamRef(ref);
    }

    PostRepository.addNotificationListener(this);
    if (getHostActivity() instanceof MainNavigationActivity) {
      ((MainNavigationActivity) getHostActivity()).addTabSelectionListener(this);
    }

    customPageViewModel.setPageListener(this);
    liveStreamController = new LiveStreamController(getActivity());

    // Pull-to-refresh is enabled only when postListViewModel reports more pages.
    swipeRefreshLayout.setEnabled(postListViewModel.getHasMore());

    return getRootLayout();
  }

  /**
   * Undoes the registrations from onCreateView before the view goes away. The toolbar spinner is
   * removed only when the host is a MainNavigationActivity.
   */
  @Override
  public void onDestroyView() {
    postAdapter.clearPostObserver();
    if (getActivity() instanceof MainNavigationActivity) {
      ((MainNavigationActivity) getActivity()).removeTabSelectionListener(this);
      ToolbarSpinnerAdapter.removeToolbarSpinner(getHostActivity().getToolbar());
    }
    PostRepository.removeNotificationListener(this);
    super.onDestroyView();
  }

  /**
   * Opens the image pager at the tapped option, with images sized to the screen width. It does
   * nothing without a host activity or a poll view model.
   */
  @Override
  public void onPollOptionImageClick(PollOptionGroupView pollOptionGroupView, long pollId, int optionIndex) {
    if (getHostActivity() == null) {
      return;
    }
    ImageQuickPoll imageQuickPollViewModel = pollOptionGroupView.getImageQuickPollViewModel();
    if (imageQuickPollViewModel == null) {
      return;
    }
    ImagePager.Companion.show(getParentFragmentManager(),
        imageQuickPollViewModel.getOptionImages(getHostActivity().getScreenWidth()),
        optionIndex);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // Search is offered only when categories exist and the feed is not in list mode.
    menu.findItem(R.id.menu_feed_search).setVisible(!noCategories && !feedList);
    getHostActivity().tintMenu();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Read back under the same key in onCreateView.
    outState.putInt("SAVE_STATE", feedMode);
  }

  /**
   * Like jobs are queued with fragmentTag, so this cancel drops any that have not run yet.
   * TagConstraint.ANY needs only that one tag to match.
   */
  @Override
  public void onStop() {
    super.onStop();
    // Cancel this fragment's pending jobs
    VoiceStormApp.getInstance().getMessagingManager().cancelJobsInBackground(null, TagConstraint.ANY, fragmentTag);
  }

  /**
   * SharePostTaskFragment first gets the chance to handle the share directly, and when it returns
   * true no share screen opens. Otherwise the post id, the reaction and the channel name go to the
   * share screen, and either of the last two may be null. Its result returns to onActivityResult
   * under REQUEST_SHARE_POST.
   */
  public void sharePost(DsApiEnums.ProviderReactionTypeEnum reaction, String channel, String postId) {
    if (SharePostTaskFragment.shareOnTwitterApp(getHostActivity(), PostRepository.getPost(postId), reaction)) {
      return;
    }
    BundleBuilder builder = BundleBuilder.create();
    builder.putString("com.garlevio.android.voicestorm.PostId", postId);
    builder.putEnum("com.garlevio.android.voicestorm.ReactionType", reaction);
    builder.putString("BUNDLE_SHARE_TYPE", channel);
    Bundle extras = builder.build();
    startActivityForResult(ActivityNavigator.createShareIntent(getContext(), extras), REQUEST_SHARE_POST);
  }

  @Override
  public void onLoadMore() {
    fetchMorePosts();
  }

  /**
   * Always forces a custom page reload. When the view model does not own the feed, it also fetches
   * the notifications summary and marks a refresh as requested. In SEARCH mode it only clears the
   * message and does not rerun the query. When categories are still needed it goes through
   * displayFeedForSelectedCategory, and otherwise it reloads the selected category without a
   * message.
   */
  @Override
  @CallbackKeep
  public void onRefresh() {
    customPageViewModel.loadCustomPages(showcaseAreaId, true);
    boolean refreshedViewModel = getPostList();

    if (!refreshedViewModel) {
      NotificationFragment.fetchNotificationsSummary(getContext(), 1232599);
      PostRepository.setRefreshRequested(true);
      if (feedMode == FEED_MODE_SEARCH) {
        showMessage(null, false);
      } else if (PostRepository.isCategoriesRequired()) {
        displayFeedForSelectedCategory();
      } else {
        reloadFeed(null, false);
      }
    }
  }

  /**
   * Each channel handler reads the post from the view's tag, records it in sharedPost and passes
   * the channel's enum name to sharePost.
   */
  @Override
  public void onLinkedInClick(ShareView shareView) {
    sharedPost = (DsApiPost) shareView.getTag();
    sharePost(null, DsApiEnums.ChannelTypeEnum.LinkedIn.name(), sharedPost.postId);
  }

  @Override
  public void onFacebookClick(ShareView shareView) {
    sharedPost = (DsApiPost) shareView.getTag();
    sharePost(null, DsApiEnums.ChannelTypeEnum.Facebook.name(), sharedPost.postId);
  }

  @Override
  public void onTwitterClick(ShareView shareView) {
    sharedPost = (DsApiPost) shareView.getTag();
    sharePost(null, DsApiEnums.ChannelTypeEnum.Twitter.name(), sharedPost.postId);
  }

  /**
   * A reaction passes its type and no channel, while share-all and the header share button pass
   * neither.
   */
  @Override
  public void onReactionSelected(View view, DsApiEnums.ProviderReactionTypeEnum type) {
    DsApiPost post = (DsApiPost) view.getTag();
    sharePost(type, null, post.postId);
  }

  @Override
  public void onShareAllClick(ShareView shareView) {
    sharedPost = (DsApiPost) shareView.getTag();
    sharePost(null, null, sharedPost.postId);
  }

  @Override
  public void onShareClicked(DiscussionHeaderView discussionHeaderView) {
    sharedPost = (DsApiPost) discussionHeaderView.getTag();
    sharePost(null, null, sharedPost.postId);
  }

  /**
   * Opens the discussion screen with the comments fragment's class name as its action.
   * onCountClicked passes the action it is given instead.
   */
  @Override
  public void onCommentClicked(DiscussionHeaderView discussionHeaderView) {
    DsApiPost post = (DsApiPost) discussionHeaderView.getTag();
    ViewDiscussionsActivity.start(getContext(), post.postId, DiscussionCommentsFragment.class.getName());
  }

  @Override
  public void onCountClicked(DiscussionHeaderView discussionHeaderView, @Nullable String action) {
    DsApiPost post = (DsApiPost) discussionHeaderView.getTag();
    ViewDiscussionsActivity.start(getContext(), post.postId, action);
  }

  @Override
  public void onLikeClicked(DiscussionHeaderView discussionHeaderView) {
    DsApiPost post = (DsApiPost) discussionHeaderView.getTag();
    // The like button stays disabled while the job runs. The requested state is the inverse of the
    // repository's current flag, not the flag of the tagged view's copy.
    discussionHeaderView.setEnabledForLike(false);
    VoiceStormApp.getInstance()
        .getMessagingManager()
        .addJobInBackground(new LikePostJob(getContext(), REQUEST_LIKE_POST, post.postId, !PostRepository.getPost(post.postId).isLikedByUser, fragmentTag));
  }

  /**
   * Establish the spinner in the header icon bar to allow users to change streams.
   */
  public void setupCategorySpinner() {
    if (!isStarted()) {
      return;
    }
    requireActivity().setTitle(null);
    // Assigns the toolbar spinner inside the condition. When the toolbar has none, the method does
    // nothing.
    if ((categorySpinner = ToolbarSpinnerAdapter.getToolbarSpinner(getHostActivity())) != null) {
      categorySpinner.setOnItemSelectedListener(this);

      List<DsApiCategory> streams = PostRepository.getCachedCategories();
      // With no cached categories, the spinner gets one placeholder row named with the empty-feed
      // string.
      if (streams == null) {
        streams = new ArrayList<>();
        DsApiCategory category = new DsApiCategory();
        category.name = getString(R.string.feed_empty_spinner_feed);
        streams.add(category);
      }
      // Copies the categories into a new list, so spinnerCategories is a separate list object from
      // the repository's cache.
      spinnerCategories = new ArrayList<>();
      for (DsApiCategory stream : streams) {
        spinnerCategories.add(stream);
      }

      CategorySpinnerAdapter spinnerAdapter = new CategorySpinnerAdapter(getHostActivity().getToolbar().getContext(), spinnerCategories);
      categorySpinner.setAdapter(spinnerAdapter);
      // The dropdown is three quarters of the screen width, for example 810 px on a 1080 px
      // screen.
      categorySpinner.setDropDownWidth(DimensionUtils.getScreenWidth(getContext()) * 3 / 4);
      categorySpinner.setSelection(PostRepository.getSelectedIndex());
    }
  }

  /**
   * Shows the message, or clears it when the message is null, then reloads the first page of the
   * repository's selected category.
   */
  public void reloadFeed(@Nullable String message, boolean showPending) {
    showMessage(message, showPending);
    reloadCategoryPosts(PostRepository.getSelectedCategoryId());
  }

  /**
   * Redraws the feed from repository state. With needReset, the posts, custom pages and quick
   * links are replaced from the caches. Without it, only the adapter flags and the empty message
   * are updated.
   */
  public void refreshFeed(boolean needReset) {
    if (isStarted()) {
      if (categorySpinner != null) {
        ((View) categorySpinner.getParent()).setVisibility(View.VISIBLE);
      }
      if (!feedList) {
        requireActivity().setTitle(null);
      }
    }
    postAdapter.setAuthenticated(true);
    postAdapter.setFallbackViewType(0);
    if (needReset) {
      postAdapter.setPosts(PostRepository.getCachedPosts());
      postAdapter.setCustomPageViewModel(customPageViewModel);
      postAdapter.setCustomPages(feedList ? null : PostRepository.getCustomPages(showcaseAreaId));
      // Quick links show only on a normal, uncached category feed; a list feed or a cached
      // category gets none.
      DsApiCustomLinks links = feedList || PostRepository.isCategoryCached() ? null : PostRepository.getCachedCustomLinks();
      postAdapter.setCustomLinks(links != null ? links.quickLinks : null);
    }
    if (postAdapter.getPosts().isEmpty()) {
      postAdapter.setEmptyMessage(getString(R.string.feed_empty_multiple), false);
    }
    // Runs after the generic empty message, so when feed type 1 has the landing page enabled, the
    // empty-subscriptions message replaces it.
    if (1 == PostRepository.getFeedType() && PostRepository.isLandingPageEnabled()) {
      postAdapter.setEmptyMessage(getString(R.string.empty_subscriptions_label), true);
    }
    showMessage(null, false);
    // Each redraw reports the feed as loaded and may start a sync-count refresh.
    flushAnalytics();
  }

  /**
   * feedMode becomes SEARCH before the query is checked. An empty query falls back to
   * displayFeedForSelectedCategory, which switches the mode to CATEGORY_RELOAD. A non-empty query
   * is stored in the repository, where the result handlers compare against it, and the first 25
   * results are requested from offset 0.
   */
  @Override
  @CallbackKeep
  public void onSearchStart(String search) {
    feedMode = FEED_MODE_SEARCH;
    if (!TextUtils.isEmpty(search)) {
      PostRepository.setSearchQuery(search);
      setSkeletonImage(0);
      showMessage(getString(R.string.feed_progress_searching, search), true);
      searchOffset = 0;
      PostSearchFragment.getOrCreate(getFragmentManager()).searchPosts(search,
          callback("onSearchResults"), searchOffset, 25);
      EventBus.INSTANCE.dispatchEvent(new SearchPosts(search));
    } else {
      displayFeedForSelectedCategory();
    }
  }

  /**
   * When the document opens directly, only the download is recorded. Otherwise the bottom sheet
   * handles it.
   */
  @Override
  public void onDocumentClicked(DocumentsView documents, DsApiDocumentInfo info) {
    if (!DocumentsView.tryOpenDocument(getContext(), info)) {
      BottomSheetLauncher.getOrCreate(getParentFragmentManager()).openDocument(info);
    } else {
      EventBus.INSTANCE.dispatchEvent(new DocumentDownloadTrack(info.id, DsApiEnums.UserActivityReasonEnum.Organic, null));
    }
  }

  @Override
  public void onDocumentsViewClicked(DocumentsView documents) {
    openPost(false, ((DsApiPost) documents.getTag()).postId, null, false);
  }

  /**
   * Posts without an id are ignored. Live streams go to the controller. Permalinks that LinkRouter
   * recognizes navigate inside the app, and all others open the full post, which starts playing
   * when the media was fullscreen.
   */
  @Override
  public void onPostClicked(PostView postView) {
    DsApiPost post = (DsApiPost) postView.getTag();

    if (post == null || TextUtils.isEmpty(post.postId)) {
      return;
    }
    if (post.isLiveStream) {
      if (liveStreamController != null) {
        liveStreamController.openLiveStream(post);
      }
      return;
    }
    LinkRouter shareHelper = getShareHelper();
    if (shareHelper.matches(post.cleanPermaLink)) {
      ActivityNavigator.navigate(getContext(), shareHelper.getDestination(), shareHelper.getBundleBuilder().build());
    } else {
      openPost(postView.isMediaFullscreen(), post.postId, null, false);
    }
  }

  @Override
  public void onPostLongClicked(PostView postView, DsApiPost post) {
    showPostCategories(post);
  }

  @Override
  public void onTextClicked(String postId) {
    // A tap on the text opens the full post in gallery mode.
    openPost(false, postId, null, true);
  }

  /**
   * Visits only the list's current child views, that is, the rows laid out now. Rows without a
   * post_view are skipped, and nothing happens before the binding exists.
   */
  private void dispatchPostViewHint(int hint) {
    if (binding != null) {
      for (int i = 0; i < binding.feedList.getChildCount(); i++) {
        View view = binding.feedList.getChildAt(i);
        PostView postView = view.findViewById(R.id.post_view);
        if (postView != null) {
          postView.dispatchDisplayHint(hint);
        }
      }
    }
  }

  private void dispatchCustomPageHint(int hint) {
    if (binding == null || !postAdapter.hasCustomPages()) {
      return;
    }
    // The custom page row follows the quick links row when there is one. So it sits at position 1
    // with quick links and at position 0 without them.
    int position = postAdapter.hasCustomLinks() ? 1 : 0;
    RecyclerView.ViewHolder viewHolder = binding.feedList.findViewHolderForAdapterPosition(position);
    if (viewHolder != null && viewHolder.itemView instanceof CustomPageView) {
      ((CustomPageView) viewHolder.itemView).dispatchDisplayHint(hint);
    }
  }

  /**
   * Posts whose display mode is OpenExternally and that have a permalink open in a custom tab, and
   * the view is recorded here. All other posts open the full-post screen with the selected title,
   * the play flag, the reaction (which may be null) and the gallery flag.
   */
  private void openPost(boolean startPlaying, String postId, DsApiEnums.ProviderReactionTypeEnum reaction, boolean openGallery) {
    DsApiPost post = PostRepository.getPost(postId);
    if (post != null
        && post.getDisplayMode() == DsApiEnums.DisplayModeEnum.OpenExternally
        && !TextUtils.isEmpty(post.cleanPermaLink)) {
      EventBus.INSTANCE.dispatchEvent(new PostViewed(post.postId, DsApiEnums.UserActivityReasonEnum.Organic, null));
      CustomTabHelper.openUrl(post.cleanPermaLink);
    } else {
      BundleBuilder builder = BundleBuilder.create();
      builder.putString("com.garlevio.android.voicestorm.PostId", postId);
      builder.putString("com.garlevio.android.voicestorm.Title", PostRepository.getSelectedTitle());
      builder.putBoolean("BUNDLE_NATIVE_VIDEO_PLAYING", startPlaying);
      builder.putEnum("com.garlevio.android.voicestorm.ReactionType", reaction);
      builder.putBoolean("BUNDLE_POST_IMAGE_GALLERY", openGallery);
      Bundle extras = builder.build();
      ActivityNavigator.navigate(requireActivity(), ActivityNavigator.Destination.ViewPostFull, extras);
    }
  }

  @Override
  public void onNegativeButtonClick() {
  }

  @Override
  public void onPositiveButtonClick() {
    ((MainNavigationActivity) getHostActivity()).openNavDrawer();
  }

  /**
   * Reloads the custom pages without forcing, then recomputes which custom pages the adapter
   * shows.
   */
  @Override
  public void onSubscriptionsChanged(Map<Long, CustomPageData> pages) {
    customPageViewModel.loadCustomPages(showcaseAreaId, false);
    refreshFeedSource();
  }

  public void onScrollToTopRequested() {
    // Posting to the root view defers the reset until the current event has finished on the main
    // thread.
    binding.getRoot().post(this::resetToTopPosts);
  }

  /**
   * Switches to CATEGORY_RELOAD, rebuilds the adapter from the caches and scrolls to the first
   * row.
   */
  private void resetToTopPosts() {
    feedMode = FEED_MODE_CATEGORY_RELOAD;
    refreshFeed(true);
    binding.feedList.scrollToPosition(0);
  }

  /**
   * Each repository change event rebinds the affected row. The payload string names what changed:
   * BOOKMARK, UNKNOWN for likes, DISCUSSION, QUICK_POLL_RESULTS or LIVE_STREAM.
   */
  @Override
  public void onPostBookmarked(@NonNull DsApiPost post) {
    postAdapter.updatePost(post, "BOOKMARK");
  }

  @Override
  public void onActivityResult(int rc, int resultCode, Intent data) {
    if (rc == REQUEST_SHARE_POST) {
      SharePostFragment.handleShareResult(resultCode, data, getFragmentManager());
    } else if (rc == REQUEST_SHOW_CATEGORIES) {
      if (resultCode == Activity.RESULT_OK) {
        // The categories screen returns the chosen id. Its index in the repository selects the
        // matching spinner row.
        long newCategoryId = data.getLongExtra("BUNDLE_CATEGORY_ID", 0);
        if (categorySpinner != null) {
          categorySpinner.setSelection(PostRepository.indexOfCategory(newCategoryId));
        }
      }
    } else {
      // Whether or not the live stream controller consumes the result, the base class receives it
      // too.
      if (liveStreamController != null && liveStreamController.handleActivityResult(rc, resultCode, data)) {
        super.onActivityResult(rc, resultCode, data);
        return;
      }
      super.onActivityResult(rc, resultCode, data);
    }
  }

  @Override
  public void onPostLiked(@NonNull DsApiPost post) {
    postAdapter.updatePost(post, "UNKNOWN");
  }

  @Override
  public void onPostChanged(@NonNull DsApiPost post, int action, Object... data) {
    postAdapter.updatePost(post, "DISCUSSION");
  }

  @Override
  public void onSurveyResults(@NonNull DsApiPost post, @NonNull DsApiSurveyResults results) {
    postAdapter.updatePost(post, "QUICK_POLL_RESULTS");
  }

  @Override
  public void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum state) {
    postAdapter.updatePost(post, "LIVE_STREAM");
  }

  @Override
  public void onCaptionsChanged(@NonNull CaptionTrack captionTrack) {
    // Captions are offered in the override locale when one is set, and in the device default
    // otherwise.
    FragmentManager parentFragmentManager = getParentFragmentManager();
    Locale locale = LanguageUtils.getOverrideLocale();
    LanguageSelectorDialog.show(parentFragmentManager, captionTrack, locale == null ? Locale.getDefault() : locale);
  }

  /**
   * The post comes from the view's tag. It is only read by the menu and bookmark cases, because
   * the manage and subscription buttons may carry none.
   */
  @Override
  public void onClick(View view) {
    DsApiPost post = (DsApiPost) view.getTag();
    switch (view.getId()) {
      case R.id.menu_post:
        showPostCategories(post);
        break;
      case R.id.bookmark_post:
        bookmarkPost(CurrentUser.getInstance().getCurrentUser(), post);
        // The save tip dialog appears only while its tooltip preference allows it. Its positive
        // button opens the navigation drawer through onPositiveButtonClick.
        if (TooltipPreferences.shouldShow(getContext(), "popup_id_save_post")) {
          ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.popup_title), getString(R.string.popup_message), R.drawable.save_post_popup);
          dialog.setPositiveText(getString(R.string.popup_positive_button));
          dialog.setNegativeText(getString(R.string.popup_negative_button));
          dialog.setCancelable(true);
          dialog.setListener(this);
          dialog.show(getFragmentManager(), ConfirmDialog.TAG);
        }
        break;
      case R.id.manage_subscription_button:
        ActivityNavigator.navigate(getActivity(), ActivityNavigator.Destination.ManageFeedActivity, null);
        break;
      case R.id.category_subscription_button:
        SubscriptionButton button = (SubscriptionButton) view;
        // Unsubscribing asks for confirmation first, and the button toggles only after the user
        // confirms. Subscribing starts at once, and the button toggles without waiting for the
        // request.
        if (button.isSubscribed()) {
          DsAlertDialogBuilder builder = new DsAlertDialogBuilder(getContext());
          builder.withTitleRes(R.string.unsubscribe_alert_title);
          builder.withMessageRes(R.string.unsubscribe_alert_message);
          builder.withPositiveRes(R.string.unsubscribe_alert_positive_button, (dialog, which) -> onUnsubscribeConfirmed(button, dialog, which));
          builder.withNegativeRes(R.string.cancel, (dialog, which) -> dialog.dismiss());
          builder.create().show();
        } else {
          subscribeToCategory();
          button.toggle();
        }
        break;
    }
  }

  @Override
  public void onQuickLinkClicked(View view) {
    // Acts only when the tag is a DsApiCustomLink, so a null view or a different tag is ignored.
    if (view != null && view.getTag() instanceof DsApiCustomLink) {
      DsApiCustomLink link = (DsApiCustomLink) view.getTag();
      QuickLinkView.openLink(getContext(), link, DsApiEnums.CustomLinkTypeEnum.QuickLinks);
    }
  }

  @Override
  public void onItemClick(View view) {
    // Carousel items carry their post in the tag. Live streams go to the controller, and all other
    // posts open by id.
    if (view != null && view.getTag() instanceof DsApiPost) {
      DsApiPost dsApiPost = (DsApiPost) view.getTag();
      if (dsApiPost != null && dsApiPost.isLiveStream) {
        if (liveStreamController != null) {
          liveStreamController.openLiveStream(dsApiPost);
        }
      } else {
        CarouselView.openPost(getContext(), dsApiPost.postId);
      }
    }
  }

  @Override
  public void onShareClicked(TopPostsView view, DsApiPost post) {
    sharedPost = post;
    sharePost(null, null, post.postId);
  }

  @Override
  public void onTitleClicked(TopPostsView view, String title) {
    ActivityNavigator.openTrendingFeed(getContext(), title, view.getTrendingTypeEnum());
  }

  @Override
  public void onPostClicked(TopPostsView view, DsApiPost post) {
    CarouselView.openPost(getContext(), post.postId);
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    // Scrolls to the top only when the reselected tab is this fragment's tab.
    if (MainNavigationActivity.matchesFragment(tab, this)) {
      binding.feedList.scrollToPosition(0);
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
  }

  /**
   * The callbacks returning Unit are Kotlin function values. They return null to satisfy the Unit
   * type, and their errors go to the host without a retry callback.
   */
  private Unit onUnsubscribeError(DsApiError error) {
    handleErrorsInHost(false, null, null, error);
    return null;
  }

  private Unit onCategoriesRefreshError(DsApiError error) {
    handleErrorsInHost(false, null, null, error);
    return null;
  }

  /**
   * Stores the refreshed list in the static field and the repository, with the landing-page
   * default as the selected category, then rebuilds the landing header.
   */
  private Unit onCategoriesRefreshed(DsApiCategories dsApiCategories) {
    categories = dsApiCategories.categories;
    PostRepository.setSubscriptionEnabled(dsApiCategories.enableCategorySubscription);
    PostRepository.storeCategories(categories, dsApiCategories.landingPageDefaultCategory);
    addLandingPageHeader();
    return null;
  }

  private Unit onPostListError(DsApiError error) {
    // The host is given a callback naming getPostList.
    handleErrorsInHost(true, null, callback("getPostList"), error);
    return null;
  }

  /**
   * The delivered count advances the offset that fetchMorePosts uses next. A first page of 5 sets
   * it to 5, and a following page of 25 raises it to 30.
   */
  private Unit onPostListLoaded(List<DsApiPost> list) {
    showPosts(list);
    loadedPostCount += list.size();
    showMessage(null, false);
    return null;
  }

  private Unit onCategoriesError(DsApiError error) {
    handleErrorsInHost(false, null, callback("fetchCategories"), error);
    return null;
  }

  /**
   * When no launch category is given, the landing-page default is used. For example, launch id 0
   * and default 12 give 12, while launch id 5 gives 5. The category is loaded from the list that
   * was just stored, and the menu is rebuilt so the search item follows noCategories.
   */
  private Unit onCategoriesLoaded(DsApiCategories dsApiCategories) {
    PostRepository.setSubscriptionEnabled(dsApiCategories.enableCategorySubscription);
    categories = dsApiCategories.categories;
    noCategories = categories.isEmpty();
    currentCategoryId = categoryId == 0 ? dsApiCategories.landingPageDefaultCategory : categoryId;
    PostRepository.storeCategories(categories, currentCategoryId);
    loadCategory(PostRepository.getCachedCategories(), currentCategoryId);
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
    return null;
  }

  private Unit onLandingPageError(DsApiError error) {
    handleErrorsInHost(false, null, callback("fetchCategories"), error);
    return null;
  }

  /**
   * Appends the fetched category to the list that loadCategory received and caches it under the
   * requested id. It then builds the spinner or shows the empty-subscriptions message.
   */
  private Unit onLandingPageLoaded(List archivedCategories, long categoryId, DsApiCategory category) {
    Log.d(TAG, "landing page API successful");
    archivedCategories.add(category);
    noCategories = archivedCategories.isEmpty();
    PostRepository.cacheCategory(category, categoryId);
    if (noCategories) {
      if (postAdapter != null) {
        postAdapter.setEmptyMessage(getString(R.string.empty_subscriptions_label), true);
      }
    } else {
      setupCategorySpinner();
    }
    requireActivity().invalidateOptionsMenu();
    return null;
  }

  /**
   * The host gets a retry callback naming fetchMorePosts, and the loading bar is hidden.
   */
  private Unit onMorePostsError(DsApiError error) {
    handleErrorsInHost(true, null, callback("fetchMorePosts"), error);
    binding.loadingBar.setVisibility(View.GONE);
    return null;
  }

  /**
   * A non-empty page extends the feed. An empty page sets endOfPosts, which stops further
   * requests.
   */
  private Unit onMorePostsLoaded(List list) {
    if (!list.isEmpty()) {
      loadedPostCount += list.size();
      postAdapter.addPosts(list);
    } else {
      endOfPosts = true;
    }
    binding.loadingBar.setVisibility(View.GONE);
    return null;
  }

  /**
   * Records the feed view and selects the category first. A category that is not in the given list
   * is fetched as a landing page. Otherwise the empty message or the spinner follows. Clearing
   * this.categoryId last also stops onPostsCategory from accepting answers for the launch
   * category.
   */
  private void loadCategory(List<DsApiCategory> dsCategories, long categoryId) {
    EventBus.INSTANCE.dispatchEvent(new FeedViewed(categoryId));
    PostRepository.selectCategory(categoryId);
    if (!isSubscribedTo(dsCategories, categoryId)) {
      Log.d(TAG, "not subscribed to landing page");
      categoryViewModel.loadLandingPageCategory(categoryId,
          category -> onLandingPageLoaded(dsCategories, categoryId, category),
          this::onLandingPageError);
    } else if (noCategories) {
      if (postAdapter != null) {
        postAdapter.setEmptyMessage(getString(R.string.empty_subscriptions_label), true);
      }
    } else {
      setupCategorySpinner();
    }
    this.categoryId = 0;
  }

  /**
   * Matches by id. A null list counts as not subscribed.
   */
  private boolean isSubscribedTo(List<DsApiCategory> dsCategories, long categoryId) {
    if (dsCategories != null) {
      for (DsApiCategory category : dsCategories) {
        if (category.id == categoryId) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Replaces any earlier header, so emptyContainer holds only one. The label and the subscribe
   * state apply only when a launch category is set. That state comes from the cached category when
   * present and from a fetch otherwise, and a failed fetch hides the button.
   */
  private void addLandingPageHeader() {
    if (landingHeaderView != null) {
      this.binding.emptyContainer.removeView(landingHeaderView);
    }
    // This local binding shadows the field. The field is reached through this.binding for the
    // container.
    LandingHeaderBinding binding = LandingHeaderBinding.inflate(LayoutInflater.from(getContext()), this.binding.emptyContainer, true);
    landingHeaderView = binding.getRoot();
    binding.titleView.setText(activityTitle);
    binding.headerLabel.setVisibility(categoryId > 0 ? View.VISIBLE : View.GONE);
    if (categoryId > 0) {
      DsApiCategory dsCategory = findCategory(categoryId);
      if (dsCategory != null) {
        binding.subscribeButton.setIsSubscribed(dsCategory.isSubscribed);
        binding.subscribeButton.setVisibility((dsCategory.isForced || dsCategory.isHidden) ? View.GONE : View.VISIBLE);
      } else {
        categoryViewModel.loadCategory(categoryId,
            category -> {
              binding.subscribeButton.setIsSubscribed(category.isSubscribed);
              binding.subscribeButton.setVisibility(category.isForced ? View.GONE : View.VISIBLE);
              return null;
            },
            error -> {
              binding.subscribeButton.setVisibility(View.GONE);
              return null;
            });
      }
    }
    binding.subscribeButton.setOnClickListener(this);
  }

  /**
   * Does nothing for posts without categories. The first branch uses Menu.NONE, which is 0, and
   * onMenuClicked turns that id into the categories screen.
   */
  private void showPostCategories(DsApiPost post) {
    if (post.categories != null && !post.categories.isEmpty()) {
      BranchDialogFragment.Builder builder = BranchDialogFragment.builder();
      builder.addBranch(R.string.dialog_title_view_categories, Menu.NONE);
      BottomSheetLauncher.getOrCreate(getParentFragmentManager()).addCategoryBranches(builder, post);
      builder.setCallback(callback("onMenuClicked"));
      builder.show(getFragmentManager());
    }
  }

  @CallbackKeep
  private void onMenuClicked(int menuId, String postId) {
    // Id 0 opens the categories screen with CLEAR_TOP, and its result returns under
    // REQUEST_SHOW_CATEGORIES. Every other id goes to the bottom sheet launcher.
    if (menuId == 0) {
      BundleBuilder builder = BundleBuilder.create();
      builder.putString("com.garlevio.android.voicestorm.PostId", postId);
      Bundle arguments = builder.build();
      startActivityForResult(ActivityNavigator.createIntent(getActivity(),
          ActivityNavigator.Destination.Categories, arguments, Integer.valueOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)),
          REQUEST_SHOW_CATEGORIES);
    } else {
      BottomSheetLauncher.getOrCreate(getParentFragmentManager()).onBottomSheetBuild(menuId, postId);
    }
  }

  private void bookmarkPost(DsApiUser user, DsApiPost post) {
    FragmentCallback callback = callback("onBookmarkPost").withArgs(post);
    // A bookmarked post calls removeBookmark, and an unbookmarked one calls addBookmark.
    // The callback then inverts the stored flag.
    if (post.isBookmarkedByUser) {
      BottomSheetLauncher.getOrCreate(getParentFragmentManager()).removeBookmark(callback, user.id, post.postId);
    } else {
      BottomSheetLauncher.getOrCreate(getParentFragmentManager()).addBookmark(callback, user.id, post.postId);
    }
  }

  @CallbackKeep
  private void onBookmarkPost(DsApiPost post, DsApiResponse<DsApiSuccess> response) {
    // The message is chosen from the flag as it was before the change. The repository flag flips
    // only on success. Duration 0 is Snackbar.LENGTH_LONG.
    String message = post.isBookmarkedByUser ? getResources().getString(R.string.feed_bookmark_post_remove_bookmark) : getResources().getString(R.string.feed_bookmark_post_add_bookmark);
    if (ApiResponses.isSuccess(response)) {
      Snackbar snackbar = Snackbar.make(getView(), message, 0);
      snackbar.setAction(R.string.feed_bookmark_post_view_items, this::onBookmarkViewClicked);
      snackbar.show();
      PostRepository.setBookmarked(post.postId, !post.isBookmarkedByUser);
    }
  }

  private void onBookmarkViewClicked(View view) {
    ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.Bookmark);
  }

  /**
   * Starts the unsubscribe request and toggles the button without waiting for its response.
   */
  private void onUnsubscribeConfirmed(SubscriptionButton button, DialogInterface dialog, int which) {
    unsubscribeFromCategory();
    button.toggle();
  }

  /**
   * Both subscription calls store the returned categories with the landing default and mark
   * categories as available. Errors go to the host without a retry.
   */
  private boolean subscribeToCategory() {
    return postListViewModel.fetchCategoriesByIds(
        updated -> {
          PostRepository.storeCategories(updated.categories, updated.landingPageDefaultCategory);
          PostRepository.setCategoriesAvailable(true);
          return null;
        },
        this::onSubscribeError);
  }

  private boolean unsubscribeFromCategory() {
    return postListViewModel.fetchCategory(
        updated -> {
          PostRepository.storeCategories(updated.categories, updated.landingPageDefaultCategory);
          PostRepository.setCategoriesAvailable(true);
          return null;
        },
        this::onUnsubscribeError);
  }

  private Unit onSubscribeError(DsApiError error) {
    handleErrorsInHost(false, null, null, error);
    return null;
  }

  /**
   * With a notification pending, clears the flag and fetches the summary under code 1232599, whose
   * failures reach onRequestFailed. Otherwise marks the feed as not visible and opens the
   * summary's post.
   */
  private void showPendingNotification() {
    if (PostRepository.hasPendingNotification()) {
      PostRepository.setNotificationPending(false);
      NotificationFragment.fetchNotificationsSummary(getContext(), 1232599);
    } else {
      FeedFragment.userVisible = false;
      PostRepository.openNotification(PostRepository.getNotificationSummary().postId);
    }
  }

  private void showPosts(List<DsApiPost> list) {
    // View type 0 is the feed fallback; onSearchResults uses 1.
    postAdapter.setFallbackViewType(0);
    postAdapter.setPosts(list);
    showMessage(null, false);
    flushAnalytics();
  }

  private void flushAnalytics() {
    ActivityTracker.getInstance().onFeedLoaded();
    // Skips the count refresh while one is already running.
    if (!SyncCounts.getInstance().isRefreshing()) {
      SyncCounts.getInstance().refreshCounts();
    }
  }

  @CallbackKeep
  private void onMorePostsCategory(long categoryId, DsApiResponse<DsApiPostStream> response) {
    // The loading bar is hidden before the category check, so a stale answer still clears it.
    binding.loadingBar.setVisibility(View.GONE);
    if ((categoryId == PostRepository.getSelectedCategoryId())) {
      if (ApiResponses.isSuccess(response)) {
        if (!response.result.posts.isEmpty()) {
          // The offset advances by the raw count before filtering. If filterPosts keeps 22 of 25,
          // the offset still grows by 25 and the adapter gains 22, while processPosts receives all
          // 25.
          postOffset += response.result.posts.size();
          List<DsApiPost> newPosts = PostRepository.filterPosts(response.result.posts);
          if (!newPosts.isEmpty()) {
            postAdapter.addPosts(newPosts);
          }
          processPosts(response.result.posts);
        } else {
          endOfPosts = true;
        }
      } else {
        ViewUtils.showToast(getContext(), ErrorMessages.getErrorMessage(requireActivity(), R.string.feed_stream_load_error_default, response.error));
      }
    }
  }

  @CallbackKeep
  private void onMoreSearchResults(String search, DsApiResponse<DsApiSearch> response) {
    binding.loadingBar.setVisibility(View.GONE);
    // The answer is dropped when the query is empty, has changed, or the feed has left SEARCH
    // mode.
    if (TextUtils.isEmpty(search) || !search.equals(PostRepository.getSearchQuery()) || feedMode != FEED_MODE_SEARCH) {
      return;
    }
    if (ApiResponses.isSuccess(response)) {
      if (!response.result.results.isEmpty()) {
        searchOffset += response.result.results.size();
        List<DsApiPost> newPosts = PostRepository.filterSearchResults(response.result.results);
        if (!newPosts.isEmpty()) {
          postAdapter.addPosts(newPosts);
        }
      } else {
        endOfPosts = true;
      }
    } else {
      // On failure, the host gets a callback that reruns onSearchStart with the same query.
      handleErrorsInHost(true, getString(R.string.feed_search_error_default), callback("onSearchStart").withArgs(search), response.error);
    }
  }

  @CallbackKeep
  private void onSearchResults(String search, DsApiResponse<DsApiSearch> response) {
    if (TextUtils.isEmpty(search) || !search.equals(PostRepository.getSearchQuery()) || feedMode != FEED_MODE_SEARCH) {
      return;
    }
    if (ApiResponses.isSuccess(response)) {
      binding.feedList.scrollToPosition(0);
      PostRepository.cacheSearchResults(response.result.results);
      // The next search page starts at the number of results returned, so a first page of 25
      // results makes the next request start at offset 25.
      searchOffset = response.result.results.size();
      // Search uses fallback type 1 and clears the quick links and custom pages, so only results
      // show.
      postAdapter.setFallbackViewType(1);
      postAdapter.setPosts(PostRepository.getCachedSearchResults());
      postAdapter.setCustomLinks(null);
      postAdapter.setCustomPages(null);
      processSearchResults(response.result.results);
      String message = postAdapter.getPosts().isEmpty() ? getString(R.string.search_post_no_results) : null;
      showMessage(message, false);
    } else {
      handleErrorsInHost(true, getString(R.string.feed_search_error_default), callback("onSearchStart").withArgs(search), response.error);
    }
  }

  @CallbackKeep
  private void onPostsCategory(long categoryId, DsApiResponse<DsApiPostStream> response) {
    // Accepts answers for either the repository's selected category or the launch category, and
    // drops all others.
    if ((categoryId != PostRepository.getSelectedCategoryId()) && (categoryId != this.categoryId)) {
      return;
    }
    if (ApiResponses.isSuccess(response)) {
      // The next page starts after this page's raw count. A first page of 5 makes fetchMorePosts
      // request from offset 5.
      postOffset = response.result.posts.size();
      PostRepository.cachePosts(response.result.posts);
      refreshFeed(true);
      processPosts(response.result.posts);
    } else {
      // On failure, the host gets a callback naming onRefresh.
      handleErrorsInHost(true, getString(R.string.feed_stream_load_error_default), callback("onRefresh"), response.error);
    }
  }

  private boolean shouldShowOverlayTips() {
    return DsApiSettings.getInstance().getCommunitySettings().enableMobileOverlayTips
        && TooltipPreferences.shouldShow(getContext(), "tooltip_id_home_activity_overlay");
  }

  /**
   * List mode shows no custom pages. A multi-stream area asks the view model for its page.
   * Otherwise the adapter takes the repository map only when it is a different instance, which is
   * checked by reference.
   */
  private void refreshFeedSource() {
    if (feedList) {
      postAdapter.setCustomPages(null);
    } else if (PostRepository.isMultiStream(showcaseAreaId)) {
      customPageViewModel.requestCustomPage(showcaseAreaId);
    } else {
      Map<Long, CustomPageData> sourceMap = PostRepository.getCustomPages(showcaseAreaId);
      if (postAdapter.getCustomPageMap() != sourceMap) {
        postAdapter.setCustomPages(PostRepository.getCustomPages(showcaseAreaId));
      }
    }
  }

  /**
   * Stops once endOfPosts is set. The view model is tried first, and when it takes the request the
   * bar is hidden at once and onMorePostsLoaded receives the page. Otherwise the next 25 search
   * results start at searchOffset, or the next 25 category posts start at postOffset, with the
   * category id attached for onMorePostsCategory.
   */
  @CallbackKeep
  public void fetchMorePosts() {
    if (endOfPosts) {
      return;
    }
    binding.loadingBar.setVisibility(View.VISIBLE);
    if (postListViewModel.loadNextPage(loadedPostCount, 25, this::onMorePostsLoaded, this::onMorePostsError)) {
      binding.loadingBar.setVisibility(View.GONE);
    } else if (feedMode == FEED_MODE_SEARCH) {
      PostSearchFragment.getOrCreate(getFragmentManager()).searchPosts(HomeActivity.getSearchQuery(getHostActivity()),
          callback("onMoreSearchResults"), searchOffset, 25);
    } else {
      long categoryId = PostRepository.getSelectedCategoryId();
      FragmentCallback callback = callback("onMorePostsCategory").withArgs(categoryId);
      CategoryPostsTaskFragment.getOrAddTaskFragment(getFragmentManager()).loadCategoryPosts(callback,
          categoryId, 465, Boolean.FALSE, postOffset, 25);
    }
  }
}
