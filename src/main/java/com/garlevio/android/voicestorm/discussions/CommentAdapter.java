/*
 * Keeps one discussion's comments in a list that the repository callbacks replace, insert into,
 * update and remove from, and turns row taps into API jobs, comment bar modes or new screens. Each
 * row action reads its comment from the tapped view's tag, which CommentViewHolder.bind sets.
 * setDiscussion should come before highlighting is used, since isHighlighted compares against the
 * stored parent comment id. A like runs as a background job that changes the comment object in
 * place and passes it to PostRepository.updateComment.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.databinding.ItemDiscussionCommentBinding;
import com.garlevio.android.voicestorm.search.DeleteCommentJob;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiSuccess;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one discussion (a post's comments, or the replies to a comment), newest first,
 * as the repository lists them. It acts on the row actions: like, reply, edit, delete, likes and
 * replies.
 */
public class CommentAdapter extends BaseRecyclerAdapter implements PostRepository.CommentsListener,
        CommentViewBinder.CommentActionListener {

    /** Told when a comment row is bound. */
    public interface CommentAdapterListener {
        /**
         * Called after each row is bound, with the holder and its adapter position; it is skipped
         * when no listener is set.
         */
        void onCommentBound(RecyclerView.ViewHolder viewHolder, int position);
    }

    private final HelperActivity activity;
    private final List<DsApiDiscussionComment> comments = new ArrayList<>();
    private String postId;
    /**
     * Parent of the comments shown here; isHighlighted uses it to decide whether a highlighted
     * reply stands for itself or for its root comment.
     */
    private long parentCommentId;
    private CommentAdapterListener listener;
    /**
     * Null means no row is highlighted.
     */
    private DsApiDiscussionComment commentToHighlight;

    public CommentAdapter(HelperActivity activity) {
        this.activity = activity;
    }

    public void setDiscussion(String postId, long parentCommentId) {
        this.postId = postId;
        this.parentCommentId = parentCommentId;
    }

    public void setListener(CommentAdapterListener listener) {
        this.listener = listener;
    }

    /** The row of the comment (of its root comment, for a reply) is shown highlighted. */
    public void setCommentToHighlight(DsApiDiscussionComment comment) {
        commentToHighlight = comment;
        // A full refresh is needed because both the new highlighted row and the old one, wherever
        // they are, must be bound again.
        notifyDataSetChanged();
    }

    public DsApiDiscussionComment getComment(int position) {
        return comments.get(position);
    }

    /** An empty discussion asks for the comment bar, to write the first comment. */
    public boolean needsCommentBarFocus() {
        // This is also true before the first fetch arrives, because the list starts empty.
        return comments.isEmpty();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDiscussionCommentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_internal_discussion_comment, parent, false);
        return new CommentViewHolder(activity, binding, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DsApiDiscussionComment comment = comments.get(position);
        ((CommentViewHolder) holder).bind(comment, isHighlighted(comment));
        if (listener != null) {
            listener.onCommentBound(holder, position);
        }
    }

    private boolean isHighlighted(DsApiDiscussionComment comment) {
        if (commentToHighlight == null) {
            return false;
        }
        // Worked example: the highlight is a reply with commentId 42 and parentCommentId 7. In a
        // list whose parent is not 7, the target is 7, so the root comment's row lights up. In the
        // replies of comment 7, the parents match, so the target is 42. A comment with
        // parentCommentId 0 targets its own id.
        long target = commentToHighlight.parentCommentId > 0 && commentToHighlight.parentCommentId != parentCommentId
                ? commentToHighlight.parentCommentId : commentToHighlight.commentId;
        return comment.commentId == target;
    }

    /**
     * Linear search by commentId. It returns -1 when the comment is not in the list, and the
     * update and remove callbacks check for that before touching the list.
     */
    private int indexOf(long commentId) {
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).commentId == commentId) {
                return i;
            }
        }
        return -1;
    }

    // ---- repository

    @Override
    public void onCommentsFetched(String postId, Long parentCommentId, int commentCount, List<DsApiDiscussionComment> list) {
        // The fetched list replaces the current one as given and keeps the repository's order. The
        // postId, parentCommentId and count arguments are not read here.
        comments.clear();
        comments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onCommentCreated(DsApiDiscussionComment comment, int position) {
        // The position is clamped so that any position past the end appends. Example: with 3
        // comments, position 10 inserts at 3, the size becomes 4, and the notify index is min(10,
        // 3) = 3. Position 1 inserts and notifies at 1.
        comments.add(Math.min(position, comments.size()), comment);
        notifyItemInserted(Math.min(position, comments.size() - 1));
    }

    @Override
    public void onCommentUpdated(DsApiDiscussionComment comment, int requestCode, String errorMessage) {
        // Only comments already in the list are replaced; an unknown id is ignored. requestCode
        // and errorMessage play no part here.
        int index = indexOf(comment.commentId);
        if (index >= 0) {
            comments.set(index, comment);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onCommentRemoved(DsApiDiscussionComment comment, int requestCode) {
        // The row leaves the list only through this callback, matched by commentId; an absent id
        // changes nothing.
        int index = indexOf(comment.commentId);
        if (index >= 0) {
            comments.remove(index);
            notifyItemRemoved(index);
        }
    }

    // ---- row actions

    /** The comment bar of the screen (added to the activity under its tag). */
    private CommentBarFragment findCommentBar() {
        // The bar is looked up by tag on each tap. It is null when it was never added or is not
        // attached, and then reply, edit and tap do nothing (NewCommentFragment adds no bar when
        // the post cannot be commented on).
        Fragment bar = activity.getSupportFragmentManager().findFragmentByTag(CommentBarFragment.FRAGMENT_TAG);
        return bar instanceof CommentBarFragment && bar.isAdded() ? (CommentBarFragment) bar : null;
    }

    @Override
    public void onLikeClick(@NonNull View view) {
        DsApiDiscussionComment comment = (DsApiDiscussionComment) view.getTag();
        // The target state is the opposite of the flag at tap time. The button stays disabled
        // until onFinished, so a second tap cannot send a conflicting request.
        boolean like = !comment.isLikedByUser;
        view.setEnabled(false);
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiSuccess>(activity) {
            @Override
            public DsApiResponse<DsApiSuccess> execute() {
                return ApiCalls.likeComment(comment.postId, comment.commentId, like);
            }

            @Override
            protected void onSuccess() {
                // The tagged comment is changed only after success. The count is clamped at zero,
                // so unliking at 0 likes stays at 0.
                comment.isLikedByUser = like;
                comment.numberOfLikes = Math.max(0, comment.numberOfLikes + (like ? 1 : -1));
                PostRepository.updateComment(comment.postId, comment);
            }

            @Override
            protected void onFailure() {
                // On failure the comment is left unchanged and the error is reported with the
                // like-comment message.
                activity.handleApiErrors(true, activity.getString(R.string.like_comment_error), null, getResponse().error);
            }

            @Override
            protected void onFinished(boolean success) {
                // Re-enables the button after both success and failure.
                view.setEnabled(true);
            }
        });
    }

    @Override
    public void onReply(@NonNull View view) {
        CommentBarFragment bar = findCommentBar();
        if (bar != null) {
            bar.replyToComment((DsApiDiscussionComment) view.getTag());
        }
    }

    @Override
    public void onEdit(@NonNull View view) {
        CommentBarFragment bar = findCommentBar();
        if (bar != null) {
            bar.editComment((DsApiDiscussionComment) view.getTag());
        }
    }

    @Override
    public void onCommentClick(@NonNull View view) {
        CommentBarFragment bar = findCommentBar();
        if (bar != null) {
            // Tapping a comment's body takes the bar out of any reply or edit mode.
            bar.setMode(CommentBarFragment.MODE_NONE);
        }
    }

    @Override
    public void onDelete(@NonNull View view) {
        DsApiDiscussionComment comment = (DsApiDiscussionComment) view.getTag();
        // The row is not removed here. The index passed to the job is -1 if the comment is no
        // longer in the list.
        VoiceStormApp.getInstance().getMessagingManager()
                .addJobInBackground(new DeleteCommentJob(activity, indexOf(comment.commentId), comment));
    }

    @Override
    public void onShowLikes(@NonNull View view) {
        DsApiDiscussionComment comment = (DsApiDiscussionComment) view.getTag();
        ViewDiscussionCommentLikesActivity.start(activity, comment.postId, comment.parentCommentId, comment.commentId);
    }

    @Override
    public void onRepliesClick(@NonNull View view) {
        DsApiDiscussionComment comment = (DsApiDiscussionComment) view.getTag();
        // The tapped comment's id becomes the parent id, so the new screen lists its replies. The
        // extra keys are the ones NewCommentFragment reads.
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("com.garlevio.android.voicestorm.PostId", comment.postId);
        intent.putExtra("com.garlevio.android.voicestorm.ParentCommentId", comment.commentId);
        activity.startActivity(intent);
    }
}
