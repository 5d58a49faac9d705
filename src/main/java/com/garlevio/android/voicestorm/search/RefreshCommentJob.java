/*
 * Fetches a single comment again in the background and writes it into PostRepository's cache. The
 * mode picks the write: NEW adds the comment under its parentCommentId, and EDIT replaces the
 * cached copy. On failure, PostRepository is given the position, post id, comment id and failed
 * response.
 */
package com.garlevio.android.voicestorm.search;

import android.content.Context;

import com.birbit.android.jobqueue.Params;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;

/**
 * Loads one comment again from the server after a change (EDIT: it replaces the cached copy;
 * NEW: it is added to its thread).
 */
public class RefreshCommentJob extends ApiTask<DsApiDiscussionComment> {
    public enum Mode { EDIT, NEW }

    /**
     * The request does not use the position; it is only handed back on failure.
     */
    private final int position;
    private final String postId;
    private final long commentId;
    private final Mode mode;

    public RefreshCommentJob(Context context, int position, String postId, long commentId, Mode mode) {
        // This job is created without a tag, at priority 5.
        super(context, new Params(5));
        this.position = position;
        this.postId = postId;
        this.commentId = commentId;
        this.mode = mode;
    }

    @Override
    public DsApiResponse<DsApiDiscussionComment> execute() {
        return ApiCalls.getComment(postId, commentId);
    }

    @Override
    protected void onSuccess() {
        DsApiDiscussionComment comment = response.result;
        // Only NEW adds the comment; every other mode falls through to the update.
        if (mode == Mode.NEW) {
            PostRepository.addComment(postId, comment.parentCommentId, comment, false);
        } else {
            PostRepository.updateComment(postId, comment);
        }
    }

    @Override
    protected void onFailure() {
        PostRepository.onCommentRequestFailed(position, postId, commentId, getResponse());
    }
}
