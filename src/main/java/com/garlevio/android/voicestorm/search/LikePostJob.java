package com.garlevio.android.voicestorm.search;

import android.content.Context;

import com.birbit.android.jobqueue.Params;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiSuccess;

/**
 * Likes or unlikes a post. On success the cached post takes the new state and its listeners hear
 * onPostLiked and onPostChanged (reason 0, the likes); on failure they hear onPostError with the
 * caller's request code.
 */
public class LikePostJob extends ApiTask<DsApiSuccess> {
    private final int requestCode;
    private final String postId;
    private final boolean like;

    public LikePostJob(Context context, int requestCode, String postId, boolean like, String tag) {
        // Priority 5, tagged so the caller's jobs can be found by tag.
        super(context, new Params(5).addTags(tag));
        this.requestCode = requestCode;
        this.postId = postId;
        this.like = like;
    }

    @Override
    public DsApiResponse<DsApiSuccess> execute() {
        return ApiCalls.likePost(postId, like);
    }

    @Override
    protected void onSuccess() {
        DsApiPost post = PostRepository.getPost(postId);
        // When the post is not cached, nothing is updated and no listener hears of the success.
        if (post == null) {
            return;
        }
        // The count moves only when the liked state really changes, so a repeated like is not
        // counted twice. It never drops below 0: unliking at 0 leaves 0.
        if (post.isLikedByUser != like && post.statistics != null) {
            post.statistics.likeCount = Math.max(0, post.statistics.likeCount + (like ? 1 : -1));
        }
        post.isLikedByUser = like;
        PostRepository.getPostObservable(postId).onPostLiked(post);
        PostRepository.getPostObservable(postId).onPostChanged(post, 0);
    }

    @Override
    protected void onFailure() {
        // The cached post passed here may be null.
        PostRepository.getPostObservable(postId).onPostError(getResponse(), requestCode, PostRepository.getPost(postId));
    }
}
