/*
 * Wraps one DsApiBroadcastInfo and turns it into display text for a broadcast: headline, message,
 * title, subtitle, images, sender and acknowledgement state. The static create method chooses a
 * subclass from whichever id list is non-null, then stores the info on it. Subclasses override the
 * text getters. The survey subclass reads a separately supplied survey, so setSurvey must be
 * called before its getters, and the newsletter subclass treats a missing newsletter as no title.
 * Every localized string comes from a Context held weakly.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.notification.Notification;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiNewsletter;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiSurveySettings;
import com.garlevio.dsapi.v1.type.DsApiSurveyWithAnswers;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ArticleBroadcast {
	/**
	 * Held weakly, so getContext returns null once the Context is collected; every getter that
	 * calls getString or getResources assumes it is still alive.
	 */
	private WeakReference<Context> contextRef;
	private DsApiBroadcastInfo broadcastInfo;

	public ArticleBroadcast(Context context) {
		contextRef = new WeakReference<>(context);
	}

	/**
	 * Checked in order survey, newsletter, post, and only against null, so an empty list still
	 * selects its subclass. Info carrying both surveyIds and posts becomes a
	 * SurveyArticleBroadcast.
	 */
	public static ArticleBroadcast create(Context context, DsApiBroadcastInfo b) {
		ArticleBroadcast b2;
		if (b.surveyIds != null) {
			b2 = new SurveyArticleBroadcast(context);
		} else if (b.newsletterIds != null) {
			b2 = new NewsletterArticleBroadcast(context);
		} else if (b.posts != null) {
			b2 = new PostArticleBroadcast(context);
		} else {
			b2 = new ArticleBroadcast(context);
		}
		b2.setBroadcastInfo(b);
		return b2;
	}

	public void setBroadcastInfo(DsApiBroadcastInfo b) {
		this.broadcastInfo = b;
	}

	/**
	 * Null until a confirmation date exists; afterwards the acknowledged message with that date
	 * formatted.
	 */
	public CharSequence getReadConfirmationText() {
		return (broadcastInfo.readConfirmationDate == null) ? null :
				getContext().getString(R.string.broadcast_acknowledge_sent_msg, DateFormatter.formatDate(broadcastInfo.readConfirmationDate));
	}

	/**
	 * A call to action is offered only while a confirmation is requested and no confirmation date
	 * is recorded yet.
	 */
	public CharSequence getAcknowledgeActionText() {
		return (broadcastInfo.readConfirmationRequested && !isAcknowledged()) ?
				getContext().getString(R.string.notification_broadcast_cta_acknowledge) : null;
	}

	public boolean isAcknowledged() {
		return broadcastInfo.readConfirmationDate != null;
	}

	public DsApiBroadcastInfo getBroadcastInfo() {
		return broadcastInfo;
	}

	public CharSequence getHeadlineText() {
		return DimensionUtils.nonNullText(broadcastInfo.headline);
	}

	public CharSequence getCustomMessageText() {
		return DimensionUtils.fromHtml(broadcastInfo.customMessage);
	}

	public CharSequence getTitleText() {
		return null;
	}

	public CharSequence getSubtitleText() {
		return null;
	}

	protected Context getContext() {
		return contextRef.get();
	}

	public Map<String, DsApiImageInfo> getImages() {
		return broadcastInfo.images;
	}

	public DsApiUserOverview getSenderInfo() {
		return broadcastInfo.senderInfo;
	}

	public boolean hasReadConfirmationDate() {
		return broadcastInfo.readConfirmationDate != null;
	}

	/**
	 * Same test as the acknowledge action: requested and not yet dated. The survey subclass
	 * overrides this to always report false.
	 */
	public boolean isAcknowledgementPending() {
		return broadcastInfo.readConfirmationRequested && broadcastInfo.readConfirmationDate == null;
	}

	/**
	 * Each getter here reads element 0 of posts, while create only checks that posts is non-null,
	 * so the list must hold at least one post.
	 */
	public static class PostArticleBroadcast extends ArticleBroadcast {
		@Keep
		PostArticleBroadcast(Context context) {
			super(context);
		}

		@Override
		public CharSequence getTitleText() {
			return getBroadcastInfo().posts.get(0).title;
		}

		@Override
		public CharSequence getAcknowledgeActionText() {
			// Keeps the acknowledge text when the base class gives one. Otherwise it falls back in
			// order: view poll for a survey post, share when the post can be shared, else view
			// post. An acknowledged survey post therefore shows the view poll text.
			CharSequence text = super.getAcknowledgeActionText();

			if (TextUtils.isEmpty(text)) {
				if (isSurveyPost()) {
					text = getContext().getString(R.string.notification_broadcast_cta_view_poll);
				} else if (canSharePost()) {
					text = getContext().getString(R.string.notification_broadcast_cta_share_post);
				} else {
					text = getContext().getString(R.string.notification_broadcast_cta_view_post);
				}
			}
			return text;
		}

		@Override
		public Map<String, DsApiImageInfo> getImages() {
			return getBroadcastInfo().posts.get(0).images;
		}

		public DsApiPost getPost() {
			return getBroadcastInfo().posts.get(0);
		}

		public DsApiEnums.ArticleTypeEnum getPostType2() {
			return getBroadcastInfo().posts.get(0).getPostType();
		}

		boolean isSurveyPost() {
			return getPostType2() == DsApiEnums.ArticleTypeEnum.Survey;
		}

		public boolean canSharePost() {
			return PostUtils.canShare(getPost());
		}

	}

	public static class SurveyArticleBroadcast extends ArticleBroadcast {
		/**
		 * Supplied through setSurvey, not by create; every override below dereferences it.
		 */
		DsApiSurveyWithAnswers survey;

		public SurveyArticleBroadcast(Context context) {
			super(context);
		}

		@Override
		public CharSequence getAcknowledgeActionText() {
			// The survey's status, start and completion dates and settings decide the action text,
			// not the read-confirmation fields.
			return Notification.ArticleBroadcastSurveyNotification.getSurveyStatusText(getContext(),
					survey.status, survey.userStartDate, survey.userCompleteDate, survey.settings);
		}

		@Override
		public CharSequence getCustomMessageText() {
			// Builds the description plus a blank line, then at most one points/end-date sentence,
			// then an optional anonymous note. With 5 points and an end date set, the plural with
			// the date and 5 is chosen. An empty description with no points, no end date and
			// anonymity set yields text that starts with two line separators.
			String customMessage = DimensionUtils.nonNullText(survey.description);
			if (!TextUtils.isEmpty(customMessage)) {
				customMessage += System.lineSeparator() + System.lineSeparator();
			} else {
				customMessage = "";
			}

			DsApiSurveySettings settings = survey.settings;

			if (settings.pointsAwarded > 0 && settings.surveyEndDate != null) {
				customMessage += getContext().getResources().getQuantityString(R.plurals.survey_message_has_end_date_has_points, settings.pointsAwarded,
						DateFormatter.formatDate(settings.surveyEndDate), settings.pointsAwarded);
			} else if (settings.pointsAwarded > 0) {
				customMessage += getContext().getResources().getQuantityString(R.plurals.survey_message_no_end_date_has_points, settings.pointsAwarded,
						settings.pointsAwarded);
			} else if (settings.surveyEndDate != null) {
				customMessage += getContext().getString(R.string.survey_message_no_points_has_end_date, DateFormatter.formatDate(settings.surveyEndDate));
			}

			if (settings.isAnonymous) {
				customMessage += System.lineSeparator() + System.lineSeparator() + getContext().getString(R.string.survey_message_anonymous_response);
			}
			return customMessage;
		}

		@Override
		public CharSequence getHeadlineText() {
			return DimensionUtils.nonNullText(survey.title);
		}

		@Override
		public Map<String, DsApiImageInfo> getImages() {
			return survey.images;
		}

		@Override
		public String getSubtitleText() {
			// The question count is passed both as plural selector and as format argument.
			return getContext().getResources().getQuantityString(R.plurals.survey_question_count_format,
					survey.questionCount, survey.questionCount);
		}

		public DsApiSurveyWithAnswers getSurvey() {
			return survey;
		}

		public CharSequence getCompletionStatusText() {
			// A completion date takes precedence over a finished status; a survey in neither state
			// gives null.
			if (survey.userCompleteDate != null) {
				return getContext().getString(R.string.broadcast_msg_survey_completed,
						DateFormatter.formatDateTime(getContext(), survey.userCompleteDate.getTime()));
			} else if (survey.getStatus() == DsApiEnums.SurveyStatusEnum.Finished) {
				return getContext().getString(R.string.broadcast_msg_survey_ended);
			}
			return null;
		}

		public long getSurveyId() {
			// First entry of the broadcast's surveyIds, which create required to be non-null.
			return getBroadcastInfo().surveyIds.get(0);
		}

		public void setSurvey(DsApiSurveyWithAnswers s) {
			this.survey = s;
		}


		@Override
		public CharSequence getReadConfirmationText() {
			// Survey broadcasts never show a read confirmation line and never count as awaiting
			// acknowledgement.
			return null;
		}

		@Override
		public boolean isAcknowledgementPending() {
			return false;
		}
	}

	static class NewsletterArticleBroadcast extends ArticleBroadcast {
		DsApiNewsletter newsletter;

		private NewsletterArticleBroadcast(Context context) {
			super(context);
		}


		@Override
		public void setBroadcastInfo(DsApiBroadcastInfo b) {
			super.setBroadcastInfo(b);
		}

		@Override
		public CharSequence getAcknowledgeActionText() {
			// Newsletter broadcasts never offer an acknowledge action, whatever the confirmation
			// fields say.
			return null;
		}

		@Override
		public CharSequence getTitleText() {
			// Hides the newsletter title when it is not loaded or equals the headline, ignoring
			// case, so the same text is not shown twice.
			return newsletter == null || getHeadlineText().toString().equalsIgnoreCase(newsletter.title) ? null : newsletter.title;
		}
	}
}
