/*
 * Turns a finished community request into a Resource and posts it to the LiveData given at
 * construction. A successful response is wrapped as success; any other outcome becomes a failure
 * holding a LoginError.
 */
package com.garlevio.android.voicestorm.login;

import androidx.lifecycle.MutableLiveData;

import com.garlevio.android.voicestorm.Resource;
import com.garlevio.dsapi.session.ApiResultChecker;
import com.garlevio.dsapi.session.NetworkOperation;
import com.garlevio.dsapi.v1.type.DsApiCommunity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CommunityLoadCallback extends Lambda<Unit> implements Function1<NetworkOperation<DsApiCommunity>, Unit> {
	final MutableLiveData $liveData;

	@Override
	public Unit invoke(NetworkOperation<DsApiCommunity> $receiver) {
		if (ApiResultChecker.isSuccess($receiver.getResponse())) {
			// postValue lets this run on any thread; observers receive the value on the main
			// thread.
			this.$liveData.postValue(Resource.ResultFactory.success($receiver.getResponse()));
		} else {
			// Mask 1 drops the custom message, so the error carries only the response, e.g.
			// LoginError(null, response).
			this.$liveData.postValue(Resource.ResultFactory.failure(new LoginError(null, $receiver.getResponse(), 1, null)));
		}
		return Unit.INSTANCE;
	}

	CommunityLoadCallback(MutableLiveData data) {
		super(1);
		this.$liveData = data;
	}
}
