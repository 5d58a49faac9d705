/*
 * Builds the feed list as a RecyclerView adapter: a run of header rows (a compose or
 * create-content bar, quick links, custom page cards, and an empty-state row when there are no
 * posts) followed by one row per post. computeViewTypes, getItemCount, getPost and updatePost all
 * count the same headers in the same order to map between adapter positions and post indexes, so
 * they must stay in step. Holders copy the adapter's listener fields when they are constructed.
 * Post holders register a per-post observer on bind and drop it on recycle. Payload strings let a
 * post row refresh one part without a full rebind.
 */
package com.garlevio.android.voicestorm.feed;

import android.content.Context;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.MediaEventTracker;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.analytics.ClickedComposeBroadcast;
import com.garlevio.android.voicestorm.analytics.ClickedCreatePost;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.custompage.CustomPageData;
import com.garlevio.android.voicestorm.custompage.CustomPageViewModel;
import com.garlevio.android.voicestorm.customviews.CarouselView;
import com.garlevio.android.voicestorm.customviews.CustomPageView;
import com.garlevio.android.voicestorm.customviews.DiscussionHeaderView;
import com.garlevio.android.voicestorm.customviews.DocumentsView;
import com.garlevio.android.voicestorm.customviews.ExoPlayerView;
import com.garlevio.android.voicestorm.customviews.MediaView;
import com.garlevio.android.voicestorm.customviews.PostView;
import com.garlevio.android.voicestorm.customviews.QuickLinkView;
import com.garlevio.android.voicestorm.customviews.TopPostsView;
import com.garlevio.android.voicestorm.databinding.FeedComposeBinding;
import com.garlevio.android.voicestorm.databinding.FeedCreateContentBinding;
import com.garlevio.android.voicestorm.databinding.FeedCustomPageBinding;
import com.garlevio.android.voicestorm.databinding.ItemFeedBinding;
import com.garlevio.android.voicestorm.databinding.ItemFeedNoPostsBinding;
import com.garlevio.android.voicestorm.databinding.QuickLinksBinding;
import com.garlevio.android.voicestorm.imagequickpoll.PollOptionGroupView;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.viewpost.FullscreenWebViewActivity;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiCustomLink;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiUserPrivileges;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * {@link RecyclerView.Adapter} for showing {@link DsApiPost}s in the Feed.
 */
public class FeedAdapter extends BaseRecyclerAdapter {

  /**
   * Bundles the row callbacks so one object can be handed to setListeners;
   * TopPostsView.TopPostListener and the custom page view model are not part of it and need their
   * own setters.
   */
  public interface FeedListener extends
      PostView.ReactionCallback,
      PostView.PostActionListener,
      View.OnClickListener,
      DocumentsView.DocumentEventListener,
      DiscussionHeaderView.ActionListener,
      PostRepository.BroadcastListener,
      MediaEventTracker.VideoPlayerEventListener,
      BaseRecyclerAdapter.AdapterListener,
      QuickPollView.QuickPollListener,
      QuickLinkView.LinkClickListener,
      ShareView.ShareListener,
      CustomPageViewModel.CustomPageListener,
      CarouselView.ItemClickListener,
      PollOptionGroupView.OnItemPollOptionImageClickListener,
      ExoPlayerView.CaptionsChangeListener {

  }

  /**
   * Holder for CREATE_CONTENT, which computeViewTypes picks when showBroadcastButton is true; the
   * post action is added only if privileges exist and allow submitting, the broadcast action only
   * if canBroadcastOrManageTeam holds, both decided once at construction.
   */
  private class CreateContentViewHolder extends RecyclerView.ViewHolder {

    public CreateContentViewHolder(@NonNull FeedCreateContentBinding binding) {
      super(binding.getRoot());
      CurrentUser currentUser = CurrentUser.getInstance();
      DsApiUserPrivileges privileges = currentUser.getPrivileges();
      if (privileges != null && privileges.canSubmitPosts) {
        binding.createContentBar.addAction(R.drawable.ic_create_content_bar_post,
            R.string.create_content_bar_post, (View v) -> onCreatePostClicked(v));
      }
      if (currentUser.canBroadcastOrManageTeam()) {
        binding.createContentBar.addAction(R.drawable.ic_create_content_bar_broadcast,
            R.string.create_content_bar_broadcast, (View v) -> onComposeBroadcastClicked(v));
      }
    }

