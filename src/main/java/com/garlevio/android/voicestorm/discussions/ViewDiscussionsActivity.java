/*
 * Shows a post's likes, comments and shares as tabs over a ViewPager whose pages are fragments.
 * The post comes from PostRepository or, if it is not cached, from a fetch whose callback stores
 * it. Both paths end in handlePendingIntent and then buildTabs, which creates only the tabs the
 * post allows, labels them with counts and picks the starting tab. The activity then observes the
 * post and rewrites the count labels as likes, comments or shares change. Tab selection and pager
 * paging are linked in both directions, and the selected label is shown in bold.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.BottomSheetLauncher;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.ProgressMessageFragment;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ViewUtils.PreviewTextViewFactory;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPosts;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewDiscussionsActivity extends HelperActivity
		implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, PostRepository.BroadcastListener {
	ViewPager viewPager;
	TabLayout tabLayout;
	DiscussionsPagerAdapter pagerAdapter;

	/**
	 * The position is the tab's index in tabs, which is also its pager page and TabLayout index,
	 * because buildTabs assigns it from tabs.size() just before adding.
	 */
	private class DiscussionTab {
		Fragment fragment;
		int position;
		TextView label;

		DiscussionTab(Fragment fragment, CharSequence label, int position) {
			this.fragment = fragment;
			this.position = position;
			PreviewTextViewFactory 	previewTextViewFactory = new PreviewTextViewFactory(asContext());
			previewTextViewFactory.setText(label);
			previewTextViewFactory.setTextSize(14);
			this.label = previewTextViewFactory.create();
			this.label.setGravity(Gravity.CENTER);
			this.label.setTextColor(Color.BLACK);
		}
		/**
		 * Uses fake bold on the label's paint rather than a different typeface.
		 */
		void setBold(boolean bold) {
			this.label.getPaint().setFakeBoldText(bold);
		}

	}

	/**
	 * Page i is tabs.get(i).fragment, so the pager follows the tabs list and needs
	 * notifyDataSetChanged after buildTabs fills it.
	 */
	private class DiscussionsPagerAdapter extends FragmentPagerAdapter {
		DiscussionsPagerAdapter(@NonNull FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabs.size();
		}

		@NonNull
		@Override
		public Fragment getItem(int position) {
			return tabs.get(position).fragment;
		}
	}

	@Override
	protected int getTitleResource() {
		return -1;
	}

	/**
	 * An empty message with no progress removes the status fragment, if one exists. Any other call
	 * adds a new status fragment under the same tag, and the second argument is the negation of
	 * progress.
	 */
	private void showStatusFragment(String message, boolean progress) {
		if (TextUtils.isEmpty(message) && !progress) {
			ProgressMessageFragment frag = (ProgressMessageFragment) getSupportFragmentManager()
					.findFragmentByTag(ProgressMessageFragment.FRAGMENT_TAG);
			if (frag != null) getSupportFragmentManager().beginTransaction().remove(frag).commit();
		} else {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, ProgressMessageFragment.newInstance(message, !progress),
							ProgressMessageFragment.FRAGMENT_TAG)
					.commit();
		}
	}

	/**
	 * The order is always likes, comments, shares, with only the enabled ones present. The
	 * capacity of 2 set in onCreate is just a sizing hint.
	 */
	List<DiscussionTab> tabs;
	DiscussionTab likesTab;
	DiscussionTab commentsTab;
	DiscussionTab sharesTab;

	private int findNavigateTabIndex(Intent intent) {
		// Matches the extra against each tab fragment's full class name. It selects and returns
		// the first match, or returns -1 when the extra is empty or nothing matches.
		String navigateToFrag = intent.getStringExtra("BUNDLE_NAVIGATE_TO_FRAG");
		if (!TextUtils.isEmpty(navigateToFrag)) {
			for (int i = 0; i < tabs.size(); i++) {
				if (tabs.get(i).fragment.getClass().getName().equals(navigateToFrag)) {
					selectTab(i);
					return i;
				}
			}
		}
		return -1;
	}

	public static void start(Context ctx, String postId, @Nullable String navigateToFrag) {
		startWithLikeOption(ctx, postId, navigateToFrag, null);
	}

	/**
	 * PostId and BUNDLE_NAVIGATE_TO_FRAG are read by this activity, and the whole extras bundle is
	 * also handed to each tab fragment in buildTabs.
	 */
	public static void startWithLikeOption(
			Context ctx, String postId, @Nullable String navigateToFrag, @Nullable Boolean addLike) {
		BundleBuilder builder = BundleBuilder.create();
		builder.putString("com.garlevio.android.voicestorm.PostId", postId);
		builder.putString("BUNDLE_NAVIGATE_TO_FRAG", navigateToFrag);
		builder.putBoolean("com.garlevio.android.voicestorm.DoLikePost", addLike);
		Bundle args = builder.build();
		ActivityNavigator.navigate(ctx, ActivityNavigator.Destination.ViewDiscussions, args);
	}

	/**
	 * Null until the cache or the fetch supplies it. onPostChanged replaces it with the updated
	 * post.
	 */
	DsApiPost post;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the lifecycle helper reports saved state, setup stops here, and no pager, adapter
		// or tabs are created.
		if (getLifecycleHelper().isStateSaved()) {
			return;
		}
		overridePendingTransition(R.anim.slide_up_enter, R.anim.still_exit);
		tabs = new ArrayList<>(2);
		setNavigationIconResource(R.drawable.ic_cross, R.string.close_image_description);
		setContentVisibility(View.VISIBLE);
		tabLayout = getTabLayout();
		// The pager is given an id because FragmentPagerAdapter attaches its page fragments to the
		// container by view id.
		viewPager = new ViewPager(asContext());
		viewPager.setId(R.id.view_discussion_viewpager);
		binding.contentFrame.addView(viewPager);
		FragmentManager fm = getSupportFragmentManager();
		pagerAdapter = new DiscussionsPagerAdapter(fm);
		viewPager.addOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		tintNavigationIcon();

		postId = getIntent().getStringExtra("com.garlevio.android.voicestorm.PostId");
		// A cached post goes straight to tab building. Otherwise the fetch path reaches the same
		// point from onLoadPost.
		post = PostRepository.getPost(postId);
		if (post != null) {
			handlePendingIntent();
		} else {
			fetchPost();
		}
	}

	String postId;

	@Override
	protected void onDestroy() {
		// The observer is registered at the end of buildTabs, so it is removed only if that step
		// was reached.
		if (post != null) {
			if (PostRepository.getPostObservable(post.postId).isRegistered(this))
				PostRepository.getPostObservable(post.postId).unregisterObserver(this);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		super.onDestroy();
	}

	/**
	 * Also used by name as the retry callback in onLoadPost, so the name must stay as is.
	 */
	@SuppressWarnings("unused")
	@CallbackKeep
	private void fetchPost() {
		showStatusFragment(getString(R.string.view_post_detail_loading_post), true);
		BottomSheetLauncher.getOrCreate(getSupportFragmentManager())
				.fetchPost(postId, createCallback("onLoadPost"));
	}

	@SuppressWarnings("unused")
	@CallbackKeep
	private void onLoadPost(DsApiResponse<DsApiPosts> result, List<String> errorMessage) {
		// Removes the loading status shown by fetchPost before handling either outcome.
		showStatusFragment(null, false);
		if (ApiResponses.isSuccess(result)) {
			PostRepository.storePosts(result.result.posts);
			// The post is read back from the repository after storing, rather than taken from the
			// response list.
			post = PostRepository.getPost(postId);
			handlePendingIntent();
		} else {
			// When handleApiErrors does not deal with the error, the error text is left on screen
			// as a status without progress.
			if (!handleApiErrors(true, getString(R.string.post_load_error_default),
					createCallback("fetchPost"), result.error)) {
				showStatusFragment(ErrorMessages.getErrorMessage(asContext(), R.string.post_load_error_default, result.error), false);
			}
		}
	}

	private void handlePendingIntent() {
		// Opens the comment likes screen first when the intent asks for it.
		if (getIntent().getBooleanExtra("com.garlevio.android.voicestorm.OpenDiscussionCommentLike", false)) {
			// The flag is removed before launching, so a later call with this same intent does not
			// open the likes screen again.
			getIntent().removeExtra("com.garlevio.android.voicestorm.OpenDiscussionCommentLike");
			ViewDiscussionCommentLikesActivity.startFromIntent(this, getIntent());
		}
		buildTabs();
	}

	private void selectTab(int selectedTabIndex) {
		// Out-of-range indexes such as -1, or any index past the last tab, are ignored.
		if (tabLayout.getTabCount() > selectedTabIndex && selectedTabIndex > -1) {
			tabLayout.getTabAt(selectedTabIndex).select();
		}
	}

	@NonNull
	private CharSequence formatCount(@PluralsRes int pluralId, int count) {
		// The count is both the plural quantity and the format argument. Below 1 the argument is
		// "", so 0 likes shows the zero-quantity text with no number, while 5 inserts "5".
		return getResources().getQuantityString(pluralId, count, (count < 1) ? "" : count);
	}

	private void buildTabs() {
		// The counts are narrowed from their stored type to int for the plurals lookup.
		if (PostUtils.shouldShowLikes(post)) {
			likesTab = new DiscussionTab(DiscussionLikesFragment.newInstance(getIntent().getExtras()),
					formatCount(R.plurals.internal_discussions_likes_count, (int) post.statistics.likeCount), tabs.size());
			tabs.add(likesTab);
		}
		if (post.internalDiscussionsEnabled) {
			commentsTab = new DiscussionTab(
					DiscussionCommentsFragment.newInstance(getIntent().getExtras()),
					formatCount(R.plurals.internal_discussions_comments_count, (int) post.statistics.commentCount),
					tabs.size());
			tabs.add(commentsTab);
		}
		if (PostUtils.shouldShowShares(post)) {
			sharesTab = new DiscussionTab(PostSharesFragment.newInstance(getIntent().getExtras()),
					formatCount(R.plurals.post_view_shares_count, (int) post.statistics.shareCount),
					tabs.size());
			tabs.add(sharesTab);
		}
		// Child 0 of the TabLayout is its tab strip, and child i of the strip is the view for tab
		// i, which gets the tab background.
		for (int i = 0; i < tabs.size(); i++) {
			TabLayout.Tab tab = tabLayout.newTab();
			tab.setCustomView(tabs.get(i).label);
			tabLayout.addTab(tab);
			ViewGroup tabChild = (ViewGroup) tabLayout.getChildAt(0);
			ViewGroup child = (ViewGroup) tabChild.getChildAt(i);
			child.setBackground(ContextCompat.getDrawable(asContext(), R.drawable.bg_tab_discussion));
		}
		pagerAdapter.notifyDataSetChanged();

		tabLayout.setVisibility(View.VISIBLE);
		// The listener is attached after the tabs are added, so the automatic selection of the
		// first added tab does not reach onTabSelected.
		tabLayout.addOnTabSelectedListener(this);
		tabLayout.setSelectedTabIndicatorColor(VoiceStormApp.getAccentColor());
		tabLayout.setBackgroundColor(ContextCompat.getColor(asContext(), R.color.white));

		// A navigate target wins. Otherwise likes is chosen when there are no comments, then
		// comments, then shares. For example, commentCount 3 with a comments tab selects comments.
		int navigateTabIndex = findNavigateTabIndex(getIntent());
		if (navigateTabIndex > -1) {
			selectTab(navigateTabIndex);
		} else {
			if (post.statistics.commentCount <= 0 && likesTab != null) {
				selectTab(likesTab.position);
			} else if (commentsTab != null) {
				selectTab(commentsTab.position);
			} else if (sharesTab != null) {
				selectTab(sharesTab.position);
			}
		}
		// onDestroy removes this registration.
		PostRepository.getPostObservable(post.postId).registerObserver(this);

	}

	/**
	 * Selecting the tab that is already current reports a reselect. Forwarding it lets the pager
	 * and bold label follow, as with the first tab that addTab selected before the listener
	 * existed.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab) {

		onTabSelected(tab);
	}

	@Override
	public void onPostChanged(@NonNull DsApiPost post, int changeType, Object... extra) {
		// Type 0 updates likes, 1 updates shares and 2 updates comments, each only when that tab
		// exists. Any other type leaves both post and labels unchanged.
		switch (changeType) {
			case 1:
				this.post = post;
				if (sharesTab != null) {
					sharesTab.label.setText(formatCount(R.plurals.post_view_shares_count,
							(int) this.post.statistics.shareCount));
				}
				break;
			case 0:
				this.post = post;
				if (likesTab != null) {
					likesTab.label.setText(formatCount(R.plurals.internal_discussions_likes_count,
							(int) this.post.statistics.likeCount));
				}
				break;
			case 2:
				this.post = post;
				if (commentsTab != null) {
					commentsTab.label.setText(formatCount(R.plurals.internal_discussions_comments_count,
							(int) this.post.statistics.commentCount));
				}
				break;
			default:
		}
	}

	@Override
	public void onPostShared(@NonNull DsApiPost post) {
	}

	@Override
	public void onPostError(DsApiResponse response, int requestCode, Object arg) {

	}

	@Override
	public void onSurveyResults(@NonNull DsApiPost post, @NonNull DsApiSurveyResults surveyResults) {

	}

	@Override
	public void onPostLiked(@NonNull DsApiPost post) {
	}

	@Override
	public void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum liveStreamState) {

	}

	@Override
	public void onPostRefreshed() {

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		// TabLayout positions equal tabs indexes, because every tab in tabs was added in order.
		int position = tab.getPosition();
		tabs.get(position).setBold(false);
	}

	int selectedTabIndex;

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Moving the pager reports onPageSelected, which selects this tab again. That arrives as a
		// reselect and sets the pager to the page it is already on, which reports no further
		// change.
		selectedTabIndex = tab.getPosition();
		int position = selectedTabIndex;
		viewPager.setCurrentItem(position);
		tabs.get(selectedTabIndex).setBold(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The navigation icon, a cross, closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrolled(
			int position, float positionOffset, int positionOffsetPixels) { }

	/**
	 * Swiping selects the matching tab, which calls back to onTabSelected and moves the bold.
	 */
	@Override
	public void onPageSelected(int position) {
		tabLayout.getTabAt(position).select();
	}

	@Override
	public void onPageScrollStateChanged(int state) { }
}
