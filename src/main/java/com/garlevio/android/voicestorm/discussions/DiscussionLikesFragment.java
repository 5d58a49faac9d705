/*
 * Lists the users who liked a post, or a reply when a reply id is given, and offers a like toggle
 * for the post. onCreate reads the ids and the like button visibility from the arguments and
 * resolves the post from PostRepository. onCreateView builds the RecyclerView with LikesAdapter,
 * registers for post changes and starts the first fetch. fetchUsers runs ApiTask jobs whose
 * results reach onUsersLoaded or onPostError keyed by request code: 216546 replaces the list,
 * while 654894 appends a page. Toggling the checkbox queues a LikePostJob, and onPostChanged then
 * refreshes the checkbox and adds or removes the current user locally.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import com.birbit.android.jobqueue.TagConstraint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.databinding.ItemUserBinding;
import com.garlevio.android.voicestorm.search.LikePostJob;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ItemClickSupport;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiContinuableUserOverview;
import com.garlevio.dsapi.v1.type.DsApiCursors;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.ArrayList;
import java.util.List;

public class DiscussionLikesFragment extends ProgressContentFragment implements BaseRecyclerAdapter.AdapterListener, PostRepository.BroadcastListener {

	public static final String TAG = DiscussionLikesFragment.class.getName();
	/**
	 * Argument key for the visibility of the like checkbox's container. When the key is absent,
	 * onCreate uses View.VISIBLE.
	 */
	public static final String USER_LIKE_BUTTON_VISIBILITY_KEY = TAG + ".BUNDLE_USER_LIKE_BTN_VISIBILITY";
	DsApiPost discussion;
	/**
	 * commentId and replyId come from Bundle.getLong, so they are 0 when the key is absent. Only
	 * replyId > 0 switches fetchUsers from post likes to comment likes.
	 */
	long commentId;
	long replyId;
	CompoundButton likeCheckBox;
	LikesAdapter userAdapter;
	int likeButtonVisibility = View.VISIBLE;

	/**
	 * Invoked by name through callback("fetchUsers") in onPostError for retries. Its name and its
	 * (Long, Long, int) parameters must stay in step with those calls.
	 */
	@CallbackKeep
	private void fetchUsers(Long beforeId, Long afterId, int requestCode) {
		final Context context = DiscussionLikesFragment.this.getContext();
		VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiContinuableUserOverview>(context) {
			@Override
			public DsApiResponse<DsApiContinuableUserOverview> execute() {
				// Pages hold 10 users, and beforeId/afterId are paging cursors that may be null.
				// With replyId > 0 the likes of replyId are fetched whatever commentId is.
				// Otherwise the post's likes are fetched, and with no post, null is returned.
				if (discussion != null && commentId > 0 && replyId > 0) {
					return ApiCalls.getCommentLikes(discussion.postId, replyId, 10, beforeId, afterId);
				} else if (discussion != null && replyId > 0) {
					return ApiCalls.getCommentLikes(discussion.postId, replyId, 10, beforeId, afterId);
				} else if (discussion != null) {
					return ApiCalls.getPostLikes(discussion.postId, 10, beforeId, afterId);
				}
				return null;
			}

			@Override
			protected void onFailure() {
				// Failures carry the same request code, so onPostError can choose the matching
				// recovery or retry.
				DiscussionLikesFragment.this.onPostError(getResponse(), requestCode, null);
			}

			@Override
			protected void onSuccess() {
				// The request code decides whether the page replaces or extends the adapter's
				// list.
				DiscussionLikesFragment.this.onUsersLoaded(
						((DsApiContinuableUserOverview) getResponse().result).users,
						((DsApiContinuableUserOverview) getResponse().result).cursors, requestCode);
			}
		});
	}

	/**
	 * Requires discussion to be non-null. The text follows the same liked flag as the checked
	 * state.
	 */
	private void updateLikeCheckBox() {
		likeCheckBox.setChecked(discussion.isLikedByUser);
		likeCheckBox.setText(getString(discussion.isLikedByUser ? R.string.post_liked : R.string.post_like));
	}

	private void onLikeClicked(View v) {
		// Stays disabled until onPostChanged reports the result, which blocks a second toggle
		// while one is in flight.
		likeCheckBox.setEnabled(false);
		// The request code 4854 is the one onPostError matches for like failures.
		VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new LikePostJob(getContext(), 4854,
				discussion.postId, !discussion.isLikedByUser, TAG));
	}

	/**
	 * Fails fast when PostId is missing, since onCreate looks up the post with it.
	 */
	public static DiscussionLikesFragment newInstance(Bundle bundle) {
		if (!bundle.containsKey("com.garlevio.android.voicestorm.PostId")) {
			throw new RuntimeException(TAG + " args must have key com.garlevio.android.voicestorm.PostId");
		}
		DiscussionLikesFragment fragment = new DiscussionLikesFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Honours a DoLikePost argument by simulating a click, which goes through onLikeClicked. It
	 * only runs when the post is not yet liked. It is called after the first page is set, so the
	 * current user is added to a loaded list rather than one about to be replaced.
	 */
	private void performPendingLike() {
		boolean doLikePost = getBundle().getBoolean("com.garlevio.android.voicestorm.DoLikePost", false);
		if (doLikePost && discussion != null && !discussion.isLikedByUser) {
			likeCheckBox.performClick();
		}
	}

	private void onUsersLoaded(List<DsApiUserOverview> users, DsApiCursors cursors, int requestCode) {
		showMessage(null, false);
		// Codes other than the two paging ones are ignored.
		switch (requestCode) {
			case 654894:
				userAdapter.appendUsers(users, cursors);
				break;
			case 216546:
				userAdapter.setUsers(users, cursors);
				performPendingLike();
				break;
		}
	}

	@Override
	public void onLoadMore() {
		// An afterId of 0 or less means there is no further page, so the scroll callback does
		// nothing. For example, after the last page returns afterId 0, further scrolling triggers
		// no fetch.
		if (userAdapter.cursors.afterId > 0) {
			fetchUsers(null, userAdapter.cursors.afterId, 654894);
		}
	}

	@Override
	protected void onStopped() {
		super.onStopped();
		getHostActivity().hideKeyboard(null);
	}

	@Override
	public void onPostError(DsApiResponse response, int requestCode, Object extra) {
		final String errDefault = getString(R.string.fragment_post_discussion_likes_error_default);
		// Uses the server error text when ErrorMessages finds one, otherwise the default likes
		// error string.
		final String errMsg = ErrorMessages.getErrorMessage(getContext(), errDefault, response.error);
		switch (requestCode) {
			// A failed like leaves discussion unchanged, so the checkbox is reset to the stored
			// state and re-enabled for another try.
			case 4854: {
				updateLikeCheckBox();
				likeCheckBox.setEnabled(true);
				if (!handleErrorsInHost(false, null, null, response.error)) {
					showMessage(errMsg, false);
				}
			}
			break;
			case 216546: {
				// The retry callback repeats the initial load with no cursors. An unhandled error
				// replaces the content with a message.
				if (!handleErrorsInHost(false, null,
						callback("fetchUsers").withArgs(null, null, 216546),
						response.error)) {
					showMessage(errMsg, false);
				}
			}
			break;
			case 654894: {
				// The retry callback repeats the page after the current afterId. An unhandled
				// error is only a toast, so the loaded users stay visible.
				if (!handleErrorsInHost(false, null,
						callback("fetchUsers").withArgs(null, userAdapter.cursors.afterId, 654894),
						response.error)) {
					ViewUtils.showToast(getContext(), errMsg);
				}
			}
		}
	}

	@Override
	public void onPostAdded(@NonNull DsApiPost post) {

	}

	@Override
	public void onPostDeleted(@NonNull DsApiPost post) {

	}

	@Override
	public void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum state) {

	}

	@Override
	public void onSurveyResults(@NonNull DsApiPost post, @NonNull DsApiSurveyResults results) {

	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public void onPostChanged(DsApiPost post, int result, Object... args) {
		// Only result 0 is handled. The broadcast post becomes the local copy, and the checkbox
		// follows its liked flag.
		if (result == 0) {
			discussion = post;
			updateLikeCheckBox();
			likeCheckBox.setEnabled(true);

			// The list is patched locally from the current user rather than refetched.
			CurrentUser user = CurrentUser.getInstance();

			if (post.isLikedByUser) {
				// the current user is not in the list yet, add them
				DsApiUserOverview overview = new DsApiUserOverview();
				overview.displayName = ApiResponses.getDisplayName(getContext(), user.getCurrentUser());
				overview.profilePictureImages = user.getCurrentUser().profilePictureImages;
				overview.userId = user.getUserId();
				userAdapter.addUser(overview);
			} else {
				userAdapter.removeUser(user.getUserId());
			}
		}
	}

	@Override
	public void onPostsReset() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments is set by newInstance, which has already checked that PostId is present.
		String postId = getArguments().getString("com.garlevio.android.voicestorm.PostId");
		commentId = getArguments().getLong("com.garlevio.android.voicestorm.ParentCommentId");
		replyId = getArguments().getLong("com.garlevio.android.voicestorm.CurrentCommentId");
		likeButtonVisibility = getArguments().getInt(
				DiscussionLikesFragment.USER_LIKE_BUTTON_VISIBILITY_KEY,
				View.VISIBLE
		);

		// discussion is the source of the ids used for fetching and observing, and of the like
		// state.
		discussion = PostRepository.getPost(postId);
		enableOptionsMenu();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentLayout(R.layout.fragment_view_discussion_like);
		final View rootLayout = getRootLayout();
		swipeRefreshLayout.setEnabled(false);

		userAdapter = new LikesAdapter();

		RecyclerView recyclerView = (RecyclerView) findViewInRoot(R.id.fragment_view_discussion_likes);
		// The third argument reverses the layout, and stackFromEnd is set as well; together they
		// decide where item 0 appears.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
				LinearLayoutManager.VERTICAL, true);
		layoutManager.setStackFromEnd(true);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(userAdapter);
		ItemClickSupport.from(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView recyclerView, int position, View v) {
				// getItemId yields the user id because LikesAdapter uses user ids as stable ids.
				long userId = recyclerView.getAdapter().getItemId(position);
				ActivityNavigator.openUserProfile(DiscussionLikesFragment.this.getContext(), userId);
			}
		});

		likeCheckBox = (CompoundButton) findViewInRoot(R.id.fragment_view_discussion_like_check_box);
		// setLikeButtonVisibility reads likeCheckBox's parent, so it must follow the lookup above.
		setLikeButtonVisibility(likeButtonVisibility);

		// tint the checkbox with the app's accent color
		CompoundButtonCompat.setButtonTintList(likeCheckBox,
				ViewUtils.createTintList(getContext(), VoiceStormApp.getAccentColor()));
		likeCheckBox.setOnClickListener(this::onLikeClicked);
		likeCheckBox.setTextColor(VoiceStormApp.getAccentColor().intValue());
		updateLikeCheckBox();

		userAdapter.setAdapterListener(this);

		// this responds to the change of `post.isLikedByUser` value, introduced
		// by `likeCheckBox.setOnClickListener`
		PostRepository.getPostObservable(discussion.postId).registerObserver(this);
		// The first load uses no cursors and request code 216546. The loading message stays until
		// onUsersLoaded clears it.
		fetchUsers(null, null, 216546);
		showMessage(getString(R.string.progress_bar_loading), true);

		return rootLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Guarded because the observer may not be registered.
		if (PostRepository.getPostObservable(discussion.postId).isRegistered(this)) {
			PostRepository.getPostObservable(discussion.postId).unregisterObserver(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels background jobs tagged with TAG, such as the LikePostJob that onLikeClicked
		// creates.
		VoiceStormApp.getInstance().getMessagingManager().cancelJobsInBackground(null, TagConstraint.ANY, TAG);
	}

	/**
	 * Hides or shows the checkbox's parent container, not the checkbox itself. likeCheckBox must
	 * already be set, so this only works once onCreateView has run.
	 */
	public void setLikeButtonVisibility(int likeButtonVisibility) {
		View container = (View) likeCheckBox.getParent();
		container.setVisibility(likeButtonVisibility);
	}

	/**
	 * Holds only user ids; the user objects live in PostRepository's cache and are looked up at
	 * bind time. When showEmptyState is true, a single placeholder row replaces the list.
	 */
	private class LikesAdapter extends BaseRecyclerAdapter {

		List<Long> userIds = new ArrayList<>();
		/**
		 * setUsers replaces this object with the server's cursors, while appendUsers copies only
		 * afterId into it.
		 */
		DsApiCursors cursors = new DsApiCursors();
		private boolean showEmptyState;

		LikesAdapter() {
			setHasStableIds(true);
		}

		@Override
		public int getItemCount() {
			// An empty list still reports one row, the placeholder.
			return showEmptyState ? 1 : userIds.size();
		}

		/**
		 * this adapter also supports pagination so id must be unique,
		 * instead of using a position.
		 */
		@Override
		public long getItemId(int position) {
			return showEmptyState ? -2 : userIds.get(position);
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is the placeholder and 5 is a user row. onCreateViewHolder only tests for 0.
			return showEmptyState && position == 0 ? 0 : 5;
		}

		void addUser(DsApiUserOverview user) {
			userIds.add(PostRepository.cacheUser(user));

			// drop the empty state row once the list is no longer empty
			boolean isOldEmpty = showEmptyState;
			// After an add the list has at least one id, so this is false. If the placeholder was
			// showing, row 0 is removed before the new row is reported. For example, adding the
			// first user notifies a removal at 0 and then an insert at 0.
			showEmptyState = userIds.size() == 0;
			if (isOldEmpty != showEmptyState) {
				notifyItemRemoved(0);
			}
			notifyItemInserted(userIds.size() - 1);
		}

		void appendUsers(List<DsApiUserOverview> users, DsApiCursors cursors) {
			userIds.addAll(PostRepository.cacheUsers(users));
			showEmptyState = userIds.size() == 0;
			this.cursors.afterId = cursors.afterId;
			// The inserted range starts at the old size. For example, 10 existing ids plus 10 new
			// ones notify positions 10 to 19.
			notifyItemRangeInserted(userIds.size() - users.size(), users.size());
		}

		void removeUser(long userId) {
			// Linear scan that removes only the first matching id. The Long element is unboxed for
			// the comparison with the long argument.
			for (int i = 0; i < userIds.size(); i++) {
				if (userIds.get(i) == userId) {
					userIds.remove(i);
					// Removing the last user turns the empty state on, so the placeholder row is
					// inserted after the removal.
					showEmptyState = userIds.size() == 0;
					notifyItemRemoved(i);
					if (showEmptyState) {
						notifyItemInserted(0);
					}
					return;
				}
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			if (holder instanceof UserViewHolder) {
				UserViewHolder userViewHolder = (UserViewHolder) holder;
				// The position is a direct index into userIds, which holds only when the
				// placeholder is not showing.
				userViewHolder.bindUser(PostRepository.getCachedUser(userIds.get(position)));
			} else if (holder instanceof EmptyViewHolder) {
				EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
				emptyViewHolder.bindEmptyText();
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 0) {
				ViewUtils.PreviewTextViewFactory builder = new ViewUtils.PreviewTextViewFactory(DiscussionLikesFragment.this.getContext());
				return new EmptyViewHolder(builder.create());
			} else {
				final ItemUserBinding binding = DataBindingUtil.inflate(LayoutInflater.from(DiscussionLikesFragment.this.getContext()),
						R.layout.item_user, parent, false);
				return new UserViewHolder(binding);
			}
		}

		void setUsers(List<DsApiUserOverview> users, DsApiCursors cursors) {
			// cacheUsers stores the users and returns their ids, which become the whole list.
			// notifyDataSetChanged rebinds every row.
			this.userIds = PostRepository.cacheUsers(users);
			showEmptyState = userIds.size() == 0;
			this.cursors = cursors;
			notifyDataSetChanged();
		}

		private class UserViewHolder extends RecyclerView.ViewHolder {
			ItemUserBinding binding;

			public UserViewHolder(ItemUserBinding binding) {
				super(binding.getRoot());
				this.binding = binding;
			}

			public void bindUser(DsApiUserOverview user) {
				binding.setName(ApiResponses.getDisplayName(DiscussionLikesFragment.this.getContext(), user));
				binding.setImages(user.profilePictureImages);
				binding.setUserId(user.userId);
			}
		}

		class EmptyViewHolder extends RecyclerView.ViewHolder {

			private TextView emptyText;

			public EmptyViewHolder(TextView view) {

				super(view);
				emptyText = view;
				// Placeholder text is 12sp gray, with 20dp left and 18dp top padding.
				emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				int textColor = ContextCompat.getColor(emptyText.getContext(), R.color.primary_gray);
				emptyText.setTextColor(textColor);

				emptyText.setPadding(
						DimensionUtils.dpToPx(DiscussionLikesFragment.this.getContext(), 20f),
						DimensionUtils.dpToPx(DiscussionLikesFragment.this.getContext(), 18f),
						0,
						0
				);
			}

			public void bindEmptyText() {
				emptyText.setText(DiscussionLikesFragment.this.getContext().getString(R.string.empty_like_list_text));
			}

		}
	}
}
