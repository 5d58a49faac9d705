/*
 * Shows one broadcast in detail: sender, sent date, priority, headline, body, a call-to-action
 * button, documents, reactions and a media attachment card. bindBroadcast is the entry point. It
 * first fills the common parts from an ArticleBroadcast, then adds post-only parts (author header,
 * reactions, live-stream state, scheduled date) when the broadcast wraps a post. Last, it
 * dispatches a BroadcastViewed analytics event with the stored id. Attachment clicks, CTA clicks
 * and reaction taps go to a single BroadcastActionListener set by the host. Child views and the
 * attachment binding are looked up in onFinishInflate, which must run before any bind call.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.PinchToZoomActivity;
import com.garlevio.android.voicestorm.analytics.BroadcastViewed;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.broadcast.ArticleBroadcast;
import com.garlevio.android.voicestorm.databinding.BroadcastViewBinding;
import com.garlevio.android.voicestorm.notification.Notification;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.viewpost.FullscreenWebViewActivity;
import com.garlevio.android.voicestorm.viewpost.MediaInfo;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.util.TooltipPreferences;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.util.List;

public class BroadcastDetailView extends LinearLayout implements View.OnClickListener, SocialReactionsView.OnReactionClickListener {

    ViewGroup senderContainer;
    ImageView senderImage;
    TextView senderName;
    TextView sentDateView;
    ImageView priorityIcon;

    TextView actionCompleteText;
    TextView actionCompleteTextAlt;

    TextView titleView;
    TextView bodyView;
    Button ctaButton;

    SocialReactionsView reactionsView;
    DocumentsView documentsView;

    TextView streamStatusView;
    TextView liveStreamBadge;
    LinearLayout scheduledDateLayout;
    TextView scheduledMonthView;
    TextView scheduledDayView;

    DsButton watchLiveButton;

    // Common attachment view
    BroadcastViewBinding attachmentBinding;
	/**
	 * Set at the start of bindBroadcast and read by trackView at its end.
	 */
	long broadcastId;

    /**
     * The host receives attachment and CTA clicks here, plus the reaction callbacks inherited from
     * PostView.ReactionCallback.
     */
    public interface BroadcastActionListener extends PostView.ReactionCallback {
        void onAttachmentClick(View v);

        void onCtaClick(View v);
    }

    BroadcastActionListener eventListener;

	public BroadcastDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void navigateToUser(@Nullable DsApiUserOverview user, View v){
        ActivityNavigator.openUserProfile(getContext(), user.userId);
	}
    
	/**
	 * Hides the text container when there is media, when forced, or when the title is null. A
	 * forced hide uses INVISIBLE, which keeps layout space, while the other causes use GONE. For
	 * example, image media with forceHide false gives GONE.
	 */
	public static void setTextVisibility(BroadcastViewBinding holder, boolean forceHide) {
		MediaInfo m = holder.mediaView.getMediaInfo();
		CharSequence title = holder.titleText.getText();
		// Because && binds tighter than ||, this reads as (m != null && m.hasMedia()) || forceHide
		// || title == null.
		if (m != null && m.hasMedia() || forceHide || title == null) {
			if (!forceHide) {
				holder.textContainer.setVisibility(View.GONE);
			} else {
				holder.textContainer.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.textContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses the same test as setTextVisibility, but always collapses with GONE, even when forced.
	 */
	public static void setTextVisibilityNoFallback(BroadcastViewBinding holder, boolean forceHide) {

		MediaInfo m = holder.mediaView.getMediaInfo();
		CharSequence title = holder.titleText.getText();
		if (m != null && m.hasMedia() || forceHide || title == null) {
			holder.textContainer.setVisibility(View.GONE);
		} else {
			holder.textContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The label is taken from the string array by enum ordinal, so the array's order must match
	 * the enum's declaration order. Normal hides the badge. Low uses black text and other values
	 * use white text. The background drawable is looked up by name, so Low resolves to
	 * "bg_priority_low".
	 */
	public static void setPriorityBadge(@NonNull TextView badge, DsApiEnums.UserNotificationPriorityEnum priority) {
		badge.setVisibility(View.VISIBLE);
		badge.setText(badge.getContext().getResources().getStringArray(R.array.notification_priority)[priority.ordinal()]);
		switch (priority) {
			case Low:
				badge.setTextColor(ContextCompat.getColor(badge.getContext(), R.color.black));
				badge.setBackgroundResource(DimensionUtils.getResourceId(badge.getContext(), "bg_priority_"+ priority.toString().toLowerCase(), "drawable"));
				break;
			case Normal:
				badge.setVisibility(View.GONE);
				break;
			default:
				badge.setTextColor(ContextCompat.getColor(badge.getContext(), R.color.white));
				badge.setBackgroundResource(DimensionUtils.getResourceId(badge.getContext(), "bg_priority_"+ priority.toString().toLowerCase(), "drawable"));
				break;
		}
	}

	private void setScheduledDate(DsApiPost post) {
		// Returns without touching the layout when either date view is missing from the inflated
		// layout.
		if (scheduledMonthView == null || scheduledDayView == null) return;
		if (post == null || post.eventStartDate == null) {
			scheduledDateLayout.setVisibility(View.GONE);
			return;
		}

		// The formatted date is split on a space: the first token is taken as the month and the
		// second as the day. The format must therefore contain a space, or split[1] throws.
		String date = DateFormatter.MONTH_DAY.format(post.eventStartDate);
		String[] split = date.split(" ");
		ViewUtils.setTextOrHide(scheduledMonthView, split[0]);
		scheduledMonthView.setTextColor(VoiceStormApp.getAccentColor());
		ViewUtils.setTextOrHide(scheduledDayView, split[1]);
		scheduledDateLayout.setVisibility(View.VISIBLE);
	}

  /**
   * Forwards the tap to the listener, passing this detail view as the source rather than the
   * reactions view.
   */
  @Override public void onReactionClick(SocialReactionsView view, DsApiEnums.ProviderReactionTypeEnum providerReactionType) {
    if (eventListener != null) {
      eventListener.onReactionSelected(this, providerReactionType);
    }
  }

	public void bindBroadcast(ArticleBroadcast articleBroadcast, MediaInfo mediaInfo) {
		// The id is stored first so that trackView, at the end, reports this broadcast.
		setBroadcastId(articleBroadcast.getBroadcastInfo().id);
		bindMedia(mediaInfo, articleBroadcast.getTitleText(), articleBroadcast.getSubtitleText(), articleBroadcast);
		setSenderInfo(articleBroadcast.getSenderInfo());
		setSentDate(articleBroadcast.getBroadcastInfo().sentDate.getTime());
		setBroadcastPriority(articleBroadcast.getBroadcastInfo().getPriority());
		setBroadcastTitle(articleBroadcast.getHeadlineText());
		setBroadcastDescription(articleBroadcast.getCustomMessageText());
		setCallToActionButton(articleBroadcast);
		setDocumentsView(articleBroadcast.getBroadcastInfo().documents);

		if (articleBroadcast instanceof ArticleBroadcast.PostArticleBroadcast) {
			ArticleBroadcast.PostArticleBroadcast postArticleBroadcast = (ArticleBroadcast.PostArticleBroadcast) articleBroadcast;
			setPostAttachmentView(postArticleBroadcast);
			setReactions(postArticleBroadcast.getPost());
			setLiveStreamState(postArticleBroadcast.getPost());
			setScheduledDate(postArticleBroadcast.getPost());
			// Post broadcasts hide the sent date that was set a few lines above. A non-post
			// broadcast with an image gets pinch-to-zoom on the media view and reactions bound to
			// null.
			setSentDate(null);
		} else if (mediaInfo.imageInfo != null) {
			openImage(mediaInfo.imageInfo);
			setReactions(null);
		}
		trackView();
	}

	public void setCtaEnabled(boolean enabled) {
		ctaButton.setEnabled(enabled);
	}

	public void openImage(DsApiImageInfo imageInfo) {
		PinchToZoomActivity.createTouchListener(attachmentBinding.mediaView, imageInfo.url);
	}

	public void trackView() {
		EventBus.INSTANCE.dispatchEvent(new BroadcastViewed(broadcastId));
	}

	/**
	 * The card is hidden only when there is no media and both title and user are empty. Otherwise
	 * the texts are set first, because the visibility helpers read titleText. With forceHide
	 * false, both helpers end in the same state.
	 */
	public void bindMedia(MediaInfo mediaInfo, CharSequence title, CharSequence user, Object tag) {
		 if (!mediaInfo.hasMedia() && TextUtils.isEmpty(title) && TextUtils.isEmpty(user)) {
		 	// no media data so hide root
				 attachmentBinding.getRoot().setVisibility(GONE);
		 } else {
				 attachmentBinding.getRoot().setVisibility(VISIBLE);
				 attachmentBinding.mediaView.setMediaInfo(mediaInfo);
				 ViewUtils.setTextOrHide(attachmentBinding.userText, user);
				 ViewUtils.setTextOrHide(attachmentBinding.titleText, title);

			attachmentBinding.preview.setTag(tag);
			attachmentBinding.preview.setOnClickListener(this);
			attachmentBinding.mediaView.setOnClickListener(this);
			setTextVisibility(attachmentBinding, false);
			setTextVisibilityNoFallback(attachmentBinding, false);

		 }
	}

	/**
	 * A web video click is handled by the player when it can play inline. Otherwise it falls
	 * through and is treated like any other attachment click.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()){
			case R.id.view_media_web_video:
				if (attachmentBinding.mediaView.getMediaInfo().isInlinePlayable()) {
					break;
				}
			case R.id.broadcast_attachment_preview:
			case R.id.view_media_image:
			case R.id.broadcast_attachment_view_root:
				if(eventListener!=null) eventListener.onAttachmentClick(this);
				break;
			case R.id.broadcast_cta:
				// The CTA is disabled while the listener handles the click and enabled again after
				// it returns. With no listener, it stays disabled.
				ctaButton.setEnabled(false);
				if(eventListener!=null){
					eventListener.onCtaClick(this);
					ctaButton.setEnabled(true);
				}
				break;
		}
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
        senderContainer = (ViewGroup) findViewById(R.id.broadcast_sender);
        senderImage  = (ImageView) findViewById(R.id.broadcast_sender_image);
        senderName = (TextView) findViewById(R.id.broadcast_sender_name);
        sentDateView = (TextView) findViewById(R.id.broadcast_sent_date);
        priorityIcon = (ImageView) findViewById(R.id.broadcast_priority_icon);


        actionCompleteText = (TextView) findViewById(R.id.broadcast_action_complete_text);
        actionCompleteTextAlt = (TextView) findViewById(R.id.broadcast_action_complete_text_alt);
        streamStatusView = (TextView) findViewById(R.id.broadcast_attachment_stream_status);
        liveStreamBadge = (TextView) findViewById(R.id.broadcast_attachment_live_stream_badge);
        scheduledDateLayout = (LinearLayout) findViewById(R.id.livestream_scheduled_date);
        scheduledDayView = (TextView) findViewById(R.id.livestream_scheduled_day);
        scheduledMonthView  = (TextView) findViewById(R.id.livestream_scheduled_month);
        watchLiveButton = (DsButton) findViewById(R.id.broadcast_view_watch_live_button);

        titleView = (TextView) findViewById(R.id.broadcast_title);
        bodyView = (TextView) findViewById(R.id.broadcast_body);
        ctaButton = (Button) findViewById(R.id.broadcast_cta);
		documentsView = (DocumentsView) findViewById(R.id.documents_view);
		reactionsView = (SocialReactionsView) findViewById(R.id.social_reactions_view);

        // Common attachment view
		if (!isInEditMode()) {
			attachmentBinding = BroadcastViewBinding.bind(findViewById(R.id.broadcast_attachment_view_root));
		}
	}

    public void setBroadcastDescription(CharSequence description) {
        ViewUtils.setTextOrHide(bodyView, description);
    }

	public void setBroadcastId(long broadcastId) {
		this.broadcastId = broadcastId;
	}

	/**
	 * The priority icon is hidden whenever no drawable exists for the priority.
	 */
	public void setBroadcastPriority(DsApiEnums.UserNotificationPriorityEnum priority) {
		Drawable priorityDrawable = DimensionUtils.getPriorityDrawable(getContext(), priority);
        priorityIcon.setImageDrawable(priorityDrawable);
        priorityIcon.setVisibility(priorityDrawable != null ? View.VISIBLE : View.GONE);
	}

    public void setBroadcastTitle(CharSequence title) {
        ViewUtils.setTextOrHide(titleView, title);
    }

    public void setCallToActionButton(ArticleBroadcast articleBroadcast) {
        // The broadcast is stored as the button's tag, so listeners can read it back from the
        // clicked view.
        ctaButton.setTag(articleBroadcast);
        ViewUtils.setTextOrHide(ctaButton, articleBroadcast.getAcknowledgeActionText());
        ctaButton.setOnClickListener(this);
		ViewUtils.setTextOrHide(actionCompleteText, articleBroadcast.getReadConfirmationText());
		// A finished survey, or a completed one that can't be edited, shows the completion text instead of the button
		if (articleBroadcast instanceof ArticleBroadcast.SurveyArticleBroadcast) {
			ArticleBroadcast.SurveyArticleBroadcast surveyArticleBroadcast = (ArticleBroadcast.SurveyArticleBroadcast) articleBroadcast;
			if (surveyArticleBroadcast.getSurvey().getStatus() == DsApiEnums.SurveyStatusEnum.Finished || (surveyArticleBroadcast.getSurvey().userCompleteDate != null && !surveyArticleBroadcast.getSurvey().settings.isEditableAfterComplete)) {
				ViewUtils.setTextOrHide(actionCompleteTextAlt, surveyArticleBroadcast.getCompletionStatusText());
				ctaButton.setVisibility(View.GONE);
				return;
			}
		}
		// The button's own text is read back, so whatever setTextOrHide left there decides whether
		// it shows.
		if (!TextUtils.isEmpty(ctaButton.getText())) {
			ctaButton.setVisibility(View.VISIBLE);
			// The tooltip appears only while the preference allows it and an acknowledgement is
			// still pending.
			if (TooltipPreferences.shouldShow(getContext(), "tooltip_id_broadcast_acknowledge") && articleBroadcast.isAcknowledgementPending()) {
				SimpleTooltip.Builder builder = new SimpleTooltip.Builder(getContext());
				builder.anchorView(ctaButton);
				builder.contentView(R.layout.tooltip_layout, R.id.tooltip_text);
				builder.text(R.string.tool_tip_broadcast_acknowledge);
				builder.gravity(Gravity.TOP);
				builder.dismissOnOutsideTouch(false);
				builder.dismissOnInsideTouch(true);
				builder.modal(false);
				SimpleTooltip tooltip = builder.build();
				tooltip.show();
				// The tooltip closes by itself after 3000 ms (3 seconds), or earlier when touched
				// inside, but not on an outside touch.
				ctaButton.postDelayed(() -> tooltip.dismiss(), 3000);
			}
		} else {
			ctaButton.setVisibility(View.GONE);
		}
    }

	public void setDocumentEventListener(DocumentsView.DocumentEventListener listener) {
		documentsView.setEventListener(listener);
	}

    public void setDocumentsView(List<DsApiDocumentInfo> documents) {
		documentsView.setDocuments(documents);
    }

    public void setEventListener(BroadcastActionListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setLiveStreamState(DsApiPost post) {
		// Banner and badge texts come from PostUtils and go through setTextOrHide; the badge
		// colour is set only when the badge view exists.
		ViewUtils.setTextOrHide(streamStatusView, PostUtils.getStreamBannerText(getContext(), post));
		ViewUtils.setTextOrHide(liveStreamBadge, PostUtils.getLiveStreamBadgeText(getContext(), post));
		if (liveStreamBadge != null) {
			liveStreamBadge.setBackgroundColor(PostUtils.getLiveStreamBadgeColor(getContext(), post));
		}

		ViewUtils.setTextOrHide(watchLiveButton, getContext().getString(R.string.watch_live_button));
		if (watchLiveButton != null) {
			// The watch-live button is visible only while the post's live stream state is Running.
			watchLiveButton.setVisibility(post.getLiveStreamState() == DsApiEnums.LiveStreamStateEnum.Running ? VISIBLE : GONE);
		}
    }

    public void setPostAttachmentView(ArticleBroadcast.PostArticleBroadcast postArticleBroadcast) {
        // A null broadcast collapses the attachment card and leaves everything else unchanged.
        if (postArticleBroadcast == null) {
            attachmentBinding.getRoot().setVisibility(View.GONE);
            return;
        }

        attachmentBinding.getRoot().setVisibility(View.VISIBLE);

        boolean isTwitter = ProviderUtils.isTwitter(postArticleBroadcast.getPost().provider);

        // Twitter posts force the text hide: the first call gives INVISIBLE, then the second gives
        // GONE, so the text ends up collapsed.
        setTextVisibility(attachmentBinding, isTwitter);
        setTextVisibilityNoFallback(attachmentBinding, isTwitter);

        AuthorView authorView = attachmentBinding.getRoot().findViewById(R.id.author_view);
        // Author display is delegated to the AuthorView inside the card, which hides itself when
        // nothing can be shown.
        authorView.updateAuthor(postArticleBroadcast.getPost().author, postArticleBroadcast.getPost().provider);

      	// Fullscreen opens for this post's id and is closed again through
      	// FullscreenWebViewActivity.
      	attachmentBinding.mediaView.setFullScreenListener(new DocumentEventListeners.FullScreenListener() {
      		@Override public boolean onFullscreenClick(View clicked) {
				MediaView.openFullscreen(getContext(), attachmentBinding.mediaView, clicked, postArticleBroadcast.getPost().postId);
      			return true;
			}

			@Override public void onExitFullScreen(View clicked) {
      			FullscreenWebViewActivity.closeFullscreen();
			}
		});

        // The card's date comes from the post's publish date, not from the broadcast's sent date.
        attachmentBinding.dateText.setText(DateFormatter.formatTimestamp(getContext(), postArticleBroadcast.getPost().publishDate.getTime()));
    }

    public void setReactions(DsApiPost post) {
    	if (reactionsView != null) {
    		reactionsView.bindPost(post);
    		reactionsView.setOnClickReactionListener(this);
		}
    }


    public void setSenderInfo(@Nullable DsApiUserOverview user) {
        // A system sender shows the app logo and the community's translated name, and gets no
        // click listener. Other senders show their avatar, and their name is disabled when
        // inactive. Tapping the container opens their profile.
        if (Notification.isSystemSender(user)) {
			ImageLoadHelper.loadAppLogo(senderImage);
			senderName.setText(DsApiSettings.getInstance().getCommunityInfo().translatedName);
        } else {
            ImageLoadHelper.setUserAvatar(senderImage, user);
			senderName.setEnabled(user.isActive);
			senderName.setText(ApiResponses.getDisplayName(getContext(), user));
            senderContainer.setOnClickListener((v) -> navigateToUser(user, v));
        }
    }

    public void setSentDate(Long sentDate) {
		// A null value hides the date view entirely instead of leaving empty text.
		if (sentDate == null) {
			sentDateView.setVisibility(View.GONE);
		} else {
			sentDateView.setText(DateFormatter.formatTimestamp(getContext(), sentDate));
			sentDateView.setVisibility(View.VISIBLE);
		}
    }
}
