/*
 * Shows one post whose id comes from the launch intent. It first shows a progress fragment,
 * fetches the post through the bottom sheet launcher, stores the result in PostRepository, and
 * then swaps in a web, image gallery or full post fragment. It observes the post's repository
 * observable from onCreate to onDestroy, so change, error, live stream and survey events rebind
 * the discussion header or the tagged post fragment. The options menu toggles bookmarks and opens
 * post options, and the bookmark icon is recomputed from the repository whenever the menu is
 * invalidated. A fragment can call handleIntentExtras to run a follow-up action requested by
 * extras.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.BottomSheetLauncher;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.MessageFragment;
import com.garlevio.android.voicestorm.activity.ProgressMessageFragment;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.analytics.PostViewed;
import com.garlevio.android.voicestorm.customviews.DiscussionHeaderView;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.discussions.DiscussionCommentsFragment;
import com.garlevio.android.voicestorm.discussions.DiscussionLikesFragment;
import com.garlevio.android.voicestorm.discussions.ViewDiscussionCommentLikesActivity;
import com.garlevio.android.voicestorm.discussions.ViewDiscussionsActivity;
import com.garlevio.android.voicestorm.postutil.PostExtensionsKt;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;
import com.garlevio.android.voicestorm.search.LikePostJob;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPosts;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import com.birbit.android.jobqueue.TagConstraint;

import java.util.List;

public class ViewPostFullActivity extends HelperActivity implements FragmentManager.OnBackStackChangedListener, DiscussionHeaderView.ActionListener, PostRepository.BroadcastListener
{
	public static final String TAG = ViewPostFullActivity.class.getName();
	/**
	 * Read from the extras; when true, a loaded post opens in the image gallery fragment instead
	 * of the full post view.
	 */
	private boolean isImageGallery;

	/**
	 * Stays null until handleIntentExtras looks it up, so onPostChanged only rebinds it after a
	 * fragment has called that method.
	 */
	@Nullable
	DiscussionHeaderView headerView;

	/**
	 * Read once from the launch extras, and stays null if the extras or the key are absent; the
	 * repository lookups, fetches and outgoing bundles here all use it.
	 */
	private String postId;
	/**
	 * Both are assigned in onCreateOptionsMenu; onPrepareOptionsMenu sets the bookmark icon, and a
	 * failed load hides both items.
	 */
	private MenuItem bookmarkMenuItem;
	private MenuItem postMenuItem;

	@Override
	protected int getTitleResource()
	{
		return 0;
	}

	private void toggleBookmark(DsApiUser currentUser, DsApiPost post)
	{
		// The callback carries the post as it was before the toggle, so onBookmarkPost can read
		// the old state to choose both the message and the new state.
		Callback callback = createCallback("onBookmarkPost").withArgs(post);

		if (post.isBookmarkedByUser)
			BottomSheetLauncher.getOrCreate(getSupportFragmentManager()).removeBookmark(callback, currentUser.id, postId);
		else
		{
			BottomSheetLauncher.getOrCreate(getSupportFragmentManager()).addBookmark(callback, currentUser.id, postId);
		}

	}

	@CallbackKeep
	private void onBookmarkPost(DsApiPost post, DsApiResponse<DsApiSuccess> dsApiResponse)
	{
		// post still holds the pre-request state: for example, isBookmarkedByUser false selects
		// the add message and, on success, stores true.
		String bookMarkString = !post.isBookmarkedByUser ? getResources().getString(R.string.feed_bookmark_post_add_bookmark) : getResources().getString(R.string.feed_bookmark_post_remove_bookmark);
		View menutToAnchor = findViewById(R.id.menu_bookmark_post);
		// On failure no snackbar is shown and the repository keeps the old bookmark state.
		if (ApiResponses.isSuccess(dsApiResponse))
		{
			Snackbar bookMarkSnackbar = Snackbar.make(menutToAnchor, bookMarkString, 0);
			bookMarkSnackbar.setAction(R.string.feed_bookmark_post_view_items, new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					openBookmarks(v);
				}
			});
			bookMarkSnackbar.show();
			// Writing the flipped value into the repository lets a later onPrepareOptionsMenu pick
			// the matching icon.
			PostRepository.setBookmarked(post.postId, !post.isBookmarkedByUser);
		}
	}

	private void openBookmarks(View v)
	{
		ActivityNavigator.navigate(this, ActivityNavigator.Destination.Bookmark);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stops setup when the lifecycle helper says so; nothing below runs then, including the
		// observer registration.
		if (getLifecycleHelper().shouldAbort()) return;

		ActivityNavigator.processExtras(getIntent().getExtras());

		// The slide-in animation plays only on a fresh start, not when the activity is recreated
		// from saved state.
		if (savedInstanceState == null)
		{
			overridePendingTransition(R.anim.slide_left_enter, R.anim.slide_left_exit);
		}

		FragmentManager fragmentManager = getSupportFragmentManager();

		// Paired with the removal in onDestroy; every back stack change rebuilds the options menu.
		fragmentManager.addOnBackStackChangedListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			postId = extras.getString("com.garlevio.android.voicestorm.PostId");
			isImageGallery = extras.getBoolean("BUNDLE_POST_IMAGE_GALLERY");
		}

		// Only a fresh start with a post id shows progress and fetches; after recreation the
		// restored fragments stay and no fetch is made.
		if ((savedInstanceState == null) && (postId != null))
		{
			fragmentManager.beginTransaction()
					.replace(R.id.container, ProgressMessageFragment.newInstance())
					.commit();
			
			fetchPost();
		}

		// Paired with the unregister in onDestroy, which looks up the observable by the same
		// postId.
		PostRepository.getPostObservable(postId).registerObserver(this);
	}

	/**
	 * The result arrives in onLoadPost, and onLoadPost also names this method as the retry
	 * callback for handleApiErrors.
	 */
	@CallbackKeep
	void fetchPost()
	{
		BottomSheetLauncher.getOrCreate(getSupportFragmentManager()).fetchPost(postId, createCallback("onLoadPost"));
	}

	@CallbackKeep
	private void onLoadPost(DsApiResponse<DsApiPosts> response, List<String> postIds)
	{
		if (ApiResponses.isSuccess(response))
		{
			List<DsApiPost> postList = response.result.posts;
			// The fetched posts are stored first and the post is read back by postId, so the
			// fragments see the repository's copy.
			PostRepository.storePosts(postList);
			DsApiPost post = PostRepository.getPost(postId);
			showPostContent(post);
			// Rebuilds the menu so the bookmark icon reflects the loaded post.
			invalidateOptionsMenu();
		}
		else if (!handleApiErrors(false, null, createCallback("fetchPost"), response.error))
		{
			// Runs when handleApiErrors, given fetchPost as its retry callback, returns false: the
			// error message replaces the progress fragment and both menu items are hidden.
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.container, MessageFragment.newInstanceWithResId(R.string.post_load_error_default))
					.commitAllowingStateLoss();
			bookmarkMenuItem.setVisible(false);
			postMenuItem.setVisible(false);
		}
	}

	private void showPostContent(@Nullable DsApiPost post)
	{
		if (post == null) return;
		// An activity id of 0, the default when absent, or less is sent as null. A missing reason
		// is reported as Organic; otherwise valueOf requires the extra to name a
		// UserActivityReasonEnum constant.
		Long activityId = getIntent().getLongExtra("com.garlevio.android.voicestorm.ActivityId", 0);
		String reason = getIntent().getExtras().getString("com.garlevio.android.voicestorm.Reason");
		PostViewed postViewedEvent = new PostViewed(postId,
				!TextUtils.isEmpty(reason) ? DsApiEnums.UserActivityReasonEnum.valueOf(reason) : DsApiEnums.UserActivityReasonEnum.Organic,
				activityId > 0 ? String.valueOf(activityId) : null);

		// The view event is dispatched on every successful load, before a fragment is chosen.
		EventBus.INSTANCE.dispatchEvent(postViewedEvent);

		FragmentManager fragmentManager = getSupportFragmentManager();

		// The gallery flag only matters when the post does not open externally or has an empty
		// permalink.
		if ((post.getDisplayMode() == DsApiEnums.DisplayModeEnum.OpenExternally) && !TextUtils.isEmpty(post.cleanPermaLink))
		{
			// Load a post by permalink
			fragmentManager
					.beginTransaction()
					.replace(R.id.container, WebPostFragment.newInstance(postId, post.cleanPermaLink, null, false))
					.commitAllowingStateLoss();
		}
		else if (isImageGallery)
		{

			fragmentManager
					.beginTransaction()
					.replace(R.id.container, ImageGalleryFragment.newInstance(postId))
					.commitAllowingStateLoss();
		}
		else
		{
			// The tag lets the live stream and survey callbacks find this fragment later. Like the
			// other branches, it commits allowing state loss.
			fragmentManager
					.beginTransaction()
					.replace(R.id.container, ViewPostFullFragment.newInstance(postId, activityId, reason), ViewPostFullFragment.FRAGMENT_TAG)
					.commitAllowingStateLoss();
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate(R.menu.menu_view_post_full, menu);
		// onPrepareOptionsMenu and onLoadPost rely on these references having been set here.
		bookmarkMenuItem = menu.findItem(R.id.menu_bookmark_post);
		postMenuItem = menu.findItem(R.id.menu_post);
		tintMenu();
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The unregister is guarded because onCreate can return early before it registers the
		// observer.
		getSupportFragmentManager().removeOnBackStackChangedListener(this);
		if(PostRepository.getPostObservable(postId).isRegistered(this))
			PostRepository.getPostObservable(postId).unregisterObserver(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Read from the repository, so bookmarking and post options do nothing until a load has
		// stored the post.
		DsApiPost post = PostRepository.getPost(postId);

		switch (item.getItemId())
		{
			case R.id.menu_bookmark_post:
				DsApiUser currentUser = CurrentUser.getInstance().getCurrentUser();
				if (post != null)
					toggleBookmark(currentUser, post);
				break;

			case R.id.menu_post:
				// Post options open only for published posts, but the item is consumed either way.
				if(post != null && post.getApprovalState() == DsApiEnums.ApprovalStateEnum.Published)
					BottomSheetLauncher.getOrCreate(getSupportFragmentManager()).showPostOptions(post);
				return true;

			case android.R.id.home:
				// When this activity is the top one, Up goes to Home with the slide-back
				// animation; otherwise the base class handles it.
				if (HelperActivity.isTopActivity(this.getClass()))
				{
					ActivityNavigator.navigate(this, ActivityNavigator.Destination.Home, null);
					overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
					return true;
				}
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		// The outline icon is the default, and it is also used while the post is not yet loaded;
		// only a bookmarked post gets the filled icon.
		Drawable bookmarkRes = ContextCompat.getDrawable(asContext(), R.drawable.ic_bookmark_outline);
		DsApiPost post = PostRepository.getPost(postId);
		if (post != null && post.isBookmarkedByUser)
			bookmarkRes = ContextCompat.getDrawable(asContext(), R.drawable.ic_bookmark_white);

		bookmarkMenuItem.setIcon(bookmarkRes);
		tintMenu();
		return true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		VoiceStormApp vsApp = VoiceStormApp.getInstance();
		// Background jobs tagged with TAG, such as the like job queued in onLikeClicked, are
		// cancelled whenever the activity stops.
		vsApp.getMessagingManager().cancelJobsInBackground(null, TagConstraint.ANY, TAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d("ViewPostFullActivity", "onActivityResult: requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
		// 11446 is the request code used by onShareClicked and sharePost, so only share results
		// are routed to SharePostFragment.
		if (requestCode == 11446)
		{
			SharePostFragment.handleShareResult(resultCode, data, getSupportFragmentManager());
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		// The slide-back animation is set after the base back handling.
		overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit);
	}

	@Override
	public void onBackStackChanged()
	{
		invalidateOptionsMenu();
	}

	@Override
	public void onLikeClicked(DiscussionHeaderView view)
	{
		DsApiPost post = PostRepository.getPost(postId);
		view.setEnabledForLike(false);
		if (post != null)
		{
			// The job requests the opposite of the current like state. onPostError matches its
			// request id 4905, and onStop can cancel it through TAG.
			VoiceStormApp
					.getInstance()
					.getMessagingManager()
					.addJobInBackground(new LikePostJob(ViewPostFullActivity.this,
							4905,
							post.postId,
							!post.isLikedByUser,
							TAG));
		}
	}

	@Override
	public void onPostChanged(@NonNull DsApiPost post, int reason, Object... data)
	{
		// Rebinds from the repository copy looked up by postId, not from the post argument.
		if (headerView != null)
			headerView.bindPost(PostRepository.getPost(postId), true);
	}

	@Override
	public void onPostError(DsApiResponse dsApiResponse, int requestId, Object data)
	{
		// Only errors from the like job, request id 4905, are reported; errors for other request
		// ids are ignored.
		if (4905 == requestId)
		{
			handleApiErrors(true, getString(R.string.like_post_error), null, dsApiResponse.error);
		}
	}

	@Override
	public void onPostLiked(@NonNull DsApiPost dsApiPost)
	{
		// Rebuilding the menu reruns onPrepareOptionsMenu against the updated repository post.
		invalidateOptionsMenu();
	}

	@Override
	public void onPostRefreshed()
	{

	}

	@Override
	protected void setScrollFlags()
	{
		AppBarLayout.LayoutParams toolbarLayout = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
		toolbarLayout.setScrollFlags(3);
		collapsingToolbar.setLayoutParams(toolbarLayout);
	}

	@Override
	public void onCommentClicked(DiscussionHeaderView view)
	{
		ViewDiscussionsActivity.start(this, postId, DiscussionCommentsFragment.class.getName());
	}

	@Override
	public void onShareClicked(DiscussionHeaderView view)
	{
		// The bundle copies the post id, the activity id (0 when absent) and the reason from the
		// intent; the result comes back through onActivityResult under request code 11446.
		BundleBuilder shareBuilder = BundleBuilder.create();
		shareBuilder.putString("com.garlevio.android.voicestorm.PostId", postId);
		shareBuilder.putLong("com.garlevio.android.voicestorm.ActivityId", getIntent().getLongExtra("com.garlevio.android.voicestorm.ActivityId", 0));
		shareBuilder.putString("com.garlevio.android.voicestorm.Reason", getIntent().getExtras().getString("com.garlevio.android.voicestorm.Reason"));
		Bundle shareBundle = shareBuilder.build();
		startActivityForResult(ActivityNavigator.createShareIntent(asContext(), shareBundle), 11446);
	}

	@Override
	public void onCountClicked(DiscussionHeaderView view, @Nullable String fragmentName)
	{
		ViewDiscussionsActivity.start(this, postId, fragmentName);
	}

	/**
	 * Runs at most one follow-up per call, checked in this order: comments, then share, then like.
	 * Comment extras are removed as they are consumed, the like flag only after the likes screen
	 * starts, and the share flag only inside sharePost.
	 */
	public void handleIntentExtras(Fragment fragment)
	{
		headerView = (DiscussionHeaderView) findViewById(R.id.post_discussion_header_view);

		if (getIntent().getBooleanExtra("com.garlevio.android.voicestorm.OpenDiscussionCommentTab", false))
		{
			getIntent().removeExtra("com.garlevio.android.voicestorm.OpenDiscussionCommentTab");

			BundleBuilder comments = BundleBuilder.create();
			comments.putString("BUNDLE_NAVIGATE_TO_FRAG", DiscussionCommentsFragment.class.getName());
			comments.putString("com.garlevio.android.voicestorm.PostId", postId);

			// A comment-like target takes precedence over a notified comment id, and its likes
			// bundle is forwarded under the same key.
			if (getIntent().getBooleanExtra("com.garlevio.android.voicestorm.OpenDiscussionCommentLike", false))
			{
				comments.putBoolean("com.garlevio.android.voicestorm.OpenDiscussionCommentLike", true);
				String key = ViewDiscussionCommentLikesActivity.EXTRA_LIKES_BUNDLE;
				comments.putBundle(key, getIntent().getBundleExtra(key));

				getIntent().removeExtra("com.garlevio.android.voicestorm.OpenDiscussionCommentLike");
				getIntent().removeExtra(key);
			}
			else
			{
				// A comment id above 0 (the default is -1) forwards both the comment id and its
				// parent id, with the parent defaulting to -1.
				if (getIntent().getLongExtra("com.garlevio.android.voicestorm.NotificationForCommentId", -1) > 0)
				{
					comments.putLong("com.garlevio.android.voicestorm.NotificationForCommentId", getIntent().getLongExtra("com.garlevio.android.voicestorm.NotificationForCommentId", -1));
					comments.putLong("com.garlevio.android.voicestorm.ParentCommentId", getIntent().getLongExtra("com.garlevio.android.voicestorm.ParentCommentId", -1));
					getIntent().removeExtra("com.garlevio.android.voicestorm.NotificationForCommentId");
					getIntent().removeExtra("com.garlevio.android.voicestorm.ParentCommentId");
				}
			}

			ActivityNavigator.navigate(this, ActivityNavigator.Destination.ViewDiscussions, comments.build());
		}
		else if (getIntent().getBooleanExtra("com.garlevio.android.voicestorm.OpenShareDialog", false))
		{
			DsApiPost post = PostRepository.getPost(postId);
			// This branch reads the post from the repository; a post that is not user-shareable
			// gets an explanatory dialog instead of the share screen.
			if (!post.userShareable)
			{
				DsAlertDialogBuilder dialogBuilder = new DsAlertDialogBuilder(asContext());
				dialogBuilder.withMessageText(getResources().getString(R.string.view_post_full_share_disabled_in_community));
				dialogBuilder.withPositiveRes(R.string.ok, null);
				dialogBuilder.create().show();
			}
			else
			{
				final Handler handler = new Handler(Looper.getMainLooper());
				// The share screen opens 500 ms later, posted to the main looper.
				handler.postDelayed(() -> sharePost(), 500);
			}
		}
		else
		{
			// The likes screen opens only when the flag is set and PostUtils allows liking the
			// stored post.
			if (getIntent().getBooleanExtra("com.garlevio.android.voicestorm.DoLikePost", false) && PostUtils.canLike(PostRepository.getPost(postId)))
			{
				ViewDiscussionsActivity.startWithLikeOption(this, postId, DiscussionLikesFragment.class.getName(), true);
				getIntent().removeExtra("com.garlevio.android.voicestorm.DoLikePost");
			}
		}
	}

	private void sharePost()
	{
		// The flag is cleared first so a later handleIntentExtras call does not start the share
		// again.
		getIntent().removeExtra("com.garlevio.android.voicestorm.OpenShareDialog");
		BundleBuilder shareBuilder = BundleBuilder.create();
		shareBuilder.putString("com.garlevio.android.voicestorm.PostId", postId);
		shareBuilder.putString("com.garlevio.android.voicestorm.Reason", getIntent().getExtras().getString("com.garlevio.android.voicestorm.Reason"));
		shareBuilder.putLong("com.garlevio.android.voicestorm.ActivityId", getIntent().getLongExtra("com.garlevio.android.voicestorm.ActivityId", 0));
		Bundle shareBundle = shareBuilder.build();
		startActivityForResult(ActivityNavigator.createShareIntent(asContext(), shareBundle), 11446);

	}

	@Override
	public void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum newState)
	{
		// Found by the tag set in showPostContent; it is absent when the web or gallery fragment
		// is showing, so the event is then ignored.
		ViewPostFullFragment fragment = (ViewPostFullFragment) getSupportFragmentManager().findFragmentByTag(ViewPostFullFragment.FRAGMENT_TAG);
		if (null != fragment)
		{
			fragment.bindStreamBanners();
		}
	}

	@Override public void onSurveyResults(@NonNull DsApiPost post, @NonNull DsApiSurveyResults surveyResults)
	{
		ViewPostFullFragment fragment = (ViewPostFullFragment) getSupportFragmentManager().findFragmentByTag(ViewPostFullFragment.FRAGMENT_TAG);
		if (fragment != null)
		{
			// Image quick polls are checked first; other survey types leave the fragment
			// unchanged.
			if(PostExtensionsKt.isImageQuickPoll(post))
				fragment.bindImageQuickPoll();
			else if(PostExtensionsKt.isQuickPoll(post))
				fragment.bindQuickPoll();
		}
	}

	@Override public void onPostShared(@NonNull DsApiPost post)
	{
	}
}
