/*
 * Handles the response for fetching one post by id. On success, it replaces the cached posts in
 * PostRepository with the response's posts and posts a success Resource holding the cached post
 * with the requested id. On failure, it clears the cache and posts a failure Resource wrapping the
 * response in a LoginError. PublicFeedRepository.getPostLive enqueues it when the post is not
 * cached.
 */
package com.garlevio.android.voicestorm.publicfeed;

import androidx.lifecycle.MutableLiveData;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.Resource;
import com.garlevio.android.voicestorm.login.LoginError;
import com.garlevio.dsapi.session.ApiResultChecker;
import com.garlevio.dsapi.session.NetworkOperation;
import com.garlevio.dsapi.v1.type.DsApiPosts;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PostLoadHandler extends Lambda implements Function1 {
  final MutableLiveData liveData;
  final String postId;

  public final void handleResponse(NetworkOperation<DsApiPosts> $receiver) {
    boolean success = ApiResultChecker.isSuccess($receiver.getResponse());
    List posts = null;
    if (success) {
      DsApiPosts result = (DsApiPosts) $receiver.getResponse().result;
      if (result != null) {
        posts = result.posts;
      }

      PostRepository.setCachedPosts(posts);
      // The post is looked up in the cache by postId, so if the response did not contain that
      // post, the success carries null.
      this.liveData.postValue(Resource.ResultFactory.success(PostRepository.getPublicNewsFeedPost(this.postId)));
    } else {
      PostRepository.setCachedPosts(null);
      this.liveData.postValue(Resource.ResultFactory.failure(new LoginError(null, $receiver.getResponse(), 1, null)));
    }
  }

  @Override
  public Object invoke(Object operation) {
    handleResponse((NetworkOperation) operation);
    return Unit.INSTANCE;
  }

  PostLoadHandler(MutableLiveData liveData, String postId) {
    super(1);
    this.liveData = liveData;
    this.postId = postId;
  }
}
