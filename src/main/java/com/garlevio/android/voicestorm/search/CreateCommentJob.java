/*
 * Posts a new comment or reply for comment.postId from a background job. On success,
 * PostRepository receives the server's copy of the comment. On failure the error is reported with
 * position and the parent id.
 */
package com.garlevio.android.voicestorm.search;

import android.content.Context;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import com.birbit.android.jobqueue.Params;

public class CreateCommentJob extends ApiTask<DsApiDiscussionComment>
{
    int position;
    DsApiDiscussionComment comment;

    public CreateCommentJob( Context context, int position, DsApiDiscussionComment comment, String tag ) {
        // Params gets 5 and the caller's tag, so the job can be cancelled by that tag.
        super( context, buildOptions(5, tag) );
        this.position = position;
        this.comment = comment;
    }

    private static Params buildOptions(int retryCount, String tag ) {
        Params options = new Params( retryCount );
        options.addTags( tag );
        return options;
    }

    /**
     * Sends the API request. Runs on the job's background thread.
     */
    @Override
    public DsApiResponse<DsApiDiscussionComment> execute()
    {
        Long parentId = null;
        // Only a positive parentCommentId is sent: 0 becomes null, while 42 is sent as 42.
        if ( 0 < comment.parentCommentId ) {
            parentId = comment.parentCommentId;
        }

        return ApiCalls.createComment( comment.postId, DsApiEnums.UserActivitySourceEnum.Android, DsApiEnums.UserActivityReasonEnum.Organic, null, comment.commentText, comment.commentTextWithEntities, parentId, null );
    }

    @Override
    protected void onSuccess()
    {
        // Stores response.result, the server's comment, rather than the local draft. The draft
        // supplies only the post and parent ids.
        PostRepository.addComment( comment.postId, comment.parentCommentId, response.result, false );
    }

    @Override
    protected void onFailure()
    {
        PostRepository.onCommentRequestFailed( position, comment.postId, comment.parentCommentId, getResponse() );
    }
}
