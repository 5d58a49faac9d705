/*
 * Deletes one comment through the API. On success it marks the local copy as member-deleted, drops
 * any pending refresh for it, and queues a RefreshCommentJob in EDIT mode to reload it. Failures
 * go to PostRepository with the comment's own id; the create job reports the parent id instead.
 */
package com.garlevio.android.voicestorm.search;

import android.content.Context;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiSuccess;

import com.birbit.android.jobqueue.Params;

public class DeleteCommentJob extends ApiTask<DsApiSuccess> {
    int position;
    DsApiDiscussionComment comment;

    public DeleteCommentJob(Context context, int position, DsApiDiscussionComment comment) {
        // No tag is added, unlike the create and edit jobs, so cancelling by a screen's tag does
        // not match this job.
        super(context, new Params(5));
        this.position = position;
        this.comment = comment;
    }

    /**
     * Sends the API request. Runs on the job's background thread.
     */
    @Override
    public DsApiResponse<DsApiSuccess> execute() {
        return ApiCalls.deleteComment(comment.postId, DsApiEnums.UserActivitySourceEnum.Android, DsApiEnums.UserActivityReasonEnum.Organic, null, comment.commentId, null);
    }

    @Override
    protected void onSuccess() {
        // mark deleted
        comment.setVisibilityStatus(DsApiEnums.CommentVisibilityStatus.MemberDeleted);

        // clear any outstanding refresh requests for this comment
        PostRepository.clearPendingRefresh(PostRepository.refreshKey(comment.postId, comment.parentCommentId, comment.commentId));

        // refresh the comment
        RefreshCommentJob fetch = new RefreshCommentJob(getContext(), position, comment.postId, comment.commentId, RefreshCommentJob.Mode.EDIT);
        // The refresh is a separate job queued after the local update, so the comment stays marked
        // deleted even if the refresh later fails.
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(fetch);
    }

    @Override
    protected void onFailure() {
        PostRepository.onCommentRequestFailed(position, comment.postId, comment.commentId, getResponse());
    }
}
