/*
 * Wraps a CommentViewBinder around one row's binding and connects the adapter's action listener
 * once, when the holder is created. bind then fills the binding, tags the row and its action views
 * with the comment for the click handlers, and sets the highlight through the activated state.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevio.android.voicestorm.databinding.ItemDiscussionCommentBinding;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

/** One comment row; the comment is the tag of the row and of its action views. */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    private final CommentViewBinder binder;

    public CommentViewHolder(Context context, @NonNull ItemDiscussionCommentBinding binding,
                             CommentViewBinder.CommentActionListener listener) {
        super(binding.getRoot());
        binder = new CommentViewBinder(context, binding);
        binder.setActionListener(listener);
    }

    public void bind(DsApiDiscussionComment comment, boolean highlighted) {
        ItemDiscussionCommentBinding binding = binder.getBinding();
        binding.setComment(comment);
        // Applies the new comment right away rather than on the next frame, so a recycled row
        // shows no stale data before binder.bind runs.
        binding.executePendingBindings();
        // CommentAdapter casts these views' tags to the comment on click; a view left out here
        // would carry a recycled row's old comment.
        for (View view : new View[]{binding.getRoot(), binding.likeButton, binding.replyButton,
                binding.likesCountContainer, binding.showRepliesText}) {
            view.setTag(comment);
        }
        binder.bind(comment, false);
        // Set on every bind, so a recycled row does not keep an earlier highlight.
        binding.getRoot().setActivated(highlighted);
    }

    public DsApiDiscussionComment getComment() {
        // Returns the comment most recently bound to this row.
        return binder.getBinding().getComment();
    }
}
