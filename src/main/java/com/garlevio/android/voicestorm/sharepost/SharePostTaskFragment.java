/*
 * Runs a post's sharing flows from a retained helper fragment that is found or added by tag. It
 * sends share, reaction, reschedule and default-channel requests as background ApiTasks through a
 * lazily created ShareService. It also launches external sharing to Facebook, Twitter, LinkedIn
 * and Xing through intents, the Facebook SDK dialog or Custom Tabs. Results reach the caller's
 * Callback, several of them through runWhenActive. Scheduled shares move through a loop of
 * dialogs: showScheduleOptions opens the date picker with request code 2563, onDialogButtonPressed
 * routes its buttons, proceedWithShare reschedules when the date changed, and
 * ScheduleConfirmDialog either confirms or reopens the picker.
 */
package com.garlevio.android.voicestorm.sharepost;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.BottomSheetLauncher;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.ScheduledDateFragment;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.analytics.ShareDialogShared;
import com.garlevio.android.voicestorm.channel.ChannelFilter;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.util.BitmapUtils;
import com.garlevio.android.voicestorm.util.CustomTabHelper;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.ShareIntents;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostComment;
import com.garlevio.dsapi.v1.type.DsApiProvider;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserChannel;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@SuppressWarnings(value = {"ConstantConditions", "UnusedDeclaration"})
public class SharePostTaskFragment extends BottomSheetLauncher implements GenericDialogFragment.DialogCallback {
	// Tag under which getOrAddTaskFragment finds or adds the single retained instance; the bundle
	// keys below are built from it.
	public static final String FRAGMENT_TAG = SharePostTaskFragment.class.getName()
									    + ".FRAGMENT_TAG";

	// Bundle key for the date the picker opened with; proceedWithShare compares the picked date
	// with it to decide whether the shares must be rescheduled.
	public static final String ORIGINAL_SCHEDULED_DATE_KEY = FRAGMENT_TAG + ".ORIGINAL_SCHEDULED_DATE";
	public static final String REQUEST_CODE_KEY =  FRAGMENT_TAG + ".BUNDLE_REQUEST_CODE";

	// Created for each SDK share in doShareOnFacebookViaSdk; handleFacebookResult forwards
	// activity results to it, and before the first SDK share it stays null.
	CallbackManager callbackManager;
	// Backing field for getShareService, which creates a DefaultShareService on first use.
	private ShareService shareService;

	// Mode of the last dialog attempt; the SDK error handler reads it to decide whether to retry
	// with the web dialog.
	ShareDialog.Mode shareMode;
	// Set by launchFacebookShare and read by notifyShareResult, so a Facebook share has to be
	// launched through that method before any result is reported.
	Callback shareCallback;

	// Server calls used by the share tasks; every call runs inside a background ApiTask.
	private interface ShareService {
		DsApiResponse<DsApiPostComment> postShare(String postId, DsApiEnums.ScheduleTypeEnum scheduleTypeEnum, List<Long> sharingChannelIds, String commentForSocial, DsApiEnums.UserActivityReasonEnum userActivityReasonEnum, List<Date> scheduledDates, String logUuid);
		DsApiResponse<DsApiSuccess> postReaction(String postId, DsApiEnums.ProviderReactionTypeEnum flattenedReactionType, long overrideReactionId, List<Long> targetChannelIds, String customReactionTextForSocial, DsApiEnums.UserActivityReasonEnum activityReason, String logUUID);
		DsApiResponse<DsApiScheduledShare> sharePutScheduled(long shareId, List<Date> scheduledDates);
		DsApiResponse<DsApiSuccess> postDefaultSharingChannels(long shareId, List<Long> channelIds);
	}

	// Confirmation dialog for a scheduled share; its arguments are the same bundle that flows
	// through the schedule picker and proceedWithShare.
	public static class ScheduleConfirmDialog extends DialogFragment implements DialogInterface.OnClickListener {
		public static final String TAG = ScheduleConfirmDialog.class.getName()
						    + ".FRAGMENT_TAG";