    /**
     * Fires the create-post analytics event before opening the submit screen with the adapter's
     * context; the compose bar's text frame runs the same pair.
     */
    private void onCreatePostClicked(View view) {
      EventBus.INSTANCE.dispatchEvent(new ClickedCreatePost());
      ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.SubmitPost, null);
    }

    /**
     * Same pattern for broadcasts: analytics event first, then navigation to the broadcast
     * composer with no extras.
     */
    private void onComposeBroadcastClicked(View view) {
      EventBus.INSTANCE.dispatchEvent(new ClickedComposeBroadcast());
      ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.BroadcastCompose, null);
    }
  }

  /**
   * Holder for COMPOSE: shows the current user's avatar cropped to a circle, with the avatar
   * opening that user's profile and the text area starting a new post.
   */
  private class ComposeViewHolder extends RecyclerView.ViewHolder {

    public ComposeViewHolder(@NonNull FeedComposeBinding binding) {
      super(binding.getRoot());
      CurrentUser currentUser = CurrentUser.getInstance();
      ImageLoadHelper.loadUserImage(currentUser.getUserId(), currentUser.getOriginalProfileImageUrl(),
          binding.composeBar.getAvatarImageView(),
          new com.bumptech.glide.load.resource.bitmap.CircleCrop());
      binding.composeBar.getAvatarFrame().setOnClickListener((View v) -> onAvatarClicked(currentUser, v));
      binding.composeBar.getTextFrame().setOnClickListener((View v) -> onTextFrameClicked(v));
    }

    private void onAvatarClicked(CurrentUser currentUser, View view) {
      ActivityNavigator.openUserProfile(getContext(), currentUser.getUserId());
    }

    private void onTextFrameClicked(View view) {
      EventBus.INSTANCE.dispatchEvent(new ClickedCreatePost());
      ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.SubmitPost, null);
    }
  }

  /**
   * Header row that renders the custom page cards. The cards are rendered at each bind, so new
   * page data reaches it through the full rebind that setCustomPages triggers.
   */
  private class CustomPageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Listeners and the view model are read from the adapter fields when the holder is built, so
     * setDocumentListener, setCarouselListener, setTopPostListener and setCustomPageViewModel must
     * run before this row is first created; later calls do not reach an existing holder.
     */
    public CustomPageViewHolder(@NonNull FeedCustomPageBinding binding) {
      super(binding.getRoot());
      CustomPageView root = (CustomPageView) binding.getRoot();
      root.setDocumentListener(documentListener);
      root.setCarouselClickListener(carouselListener);
      root.setTopPostViewEventListener(topPostListener);
      root.setCustomPageViewModel(customPageViewModel);
    }

    void bind() {
      ((CustomPageView) itemView).renderCards(getCustomPageMap(), displayMode);
    }
  }

  /**
   * Holder for QUICK_LINKS; the click listener is fixed at construction, while the links are
   * pushed again on every bind.
   */
  private class QuickLinksViewHolder extends RecyclerView.ViewHolder {

    private final QuickLinksBinding binding;

    public QuickLinksViewHolder(@NonNull QuickLinksBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      binding.quickLink.setLinkClickListener(linkClickListener);
    }

    void bind() {
      // Passes null rather than an empty list when there are no links.
      binding.quickLink.setLinks(hasCustomLinks() ? getCustomLinks() : null);
    }
  }

  /**
   * Empty-state row; the message and the action button's visibility are read once at construction,
   * so setEmptyMessage affects only rows created afterwards. The button shows only when
   * showEmptyAction and PostRepository.canShowEmptyAction() are both true.
   */
  private class NoPostsViewHolder extends RecyclerView.ViewHolder {

    public NoPostsViewHolder(@NonNull ItemFeedNoPostsBinding binding) {
      super(binding.getRoot());
      binding.messageText.setText(emptyMessage);
      binding.actionButton.setVisibility(showEmptyAction && PostRepository.canShowEmptyAction()
          ? View.VISIBLE : View.GONE);
      binding.actionButton.setOnClickListener(postClickListener);
    }
  }

  /**
   * Post holder for LIKEABLE_POST, reachable only through fallbackViewType.
   */
  private class LikeablePostViewHolder extends PostBaseViewHolder {

    private final ItemFeedBinding binding;

    public LikeablePostViewHolder(@NonNull ItemFeedBinding binding) {
      super(binding.getRoot(), binding.postView);
      this.binding = binding;
    }

    /**
     * Reduces the row to its action bar: header and content are hidden, like shows only for
     * likeable posts and reflects whether the user liked it, comment shows only when internal
     * discussions are enabled, and share is always visible.
     */
    @Override
    void bindPost(@NonNull DsApiPost post) {
      super.bindPost(post);
      binding.headerContainer.setVisibility(View.GONE);
      binding.contentContainer.setVisibility(View.GONE);

      binding.postActions.actionBar.setVisibility(View.VISIBLE);
      binding.postActions.actionBar.setLikeAction(post.isLikeable ? View.VISIBLE : View.GONE, post.isLikedByUser);
      binding.postActions.actionBar.setCommentAction(post.internalDiscussionsEnabled ? View.VISIBLE : View.GONE,
          false, null);
      binding.postActions.actionBar.setShareAction(View.VISIBLE, false, null);
      binding.postActions.actionBar.updateVisibility();
    }
  }

  /**
   * Post holder for TEXT_POST; binds like BasicPostViewHolder and then applies search-term
   * highlighting to the post view.
   */
  private class TextPostViewHolder extends PostBaseViewHolder {

    private final ItemFeedBinding binding;

    public TextPostViewHolder(@NonNull ItemFeedBinding binding) {
      super(binding.getRoot(), binding.postView);
      this.binding = binding;
    }

    @Override
    void bindPost(@NonNull DsApiPost post) {
      super.bindPost(post);
      setViewEnabled(binding.headerContainer, true);
      setViewEnabled(binding.contentContainer, true);
      setViewEnabled(binding.bookmarkPost, true);
      setViewEnabled(binding.menuPost, true);

      postView.applySearchHighlights(post);
    }
  }

  /**
   * Post holder for POST, the type fallbackViewType holds until setFallbackViewType changes it,
   * since 0 is the int default.
   */
  private class BasicPostViewHolder extends PostBaseViewHolder {

    private final ItemFeedBinding binding;

    public BasicPostViewHolder(@NonNull ItemFeedBinding binding) {
      super(binding.getRoot(), binding.postView);
      this.binding = binding;
    }

    @Override
    void bindPost(@NonNull DsApiPost post) {
      super.bindPost(post);
      setViewEnabled(binding.headerContainer, true);
      setViewEnabled(binding.contentContainer, true);
      setViewEnabled(binding.bookmarkPost, true);
      setViewEnabled(binding.menuPost, true);
    }
  }

  /**
   * Shared base for post rows: wires the adapter's callbacks into the PostView once, then on each
   * bind attaches a fresh media tracker, sets edge padding and registers the per-post observer
   * that recycle later removes.
   */
  private abstract class PostBaseViewHolder extends RecyclerView.ViewHolder
      implements DocumentEventListeners.FullScreenListener {

    PostView postView;
    PostRepository.PostObservable postObserverHandle;
    String postId;

    public PostBaseViewHolder(@NonNull View itemView, PostView postView) {
      super(itemView);
      this.postView = postView;
      this.postView.setViewCallback(FeedAdapter.this.viewCallback);
      this.postView.setShareCallback(FeedAdapter.this.shareCallback);
      this.postView.setDiscussionCallback(FeedAdapter.this.discussionListener);
      this.postView.setShareCallback(FeedAdapter.this.shareListener);
      this.postView.setDocumentEventListener(FeedAdapter.this.documentListener);
      this.postView.setQuickPollCallback(FeedAdapter.this.quickPollListener);
      this.postView.setCaptionsChangeListener(FeedAdapter.this.captionsListener);
      this.postView.setOnItemPollOptionImageClickListener(FeedAdapter.this.pollOptionListener);
    }

    /**
     * Used as the PostView media callback, reporting media interaction as a text click on the
     * bound post id through viewCallback.
     */
    private void trackPostView() {
      viewCallback.onTextClicked(postId);
    }

    void bindPost(@NonNull DsApiPost post) {
      // Must be set before registerPostObserver, which looks up the observable by this id.
      postId = post.postId;
      postView.bindPost(post, displayMode);
      postView.setTagToThisAndChildViews(post);

      // A new tracker per bind ties media events to the post now shown, so events from a reused
      // holder go to its current post.
      MediaEventTracker mediaEventTracker = new MediaEventTracker(mediaCallback);
      mediaEventTracker.setPost(post);
      postView.setMediaEventListener(mediaEventTracker);
      postView.setMediaCallback(this::trackPostView);
      postView.setFullScreenListener(this);

      // Extra padding only above the first and below the last item.
      int position = getAdapterPosition();
      // With any header row present a post cannot sit at position 0, so only the last post gets
      // extra space; e.g. with 2 headers and 5 posts the count is 7 and position 6 gets
      // edgePadding below.
      int paddingTop = position == 0 ? edgePadding : 0;
      int paddingBottom = position == getItemCount() - 1 ? edgePadding : 0;
      itemView.setPadding(itemView.getPaddingLeft(), paddingTop,
          itemView.getPaddingRight(), paddingBottom);
      // Runs after postId is set so the observer attaches to the post just bound.
      registerPostObserver();
    }

    /**
     * Returns true when the payload names a part that can be refreshed alone; for any other
     * payload, including firstPayload's fallback, the caller does a full bindPost.
     */
    boolean applyPartialUpdate(@NonNull DsApiPost post, String payload) {
      switch (payload) {
        case UPDATE_LIVE_STREAM:
          postView.setLiveStreamState(post);
          return true;
        case UPDATE_QUICK_POLL_RESULTS:
          postView.setQuickPollResults(post);
          return true;
        case UPDATE_DISCUSSION:
          postView.setDiscussionHeaderView(post);
          return true;
        case UPDATE_BOOKMARK:
          postView.setBookmarkTint(post);
          // the post is still rebound in full afterwards
      }
      return false;
    }

    /**
     * Called from onViewRecycled; releases player resources and detaches the observer so a pooled
     * holder stops receiving updates for its last post.
     */
    public void recycle() {
      if (postView != null) {
        postView.releaseMedia();
      }
      unregisterPostObserver();
    }

    /**
     * Does nothing when no observer was supplied; the isRegistered check keeps a rebind of the
     * same post from adding the observer twice, and the handle is kept for unregistering.
     */
    void registerPostObserver() {
      if (postObserver == null) {
        return;
      }
      postObserverHandle = PostRepository.getPostObservable(postId);
      if (!postObserverHandle.isRegistered(postObserver)) {
        postObserverHandle.registerObserver(postObserver);
      }
    }

    /**
     * Uses the handle from the last registration, so it detaches from the post bound most
     * recently.
     */
    void unregisterPostObserver() {
      if (postObserverHandle != null && postObserver != null &&
          postObserverHandle.isRegistered(postObserver)) {
        postObserverHandle.unregisterObserver(postObserver);
      }
    }

    /**
     * When enabled the view keeps its current visibility, is tagged with the post at this holder's
     * adapter position and sends clicks to the shared postClickListener; when disabled it is
     * hidden and made unclickable.
     */
    void setViewEnabled(@NonNull View view, boolean enabled) {
      if (enabled) {
        view.setVisibility(view.getVisibility());
        view.setTag(getPost(getAdapterPosition()));
        view.setOnClickListener(postClickListener);
      } else {
        view.setVisibility(View.GONE);
        view.setOnClickListener(null);
        view.setClickable(false);
      }
    }

    @Override
    public boolean onFullscreenClick(@NonNull View v) {
      return MediaView.openFullscreen(context, postView.mediaView, v, postId);
    }

    @Override
    public void onExitFullScreen(@NonNull View v) {
      FullscreenWebViewActivity.closeFullscreen();
    }
  }

  /**
   * View type ids; computeViewTypes only yields the header types 4 to 8, so POST, TEXT_POST and
   * LIKEABLE_POST reach onCreateViewHolder only through fallbackViewType, which every post row
   * uses.
   */
  private static final int POST = 0;
  private static final int TEXT_POST = 1;
  private static final int LIKEABLE_POST = 3;
  private static final int QUICK_LINKS = 4;
  private static final int CUSTOM_PAGES = 5;
  private static final int NO_POSTS = 6;
  private static final int COMPOSE = 7;
  private static final int CREATE_CONTENT = 8;

  /**
   * Payloads passed to notifyItemChanged through updatePost and read back by firstPayload to
   * choose a partial update.
   */
  private static final String UPDATE_LIVE_STREAM = "LIVE_STREAM";
  private static final String UPDATE_QUICK_POLL_RESULTS = "QUICK_POLL_RESULTS";
  private static final String UPDATE_BOOKMARK = "BOOKMARK";
  private static final String UPDATE_DISCUSSION = "DISCUSSION";

  private Context context;
  private LayoutInflater inflater;
  /**
   * Holds the list given to setPosts itself, so addPosts and updatePost change the caller's list
   * in place.
   */
  private List<DsApiPost> posts;
  /**
   * Null until setCustomPages runs; hasCustomPages treats null and empty alike.
   */
  private Map<Long, CustomPageData> customPageMap;
  private List<DsApiCustomLink> customLinks;
  private PostView.ReactionCallback shareCallback;
  private ShareView.ShareListener shareListener;
  private PostView.PostActionListener viewCallback;
  private MediaEventTracker.VideoPlayerEventListener mediaCallback;
  private QuickLinkView.LinkClickListener linkClickListener;
  private DiscussionHeaderView.ActionListener discussionListener;
  private View.OnClickListener postClickListener;
  private PostRepository.BroadcastListener postObserver;
  private QuickPollView.QuickPollListener quickPollListener;
  private DocumentsView.DocumentEventListener documentListener;
  private CarouselView.ItemClickListener carouselListener;
  private TopPostsView.TopPostListener topPostListener;
  private ExoPlayerView.CaptionsChangeListener captionsListener;
  private PollOptionGroupView.OnItemPollOptionImageClickListener pollOptionListener;
  private CustomPageViewModel customPageViewModel;

  private int displayMode;
  /**
   * While false, neither the compose nor the create-content row is counted or shown.
   */
  private boolean authenticated = false;
  /**
   * Eight dp in pixels, set in the constructor and added above the first and below the last row
   * when those are posts.
   */
  private int edgePadding;
  private int fallbackViewType;
  private String emptyMessage;
  private boolean showEmptyAction;

  public FeedAdapter(Context context, int displayMode) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.displayMode = displayMode;
    edgePadding = DimensionUtils.dpToPx(context, 8.0F);
    posts = new ArrayList<>();
    customLinks = new ArrayList<>();
  }

  /**
   * Linear search by postId through DimensionUtils.areEqual; returns -1 when the post is absent,
   * which updatePost treats as nothing to do.
   */
  private int indexOfPost(DsApiPost post) {
    List<DsApiPost> posts = getPosts();

    for (int i = 0; i < posts.size(); i++) {
      if (DimensionUtils.areEqual(post.postId, posts.get(i).postId)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Lists header view types in display order. At most one of COMPOSE and CREATE_CONTENT appears,
   * since showSubmitPostButton requires the user to have neither broadcast/team rights nor live
   * streaming, the conditions of showBroadcastButton. E.g. an authenticated user who may only
   * submit posts, with links, no pages and no posts, gets [COMPOSE, QUICK_LINKS, NO_POSTS].
   */
  @NonNull
  private int[] computeViewTypes() {
    // Four slots cover every header that can be present at once.
    int[] viewTypes = new int[4];
    int k = 0;
    if (showSubmitPostButton()) {
      viewTypes[k++] = COMPOSE;
    } else if (showBroadcastButton()) {
      viewTypes[k++] = CREATE_CONTENT;
    }
    if (hasCustomLinks()) {
      viewTypes[k++] = QUICK_LINKS;
    }
    if (hasCustomPages()) {
      viewTypes[k++] = CUSTOM_PAGES;
    }
    if (getPosts().isEmpty()) {
      viewTypes[k++] = NO_POSTS;
    }

    return Arrays.copyOf(viewTypes, k);
  }

  /**
   * Only the first payload is used; an empty list or a first payload whose cast throws yields a
   * value no update constant matches, which forces a full bind.
   */
  private String firstPayload(@NonNull List<Object> payloads) {
    if (payloads.size() < 1) {
      return "";
    }
    try {
      return (String)payloads.get(0);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Must be called on the list that is already set; the range starts at the old count, and takes
   * the place of the empty-list row when there was one.
   */
  public void addPosts(@NonNull List<DsApiPost> newPosts) {
    // E.g. with a compose row and no posts the count is 2 (compose plus the empty-state row);
    // start drops to 1, the empty row at 1 is removed, and the new posts are inserted from 1.
    int start = getItemCount();
    if (posts.isEmpty()) notifyItemRemoved(--start);
    posts.addAll(newPosts);
    notifyItemRangeInserted(start, newPosts.size());
  }

  public Context getContext() {
    return context;
  }

  public Map<Long, CustomPageData> getCustomPageMap() {
    return customPageMap;
  }

  /**
   * Undoes the header offset; with a compose row and quick links, position 5 maps to post index 3.
   * A header position gives a negative index, so only post rows may be passed.
   */
  public DsApiPost getPost(int position) {
    if (showSubmitPostButton() || showBroadcastButton()) position--;
    if (hasCustomLinks()) position--;
    if (hasCustomPages()) position--;

    return getPosts().get(position);
  }

  public List<DsApiPost> getPosts() {
    return posts;
  }

  public List<DsApiCustomLink> getCustomLinks() {
    return customLinks;
  }

  /**
   * True for an authenticated user who can broadcast or manage a team, or can live stream.
   */
  boolean showBroadcastButton() {
    boolean canBroadcast = false;
    if (authenticated) {
      CurrentUser user = CurrentUser.getInstance();
      DsApiUserPrivileges userPrivileges = user.getPrivileges();
      canBroadcast = user.canBroadcastOrManageTeam() || userPrivileges.canLiveStream;
    }
    return canBroadcast;
  }

  public boolean hasCustomPages() {
    return getCustomPageMap() != null && !getCustomPageMap().isEmpty();
  }

  public boolean hasCustomLinks() {
    return getCustomLinks() != null && !getCustomLinks().isEmpty();
  }

  /**
   * True only for an authenticated user who can submit posts but has neither broadcast/team rights
   * nor live streaming, which keeps it exclusive with showBroadcastButton.
   */
  boolean showSubmitPostButton() {
    boolean canSubmitPost = false;
    if (authenticated) {
      CurrentUser currentUser = CurrentUser.getInstance();
      DsApiUserPrivileges userPrivileges = currentUser.getPrivileges();
      canSubmitPost = userPrivileges.canSubmitPosts && !currentUser.canBroadcastOrManageTeam() &&
          !userPrivileges.canLiveStream;
    }
    return canSubmitPost;
  }

  /**
   * Replaces the post in place and notifies its row with the payload; the shift mirrors getPost,
   * e.g. post index 0 with only custom pages present becomes row 1.
   */
  public void updatePost(DsApiPost post, String payload) {
    int index = indexOfPost(post);
    if (index >= 0) {
      posts.set(index, post);
      int adjustedIndex = index;
      if (showSubmitPostButton() || showBroadcastButton()) adjustedIndex++;
      if (hasCustomLinks()) adjustedIndex++;
      if (hasCustomPages()) adjustedIndex++;
      notifyItemChanged(adjustedIndex, payload);
    }
  }

  /**
   * Removes the observer from PostRepository's broadcast listeners; the field stays set, so later
   * binds still register per-post observers with it.
   */
  public void clearPostObserver() {
    if (postObserver != null) {
      PostRepository.unregisterBroadcastListener(postObserver);
    }
  }

  public void setCaptionsListener(ExoPlayerView.CaptionsChangeListener captionsListener) {
    this.captionsListener = captionsListener;
  }

  public void setCarouselListener(CarouselView.ItemClickListener carouselListener) {
    this.carouselListener = carouselListener;
  }

  public void setTopPostListener(TopPostsView.TopPostListener topPostListener) {
    this.topPostListener = topPostListener;
  }

  /**
   * Fills each listener slot from one object; it must run before holders are created, because
   * holders copy these fields in their constructors.
   */
  public void setListeners(FeedListener feedListener) {
    setDiscussionListener(feedListener);
    setShareListener(feedListener);
    setPostClickListener(feedListener);
    setPostObserver(feedListener);
    setAdapterListener(feedListener);
    setShareViewListener(feedListener);
    setViewCallback(feedListener);
    setDocumentListener(feedListener);
    setMediaCallback(feedListener);
    setQuickPollListener(feedListener);
    setLinkClickListener(feedListener);
    setCarouselListener(feedListener);
    setCaptionsListener(feedListener);
    setPollOptionListener(feedListener);
  }

  public void setCustomPageViewModel(CustomPageViewModel customPageViewModel) {
    this.customPageViewModel = customPageViewModel;
  }

  /**
   * Null or empty input becomes an empty map so hasCustomPages reports false; the full notify is
   * what makes CustomPageViewHolder re-render, and adding or removing the pages row shifts every
   * post position.
   */
  public void setCustomPages(Map<Long, CustomPageData> payload) {
    if (payload == null || payload.isEmpty()) {
      this.customPageMap = Collections.<Long, CustomPageData>emptyMap();
    } else {
      this.customPageMap = payload;
    }
    resetState();
    notifyDataSetChanged();
  }

  public void setMediaCallback(MediaEventTracker.VideoPlayerEventListener mediaCallback) {
    this.mediaCallback = mediaCallback;
  }

  public void setDiscussionListener(DiscussionHeaderView.ActionListener discussionListener) {
    this.discussionListener = discussionListener;
  }

  public void setDocumentListener(DocumentsView.DocumentEventListener documentListener) {
    this.documentListener = documentListener;
  }

  public void setLinkClickListener(QuickLinkView.LinkClickListener linkClickListener) {
    this.linkClickListener = linkClickListener;
  }

  public void setPostClickListener(View.OnClickListener postClickListener) {
    this.postClickListener = postClickListener;
  }

  public void setPollOptionListener(PollOptionGroupView.OnItemPollOptionImageClickListener pollOptionListener) {
    this.pollOptionListener = pollOptionListener;
  }

  public void setPostObserver(PostRepository.BroadcastListener postObserver) {
    this.postObserver = postObserver;
  }

  @Override
  public int getItemCount() {
    int count = 0;
    if (hasCustomLinks()) count++;
    if (hasCustomPages()) count++;
    if (showSubmitPostButton() || showBroadcastButton()) count++;
    return getPosts().isEmpty() ? count + 1 : count + getPosts().size();
  }

  @Override
  public int getItemViewType(int position) {
    int[] viewTypes = computeViewTypes();
    return position < viewTypes.length ? viewTypes[position] : fallbackViewType;
  }

  /**
   * Keeps the given list rather than a copy, then rebinds every row.
   */
  public void setPosts(@NonNull List<DsApiPost> newPosts) {
    resetState();
    posts = newPosts;
    notifyDataSetChanged();
  }

  public void setCustomLinks(List<DsApiCustomLink> payload) {
    // Null or empty input becomes an empty list, so hasCustomLinks reports false and the quick
    // links row is dropped on the full notify.
    if (payload == null || payload.isEmpty()) {
      this.customLinks = Collections.emptyList();
    } else {
      this.customLinks = payload;
    }
    resetState();
    notifyDataSetChanged();
  }

  public void setQuickPollListener(QuickPollView.QuickPollListener quickPollListener) {
    this.quickPollListener = quickPollListener;
  }

  public void setShareViewListener(PostView.ReactionCallback shareCallback) {
    this.shareCallback = shareCallback;
  }

  public void setShareListener(ShareView.ShareListener shareListener) {
    this.shareListener = shareListener;
  }

  public void setAuthenticated(boolean authenticated) {
    this.authenticated = authenticated;
  }

  public void setViewCallback(PostView.PostActionListener callback) {
    this.viewCallback = callback;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
      @NonNull List<Object> payloads) {
    // Header rows re-render on every bind; a post row first tries the partial update named by the
    // first payload and rebinds fully only when that returns false, which also happens for the
    // bookmark payload after its tint is set.
    super.onBindViewHolder(holder, position, payloads);
    if (holder instanceof CustomPageViewHolder) ((CustomPageViewHolder) holder).bind();
    if (holder instanceof QuickLinksViewHolder) ((QuickLinksViewHolder) holder).bind();
    if (holder instanceof PostBaseViewHolder) {
      DsApiPost post = getPost(position);
      if (post == null) {
        return;
      }
      String payload = firstPayload(payloads);
      PostBaseViewHolder postHolder = (PostBaseViewHolder)holder;
      if (!postHolder.applyPartialUpdate(post, payload)) {
        postHolder.bindPost(post);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The three post types inflate the same item_feed layout and differ only in holder behaviour;
    // any id without a case, such as a fallbackViewType of 2, throws.
    switch (viewType) {
      case POST:
        return new BasicPostViewHolder(
            (ItemFeedBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed, parent, false));
      case TEXT_POST:
        return new TextPostViewHolder(
            (ItemFeedBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed, parent, false));
      case LIKEABLE_POST:
        return new LikeablePostViewHolder(
            (ItemFeedBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed, parent, false));
      case QUICK_LINKS:
        return new QuickLinksViewHolder(QuickLinksBinding.inflate(inflater, parent, false));
      case CUSTOM_PAGES:
        return new CustomPageViewHolder(FeedCustomPageBinding.inflate(inflater, parent, false));
      case NO_POSTS:
        return new NoPostsViewHolder((ItemFeedNoPostsBinding) DataBindingUtil.inflate(inflater,
            R.layout.item_feed_no_posts, parent, false));
      case COMPOSE:
        return new ComposeViewHolder(FeedComposeBinding.inflate(inflater, parent, false));
      case CREATE_CONTENT:
        return new CreateContentViewHolder(FeedCreateContentBinding.inflate(inflater, parent, false));
      default:
        throw new IllegalArgumentException("Unknown view type: " + viewType);
    }
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    // Only post rows hold media and observers that need releasing.
    if (holder instanceof PostBaseViewHolder) {
      ((PostBaseViewHolder)holder).recycle();
    }
  }

  /**
   * Sets the holder type for every post row; onCreateViewHolder throws for values it has no case
   * for.
   */
  public void setFallbackViewType(int fallbackViewType) {
    this.fallbackViewType = fallbackViewType;
  }

  /**
   * Read by NoPostsViewHolder at construction, so it applies to empty-state rows created
   * afterwards.
   */
  public void setEmptyMessage(String emptyMessage, boolean showAction) {
    this.emptyMessage = emptyMessage;
    showEmptyAction = showAction;
  }
}
