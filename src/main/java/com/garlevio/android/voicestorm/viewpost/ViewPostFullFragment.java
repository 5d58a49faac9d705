/*
 * Shows one post in full. onCreateView loads the post by the id in the arguments, finds each child
 * view and calls bindPost to fill the banners, title, polls, HTML body, documents, discussion
 * header and translation bar. setupMedia then builds a MediaInfo that holds either resolved post
 * media, a multi-image gallery or a single image, and may restart video that was playing, using
 * the flag read in onCreate. The fragment listens to its child views for document, gallery,
 * poll-image, caption, fullscreen and media events, and turns them into navigation, dialogs or
 * tracking calls. Lifecycle hooks hide and show media, save the video-playing flag, report view
 * start and stop, and unbind the custom tab helper, while PostWebViewClient routes links tapped in
 * the HTML body.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.AppFeatures;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.GestureListener;
import com.garlevio.android.voicestorm.MediaEventTracker;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.BottomSheetLauncher;
import com.garlevio.android.voicestorm.activity.PinchToZoomActivity;
import com.garlevio.android.voicestorm.analytics.ActivityTracker;
import com.garlevio.android.voicestorm.analytics.DocumentDownloadTrack;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.customviews.CustomWebView;
import com.garlevio.android.voicestorm.customviews.DiscussionHeaderView;
import com.garlevio.android.voicestorm.customviews.DocumentsView;
import com.garlevio.android.voicestorm.customviews.ExoPlayerView;
import com.garlevio.android.voicestorm.customviews.MediaView;
import com.garlevio.android.voicestorm.customviews.PostView;
import com.garlevio.android.voicestorm.customviews.TranslateView;
import com.garlevio.android.voicestorm.feed.QuickPollFragment;
import com.garlevio.android.voicestorm.feed.QuickPollView;
import com.garlevio.android.voicestorm.imagequickpoll.ImageQuickPoll;
import com.garlevio.android.voicestorm.imagequickpoll.ImageQuickPollView;
import com.garlevio.android.voicestorm.imagequickpoll.PollOptionGroupView;
import com.garlevio.android.voicestorm.livestream.LiveStreamController;
import com.garlevio.android.voicestorm.media.CaptionTrack;
import com.garlevio.android.voicestorm.media.LanguageSelectorDialog;
import com.garlevio.android.voicestorm.postutil.PostExtensionsKt;
import com.garlevio.android.voicestorm.util.BitmapUtils;
import com.garlevio.android.voicestorm.util.CustomTabHelper;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.LanguageUtils;
import com.garlevio.android.voicestorm.util.LinkRouter;
import com.garlevio.android.voicestorm.util.ShareIntents;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.util.WebViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dscore.ui.components.ImagePager;

import java.util.Collections;
import java.util.Locale;

public class ViewPostFullFragment extends QuickPollFragment implements
    DocumentsView.DocumentEventListener,
    DocumentEventListeners.FullScreenListener,
    MediaEventTracker.VideoPlayerEventListener,
    ExoPlayerView.CaptionsChangeListener,
    ImagePagerAdapter.PagerClickListener,
    View.OnClickListener,
    TranslateView.ActionListener,
    PollOptionGroupView.OnItemPollOptionImageClickListener {

  /**
   * Built from the fully qualified class name, so it differs from tags built the same way by other
   * fragment classes.
   */
  public static final String FRAGMENT_TAG = ViewPostFullFragment.class.getName() + ".FRAGMENT_TAG";

  /**
   * One key serves two sources: onSaveInstanceState writes it, and onCreate reads it back from
   * saved state or, on first creation, from the host activity's intent extras.
   */
  private static final String BUNDLE_NATIVE_VIDEO_PLAYING = "BUNDLE_NATIVE_VIDEO_PLAYING";

  protected NestedScrollView scrollView;

  protected WebView webView;

  protected ViewGroup webContentContainer;

  protected TextView bodyView;

  protected TextView pointsBanner;

  protected TextView streamBanner;

  protected TextView liveStreamBadge;

  protected DocumentsView documentsView;

  protected DiscussionHeaderView discussionHeaderView;

  protected TranslateView translateView;

  protected MediaView mediaView;

  protected TextView titleView;

  protected TextView subtitleView;

  protected TextView authorView;

  protected TextView categoriesView;

  protected ImageQuickPollView imageQuickPollView;

  protected QuickPollView quickPollView;

  protected TextView viewCountView;

  /**
   * Set in onCreateView; every bind method dereferences it, so none may run before onCreateView
   * has loaded the post.
   */
  private DsApiPost post;
  private MediaInfo mediaModel;
  /**
   * Set by setupMedia; onSaveInstanceState only saves the playing flag when this is true.
   */
  private boolean hasNativeVideo;
  /**
   * Restored in onCreate, which runs before onCreateView, so setupMedia sees the restored value
   * when it decides whether to resume video.
   */
  private boolean nativeVideoPlaying;

  /**
   * Read from the intent only on first creation and acted on in onViewCreated, so a recreated
   * fragment does not open the stream a second time.
   */
  private boolean openLiveStream;

  /**
   * Holds the helper bound for the last link opened in a custom tab; onStop unbinds it and clears
   * the field.
   */
  private CustomTabHelper customTabHelper;

  /**
   * Created lazily by getShareHelper; onActivityResult consults it only once it exists.
   */
  private LiveStreamController shareHelper;

  /**
   * Joins the category names with ", " (categories A, B, C give "A, B, C"); a null or empty list
   * leaves name null, which is passed to setText.
   */
  private void showCategories() {
    String name = null;
    if ((post.categories != null) && (post.categories.size() != 0)) {
      name = post.categories.get(0).name;
      for (int i = 1; i < post.categories.size(); i++) {
        name += (", " + post.categories.get(i).name);
      }
    }
    categoriesView.setText(name);
  }

  private boolean shouldShowPoints() {
    return true;
  }

  /**
   * Order matters: bindTitle makes the title visible first, and bindQuickPoll or
   * bindImageQuickPoll may then hide it for poll posts. onTranslated calls this again to rebind
   * every section.
   */
  private void bindPost() {
    bindStreamBanners();
    bindSharePoints();
    bindTitle();
    bindTagLine();
    bindAuthor();
    bindWebContent();
    bindQuickPoll();
    bindImageQuickPoll();
    showCategories();
    bindViewCount();
    bindDocuments();
    bindDiscussionHeader();
    translateView.bind(post, this);
  }

  /**
   * True only when both screen and media are wider than tall. For example, a 1920x1080 screen
   * (1.78) with 1280x720 media (1.78) gives true, while a portrait 1080x1920 screen (0.56) gives
   * false. Reads mediaModel.postMedia, so mediaModel must already be built.
   */
  private boolean isMediaLandscape() {
    DisplayMetrics metrics = DimensionUtils.getDisplayMetrics(getContext());
    float screenAspectRatio = ((float) metrics.widthPixels) / metrics.heightPixels;

    float mediaAspectRatio = ((float) mediaModel.postMedia.width) / mediaModel.postMedia.height;

    return (1f < screenAspectRatio) && (1f < mediaAspectRatio);
  }

  /**
   * Starts from a copy of this fragment's arguments so the reason and activity id travel along,
   * then adds the post id and the video's own arguments. Request code 7319 is the one
   * onActivityResult checks.
   */
  private void launchFullscreenVideo() {
    BundleBuilder bundleBuilder = BundleBuilder.from(getArguments());
    bundleBuilder.putString("com.garlevio.android.voicestorm.PostId", post.postId);
    bundleBuilder.putAll(FullscreenVideoActivity.buildArguments(mediaModel.postMedia));
    Bundle bundle = bundleBuilder.build();

    Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
    intent.putExtras(bundle);
    startActivityForResult(intent, 7319);
  }

  /**
   * Restarts playback inside mediaView, but only for web video. Called from setupMedia and after
   * the fullscreen activity returns result 2.
   */
  private void resumeInlineVideo() {
    if (mediaModel.hasWebVideo()) {
      mediaView.setVideoPlayback(mediaModel.postMedia);
    }
  }

  //<editor-fold desc="Live">
  private void shareLiveStreamPost() {
    getShareHelper().openLiveStream(post);
  }
  //</editor-fold>

  /**
   * Creates a custom tab helper if custom tabs can be used from the given context.
   *
   * @param context The context from which the custom tab would be launched.
   */
  private CustomTabHelper createCustomTabHelper(Context context) {
    CustomTabHelper customTabHelper = new CustomTabHelper(null);
    if (customTabHelper.bind(context)) {
      Log.d("ViewPostFullFragment", "createCustomTabHelper: context: " + context);
      this.customTabHelper = customTabHelper;
      return this.customTabHelper;
    }

    this.customTabHelper = null;
    return null;
  }

  /**
   * mediaView stays null when onCreateView returned early for a missing post, so pause and resume
   * must tolerate that.
   */
  private void setMediaVisibility(int visibility) {
    if (mediaView != null) {
      mediaView.dispatchDisplayHint(visibility);
    }
  }

  /**
   * Wraps the raw "style" resource in a style tag; bindWebContent prepends it to the post HTML.
   */
  private String buildStyleHtml() {
    return "<style>" + DimensionUtils.readResource("style", getContext()) + "</style>";
  }

  private LiveStreamController getShareHelper() {
    if (shareHelper == null) {
      shareHelper = new LiveStreamController(getHostActivity());
    }
    return shareHelper;
  }

  /**
   * activityId is unboxed by putLong, so a null value throws NullPointerException. The three keys
   * match the ones read by onMediaViewEvent, onStart and onCreateView.
   */
  public static ViewPostFullFragment newInstance(String postId, Long activityId, String reason) {
    ViewPostFullFragment fragment = new ViewPostFullFragment();
    Bundle bundle = new Bundle();
    bundle.putString("com.garlevio.android.voicestorm.PostId", postId);
    bundle.putLong("com.garlevio.android.voicestorm.ActivityId", activityId);
    bundle.putString("com.garlevio.android.voicestorm.Reason", reason);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Falls back to plain text when no WebView could be created or the post has no HTML content:
   * both web views are hidden, and the body text is shown or hidden depending on whether it is
   * empty. Otherwise the styled HTML is loaded and the plain body view is hidden.
   */
  public void bindWebContent() {
    if ((webView == null) || TextUtils.isEmpty(post.content)) {
      ViewUtils.hideViews(webContentContainer, webView);
      ViewUtils.setTextOrHide(bodyView, PostUtils.getBodyText(post));
      return;
    }

    // Build the content html
    final String loadFullUrl = PostUtils.getContentHtml(post);

    webView.setVisibility(View.VISIBLE);
    webContentContainer.setVisibility(View.VISIBLE);

    // Load to web view
    WebSettings webSettings = webView.getSettings();
    // Enables scripts inside the loaded post HTML.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDefaultTextEncodingName("utf-8");
    // Strip out empty emphasis tags
    final String html = loadFullUrl.replace("<em></em>", "");
    WebViewUtils.loadHtml(webView, buildStyleHtml() + html);
    // Installs the client that decides how tapped links open.
    webView.setWebViewClient(new PostWebViewClient());
    bodyView.setVisibility(View.GONE);
  }

  public void bindDiscussionHeader() {
    discussionHeaderView.setVisibility(View.VISIBLE);
    discussionHeaderView.setHorizontalMarginsForTopBorder(0);
    // Casts the host activity, so a host that does not implement
    // DiscussionHeaderView.ActionListener throws ClassCastException here.
    discussionHeaderView.setCallback((DiscussionHeaderView.ActionListener) getActivity());
    discussionHeaderView.bindPost(post, true);
  }

  public void bindDocuments() {
    // A null or empty document list hides the section; this fragment becomes the listener only
    // when documents exist.
    if ((post.documents == null) || (post.documents.size() == 0)) {
      documentsView.setVisibility(View.GONE);
      return;
    }
    documentsView.setDocuments(post.documents);
    documentsView.setEventListener(this);
    documentsView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDocumentsViewClicked(final DocumentsView docsView) {

  }

  @Override
  public void onDocumentClicked(DocumentsView docsView, final DsApiDocumentInfo docInfo) {
    // When the document cannot be opened directly it is shown in a bottom sheet; only a direct
    // open records a download event, always with the Organic reason.
    if (!DocumentsView.tryOpenDocument(getContext(), docInfo)) {
      BottomSheetLauncher.getOrCreate(getFragmentManager()).openDocument(docInfo);
    } else {
      EventBus.INSTANCE.dispatchEvent(new DocumentDownloadTrack(docInfo.id, DsApiEnums.UserActivityReasonEnum.Organic, null));
    }
  }

  /**
   * For image polls, the collage replaces the title and taps are routed to onPollOptionImageClick.
   */
  public void bindImageQuickPoll() {
    if (imageQuickPollView != null) {
      if (PostExtensionsKt.isImageQuickPoll(post)) {
        imageQuickPollView.bindPost(post);
        imageQuickPollView.setVisibility(View.VISIBLE);
        imageQuickPollView.setOnItemPollOptionImageClickLister(this);
        titleView.setVisibility(View.GONE);
      } else {
        imageQuickPollView.setVisibility(View.GONE);
      }
    }
  }

  public void bindQuickPoll() {
    if (quickPollView != null) {
      // Image polls are excluded, so at most one of the two poll views is visible for a post.
      if (PostExtensionsKt.isQuickPoll(post) && !PostExtensionsKt.isImageQuickPoll(post)) {
        quickPollView.setVisibility(View.VISIBLE);
        quickPollView.bindPost(post);
        quickPollView.setListener(this);
        titleView.setVisibility(View.GONE);
      } else {
        quickPollView.setVisibility(View.GONE);
      }
    }
  }

  @SuppressWarnings("WeakerAccess")
  public void bindStreamBanners() {
    // Each banner shows its text, or is hidden when setTextOrHide is given no text.
    ViewUtils.setTextOrHide(streamBanner, PostUtils.getStreamBannerText(getContext(), post));
    ViewUtils.setTextOrHide(liveStreamBadge, PostUtils.getLiveStreamBadgeText(getContext(), post));
  }

  public void bindSharePoints() {
    // The banner appears only for a shareable post that awards more than zero points; the count is
    // formatted into the string resource.
    if (post.sharable && (post.sharePoints > 0)) {
      //noinspection ConstantConditions
      pointsBanner.setText(getContext().getString(R.string.post_share_points, post.sharePoints));
      pointsBanner.setVisibility(View.VISIBLE);
    } else
      pointsBanner.setVisibility(View.GONE);
  }

  public void bindTitle() {
    // Always shown here; the poll binds that run after it in bindPost may hide it again.
    titleView.setVisibility(View.VISIBLE);
    //noinspection ConstantConditions
    titleView.setText(PostUtils.getTitle(getContext(), post));
  }

  public void bindTagLine() {
    if (!TextUtils.isEmpty(post.tagLine)) {
      subtitleView.setVisibility(View.VISIBLE);
      subtitleView.setText(post.tagLine);
    } else {
      subtitleView.setVisibility(View.GONE);
    }
  }

  public void bindAuthor() {
    // Reads post.author.author directly, so post.author must be non-null; an empty name hides the
    // author line.
    if (!TextUtils.isEmpty(post.author.author)) {
      authorView.setVisibility(View.VISIBLE);
      authorView.setText(getString(R.string.view_post_full_by_author, post.author.author));
    } else {
      authorView.setVisibility(View.GONE);
    }
  }

  /**
   * Zero views hide the line. The count, cast to int, selects the plural form, and the formatted
   * count is the argument; a count of 1 picks the singular quantity. The text starts with ", " so
   * it reads as a continuation.
   */
  public void bindViewCount() {
    if (post.statistics.viewedCount > 0) {
      viewCountView.setVisibility(View.VISIBLE);
      String viewsText = ", " + getContext().getResources()
          .getQuantityString(R.plurals.post_views_count, (int) post.statistics.viewedCount, DimensionUtils.formatCount(post.statistics.viewedCount));
      viewCountView.setText(viewsText);
    } else {
      viewCountView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onTranslated(@Nullable DsApiPost fetchedPost) {
    bindPost();
  }

  @Override
  public void onMediaViewEvent(MediaEventTracker mediaEventTracker, DsApiEnums.MediaViewEventTypeEnum eventType) {
    // Events are tracked only while the fragment is started. An activity id of 0 or less (or a
    // missing one, which defaults to 0) is sent as null.
    if (isStarted()) {
      DsApiEnums.UserActivityReasonEnum reason = ActivityFragment.getEnumFromBundle(DsApiEnums.UserActivityReasonEnum.class,
          getBundle(), "com.garlevio.android.voicestorm.Reason");
      Long activityId = getBundle().getLong("com.garlevio.android.voicestorm.ActivityId", 0);
      String activityIdAsString = (activityId > 0) ? String.valueOf(activityId) : null;
      MediaEventTracker.trackMediaViewEvent(eventType, post.postId, reason, activityIdAsString);
    }
  }

  /**
   * User has clicked a page of the image pager.
   * Load the ImageGalleryFragment
   */
  @Override
  public void onPageClicked() {
    FragmentTransaction transaction = getFragmentManager().beginTransaction();
    ImageGalleryFragment imageGalleryFragment = ImageGalleryFragment.newInstance(post.postId);
    transaction.add(R.id.container, imageGalleryFragment, ImageGalleryFragment.FRAGMENT_TAG).addToBackStack(ImageGalleryFragment.FRAGMENT_TAG).commit();
  }

  /**
   * Handle user tap on one of {@link ImageQuickPollView} image in the collage
   *
   * @param pollOptionGroupView {@link PollOptionGroupView} parent of the tapped image
   * @param optionId            id of the tapped quick poll option
   * @param galleryPosition     Position in the gallery; use to display image in full-screen
   */
  @Override
  public void onPollOptionImageClick(PollOptionGroupView pollOptionGroupView, long optionId, int galleryPosition) {
    // Returns without effect when detached from a host or when the tapped group has no poll model.
    // The image set is sized to the host's screen width, and galleryPosition selects the first
    // page shown.
    if (getHostActivity() == null) {
      return;
    }

    ImageQuickPoll imageQuickPoll = pollOptionGroupView.getImageQuickPollViewModel();
    if (imageQuickPoll == null) {
      return;
    }

    ImagePager.Companion.show(getParentFragmentManager(),
        imageQuickPoll.getOptionImages(getHostActivity().getScreenWidth()),
        galleryPosition);
  }

  @Override
  public void onExitFullScreen(View activity) {
  }

  /**
   * Opens the {@link #mediaView} in full-screen mode.
   */
  @Override
  public boolean onFullscreenClick(View v) {
    // Delegates to MediaView with the post id and returns whatever it reports.
    return MediaView.openFullscreen(getActivity(), mediaView, v, post.postId);
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    Log.d("ViewPostFullFragment", "onActivityResult: requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
    if (requestCode == 7319) {
      switch (resultCode) {
        case 2:
          Log.d("ViewPostFullFragment", "onActivityResult: REQUEST_FULLSCREEN_VIDEO: FullscreenVideoActivity.RESULT_ORIENTATION_CHANGE");
          resumeInlineVideo();
          break;
        case Activity.RESULT_CANCELED:
          Log.d("ViewPostFullFragment", "onActivityResult: REQUEST_FULLSCREEN_VIDEO: Activity.RESULT_CANCELED");
          break;
        case 1:
          Log.d("ViewPostFullFragment", "onActivityResult: REQUEST_FULLSCREEN_VIDEO: FullscreenVideoActivity.RESULT_VIDEO_ENDED");
          break;
        default:
          Log.d("ViewPostFullFragment", "onActivityResult: REQUEST_FULLSCREEN_VIDEO: default: " + resultCode);
          break;
      }
    } else {
      if (shareHelper == null || shareHelper.handleActivityResult(requestCode, resultCode, data)) {
        super.onActivityResult(requestCode, resultCode, data);
        return;
      }

      Log.d("ViewPostFullFragment", "onActivityResult: " + requestCode);
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      default:
        if (post.isLiveStream) {
          shareLiveStreamPost();
        } else if (!mediaModel.hasWebVideo() && mediaModel.isImage()) {
          // handle tap on media
          PinchToZoomActivity.startZoomFade(getHostActivity(), mediaModel.imageInfo.url);
        }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    boolean openLiveStream;
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(BUNDLE_NATIVE_VIDEO_PLAYING)) {
        this.nativeVideoPlaying = savedInstanceState.getBoolean(BUNDLE_NATIVE_VIDEO_PLAYING);
      }
    } else {
      Bundle extras = this.getActivity().getIntent().getExtras();
      if (extras != null) {
        this.nativeVideoPlaying = extras.getBoolean(BUNDLE_NATIVE_VIDEO_PLAYING);
        openLiveStream = getHostActivity().getIntent().getBooleanExtra("com.garlevio.android.voicestorm.OpenLiveStream", false);
        this.openLiveStream = openLiveStream;
      }
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    replaceContent(inflater.inflate(R.layout.fragment_view_post_full, container, false));
    // Pull-to-refresh is disabled for this screen.
    swipeRefreshLayout.setEnabled(false);

    // Get post
    post = loadPost(getBundle().getString("com.garlevio.android.voicestorm.PostId"));
    if (post == null) {
      return null;
    }
    processPosts(Collections.singletonList(post));

    // Get views
    scrollView = findViewInRoot(R.id.scroll_view);
    webContentContainer = findViewInRoot(R.id.post_web_content_container);
    // The WebView is created inside its container rather than looked up; bindWebContent handles a
    // null result.
    webView = WebViewUtils.createWebView(webContentContainer);
    bodyView = findViewInRoot(R.id.post_body);
    quickPollView = findViewInRoot(R.id.post_quick_poll);
    imageQuickPollView = findViewInRoot(R.id.image_quick_poll);
    titleView = findViewInRoot(R.id.post_title);
    subtitleView = findViewInRoot(R.id.post_subtitle);
    authorView = findViewInRoot(R.id.post_author);
    categoriesView = findViewInRoot(R.id.post_categories);
    viewCountView = findViewInRoot(R.id.post_view_count);
    pointsBanner = findViewInRoot(R.id.post_points_banner);
    streamBanner = findViewInRoot(R.id.post_stream_banner);
    liveStreamBadge = findViewInRoot(R.id.live_stream_badge);
    documentsView = findViewInRoot(R.id.documents_view);
    discussionHeaderView = findViewInRoot(R.id.post_discussion_header_view);
    translateView = findViewInRoot(R.id.post_translation_view);
    mediaView = findViewInRoot(R.id.post_media_container);

    // Bind post
    bindPost();

    // Queue up any remaining activity details
    ImageButton lockButton = findViewInRoot(R.id.post_lock);
    //noinspection ConstantConditions
    lockButton.setVisibility(post.sharable ? View.GONE : View.VISIBLE);
    TextView publishDateView = findViewInRoot(R.id.post_publish_date);
    // Social posts show their start date, and all other posts show their publish date.
    publishDateView.setText(DateFormatter.formatDate(getContext(), post.isSocialPost ? post.startDate.getTime() : post.publishDate.getTime()));

    // Handle media
    setupMedia(container);

    // Handle point display
    RelativeLayout.LayoutParams pointsBannerParams = pointsBanner != null ? (RelativeLayout.LayoutParams) pointsBanner.getLayoutParams() : null;
    // The styling depends on whether media exists and whether it is a video or gallery, so it
    // needs the mediaModel built by setupMedia.
    PostView.styleTextView(getContext(), pointsBanner, pointsBannerParams, shouldShowPoints(),
        mediaModel.hasMedia(), (post.getPostType() == DsApiEnums.ArticleTypeEnum.Video) || mediaModel.isGallery());

    // Handle gestures on the scroll view
    scrollView.performClick();

    // A swipe-back gesture on the scroll view acts like the Back button.
    scrollView.setOnTouchListener(new GestureListener(getContext()) {
      @Override
      public boolean onSwipeBack() {
        getActivity().onBackPressed();
        return true;
      }
    });

    return getRootLayout();
  }

  /**
   * First computes the width available to mediaView, then picks one of three cases. When
   * AppFeatures resolves post media, the image is re-fetched at the media width and takes the
   * media's dimensions. A post with more than one gallery image gets gallery images sized to the
   * screen width and half its height (a 1080x1920 screen gives 1080x960), with single-image and
   * media fields cleared. Any other post gets a single image at the view width.
   */
  private void setupMedia(ViewGroup container) {
    mediaModel = new MediaInfo();
    mediaModel.width = getHostActivity().estimateViewWidth(mediaView, container);
    hasNativeVideo = AppFeatures.MediaFlags.hasNativeVideo(post);
    // A first estimate at the view width; the branches below may replace it.
    mediaModel.imageInfo = ApiResponses.getImageInfo(post, mediaModel.width);
    if (AppFeatures.resolveMedia(post, mediaModel.width, mediaModel)) {
      mediaModel.imageInfo = ApiResponses.getImageInfo(post, mediaModel.postMedia.width);
      // Track video events only if native play is enabled
      if (hasNativeVideo) {
        mediaView.setVideoEventListener(new MediaEventTracker(this));
      }
      // Use the post media size for the image
      if ((mediaModel.imageInfo != null) && (mediaModel.postMedia.width > 0)) {
        // Applied only when the media reports a positive width, so a zero size never overwrites
        // the image dimensions.
        mediaModel.imageInfo.width = mediaModel.postMedia.width;
        mediaModel.imageInfo.height = mediaModel.postMedia.height;
      }
    } else if ((post.imageGallery != null) && (post.imageGallery.size() > 1)) {
      int screenWidth = getResources().getDisplayMetrics().widthPixels;
      int screenHeight = getResources().getDisplayMetrics().heightPixels;
      mediaModel.galleryImages = ApiResponses.getGalleryImages(post.imageGallery, screenWidth, screenHeight / 2);
      mediaModel.imageInfo = null; mediaModel.postMedia = null;
    } else {
      mediaModel.imageInfo = ApiResponses.getImageInfo(post, mediaModel.width);
    }
    // This fragment is registered for clicks, fullscreen, captions and gallery pages only after
    // the model is bound.
    mediaView.bindMediaInfo(mediaModel);
    mediaView.setOnClickListener(this);
    mediaView.setFullScreenListener(this);
    mediaView.setCaptionsChangeListener(this);
    mediaView.addGalleryListener(this);
    if (mediaModel.isGallery()) {
      // A gallery gets an explicit full-width layout with the height taken from the model.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mediaModel.galleryHeight);
      mediaView.setLayoutParams(params);
    }
    // Resumes video that was playing before recreation: landscape screen and media relaunch the
    // fullscreen activity, and any other combination resumes inline.
    if (hasNativeVideo && nativeVideoPlaying) {
      if (isMediaLandscape()) {
        launchFullscreenVideo();
      } else {
        resumeInlineVideo();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mediaView != null) {
      mediaView.releaseMedia();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    setMediaVisibility(View.INVISIBLE);
  }

  @Override
  public void onRefresh() {
    super.onRefresh();
    // We want to hide the refreshing icon immediately.
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    setMediaVisibility(View.VISIBLE);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (hasNativeVideo) {
      outState.putBoolean(BUNDLE_NATIVE_VIDEO_PLAYING, mediaView.isVideoPlaying());
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Track
    ActivityTracker.getInstance().onPostViewStarted2(post, ActivityFragment.getEnumFromBundle(DsApiEnums.UserActivityReasonEnum.class, getBundle(), "com.garlevio.android.voicestorm.Reason"), getBundle().getLong("com.garlevio.android.voicestorm.ActivityId") > 0 ? String.valueOf(getBundle().getLong("com.garlevio.android.voicestorm.ActivityId")) : null);
  }

  @Override
  public void onStop() {
    Log.d("ViewPostFullFragment", "onStop: ");
    if (customTabHelper != null) {
      customTabHelper.unbind(getContext());
      customTabHelper = null;
    }
    super.onStop();
    //Tracking
    ActivityTracker.getInstance().onPostViewStopped(post);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getHostActivity() instanceof ViewPostFullActivity) {
      ((ViewPostFullActivity) getHostActivity()).handleIntentExtras(this);
    }

    if (openLiveStream) {
      getShareHelper().openLiveStream(post);
    }
  }

  /**
   * Protected, so a subclass can supply the post from another source; a null result makes
   * onCreateView return no view.
   */
  protected DsApiPost loadPost(String postId) {
    return PostRepository.getPost(postId);
  }

  /**
   * Show the caption language selector for the given track
   */
  @Override
  public void onCaptionsChanged(@NonNull CaptionTrack track) {
    // Returns silently when there is no fragment manager. The app's override locale is preferred,
    // with the device default as the fallback.
    final FragmentManager parentFragmentManager = getFragmentManager();
    if (parentFragmentManager == null) {
      return;
    }

    Locale deviceLocale = LanguageUtils.getOverrideLocale();
    if (deviceLocale == null) {
      deviceLocale = Locale.getDefault();
    }
    LanguageSelectorDialog.show(parentFragmentManager, track, deviceLocale);
  }

  /**
   * Handles each tapped link in the first matching case: an in-app route, a direct-scheme intent,
   * or a custom tab. When none applies it returns false, so the WebView loads the URL itself.
   */
  private class PostWebViewClient extends WebViewClient {

    /**
     * One router per client. The code calls matches first and then reads getBundleBuilder and
     * getDestination for the same URL.
     */
    private LinkRouter urlHelper = new LinkRouter();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest urlRequest) {

      if (urlRequest.getUrl() == null) {
        // Just in case is null we retain the default which is allow loading.
        return false;
      }

      String url = urlRequest.getUrl().toString();

      if (urlHelper.matches(url)) {

        Intent activityIntent = getHostActivity().getIntent();
        BundleBuilder builder = urlHelper.getBundleBuilder();

        // Add the activity tracking values.
        builder.putString("com.garlevio.android.voicestorm.Reason", activityIntent.getStringExtra("com.garlevio.android.voicestorm.Reason"));
        builder.putLong("com.garlevio.android.voicestorm.ActivityId", activityIntent.getLongExtra("com.garlevio.android.voicestorm.ActivityId", -1));

        ActivityNavigator.navigate(view.getContext(), urlHelper.getDestination(), urlHelper.getBundleBuilder().build(), null);
        return true;//Return true so we control the loading
      }

      // Direct schemes are handed to the system as a view intent instead of loading in the
      // WebView.
      if (ShareIntents.isDirectScheme(url)) {
        Intent viewIntent = ShareIntents.createIntentForUri(getContext(), url);
        startActivity(viewIntent);
        return true;
      }

      // A new helper is bound for each link. The tab uses the app accent color and a back-arrow
      // close icon.
      CustomTabHelper helper = createCustomTabHelper(getContext());
      if (helper != null) {
        CustomTabsIntent customTabsIntent = helper.createIntentBuilder()
            .setToolbarColor(VoiceStormApp.getAccentColor())
            .setCloseButtonIcon(BitmapUtils.getBitmap(getContext(), R.drawable.ic_arrow_back))
            .build();
        helper.launchUrl(getContext(), customTabsIntent, url);
        return true;
      }

      return false;
    }
  }
}
