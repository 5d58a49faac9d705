/*
 * Shows a discussion's comments in a RecyclerView and loads them by queuing FetchCommentsJob work
 * in the background. Results come back as PostRepository.CommentsListener calls on the adapter and
 * on this view. Calls must run in order: setupChildViews creates the adapter and adds the inflated
 * layout, setDiscussion then needs that adapter and looks up the observable, and attaching to a
 * window registers on that observable. Each fetch method tags its job with a request code, 8001
 * for the first page or 8953 for more. onCommentsError switches on that code and passes the
 * matching fetch method's name to the helper activity.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.ViewCallback;
import com.garlevio.android.voicestorm.databinding.CommentsBinding;
import com.garlevio.android.voicestorm.discussions.CommentAdapter;
import com.garlevio.android.voicestorm.discussions.CommentViewHolder;
import com.garlevio.android.voicestorm.search.FetchCommentsJob;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiCursors;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

import java.util.List;

public class DiscussionCommentsViewController extends FrameLayout implements PostRepository.CommentsListener, CommentAdapter.CommentAdapterListener {
    /**
     * Stays null until setupChildViews runs; setDiscussion and onAttachedToWindow both dereference
     * it.
     */
    CommentAdapter adapter;
    long discussionId;
    String discussionKey;
    /**
     * Set only by setDiscussion, so the view must get a discussion before it is attached to a
     * window.
     */
    PostRepository.CommentsObservable observers;
    private CommentsBinding binding;
    private HelperActivity helperActivity;
    public DiscussionCommentsViewController(@NonNull Context context) {
        super(context);
        inflateBinding();
    }

    public DiscussionCommentsViewController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateBinding();
    }

    private void inflateBinding() {
        // Inflated without attaching; the root is added to this layout only in setupChildViews, so
        // the view has no children before then.
        binding = CommentsBinding.inflate(LayoutInflater.from(getContext()), this, false);
    }

    @Override
    public void onCommentError(DsApiDiscussionComment dsApiDiscussionComment, int parentPosition, String errorMessage) {
        //Do nothing.
    }

    /**
     * Text hides the list and shows the header; empty or null text hides the header and shows the
     * list only when this is not a progress message. For example, fetchDiscussionComments passes
     * the loading text with true: header shown, list hidden, loading bar visible.
     * onCommentsAvailable passes null with false: header and bar hidden, list shown.
     */
    private void showMessage(String text, boolean isProgressMessage) {
        if (TextUtils.isEmpty(text)) {
            binding.headerText.setVisibility(View.GONE);
            if (!isProgressMessage) {
                binding.commentsList.setVisibility(View.VISIBLE);
            }
        } else {
            binding.headerText.setText(text);
            binding.headerText.setVisibility(View.VISIBLE);
            binding.commentsList.setVisibility(View.GONE);
        }
        binding.loadingBar.setVisibility(isProgressMessage ? View.VISIBLE : View.GONE);
    }

    /**
     * Null until setupChildViews stores it, and onCommentsError calls through it.
     */
    private HelperActivity getHelperActivity() {
        return helperActivity;
    }

    @Override
    public void onCommentsEmpty() {
    }

    @Override
    public void onCommentCreated(DsApiDiscussionComment createCommentRequestComment, int positionInList) {
        // Jumps straight to the new comment's row, without animation.
        binding.commentsList.scrollToPosition(positionInList);
    }

    @Override
    public void onCommentBound(RecyclerView.ViewHolder viewHolder, int position) {
        // Only rows holding a root comment trigger a smooth scroll, 300 ms after binding.
        if (viewHolder instanceof CommentViewHolder) {
            if (ApiResponses.isRootComment(((CommentViewHolder) viewHolder).getComment()))
                binding.commentsList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter position is read when the delayed call runs, not when the
                        // row is bound, so the scroll follows the row if the list changed in
                        // between; a row no longer in the list has no position to scroll to.
                        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                            binding.commentsList.smoothScrollToPosition(viewHolder.getAdapterPosition());
                    }
                }, 300);
        }
    }

    /**
     * The observable is looked up by both key and id, so switching discussions also switches the
     * observable used at the next attach.
     */
    public void setDiscussion(String discussionKey, long discussionId) {
        this.discussionKey = discussionKey;
        this.discussionId = discussionId;
        adapter.setDiscussion(discussionKey, discussionId);
        observers = PostRepository.getCommentsObservable(discussionKey, discussionId);
    }

    @Override
    public void onCommentsError(DsApiResponse dsApiResponse, int requestCode) {
        // These codes match the ones the fetch methods give to FetchCommentsJob; any other code is
        // ignored. The string given to each ViewCallback names one of the fetch methods below, so
        // renaming a method means changing its string too.
        switch (requestCode) {
            case 8001:
                getHelperActivity().handleApiErrors(true, getResources().getString(R.string.get_discussion_comments_error), new ViewCallback("fetchDiscussionComments", this), dsApiResponse.error);
                break;
            case 8953:
                // The paging bar was shown by fetchMoreDiscussionComments, and nothing else hides
                // it after a failed page.
                binding.pagingBar.setVisibility(GONE);
                getHelperActivity().handleApiErrors(true, getResources().getString(R.string.get_discussion_comments_error), new ViewCallback("fetchMoreDiscussionComments", this), dsApiResponse.error);
                break;
        }
    }

    @CallbackKeep
    public void fetchDiscussionComments() {
        showMessage(getContext().getString(R.string.progress_bar_loading), true);
        // The repository's comments for this discussion are reset before the first-page job is
        // queued.
        PostRepository.resetComments(discussionKey, discussionId);
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new FetchCommentsJob(getContext(), 8001, discussionKey, discussionId, null, null, null));
    }

    @CallbackKeep
    public void fetchMoreDiscussionComments() {
        binding.pagingBar.setVisibility(VISIBLE);
        DsApiCursors cursors = PostRepository.getCursors(discussionKey, discussionId);
        // Paging continues from the beforeId cursor that the repository holds for this discussion,
        // so this relies on an earlier fetch having stored cursors.
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new FetchCommentsJob(getContext(), 8953, discussionKey, discussionId, cursors.beforeId, null, null));
    }

    public CommentAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCommentsAvailable() {
        showMessage(null, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both the adapter and this view listen to the same observable.
        observers.registerObserver(adapter);
        observers.registerObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each removal is guarded by isRegistered, so detaching does not try to remove an observer
        // that is not registered.
        if(observers.isRegistered(adapter))
            observers.unregisterObserver(adapter);
        if(observers.isRegistered(this))
            observers.unregisterObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onCommentsFetched(String discussionKey, Long discussionId, int commentsCount, List<DsApiDiscussionComment> rootLevelComments) {
        // A fetch that reports zero comments leaves the paging bar as it was.
        if (commentsCount > 0)
            binding.pagingBar.setVisibility(View.GONE);
    }

    /**
     * The adapter marks the comment at once; the scroll waits for a global layout in which the
     * list has been laid out. The listener removes itself only at that point, so it runs again on
     * every layout until then.
     */
    public void setCommentToHighlight(final DsApiDiscussionComment comment) {
        if (comment == null) return;

        adapter.setCommentToHighlight(comment);

        binding.commentsList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (binding.commentsList.isLaidOut()) {
                    //Scroll to targeted comment...
                    long commentIdToFind = comment.commentId;
                    // A reply is located through its parent. For example, reply 42 with parent 7
                    // scrolls to the row whose commentId is 7.
                    if (!ApiResponses.isRootComment(comment)) {
                        commentIdToFind = comment.parentCommentId;
                    }

                    CommentAdapter adapter = (CommentAdapter) binding.commentsList.getAdapter();
                    // The loop does not stop at a match, so each matching row gets a scroll call
                    // and the last one decides where the list ends up.
                    for (int pos = 0; pos < adapter.getItemCount(); pos++) {
                        DsApiDiscussionComment currentComment = adapter.getComment(pos);

                        if (currentComment.commentId == commentIdToFind) {
                            binding.commentsList.smoothScrollToPosition(pos);
                        }
                    }

                    binding.commentsList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void setupChildViews(@NonNull HelperActivity helperActivity) {
        this.helperActivity = helperActivity;
        // With reverseLayout set to true, adapter position 0 is drawn at the bottom of the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
        binding.commentsList.setLayoutManager(linearLayoutManager);
        binding.commentsList.setItemAnimator(ViewUtils.createItemAnimator());
        binding.commentsList.setNestedScrollingEnabled(true);
        binding.commentsList.setHasFixedSize(false);
        addView(binding.getRoot());

        adapter = new CommentAdapter(getHelperActivity());
        // Uses whatever key and id are set at this moment; a later setDiscussion passes them to
        // the adapter again.
        adapter.setDiscussion(discussionKey, discussionId);
        adapter.setListener(this);

        binding.commentsList.setAdapter(adapter);
    }
}
