/*
 * Holds PostBroadcastParams, the mutable state handed from one compose fragment to the next, plus
 * static helpers. These helpers append bold-prefixed summaries of recipients, divisions and names
 * to a SpannableBuilder, and open the final compose step once enough has been chosen.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.google.android.gms.common.annotation.KeepName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BroadcastComposeHelper {
	/**
	 * Extra keys below are built from this prefix, the class name followed by TAG, so they stay
	 * distinct from other extras.
	 */
	private static final String TAG = BroadcastComposeHelper.class.getName() + "TAG";

	final static String SEND_BROADCAST_ARGS = TAG + ".sendBroadcastArgs";
	public final static String WAIT_UNTIL_READY = TAG + ".waitUntilReady";

	@KeepName
	public static class PostBroadcastParams {
		/**
		 * Captured from the current user when the params are constructed, not when the broadcast
		 * is sent.
		 */
		Long userId = CurrentUser.getInstance().getUserId();
		String subject;
		String postId;
		String message;
		/**
		 * Stored as the enum's name string; getPriority converts it back.
		 */
		String priority = DsApiEnums.UserNotificationPriorityEnum.Normal.toString();
		List<Long> divisionIds = new ArrayList<>(), userIds = new ArrayList<>(), groupIds = new ArrayList<>(), tagIds = new ArrayList<>();
		String customMessage;
		boolean waitUntilReady;
		boolean isScheduled;
		long scheduleId;
		Date scheduleDate;
		Boolean[] flags = {
				true,
				false,
				false,
				false,
				false
		};
		Uri attachmentUri;

		PostBroadcastParams() {
		}

		static PostBroadcastParams copyOf(PostBroadcastParams params) {
			return DimensionUtils.deepCopy(params);
		}

		/**
		 * Each id is parsed with Long.parseLong, so a non-numeric id throws NumberFormatException.
		 * Result types other than User, Group and Tag are ignored, and repeated results are
		 * appended again.
		 */
		void addRecipient(DsApiTypeAheadResult tr) {
			switch (tr.getType()) {
				case User:
					userIds.add(Long.parseLong(tr.id));
					break;
				case Group:
					groupIds.add(Long.parseLong(tr.id));
					break;
				case Tag:
					tagIds.add(Long.parseLong(tr.id));
					break;
			}
		}

		void clearRecipients() {
			userIds.clear();
			tagIds.clear();
			groupIds.clear();
		}

		DsApiEnums.UserNotificationPriorityEnum getPriority() {
			// A null or unknown priority string makes valueOf throw; that exception is caught and
			// null is returned.
			try {
				return DsApiEnums.UserNotificationPriorityEnum.valueOf(priority);
			} catch (Exception e) {
				return null;
			}
		}

		boolean hasDivisions() {
			return !DimensionUtils.isEmpty(divisionIds);
		}

		boolean hasGroups() {
			return !DimensionUtils.isEmpty(groupIds);
		}

		boolean hasMixedRecipients() {
			// True when at least two of the three lists are non-empty: users plus tags gives true,
			// groups alone gives false.
			return (!DimensionUtils.isEmpty(userIds) && !DimensionUtils.isEmpty(groupIds)) ||
					(!DimensionUtils.isEmpty(groupIds) && !DimensionUtils.isEmpty(tagIds)) ||
					(!DimensionUtils.isEmpty(tagIds) && !DimensionUtils.isEmpty(userIds));
		}

		boolean hasCustomMessage() {
			return !TextUtils.isEmpty(customMessage);
		}

		boolean hasTags() {
			return !DimensionUtils.isEmpty(tagIds);
		}

		boolean hasUsers() {
			return !DimensionUtils.isEmpty(userIds);
		}

		int getRecipientCount() {
			// Divisions are not counted, only users, groups and tags.
			return userIds.size() + groupIds.size() + tagIds.size();
		}

	}

	/**
	 * Adds the count of recipients in the text argument
	 *
	 * @param builder the builder to add text to
	 * @param params the recipients with the counts
	 */
	static SpannableBuilder appendRecipientSummary(Context context, SpannableBuilder builder, PostBroadcastParams params) {
		// The bold prefix is appended before any check, so a null return still leaves it in the
		// builder. Three users yield the plural for 3. Divisions are summarized only when no
		// users, groups or tags are present; groups or tags alone return null.
		builder.beginLine();
		builder.pushSpan(new StyleSpan(Typeface.BOLD));
		builder.append(context.getString(R.string.broadcast_compose_recipient_count_prefix));
		builder.popSpan();
		builder.append(" ");

		if (params.hasMixedRecipients()) {
			// mixed recipient types have no single count
			return null;
		} else if (params.hasUsers()) {
			builder.append(context.getResources().getQuantityString(R.plurals.broadcast_compose_recipients_count, params.userIds.size(), params.userIds.size()));
			builder.endLine();
		} else if (!params.hasGroups() && !params.hasTags() && params.hasDivisions()) {
			builder.append(context.getResources().getQuantityString(R.plurals.broadcast_compose_divisions_count, params.divisionIds.size(), params.divisionIds.size()));
			builder.endLine();
		} else {
			return null;
		}
		return builder;
	}

	static SpannableBuilder appendDivisionSummary(Context context, SpannableBuilder builder, List<DsApiDivision> divisions) {
		builder.beginLine();
		builder.pushSpan(new StyleSpan(Typeface.BOLD));
		builder.append(context.getString(R.string.broadcast_selected_divisions_prefix));
		builder.append(" ");
		builder.popSpan();
		// Each division name is followed by a comma and a space.
		for (DsApiDivision div : divisions) {
			builder.append(div.name);
			builder.append(", ");
		}
		return builder;
	}

	static SpannableBuilder appendRecipientNames(Context context, SpannableBuilder builder, List<DsApiTypeAheadResult> results) {
		builder.beginLine();
		builder.pushSpan(new StyleSpan(Typeface.BOLD));
		builder.append(context.getString(R.string.broadcast_selected_recipients_prefix));
		builder.append(" ");
		builder.popSpan();
		// For null or empty results only the bold prefix is appended.
		if (results != null && !results.isEmpty()) {
			for (DsApiTypeAheadResult result : results) {
				builder.append(result.name);
				builder.append(", ");
			}
		}
		return builder;
	}

	static void openRecipientsStep(HelperActivity activity, boolean recipientsRequired, PostBroadcastParams params) {
		// Proceeds when recipients are required, or when any user, group, tag, division or custom
		// message is already set; otherwise an error dialog is shown. The compose fragment goes on
		// the back stack, so Back returns to the selection step.
		if (recipientsRequired || params.getRecipientCount()>0 || params.hasDivisions() || params.hasCustomMessage()) {
			activity.getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit, R.anim.slide_right_enter, R.anim.slide_right_exit)
					.replace(R.id.container, BroadcastComposeFragment.newInstance(params), BroadcastComposeFragment.TAG)
					.addToBackStack(BroadcastComposeFragment.TAG).commit();
		}else{
			GenericDialogFragment.showMessage(activity, activity.getString(R.string.broadcast_compose_no_recipients_error), false);
		}
	}
}
