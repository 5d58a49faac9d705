/*
 * Runs the broadcast screens' server calls as background jobs on the app's messaging manager and
 * hands each result back through a Callback. Most public methods queue an ApiTask. Its execute()
 * does the blocking ApiCalls work off the main thread, and its success or failure hook wraps
 * delivery in runWhenActive so the callback fires only while the fragment is active. There is one
 * headless instance per FragmentManager, found or added under fragmentTag and retained across
 * activity recreation, so callers reach it through getOrCreate. Posting runs an optional image
 * upload before the broadcast call and returns both responses together in a PostResult.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.QueuedActionFragment;
import com.garlevio.android.voicestorm.search.SearchHelper;
import com.garlevio.android.voicestorm.util.ImageUtils;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiBroadcastDetails;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfo;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfoList;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipientList;
import com.garlevio.dsapi.v1.type.DsApiDivisions;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiOrganizationalHierarchy;
import com.garlevio.dsapi.v1.type.DsApiTypeAhead;
import com.garlevio.dsapi.v1.type.DsApiUploadBroadcastImage;
import com.garlevio.dsapi.v1.type.DsApiUserPermissionsInfo;

import java.util.List;

public class BroadcastComposeTaskFragment extends QueuedActionFragment {
	/**
	 * Tag under which getOrCreate finds or adds the single headless instance in a FragmentManager.
	 */
	public static final String fragmentTag = BroadcastComposeTaskFragment.class.getName() + ".FRAGMENT_TAG";

	/**
	 * Returns the instance already added under fragmentTag, or creates one, marks it retained and
	 * adds it without a view. A retained instance survives activity recreation, so jobs still
	 * running keep delivering to the same object.
	 */
	public static BroadcastComposeTaskFragment getOrCreate(FragmentManager fragmentManager) {
		BroadcastComposeTaskFragment fragment = (BroadcastComposeTaskFragment) fragmentManager.findFragmentByTag(fragmentTag);
		if (fragment == null) {
			fragment = new BroadcastComposeTaskFragment();
			fragment.setRetainInstance(true);
			fragmentManager.beginTransaction().add(fragment, fragmentTag).commit();
		}
		return fragment;
	}

	/**
	 * Limits the shared search helper to tag and group results. justBeenAddedIds and the callback
	 * are passed straight to SearchHelper.
	 */
	private void runTagAndGroupSearch(String searchString, List<Long> justBeenAddedIds, Callback callback) {
		SearchHelper.runSearch(getHostActivity(), searchString, justBeenAddedIds, callback,
				DsApiEnums.SearchRequestResponseType.Tag,
				DsApiEnums.SearchRequestResponseType.Group);
	}

	/**
	 * Holds both responses from one post. uploadResponse is null when no attachment was sent, and
	 * broadcastInfoResponse is null when the upload failed and the broadcast call was skipped.
	 * postParams is set only when the broadcast call was made.
	 */
	public static class PostResult {
		BroadcastComposeHelper.PostBroadcastParams postParams;
		DsApiResponse<DsApiUploadBroadcastImage> uploadResponse;
		DsApiResponse<DsApiBroadcastInfo> broadcastInfoResponse;

		PostResult(DsApiResponse<DsApiUploadBroadcastImage> uploadResponse, DsApiResponse<DsApiBroadcastInfo> infoResponse) {
			this.uploadResponse = uploadResponse;
			this.broadcastInfoResponse = infoResponse;
		}
	}

	/**
	 * Queues the two-step post: an optional image upload, then the manageBroadcast call that
	 * references the uploaded image. Only onFinished delivers a success, and it passes the
	 * PostResult itself rather than the wrapping response. onFailure delivers a PostResult whose
	 * broadcastInfoResponse carries the task's error and exception.
	 */
	private void postBroadcast(BroadcastComposeHelper.PostBroadcastParams input, Callback callback) {
		(VoiceStormApp.getInstance().getMessagingManager()).addJobInBackground(new ApiTask<PostResult>() {
			private void deliver(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse().result);
			}

			@Override
			public DsApiResponse<PostResult> execute() {
				PostResult result = new PostResult(null, null);
				// A failed upload stops here. The broadcast is not sent, and the caller receives a
				// PostResult with only uploadResponse set, which it must check itself.
				if (input.attachmentUri != null) {
					result.uploadResponse = uploadImage(input.attachmentUri);
					if (!ApiResponses.isSuccess(result.uploadResponse)) {
						return new DsApiResponse<>(result);
					}
				}
				DsApiOrganizationalHierarchy customMessage = null;
				if (input.customMessage != null) {
					customMessage = new DsApiOrganizationalHierarchy();
					// customMessage is built only when the input names one. Its managerId falls
					// back to the signed-in user's id when scheduleId is 0 or negative; for
					// example, scheduleId 0 gives the current user id. valueOf throws
					// IllegalArgumentException for a string that names no
					// OrganizationalSearchTypeEnum constant.
					customMessage.managerId = input.scheduleId > 0 ? input.scheduleId : CurrentUser.getInstance().getUserId();
					customMessage.setSearchType(DsApiEnums.OrganizationalSearchTypeEnum.valueOf(input.customMessage));
				}
				// input.flags[4] is tested for null before unboxing, so a missing flag sends null
				// in that slot instead of throwing. The image identifier is read only when
				// uploadResponse is non-null, which at this point means the upload passed the
				// success check above.
				result.broadcastInfoResponse = ApiCalls.manageBroadcast(input.message, input.message,
					input.subject, input.message, input.message,
					input.flags[4] != null && input.flags[4] ? input.message : null,
					input.userIds, input.groupIds, input.divisionIds, input.flags[2], input.flags[1],
					input.flags[3], input.flags[4], input.scheduleDate,
					input.waitUntilReady, input.priority, input.isScheduled, input.tagIds,
					input.userId, customMessage, Boolean.FALSE,
					result.uploadResponse != null ? result.uploadResponse.result.imageIdentifier : null,
					input.postId,
					null);
				ApiResponses.logResponse("BroadcastComposeTaskFragment", "postManageBroadcast", result.broadcastInfoResponse);
				// postParams is attached after the call, which lets the receiver match the
				// response to the input it posted.
				result.postParams = input;
				return new DsApiResponse<>(result);
			}

			@Override
			protected void onFailure() {
				// Builds a PostResult with no upload response and a broadcast response made from
				// the task's error and exception, so the receiver handles failure through the same
				// type as success.
				BroadcastComposeTaskFragment.this.runWhenActive(() -> callback.onResult(BroadcastComposeTaskFragment.this.getActivity(),
						new PostResult(null, new DsApiResponse<>(getResponse().error, getResponse().exception))));
			}

			// Success delivery happens in onFinished instead.
			@Override
			protected void onSuccess() {
			}

			@Override
			protected void onFinished(boolean success) {
				// Results are delivered here only on success and go through runWhenActive, so a
				// result that arrives during a configuration change is not lost.
				if (success) {
					BroadcastComposeTaskFragment.this.runWhenActive(() -> deliver(callback));
				}
			}
		});
	}

	@WorkerThread
	private DsApiResponse<DsApiUploadBroadcastImage> uploadImage(Uri imageUri) {
		DsApiResponse<DsApiUploadBroadcastImage> result = null;
		String scheme = imageUri.getScheme();
		byte[] imageBytes = null;
		if ("content".equalsIgnoreCase(scheme)) {
			imageBytes = ImageUtils.readUriBytes(getContext(), imageUri);
		} else if ("file".equalsIgnoreCase(scheme)) {
			imageBytes = ImageUtils.readFileBytes(getContext(), imageUri.getPath());
		}
		if (imageBytes != null) {
			String mimeType = getContext().getContentResolver().getType(imageUri);
			if (mimeType == null)
				mimeType = "image/jpeg";
			result = ApiCalls.uploadBroadcastImage(imageBytes, mimeType);
			ApiResponses.logResponse(fragmentTag, "putPostImage", result);
		} else {
			Log.w(fragmentTag, "postPost: unable to process Uri scheme: " + scheme);
		}
		return result;
	}

	/**
	 * Fetches one broadcast's details by id. Both outcomes pass the whole DsApiResponse to the
	 * callback, so the receiver checks success itself.
	 */
	public void getManagerBroadcast(long bid, Callback callback) {
		(VoiceStormApp.getInstance().getMessagingManager()).addJobInBackground(new ApiTask<DsApiBroadcastDetails>() {
			private void deliver(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse());
			}

			private void deliverError(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse());
			}

			@Override
			public DsApiResponse<DsApiBroadcastDetails> execute() {
				DsApiResponse<DsApiBroadcastDetails> result = ApiCalls.getBroadcast(bid);
				ApiResponses.logResponse("BroadcastComposeTaskFragment", "getManagerBroadcast", result);
				return result;
			}

			@Override
			protected void onSuccess() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliver(callback));
			}

			@Override
			protected void onFailure() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliverError(callback));
			}
		});
	}

	/**
	 * Fetches one page of a broadcast's recipients, with offset and size selecting the page and
	 * each Boolean filter left null when unused. Success and failure both hand the full response
	 * to the callback.
	 */
	public void getManagerBroadcastRecipients(long bid, int offset, int size, Boolean read,
											  Boolean actionRequired, Boolean replied,
											  Boolean engaged, Callback callback) {
		(VoiceStormApp.getInstance().getMessagingManager()).addJobInBackground(new ApiTask<DsApiBroadcastRecipientList>() {
			private void deliver(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse());
			}

			private void deliverError(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse());
			}

			@Override
			public DsApiResponse<DsApiBroadcastRecipientList> execute() {
				DsApiResponse<DsApiBroadcastRecipientList> result = ApiCalls.getBroadcastRecipients(bid,
						offset, size, read, actionRequired, replied, engaged);
				ApiResponses.logResponse("BroadcastComposeTaskFragment", "getManagerBroadcastRecipients", result);
				return result;
			}

			@Override
			protected void onSuccess() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliver(callback));
			}

			@Override
			protected void onFailure() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliverError(callback));
			}
		});
	}

	/**
	 * Loads the current user's permissions and then the division list in the same job. divisions
	 * is kept in a field of the task so both deliveries can pass it as a third argument next to
	 * the permissions response. execute() returns only the permissions response, so the receiver
	 * must check the divisions response separately.
	 */
	public void getUserPermissions(Callback callback) {
		VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiUserPermissionsInfo>(getActivity()) {
			DsApiResponse<DsApiDivisions> divisions;

			private void deliver(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse(), divisions);
			}

			private void deliverError(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse(), divisions);
			}

			@Override
			public DsApiResponse<DsApiUserPermissionsInfo> execute() {
				DsApiResponse<DsApiUserPermissionsInfo> result = ApiCalls.getUserPermissions(CurrentUser.getInstance().getUserId());
				divisions = ApiCalls.getDivisions();
				return result;
			}

			@Override
			protected void onSuccess() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliver(callback));
			}

			@Override
			protected void onFailure() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliverError(callback));
			}
		});
	}

	/**
	 * The search is deferred with runWhenActive, since runTagAndGroupSearch needs
	 * getHostActivity().
	 */
	public void searchTagsAndGroups(List<Long> justBeenAddedIds, String searchString, Callback callback) {
		this.runWhenActive(() -> BroadcastComposeTaskFragment.this.runTagAndGroupSearch(searchString,
			justBeenAddedIds,
			callback));
	}

	/**
	 * Requests user type-ahead matches for searchString. On success the callback receives the
	 * query together with the result list, so the receiver can match results to the text that
	 * produced them. onFailure is empty, so the callback is never called for a failed search.
	 */
	public void searchUsers(String searchString, Callback callback) {
		VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiTypeAhead>(getContext()) {
			private void deliver(Callback callback, String searchString) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), searchString, getResponse().result.results);
			}

			@Override
			public DsApiResponse<DsApiTypeAhead> execute() {
				return ApiCalls.searchTypeAhead(null, searchString, DsApiEnums.SearchRequestType.User,
						10, true, true, true, true, true,
						33,
						true);
			}

			@Override
			protected void onSuccess() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliver(callback, searchString));
			}

			@Override
			protected void onFailure() {
			}
		});
	}

	/**
	 * Fetches a page of the broadcast list, passing index and pageSize as given, null included.
	 * Success and failure both deliver the whole response.
	 */
	public void getManagerBroadcasts(Callback callback, Integer index, Integer pageSize) {
		(VoiceStormApp.getInstance().getMessagingManager()).addJobInBackground(new ApiTask<DsApiBroadcastInfoList>() {
			private void deliver(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse());
			}

			private void deliverError(Callback callback) {
				callback.onResult(BroadcastComposeTaskFragment.this.getActivity(), getResponse());
			}

			@Override
			public DsApiResponse<DsApiBroadcastInfoList> execute() {
				DsApiResponse<DsApiBroadcastInfoList> result = ApiCalls.getBroadcasts(index, pageSize);
				ApiResponses.logResponse("BroadcastComposeTaskFragment", "getManagerBroadcasts", result);
				return result;
			}

			@Override
			protected void onSuccess() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliver(callback));
			}

			@Override
			protected void onFailure() {
				BroadcastComposeTaskFragment.this.runWhenActive(() -> deliverError(callback));
			}
		});
	}

	/**
	 * Public entry for posting. It defers to postBroadcast through runWhenActive, as result
	 * delivery does.
	 */
	public void postManageBroadcast(BroadcastComposeHelper.PostBroadcastParams input, Callback callback) {
		this.runWhenActive(() -> BroadcastComposeTaskFragment.this.postBroadcast(input, callback));
	}
}
