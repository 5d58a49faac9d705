/*
 * Handles the paged post-stream response. On success, it stores the received posts in
 * PostRepository and posts a success Resource holding the same list. On failure, it posts a
 * failure Resource wrapping the response in a LoginError and leaves the cache as it was.
 * PublicFeedRepository.getPostStreamLive enqueues it.
 */
package com.garlevio.android.voicestorm.publicfeed;

import androidx.lifecycle.MutableLiveData;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.Resource;
import com.garlevio.android.voicestorm.login.LoginError;
import com.garlevio.dsapi.session.ApiResultChecker;
import com.garlevio.dsapi.session.NetworkOperation;
import com.garlevio.dsapi.v1.type.DsApiPostStream;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PostStreamHandler extends Lambda implements Function1 {
  final MutableLiveData liveData;

  public final void handleResponse(NetworkOperation<DsApiPostStream> $receiver) {
    boolean success = ApiResultChecker.isSuccess($receiver.getResponse());
    List posts = null;
    if (success) {
      DsApiPostStream stream = (DsApiPostStream) $receiver.getResponse().result;
      // A successful response with a null result stores null and posts a success with a null list.
      PostRepository.setCachedPosts(stream != null ? stream.posts : null);
      MutableLiveData data = this.liveData;
      Resource.ResultFactory factory = Resource.ResultFactory;
      DsApiPostStream result = (DsApiPostStream) $receiver.getResponse().result;
      if (result != null) {
        posts = result.posts;
      }

      data.postValue(factory.success(posts));
    } else {
      this.liveData.postValue(Resource.ResultFactory.failure(new LoginError(null, $receiver.getResponse(), 1, null)));
    }
  }

  @Override
  public Object invoke(Object operation) {
    handleResponse((NetworkOperation) operation);
    return Unit.INSTANCE;
  }

  PostStreamHandler(MutableLiveData liveData) {
    super(1);
    this.liveData = liveData;
  }
}
