/*
 * Fetches one page of comments, optionally narrowed by sinceId, and merges it into PostRepository
 * based on which cursor was given. No cursor goes to setComments, only a before cursor to
 * addCommentsBefore, and only an after cursor to addCommentsAfter. The job holds no paging state
 * beyond the cursors handed to its constructor.
 */
package com.garlevio.android.voicestorm.search;

import android.content.Context;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComments;

import com.birbit.android.jobqueue.Params;

/**
 * Retrieves a list of comments on a single post. Results are processed by the
 * PostRepository.
 */
public class FetchCommentsJob extends ApiTask<DsApiDiscussionComments> {

    private int position;
    private String postId;
    private long sinceId;
    private Long beforeCursor;
    private Long afterCursor;
    private Integer pageSize;

    public FetchCommentsJob(Context context, int position, String postId, long sinceId, Long beforeCursor, Long afterCursor, Integer pageSize) {
        super(context, new Params(5));
        this.position = position;
        this.postId = postId;
        this.beforeCursor = beforeCursor;
        this.afterCursor = afterCursor;
        this.pageSize = pageSize;
        this.sinceId = sinceId;
    }

    /**
     * Sends the API request. Runs on the job's background thread.
     */
    @Override
    public DsApiResponse<DsApiDiscussionComments> execute() {
        // A sinceId of 0 or less sends no filter, while 123 sends 123. A null pageSize requests
        // 10.
        final Long filterCommentId = (sinceId > 0) ? sinceId : null;
        return ApiCalls.getComments(postId, filterCommentId, beforeCursor, afterCursor, pageSize != null ? pageSize : 10);
    }

    @Override
    protected void onSuccess() {
        if (beforeCursor == null && afterCursor == null ) {
            // With no cursor, the whole result goes to setComments rather than just its comment
            // list.
            PostRepository.setComments(postId, sinceId, response.result, response.result.cursors);
        } else if (beforeCursor != null && afterCursor == null ) {
            PostRepository.addCommentsBefore(postId, sinceId, response.result.comments, response.result.cursors);
        } else if (beforeCursor == null ) {
            PostRepository.addCommentsAfter(postId, sinceId, response.result.comments, response.result.cursors);
        }
    }

    @Override
    protected void onFailure() {
        // The failure is identified by sinceId rather than by a single comment's id.
        PostRepository.onCommentRequestFailed(position, postId, sinceId, getResponse());
    }
}
