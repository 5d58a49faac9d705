/*
 * Handles the custom-links response. On success with a body, it stores the links in the shared
 * PostRepository cache and posts the cached quick links to the observer's LiveData. On failure, it
 * clears that cache and posts null. PublicFeedRepository.getCustomLinksLive passes it to
 * NetworkManager.enqueue as the completion function.
 */
package com.garlevio.android.voicestorm.publicfeed;

import androidx.lifecycle.MediatorLiveData;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.dsapi.session.ApiResultChecker;
import com.garlevio.dsapi.session.NetworkOperation;
import com.garlevio.dsapi.v1.type.DsApiCustomLinks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CustomLinksHandler extends Lambda implements Function1 {
  final MediatorLiveData liveData;

  public final void handleResponse(NetworkOperation<DsApiCustomLinks> $receiver) {
    boolean success = ApiResultChecker.isSuccess($receiver.getResponse());
    if (success) {
      DsApiCustomLinks links = (DsApiCustomLinks) $receiver.getResponse().result;
      // A successful response with no result posts nothing, so observers keep whatever value they
      // already had.
      if (links != null) {
        PostRepository.setCachedCustomLinks(links);
        this.liveData.postValue(PostRepository.getCachedCustomLinks().quickLinks);
      }
    } else {
      PostRepository.setCachedCustomLinks(null);
      this.liveData.postValue(null);
    }
  }

  @Override
  public Object invoke(Object operation) {
    handleResponse((NetworkOperation) operation);
    return Unit.INSTANCE;
  }

  CustomLinksHandler(MediatorLiveData liveData) {
    super(1);
    this.liveData = liveData;
  }
}
