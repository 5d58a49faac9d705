/*
 * Sends edited text for an existing comment, identified by postId and commentId. On success
 * PostRepository replaces it with the server's returned copy. On failure the error is reported
 * with position and the comment id.
 */
package com.garlevio.android.voicestorm.search;

import android.content.Context;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import com.birbit.android.jobqueue.Params;

public class EditCommentJob extends ApiTask<DsApiDiscussionComment> {
    int position;
    DsApiDiscussionComment comment;

    public EditCommentJob(Context context, int position, DsApiDiscussionComment comment, String tag) {
        super(context, buildOptions(5, tag));
        this.position = position;
        this.comment = comment;
    }

    private static Params buildOptions(int retryCount, String tag) {
        Params options = new Params(retryCount);
        options.addTags(tag);
        return options;
    }

    /**
     * Sends the API request. Runs on the job's background thread.
     */
    @Override
    public DsApiResponse<DsApiDiscussionComment> execute() {
        // Both the plain commentText and commentTextWithEntities are sent, and no parent id is
        // passed.
        return ApiCalls.editComment(comment.postId, DsApiEnums.UserActivitySourceEnum.Android, DsApiEnums.UserActivityReasonEnum.Organic, null,
                comment.commentId, comment.commentText, comment.commentTextWithEntities, null);
    }

    @Override
    protected void onSuccess() {
        // The local comment object is not changed here; the repository stores the server's version
        // from response.result.
        PostRepository.updateComment(comment.postId, response.result);
    }

    @Override
    protected void onFailure() {
        PostRepository.onCommentRequestFailed(position, comment.postId, comment.commentId, getResponse());
    }
}