		/**
		 * Read from the arguments in onCreateDialog and reused when the user chooses to edit the
		 * date.
		 */
		private Date scheduledDate;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_NEGATIVE:
					// Edit reopens the picker; the date now shown is stored as the original, so
					// proceedWithShare only reschedules if the user picks a different one.
					getOrAddTaskFragment(getFragmentManager()).showScheduleOptions(
							ScheduledDateFragment.putDate(scheduledDate, getArguments(), ORIGINAL_SCHEDULED_DATE_KEY)
					);
					break;
				case DialogInterface.BUTTON_POSITIVE:
					// OK hands the unchanged arguments to the task fragment.
					getOrAddTaskFragment(getFragmentManager()).onShareConfirmed(getArguments());
					break;
			}
			// Dismisses after either button, because the dialog cannot be cancelled in any other
			// way.
			dismiss();
		}

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The bundle must carry a scheduled date, since it is formatted straight into the
			// message.
			scheduledDate = ScheduledDateFragment.readScheduledDate(getArguments());
			AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
					.setMessage(getString(R.string.scheduled_confirmation_message, DateFormatter.format(scheduledDate, "MMM dd, yyyy hh:mm a")))
					.setNegativeButton(R.string.scheduled_confirmation_edit, this)
					.setPositiveButton(R.string.ok, this)
					.setCancelable(false)
					.create();
			// Touches outside do not close the dialog either, which leaves the two buttons as the
			// only exits.
			ScheduledDateFragment.setCancelableOnTouchOutside(dialog, false);

			return dialog;
		}
	}

	// Filled by the startShare task: the per-item results always, and the default-channel and user
	// responses only when at least one channel succeeded and the earlier call in that chain
	// succeeded.
	class ShareOutcome {
		SharePostResult commentItemResults;
		DsApiResponse<DsApiSuccess> successResponse;
		DsApiResponse<DsApiUser> userResponse;
	}

	// One share request: a group of channels that all get the same comment text.
	static class CommentItem {
		public List<DsApiUserChannel> selectedChannels;
		public List<Long> selectedChannelIds;
		public String commentText;

		public CommentItem(List<DsApiUserChannel> selectedChannels, String commentText) {
			this.selectedChannels = selectedChannels;
			// The ids are copied once at construction, so later changes to selectedChannels do not
			// reach selectedChannelIds.
			this.selectedChannelIds = new ArrayList<>(ChannelFilter.getChannelIds(selectedChannels));
			this.commentText = commentText;
		}

		@Override
		public String toString() {
			return "CommentItem{" +
					       "selectedChannels=" + ProviderUtils.describe(selectedChannels) +
					       ", selectedChannelIds=" + selectedChannelIds +
					       ", commentText='" + commentText + '\'' +
					       '}';
		}
	}

	/**
	 * Hold on to a set of responses for a post share.
	 * The responses are in the same order as the items that launched the each request
	 * (corresponding to a comment and its related selected channel set).
	 */
	@SuppressWarnings("UnusedDeclaration")
	static class SharePostResult {
		/**
		 * One slot per comment item, filled by addResponse at the item's index.
		 */
		@NonNull
		DsApiResponse[] responses;

		@NonNull
		List<CommentItem> commentItems;

		/**
		 * Both counters count channels, not items; an item's whole channel set counts as succeeded
		 * or failed together.
		 */
		int totalChannels = 0;
		int successChannels = 0;

		public SharePostResult(@NonNull List<CommentItem> commentItems) {
			responses = new DsApiResponse[commentItems.size()];
			this.commentItems = commentItems;
		}

		/**
		 * Each index should be added once; adding it again replaces the slot but adds its channels
		 * to the totals a second time.
		 */
		public void addResponse(int itemIndex, DsApiResponse response) {
			Log.d("SharePostTaskFragment", "SharePostResult.addResponse: index: " + itemIndex +
					", response: " + response + (ApiResponses.isSuccess(response) ? " (success)" : " (failed)"));
			ApiResponses.logResponse("SharePostTaskFragment", "SharePostResult.addResponse(" + itemIndex + ")", response);

			responses[itemIndex] = response;
			// Example: items with 2 and 3 channels, where only the second succeeds, give
			// totalChannels 5 and successChannels 3.
			int channelsInItem = commentItems.get(itemIndex).selectedChannels.size();
			totalChannels += channelsInItem;

			if (ApiResponses.isSuccess(response)) {
				successChannels += channelsInItem;
			}
		}

		@NonNull
		public String getShareDateText() {
			// Returns the first non-null first share date found among the responses that carry a
			// post comment, formatted for display; when there is none, the result is null.
			for (DsApiResponse response : responses) {
				if (response.result instanceof DsApiPostComment) {
					DsApiPostComment result = (DsApiPostComment)response.result;
					if (result.shareDate != null && !result.shareDate.isEmpty()) {
						Date shareDate = result.shareDate.get(0);
						if (shareDate != null) {
							return DateFormatter.format(shareDate, "MMM dd, yyyy hh:mm a").toString();
						}
					}
				}
			}

			return null;
		}

		@Deprecated
		public boolean isFullySuccessful() {
			return allChannelsSucceeded();
		}

		/**
		 * With no responses added, both counters are 0, so this returns true.
		 */
		public boolean allChannelsSucceeded() {
			return totalChannels == successChannels;
		}

		@Deprecated
		public boolean hasAnySuccess() {
			return anyChannelSucceeded();
		}

		/**
		 * True when at least one item's request succeeded; startShare uses it to decide whether to
		 * save default channels.
		 */
		public boolean anyChannelSucceeded() {
			return successChannels > 0;
		}

		@Override
		public String toString() {
			return "SharePostResult{" +
					       ", commentItems=" + commentItems +
					       ", responses=" + Arrays.toString(responses) +
					       ", totalSelectedChannels=" + totalChannels +
					       ", success=" + successChannels +
					       '}';
		}
	}

	public SharePostTaskFragment() {
	}

	// Production ShareService: each method forwards to ApiCalls with Android as the activity
	// source, logs the response and returns it unchanged.
	private static class DefaultShareService implements ShareService {
		@Override
		public DsApiResponse<DsApiPostComment> postShare(String postId, DsApiEnums.ScheduleTypeEnum scheduleTypeEnum, List<Long> sharingChannelIds, String commentForSocial, DsApiEnums.UserActivityReasonEnum userActivityReasonEnum, List<Date> scheduledDates, String logUuid) {
			// The feed visibility is always Everywhere; the parameters passed as null are not set
			// by this service.
			DsApiResponse<DsApiPostComment> response = ApiCalls.postPostShare(postId, DsApiEnums.UserActivitySourceEnum.Android, userActivityReasonEnum, logUuid, DsApiEnums.FeedCommentVisibilityStatusEnum.Everywhere, null, null, scheduleTypeEnum, scheduledDates, sharingChannelIds, commentForSocial, null);
			ApiResponses.logResponse("SharePostTaskFragment", "postPostShare", response);
			return response;
		}

		@Override
		public DsApiResponse<DsApiSuccess> postReaction(String postId, DsApiEnums.ProviderReactionTypeEnum flattenedReactionType, long overrideReactionId, List<Long> targetChannelIds, String customReactionTextForSocial, DsApiEnums.UserActivityReasonEnum activityReason, String logUUID) {
			DsApiResponse<DsApiSuccess> response = ApiCalls.postPostReaction(postId, DsApiEnums.UserActivitySourceEnum.Android, activityReason, logUUID, flattenedReactionType, targetChannelIds, customReactionTextForSocial, null);
			ApiResponses.logResponse("SharePostTaskFragment", "postPostReaction", response);
			return response;
		}

		@Override
		public DsApiResponse<DsApiScheduledShare> sharePutScheduled(long shareId, List<Date> scheduledDates) {
			DsApiResponse<DsApiScheduledShare> response = ApiCalls.sharePutScheduled(shareId, scheduledDates);
			ApiResponses.logResponse("SharePostTaskFragment", "sharePutScheduled", response);
			return response;
		}

		@Override
		public DsApiResponse<DsApiSuccess> postDefaultSharingChannels(long shareId, List<Long> channelIds) {
			DsApiResponse<DsApiSuccess> response = ApiCalls.postUserDefaultSharingChannels(shareId, channelIds);
			ApiResponses.logResponse("PostUserDefaultSharingChannels", "PostResponse", response);
			return response;
		}
	}

	/**
	 * Receives the results of rescheduling shares.
	 */
	private interface ScheduledShareCallback {
		void onResults(List<DsApiResponse<DsApiScheduledShare>> results);
	}

	// Records the mode before showing the dialog, so the error callback knows which mode failed;
	// returns false when the dialog cannot show this content in that mode.
	private boolean shareLinkWithDialog(String hashtag, Uri uri, ShareDialog shareDialog, ShareDialog.Mode shareMode) {
		this.shareMode = shareMode;
		ShareHashtag shareHashtag = null;
		if (!TextUtils.isEmpty(hashtag)) {
			shareHashtag = new ShareHashtag.Builder().setHashtag(hashtag).build();
		}

		ShareLinkContent linkContent = (ShareLinkContent) new ShareLinkContent.Builder()
				    .setShareHashtag(shareHashtag)
				    .setContentUrl(uri)
				    .build();
		// Both the native and the web attempt go through this check, which lets the caller fall
		// back from one to the other.
		if (shareDialog.canShow(linkContent, shareMode)) {
			shareDialog.show(linkContent, shareMode);
			return true;
		}

		return false;
	}

	/**
	 * Reschedule a set of shares to a new date.
	 * The posts are flagged for refresh once the PUT requests have completed, whatever their outcome.
	 *
	 * @param shareIds list of shareIds to set with a new scheduled date
	 * @param date     new scheduled time for all the shares
	 * @param callback notified with the results when the requests succeeded
	 */
	private void scheduleShares(final long[] shareIds, final Date date, final ScheduledShareCallback callback) {
		// Sends the PUTs one after another on a background job; results keep the order of
		// shareIds.
		VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(
				new ApiTask<List<DsApiResponse<DsApiScheduledShare>>>() {
					
					@Override
					public DsApiResponse<List<DsApiResponse<DsApiScheduledShare>>> execute() {
						// All shares receive the same single-date list.
						List<Date> dates = Arrays.asList(date);
						List<DsApiResponse<DsApiScheduledShare>> results = new ArrayList<>(shareIds.length);

						for (long shareId : shareIds) {
							results.add(getShareService().sharePutScheduled(shareId, dates));
						}

						return new DsApiResponse<>(results);
					}

					// The posts are refreshed on failure too, because some PUTs may already have
					// gone through.
					@Override
					protected void onFailure() {
						PostRepository.setNeedsRefresh(true);
					}

					@Override
					protected void onSuccess() {
						PostRepository.setNeedsRefresh(true);
						// Pass the results to the caller
						if (callback != null) {
							callback.onResults((List<DsApiResponse<DsApiScheduledShare>>) getResponse().result);
						}
					}
				});
	}

	@SuppressWarnings("ConstantConditions")
	public static void copyTextToClipboard(Context context, String toCopy) {
		// Uses the string resource as the clip label, unlike copyShareTextToClipboard, which
		// passes no label and shows a toast.
		ClipboardManager clipboard = (ClipboardManager)context.getSystemService(
				Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			clipboard.setPrimaryClip(
					ClipData.newPlainText(
							context.getString(R.string.text_suggestion_clip_item_label),
							toCopy));
		}
	}

	// Lazy creation means the first share, reaction or reschedule task builds the default service.
	private ShareService getShareService() {
		if (shareService == null) {
			shareService = new DefaultShareService();
		}

		return shareService;
	}

	@NonNull
	public static String getProviderName(DsApiPost post) {
		// Maps the post's provider to a channel provider and looks up its display name in the
		// cached settings; an unknown provider yields an empty string.
		DsApiProvider provider = (DsApiProvider) DsApiSettings.getInstance().getProviders().get(PostUtils.getChannelProvider(post.provider));
		if (provider != null) {
			return provider.displayName;
		} else {
			return "";
		}
	}

	// Returns the retained fragment registered under FRAGMENT_TAG, adding a new one when none is
	// found; with no FragmentManager it returns null.
	public static SharePostTaskFragment getOrAddTaskFragment(FragmentManager fragmentManager) {
		SharePostTaskFragment fragment;

		if (fragmentManager != null) {
			// Reusing the tagged instance keeps callbackManager, shareCallback and shareMode
			// across calls from dialogs and activities.
			fragment = (SharePostTaskFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
			if (fragment == null) {
				fragment = new SharePostTaskFragment();
				fragment.setRetainInstance(true);
				fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
			}
		} else {
			fragment = null;
		}

		return fragment;
	}

	// False both when the package is not installed and when it is installed but disabled.
	private static boolean isPackageEnabled(String packageName) {
		boolean enabled = false;
		try {
			ApplicationInfo info = VoiceStormApp.getInstance().getPackageManager().getApplicationInfo(packageName, 0);
			if (info != null) {
				enabled = info.enabled;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// this one just isn't there, no problem!
		}

		return enabled;
	}

	// Same check as isPackageEnabled, for the Facebook app package.
	public static boolean isFacebookInstalled() {
		boolean enabled = false;
		try {
			ApplicationInfo info = VoiceStormApp.getInstance().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
			if (info != null) {
				enabled = info.enabled;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// this one just isn't there, no problem!
		}

		return enabled;
	}

	public static boolean isFacebookAppIdConfigured() {
		return !TextUtils.isEmpty("YOUR_FACEBOOK_APP_ID");
	}

	// Counts successful reschedules and stops at the first failure that handleErrorsInHost reports
	// as handled. Example: results [ok, failed and handled, ok] stop at index 1 with successes 1,
	// so the confirmation is still shown.
	private void handleScheduledShareResults(boolean noConfirmation, Bundle data, List<DsApiResponse<DsApiScheduledShare>> results) {
		int successes = 0;

		for (int i = 0; i < results.size(); i++) {
			if (ApiResponses.isSuccess(results.get(i))) {
				successes++;
			} else if (handleErrorsInHost(true, null, null, results.get(i).error)) {
				break;
			}
		}

		// Confirmation appears only if at least one share moved and the caller did not ask to skip
		// it.
		if (successes > 0) {
			if (!noConfirmation) {
				showScheduleConfirmation(data);
			}
		}

		// The callback stored in the bundle runs whatever the results were, including when none
		// succeeded.
		Callback shareCallback = data.getParcelable("BUNDLE_CALLBACK");
		if (shareCallback != null) {
			shareCallback.onResult(getActivity(), data);
		}
	}

	private void shareCutAndPaste(DsApiPost post) {
		shareWithShortUrl(post.postId, post.title, post.description, 7, DsApiEnums.ShortUrlTypeEnum.CutAndPaste);
	}

	private void shareOnFacebook(DsApiPost post) {
		// 6 sends the share through the SDK dialog and 5 through an ACTION_SEND intent to the
		// Facebook app; handleShareAction dispatches on these values.
		int shareMode =
				isFacebookAppIdConfigured()
						? 6
						: 5;
		shareWithShortUrl(post.postId, post.title, post.description, shareMode, DsApiEnums.ShortUrlTypeEnum.Facebook);
	}

	// Shares the link through the Facebook SDK dialog; success and error are reported through
	// notifyShareResult, while a cancel reports nothing.
	@CallbackKeep
	private void doShareOnFacebookViaSdk(final String hashtag, final Uri uri) {
		final ShareDialog shareDialog = new ShareDialog(getHostActivity());

		// A new manager per share replaces the previous one, so handleFacebookResult forwards only
		// to the latest dialog.
		callbackManager = CallbackManager.Factory.create();
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				notifyShareResult(true);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
				// A native-mode error whose text is "null" is retried once with the web dialog;
				// any other error, or an error in web mode, is reported as failure.
				if ((shareMode == ShareDialog.Mode.NATIVE) && (error != null) && "null".equalsIgnoreCase(error.toString())) {
					// Try web dialog
					shareLinkWithDialog(hashtag, uri, shareDialog, ShareDialog.Mode.WEB);
				} else {
					notifyShareResult(false);
				}
			}
		});

		// Try the native dialog first, then the web dialog
		if (!shareLinkWithDialog(hashtag, uri, shareDialog, ShareDialog.Mode.NATIVE)
		    && !shareLinkWithDialog(hashtag, uri, shareDialog, ShareDialog.Mode.WEB))
		{
			notifyShareResult(false);
		}
	}

	private void shareOnLinkedIn(DsApiPost post) {
		shareWithShortUrl(post.postId, post.title, post.description,
		          10, DsApiEnums.ShortUrlTypeEnum.LinkedIn);
	}

	private void shareOnTwitter(DsApiPost post) {
		shareWithShortUrl(post.postId, post.title, post.description,
		          8, DsApiEnums.ShortUrlTypeEnum.Twitter);
	}

	private void shareOnXing(DsApiPost post) {
		shareWithShortUrl(post.postId, post.title, post.description,
		          9, DsApiEnums.ShortUrlTypeEnum.Xing);
	}

	// shareCallback must already be set by launchFacebookShare; the message is the generic success
	// or failure string.
	private void notifyShareResult(boolean isSuccess) {
		shareCallback.onResult(getHostActivity(), isSuccess, getString(isSuccess ? R.string.share_success : R.string.share_failure_error_default));
	}

	// Returns false only for an empty URL. If the matching app is installed and enabled, a VIEW
	// intent is used; otherwise the URL opens in a Custom Tab styled with the accent colour and a
	// back-arrow close icon.
	private static boolean openShareUrl(HelperActivity activity, String shareUrl, String packageId) {
		if (TextUtils.isEmpty(shareUrl)) {
			return false;
		}

		// The VIEW intent names no package, so the system picks whichever handler resolves the
		// URL.
		if (isPackageEnabled(packageId)) {
			Intent intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse(shareUrl));
			activity.startActivity(intent);
		} else {
			CustomTabHelper customTabHelper = new CustomTabHelper(null);
			customTabHelper.bind(activity);
			CustomTabsIntent.Builder builder =
					customTabHelper.createIntentBuilder()
							.setToolbarColor(VoiceStormApp.getAccentColor());
			activity.prepare();
			CustomTabsIntent customTabsIntent =
					builder
							.setCloseButtonIcon(BitmapUtils.getBitmap(activity, R.drawable.ic_arrow_back))
							.build();
			customTabHelper.launchUrl(activity, customTabsIntent, shareUrl);
		}

		return true;
	}

	// Builds a Twitter URL for the reaction type and opens it through openShareUrl; false means no
	// URL was produced.
	public static boolean shareOnTwitterApp(HelperActivity activity, DsApiPost post, DsApiEnums.ProviderReactionTypeEnum prte) {
		String shareUrl = ShareIntents.createTwitterReactionUrl(post, prte);
		return openShareUrl(activity, shareUrl, "com.twitter.android");
	}

	// The request code 2563 is what onDialogButtonPressed checks, so other dialogs routed to this
	// fragment are ignored.
	public void showScheduleOptions(Bundle data) {
		ScheduledDateFragment fragment = new ScheduledDateFragment();
		data.putInt(REQUEST_CODE_KEY, 2563);
		data.putString(ScheduledDateFragment.SCHEDULED_MSG_ARG, getString(R.string.scheduled_options_date_prompt_share));
		fragment.setArguments(data);
		// The picker reports its buttons back to this fragment, which implements the dialog
		// callback.
		fragment.setCallback(this, this);
		fragment.show(getFragmentManager(), ScheduledDateFragment.FRAGMENT_TAG);
	}

	// Posts a reaction on a background job and hands the reaction type together with the raw
	// response to the callback.
	public void postReaction(
			final String postId,
			final DsApiEnums.ProviderReactionTypeEnum flattenedReactionType,
			final long overrideReactionId,
			final List<Long> targetChannelIds,
			final String customReactionTextForSocial,
			final DsApiEnums.UserActivityReasonEnum activityReason,
			final String logUUID,
			final Callback shareCallback) {

		VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiSuccess>() {

			private void notifySuccess(
					final Callback callback,
					final DsApiEnums.ProviderReactionTypeEnum flattenedReactionType) {
				callback.onResult(SharePostTaskFragment.this.getActivity(), flattenedReactionType, response);
			}

			private void notifyFailure(
					final Callback callback,
					final DsApiEnums.ProviderReactionTypeEnum flattenedReactionType) {
				callback.onResult(SharePostTaskFragment.this.getActivity(), flattenedReactionType, response);
			}

			@Override
			public DsApiResponse<DsApiSuccess> execute() {
				return getShareService().postReaction(postId, flattenedReactionType, overrideReactionId, targetChannelIds, customReactionTextForSocial, activityReason, logUUID);
			}

			@Override
			protected void onFailure() {
				// Both outcomes reach the callback with the same arguments, so the callback has to
				// check the response's success itself.
				SharePostTaskFragment.this.runWhenActive(() -> notifySuccess(shareCallback, flattenedReactionType));
			}

			@Override
			protected void onSuccess() {
				SharePostTaskFragment.this.runWhenActive(() -> notifyFailure(shareCallback, flattenedReactionType));
			}

		});
	}

	/**
	 * Start to process shares.
	 *
	 * @param postId                 ID of the post being shared
	 * @param scheduleTypeEnum       how the share is scheduled
	 * @param userActivityReasonEnum reason reported with the share
	 * @param logUuid                id reported with the share
	 * @param shareCallback          caller's callback
	 * @param scheduledDates         future dates if the share is delayed; null to share immediately
	 * @param commentItems           all the selected channels, each group with its optional comment
	 */
	public void startShare(
			final String postId,
			final DsApiEnums.ScheduleTypeEnum scheduleTypeEnum,
			final DsApiEnums.UserActivityReasonEnum userActivityReasonEnum,
			final String logUuid,
			final Callback shareCallback,
			@Nullable final List<Date> scheduledDates,
			@Nullable final List<CommentItem> commentItems) {
		// Sends one share request per comment item on a background job, then saves the union of
		// the channels as the user's defaults if anything succeeded.
		VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<ShareOutcome>() {

			private void notifyCallback(Callback callback) {
				ShareOutcome outcome = (ShareOutcome) response.result;
				callback.onResult(SharePostTaskFragment.this.getActivity(), outcome.commentItemResults);
			}

			@Override
			public DsApiResponse<ShareOutcome> execute() {
				// With no items there is nothing to send, and the task result is null.
				if ((commentItems == null) || (commentItems.size() == 0)) {
					return null;
				}

				ShareOutcome results = new ShareOutcome();
				results.commentItemResults = new SharePostResult(commentItems);

				// Union of channel ids across items, without duplicates, for the default-channel
				// call. Example: items {1,2} and {2,3} give [1,2,3].
				List<Long> channelIds = new ArrayList<>();
				int selectedChannelCount = 0;
				// Items are sent one after another, and each response goes into the slot matching
				// the item's index.
				for (int i = 0; i < commentItems.size(); i++) {
					CommentItem item = commentItems.get(i);
					for (Long channelId : item.selectedChannelIds) {
						if (!channelIds.contains(channelId)) {
							channelIds.add(channelId);
						}
					}

					Log.d("SharePostTaskFragment", "startShare: " + i + ": " + item);

					DsApiResponse<DsApiPostComment> response = getShareService().postShare(postId, scheduleTypeEnum, item.selectedChannelIds, item.commentText, userActivityReasonEnum, scheduledDates, logUuid);
					results.commentItemResults.addResponse(i, response);
					// Unlike channelIds, this count keeps duplicates, so the example above reports
					// 4 channels to the analytics event.
					selectedChannelCount += item.selectedChannelIds.size();
				}
				// The event is dispatched whatever the outcome, once all items have been sent.
				EventBus.INSTANCE.dispatchEvent(new ShareDialogShared(scheduleTypeEnum, selectedChannelCount));

				// Save the channels as the user's defaults when anything succeeded
				if (results.commentItemResults.anyChannelSucceeded()) {
					// The session's user id is passed as the first argument of the
					// default-channels call.
					results.successResponse = getShareService().postDefaultSharingChannels(
							DsApiHelper.getInstance(SharePostTaskFragment.this.getActivity()).getSession().getUserId(), channelIds);

					if (ApiResponses.isSuccess(results.successResponse)) {
						// and if successful, update the current user to track the changes
						DsApiResponse<DsApiUser> userResponse = ApiCalls.getCurrentUser(3);
						results.userResponse = userResponse;
						if (ApiResponses.isSuccess(userResponse)) {
							CurrentUser.getInstance().setCurrentUser(userResponse.result);
						}
					}

					return new DsApiResponse<>(results);
				} else {
					DsApiResponse<ShareOutcome> response = new DsApiResponse<>(results);
					// When nothing succeeded, the task's error and exception are taken from the
					// first item's response only.
					response.exception = results.commentItemResults.responses[0].exception;
					response.error = results.commentItemResults.responses[0].error;
					response.success = false;
					return response;
				}
			}

			// The callback runs only while an activity is attached, and then through runWhenActive.
			// The same path serves success and failure, so the callback reads the outcome itself.
			private void notifyCallbackIfAttached() {
				if ((shareCallback != null) && (SharePostTaskFragment.this.getActivity() != null)) {
					SharePostTaskFragment.this.runWhenActive(() -> notifyCallback(shareCallback));
				}
			}

			@Override
			protected void onFailure() {
				notifyCallbackIfAttached();
			}

			@Override
			protected void onSuccess() {
				notifyCallbackIfAttached();
			}

		});
	}

	@Override
	protected void handleShareAction(
			final String postId,
			final String title,
			final String description,
			final String shortUrl,
			final int shareMode) {
		// Modes 5 to 10 are the values chosen by the share* methods of this class; any other mode
		// goes to the superclass.
		switch (shareMode) {
			case 5:
			case 6:
				shareOnFacebookChannel(postId, shareMode, Uri.parse(shortUrl));
				break;
			case 7:
				copyShareTextToClipboard(shortUrl);
				break;
			case 8:
				shareTwitterText(postId, Uri.parse(shortUrl));
				break;
			case 9:
				shareOnXingWeb(Uri.parse(shortUrl));
				break;
			case 10:
				shareOnLinkedInWeb(Uri.parse(shortUrl));
				break;
			default:
				super.handleShareAction(postId, title, description, shortUrl, shareMode);
				break;
		}

		// Every mode, including the superclass one, marks the post as shared and refreshes it
		// right after launching, before any share result is known.
		PostRepository.markShared(postId);
		PostRepository.refreshPost(postId);
	}

	// The bundle must carry a scheduled date, because it is compared without a null check;
	// SHARE_IDS holds the shares to move.
	public void proceedWithShare(Bundle data) {
		Date scheduledDate = ScheduledDateFragment.readScheduledDate(data);
		Date originalScheduledDate = ScheduledDateFragment.readDate(data, ORIGINAL_SCHEDULED_DATE_KEY);
		boolean noConfirmation = data.getBoolean("NO_CONFIRMATION", false);

		// Date changed: reschedule, then let handleScheduledShareResults decide on the
		// confirmation. Date unchanged: only the confirmation is shown, or nothing at all when
		// NO_CONFIRMATION is set.
		if (!scheduledDate.equals(originalScheduledDate)) {
			// The date changed: reschedule the existing shares
			scheduleShares(data.getLongArray("SHARE_IDS"), scheduledDate,
					       results -> handleScheduledShareResults(noConfirmation, data, results)
			);
		} else if (!noConfirmation) {
			showScheduleConfirmation(data);
		}
	}

	// Must be called from the host's activity result handling for SDK shares to report back; it
	// returns false when no SDK share has started.
	public boolean handleFacebookResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager != null) {
			return callbackManager.onActivityResult(requestCode, resultCode, data);
		}

		return false;
	}

	public void launchCutAndPasteShare(DsApiPost post) {
		runWhenActive(() -> shareCutAndPaste(post));
	}

	// Stores the callback before launching, because both the intent path and the SDK path report
	// through notifyShareResult.
	public void launchFacebookShare(
			final DsApiPost post,
			final Callback callback) {
		shareCallback = callback;
		runWhenActive(() -> shareOnFacebook(post));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The ACTION_SEND share to the Facebook app counts as a success for any result code.
		if (requestCode == 6156) {
			notifyShareResult(true);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDialogButtonPressed(Bundle data) {
		// Only results of the picker opened by showScheduleOptions are handled.
		if (data.getInt(REQUEST_CODE_KEY) == 2563) {
			switch (data.getInt(GenericDialogFragment.BUTTON_KEY)) {
				case DialogInterface.BUTTON_NEGATIVE:
					// Cancel in the picker goes back to the confirmation showing the original
					// date, unless confirmation is switched off.
					if (!data.getBoolean("NO_CONFIRMATION", false)) {
						getOrAddTaskFragment(getFragmentManager()).showScheduleConfirmation(ScheduledDateFragment.putScheduledDate(ScheduledDateFragment.readDate(data, ORIGINAL_SCHEDULED_DATE_KEY), data));
					}
					break;
				case DialogInterface.BUTTON_POSITIVE:
					getOrAddTaskFragment(getFragmentManager()).proceedWithShare(data);
					break;
			}
		}
	}

	public void launchLinkedInShare(DsApiPost post) {
		runWhenActive(() -> shareOnLinkedIn(post));
	}

	public void launchTwitterShare(DsApiPost post) {
		runWhenActive(() -> shareOnTwitter(post));
	}

	public void launchXingShare(DsApiPost post) {
		runWhenActive(() -> shareOnXing(post));
	}

	public void onShareConfirmed(Bundle data) {
	}

	// Copies the bare short URL with no clip label and confirms with a toast; if the clipboard
	// service is unavailable, nothing happens.
	public void copyShareTextToClipboard(final String shortUrl) {
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			ClipData clip = ClipData.newPlainText(null, shortUrl);
			clipboard.setPrimaryClip(clip);

			ViewUtils.showToast(getContext(), getString(R.string.copied_to_clip_tray));
		}
	}

	/** Handle sharing of post to a channel (Facebook, but possibly others) via Facebook (app or SDK). */
	public void shareOnFacebookChannel(final String postId, final int shareMode, final Uri uri) {
		// Mode 5 hands plain text to the Facebook app; mode 6 uses the SDK dialog; any other mode
		// does nothing here.
		if (shareMode == 5) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);

			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, uri.toString());
			shareIntent.setPackage("com.facebook.katana");
			// 6156 is matched in onActivityResult to report the result.
			startActivityForResult(shareIntent, 6156);
		} else if (shareMode == 6) {
			// The post's custom Facebook text is used as the hashtag, and shareLinkWithDialog
			// leaves it out when empty.
			DsApiPost post = PostRepository.getPost(postId);
			String customText = ChannelFilter.getCustomText(post, DsApiEnums.ChannelTypeEnum.FacebookNative.name());
			String hashtag = customText;

			doShareOnFacebookViaSdk(hashtag, uri);
		}
	}

	public void shareOnLinkedInWeb(final Uri uri) {
		String shareUrl = "https://www.linkedin.com/sharing/share-offsite/?url=" + uri;
		openShareUrl(getHostActivity(), shareUrl, "com.linkedin.android");
	}

	// The message is the suggested short text followed by a space and the custom Twitter text.
	// Example: "Read this" and "#tag" give "Read this #tag"; with only the custom text, it begins
	// with a space.
	public void shareTwitterText(final String postId, final Uri uri) {
		DsApiPost post = PostRepository.getPost(postId);
		String messageTitle = "";
		if (!TextUtils.isEmpty(post.shortSuggestedShareText)) {
			messageTitle += post.shortSuggestedShareText;
		}
		String customText = ChannelFilter.getCustomText(post, DsApiEnums.ChannelTypeEnum.TwitterNative.name());
		if (!TextUtils.isEmpty(customText)) {
			messageTitle += " " + customText;
		}
		// The short URL and the message are combined into one Twitter share URL, which
		// openShareUrl opens in the app or a Custom Tab.
		String shareUrl = ShareIntents.createTwitterShareUrl(uri.toString(), messageTitle);

		openShareUrl(getHostActivity(), shareUrl, "com.twitter.android");
	}

	public void shareOnXingWeb(final Uri uri) {
		String shareUrl = "https://www.xing.com/spi/shares/new?url=" + uri;
		openShareUrl(getHostActivity(), shareUrl, "com.xing.android");
	}

	// The same bundle becomes the dialog's arguments, so its Edit button can reopen the picker
	// with every key kept.
	public void showScheduleConfirmation(Bundle data) {
		ScheduleConfirmDialog dialog = new ScheduleConfirmDialog();
		dialog.setArguments(data);
		dialog.show(getFragmentManager(), ScheduleConfirmDialog.TAG);
	}

}
