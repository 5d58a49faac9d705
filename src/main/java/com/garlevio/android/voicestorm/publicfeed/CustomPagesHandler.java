/*
 * Handles the custom-pages response. On success, it stores the response's roles map in
 * PostRepository and posts the mobile feed showcase string read back from that cache. On failure,
 * it posts null and leaves the cache untouched. PublicFeedRepository.getFeedShowcaseLive enqueues
 * it.
 */
package com.garlevio.android.voicestorm.publicfeed;

import androidx.lifecycle.MutableLiveData;

import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.dsapi.session.ApiResultChecker;
import com.garlevio.dsapi.session.NetworkOperation;
import com.garlevio.dsapi.v1.type.DsApiCustomPages;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CustomPagesHandler extends Lambda implements Function1 {
  final MutableLiveData liveData;

  public final void handleResponse(NetworkOperation<DsApiCustomPages> $receiver) {
    boolean success = ApiResultChecker.isSuccess($receiver.getResponse());
    Map roles = null;
    if (success) {
      DsApiCustomPages pages = (DsApiCustomPages) $receiver.getResponse().result;
      if (pages != null) {
        roles = pages.roles;
      }

      // This runs even when the result is null, so a successful but empty response sets the cached
      // roles to null.
      PostRepository.setCachedRoles(roles);
      this.liveData.postValue(PostRepository.getCachedFeedShowcase(DsApiEnums.DedicatedAreaEnum.MobileFeedShowcase));
    } else {
      this.liveData.postValue(null);
    }
  }

  @Override
  public Object invoke(Object operation) {
    handleResponse((NetworkOperation) operation);
    return Unit.INSTANCE;
  }

  CustomPagesHandler(MutableLiveData liveData) {
    super(1);
    this.liveData = liveData;
  }
}
