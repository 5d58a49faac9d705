/*
 * Shows the comment thread of the post named by the PostId argument, with a comment bar below it
 * when PostUtils allows commenting on that post. onCreate reads the arguments, including an
 * optional comment to highlight. onCreateView wires the comments view controller, starts the first
 * fetch and adds a CommentBarFragment to the bar container. onLoadMore paging is skipped while
 * post updates are paused. onStopped dispatches a DiscussionViewed event and schedules focus on
 * the comment bar.
 */
package com.garlevio.android.voicestorm.discussions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.analytics.DiscussionViewed;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.customviews.DiscussionCommentsViewController;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

public class DiscussionCommentsFragment extends ProgressContentFragment implements PostRepository.PostObserver, BaseRecyclerAdapter.AdapterListener {
    private static final String TAG = DiscussionCommentsFragment.class.getName() + ".FRAGMENT_TAG";
    /**
     * Combined in onStopped with the adapter's own request for focus. When true and a comment bar
     * exists, the editor is focused after a delay.
     */
    boolean needsCommentBarFocus;
    DiscussionCommentsViewController commentsViewController;
    /**
     * Null unless the arguments carry both notification keys read in onCreate. It is passed
     * unchanged to the view controller in onCreateView.
     */
    public DsApiDiscussionComment commentToHighlight;
    /**
     * Null when the post cannot be commented on. Every use either checks for null or runs only
     * after such a check.
     */
    CommentBarFragment commentBarFragment;
    RelativeLayout parentLayout;
    String postId;
    private View commentBarContainer;
    /**
     * Toggled by onUpdatesPaused and onUpdatesResumed. While true, onLoadMore fetches nothing.
     */
    private boolean isPaused;

    /**
     * Tapping the parent layout sets the comment bar to mode 0, but only when the bar was created.
     */
    private void onParentClick(View v) {
        if (commentBarFragment != null) {
            commentBarFragment.setMode(0);
        }
    }

    /**
     * Runs from the delayed task posted in onStopped, which only posts it when commentBarFragment
     * is non-null. The host activity is checked because it may be gone by the time the task runs.
     */
    private void focusCommentBar() {
        commentBarFragment.focusEditor();
        if (getHostActivity() != null) {
            getHostActivity().showKeyboard(null);
        }
    }

    public static DiscussionCommentsFragment newInstance(Bundle args) {
        DiscussionCommentsFragment fragment = new DiscussionCommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows or hides the bar container and adjusts the comments view's bottom margin to match. For
     * example, a 56px bar dimension with 8px top and bottom padding gives a 72px margin, and
     * hiding the bar gives 0. commentBarContainer must already be found, which is why onCreateView
     * looks it up before calling this.
     */
    private void setCommentBarVisibility(int visibility) {
        commentBarContainer.setVisibility(visibility);

        FrameLayout view = this.commentsViewController;
        if (view == null) {
            return;
        }

        // The cast assumes the comments view sits in a RelativeLayout. If the view has no params
        // yet, MATCH_PARENT × WRAP_CONTENT params are created.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (visibility != View.VISIBLE) {
            layoutParams.bottomMargin = 0;
        } else {
            // Leave room for the comment bar, including its padding.
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.bar_bottom_action_comment) +
                    commentBarContainer.getPaddingTop() +
                    commentBarContainer.getPaddingBottom();
        }
        this.commentsViewController.setLayoutParams(layoutParams);
    }

    @Override
    public void onLoadMore() {
        if (isPaused) {
            return;
        }
        commentsViewController.fetchMoreDiscussionComments();
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        getHostActivity().hideKeyboard(null);
    }

    @Override
    protected void onStopped() {
        super.onStopped();

        // ActivityFragment calls onStopped at onStart, so one discussion view is recorded per start.
        EventBus.INSTANCE.dispatchEvent(new DiscussionViewed(postId, DsApiEnums.UserActivityReasonEnum.Organic, null));

        // OR keeps an earlier request for focus even if the adapter no longer asks for one.
        needsCommentBarFocus |= commentsViewController.getAdapter().needsCommentBarFocus();

        if (needsCommentBarFocus && commentBarFragment != null) {
            // postDelayed takes milliseconds, so the anim_time integer resource is the delay.
            commentBarContainer.postDelayed(() -> focusCommentBar(),
                    getResources().getInteger(R.integer.anim_time));
        }
    }

    @Override
    public void onUpdatesResumed() {
        isPaused = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        postId = bundle.getString("com.garlevio.android.voicestorm.PostId");
        // Starts true, so the comment bar is focused on the first start when the bar exists.
        needsCommentBarFocus = true;

        // signals that user is coming here after clicking a push notification
        if (bundle.containsKey("com.garlevio.android.voicestorm.ParentCommentId")
                && bundle.containsKey("com.garlevio.android.voicestorm.NotificationForCommentId")) {
            commentToHighlight = new DsApiDiscussionComment();
            commentToHighlight.commentId = bundle.getLong("com.garlevio.android.voicestorm.NotificationForCommentId");
            commentToHighlight.parentCommentId = bundle.getLong("com.garlevio.android.voicestorm.ParentCommentId", 0L);
        }

        ActivityNavigator.processExtras(bundle);
        enableOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setContentLayout(R.layout.fragment_view_discussion_comment);
        swipeRefreshLayout.setEnabled(false);

        // Cached post from the repository. It only decides below whether the comment bar is shown.
        DsApiPost post = PostRepository.getPost(postId);

        showMessage(null, false);

        commentsViewController = (DiscussionCommentsViewController) findViewInRoot(R.id.post_internal_discussion_comments);
        commentsViewController.setupChildViews(getHostActivity());
        commentsViewController.setDiscussion(postId, 0L);
        commentsViewController.fetchDiscussionComments();
        // Makes this fragment receive the adapter's onLoadMore paging callbacks.
        commentsViewController.getAdapter().setAdapterListener(this);
        commentsViewController.setCommentToHighlight(commentToHighlight);

        // Must be found before either setCommentBarVisibility call below, since that method uses
        // it.
        commentBarContainer = findViewInRoot(R.id.comment_bar_container);

        if (PostUtils.canComment(post)) {
            setCommentBarVisibility(View.VISIBLE);
            commentBarFragment = CommentBarFragment.newInstance(postId, 0L);
            // The bar fragment is added into the container found above under
            // CommentBarFragment.FRAGMENT_TAG.
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.comment_bar_container, commentBarFragment, CommentBarFragment.FRAGMENT_TAG)
                    .commit();
        } else {
            setCommentBarVisibility(View.GONE);
        }

        parentLayout = (RelativeLayout) findViewInRoot(R.id.view_discussion_comment_parent);
        parentLayout.setOnClickListener(this::onParentClick);

        // Paired with unregisterIfRegistered in onDestroyView for the same postId.
        PostRepository.getPostObservable(postId).registerObserver(this);
        return getRootLayout();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears down the view.
        PostRepository.getPostObservable(postId).unregisterIfRegistered(this);
        super.onDestroyView();
    }

    @Override
    public void onUpdatesPaused() {
        isPaused = true;
    }

    @Override
    public void onPostChanged() {

    }

    @Override
    public void onItemsCleared() {

    }

    @Override
    public void onPostRemoved() {

    }
}
