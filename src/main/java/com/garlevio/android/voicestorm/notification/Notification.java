package com.garlevio.android.voicestorm.notification;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiNotificationBroadcast;
import com.garlevio.dsapi.v1.type.DsApiSurveySettings;
import com.garlevio.dsapi.v1.type.DsApiUserNotification;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Date;

/**
 * A row of the notification list: what a user notification says (title, subtitle, call to
 * action, sender) and which screen a tap opens, by its kind.
 */
public abstract class Notification {
    protected final Context context;
    protected final DsApiUserNotification userNotification;
    @Nullable
    private OnNotificationActionListener listener;

    public interface OnNotificationActionListener {
        void openScreen(ActivityNavigator.Destination destination, Bundle arguments);
    }

    Notification(Context context, DsApiUserNotification userNotification) {
        this.context = context;
        this.userNotification = userNotification;
    }

    public static Notification create(Context context, DsApiUserNotification n) {
        if (n.awardEarned != null) {
            return new AwardEarnedNotification(context, n);
        } else if ("AwardAvailable".equalsIgnoreCase(n.notificationType)) {
            return new AwardAvailableNotification(context, n);
        } else if (n.broadcast != null && n.broadcast.survey != null) {
            return new ArticleBroadcastSurveyNotification(context, n);
        } else if (n.broadcast != null) {
            return new BroadcastNotification(context, n);
        } else if (n.likeOnComment != null || n.replyToComment != null || n.mention != null) {
            return new CommentNotification(context, n);
        }
        return new ActivityNotification(context, n);
    }

    /** The holder lets go of the notification: taps no longer reach the old listener. */
    public static void release(@Nullable Notification notification) {
        if (notification != null) {
            notification.listener = null;
        }
    }

    /** Sent by the community itself rather than by a member. */
    public static boolean isSystemSender(@Nullable DsApiUserOverview user) {
        return user == null || user.userId <= 0;
    }

    public void setListener(@Nullable OnNotificationActionListener listener) {
        this.listener = listener;
    }

    public DsApiUserNotification getUserNotification() {
        return userNotification;
    }

    public long getTimestamp() {
        return userNotification.groupedCreatedDate != null ? userNotification.groupedCreatedDate.getTime() : 0;
    }

    public boolean isRead() {
        return userNotification.groupedReadDate != null;
    }

    public boolean isUnread() {
        return !isRead();
    }

    @Nullable
    public DsApiUserOverview getSender() {
        return null;
    }

    @DrawableRes
    public int getIcon() {
        return R.drawable.ic_notification_activity;
    }

    public abstract CharSequence getTitleText();

    @Nullable
    public CharSequence getSubtitle() {
        return null;
    }

    /** The call to action under the row, if any. */
    @Nullable
    public CharSequence getMessage() {
        return null;
    }

    /** Where a tap leads; null when nowhere. */
    @Nullable
    abstract ActivityNavigator.Destination getDestination();

    abstract Bundle getArguments();

    public void markAsClicked() {
        ActivityNavigator.Destination destination = getDestination();
        if (listener != null && destination != null) {
            listener.openScreen(destination, getArguments());
        }
    }

    String senderName(@Nullable DsApiUserOverview sender) {
        return isSystemSender(sender) ? context.getString(R.string.messages_community_managers)
                : ApiResponses.getDisplayName(context, sender);
    }

    public static class BroadcastNotification extends Notification {
        BroadcastNotification(Context context, DsApiUserNotification n) {
            super(context, n);
        }

        DsApiNotificationBroadcast broadcast() {
            return userNotification.broadcast;
        }

        @Override
        public DsApiUserOverview getSender() {
            return broadcast().senderInfo;
        }

        @Override
        public int getIcon() {
            return R.drawable.ic_notification_broadcast;
        }

        @Override
        public CharSequence getTitleText() {
            return broadcast().headline != null ? broadcast().headline
                    : context.getString(R.string.notification_title_broadcast, senderName(getSender()));
        }

        @Override
        public CharSequence getSubtitle() {
            return DimensionUtils.fromHtml(broadcast().customMessage);
        }

        @Override
        public CharSequence getMessage() {
            return userNotification.readConfirmationRequested && userNotification.readConfirmationDate == null
                    ? context.getString(R.string.notification_broadcast_cta_acknowledge) : null;
        }

        @Override
        ActivityNavigator.Destination getDestination() {
            if (broadcast().newsletter != null) {
                return ActivityNavigator.Destination.ViewNewsletter;
            }
            return userNotification.getNotificationType() == DsApiEnums.NotificationEventType.PostAutoNotification && broadcast().post != null
                    ? ActivityNavigator.Destination.ViewPostFull : ActivityNavigator.Destination.ViewBroadcastDetail;
        }

        @Override
        Bundle getArguments() {
            if (broadcast().newsletter != null) {
                return NotificationListFragment.newsletterBundle(userNotification);
            }
            return getDestination() == ActivityNavigator.Destination.ViewPostFull
                    ? NotificationListFragment.postBundle(broadcast().post.postId, broadcast().broadcastId)
                    : NotificationListFragment.broadcastBundle(userNotification);
        }
    }

    public static class ArticleBroadcastSurveyNotification extends BroadcastNotification {
        ArticleBroadcastSurveyNotification(Context context, DsApiUserNotification n) {
            super(context, n);
        }

        /** Where the member stands with a survey: ended, completed, started or not yet. */
        public static CharSequence getSurveyStatusText(Context context, @Nullable String status, @Nullable Date userStartDate,
                                                       @Nullable Date userCompleteDate, @Nullable DsApiSurveySettings settings) {
            if (userCompleteDate != null) {
                return context.getString(R.string.broadcast_msg_survey_completed,
                        DateFormatter.formatDateTime(context, userCompleteDate.getTime()));
            }
            if (DsApiEnums.SurveyStatusEnum.Finished.name().equals(status)
                    || (settings != null && settings.surveyEndDate != null && settings.surveyEndDate.before(new Date()))) {
                return context.getString(R.string.broadcast_msg_survey_ended);
            }
            return context.getString(userStartDate != null ? R.string.notification_broadcast_cta_continue_survey
                    : R.string.notification_broadcast_cta_take_survey);
        }

        @Override
        public CharSequence getTitleText() {
            return context.getString(R.string.notification_title_survey, broadcast().survey.title);
        }

        @Override
        public CharSequence getMessage() {
            return getSurveyStatusText(context, broadcast().survey.status, broadcast().survey.userStartDate,
                    broadcast().survey.userCompleteDate, broadcast().survey.settings);
        }

        @Override
        ActivityNavigator.Destination getDestination() {
            return ActivityNavigator.Destination.ViewBroadcastDetail;
        }

        @Override
        Bundle getArguments() {
            return NotificationListFragment.surveyBundle(userNotification);
        }
    }

    public static class CommentNotification extends Notification {
        CommentNotification(Context context, DsApiUserNotification n) {
            super(context, n);
        }

        DsApiDiscussionComment comment() {
            if (userNotification.replyToComment != null) {
                return userNotification.replyToComment.replies != null && !userNotification.replyToComment.replies.isEmpty()
                        ? userNotification.replyToComment.replies.get(0) : userNotification.replyToComment.originalComment;
            }
            return userNotification.mention != null ? userNotification.mention.originalComment
                    : userNotification.likeOnComment.originalComment;
        }

        String postId() {
            if (userNotification.likeOnComment != null) return userNotification.likeOnComment.postId;
            if (userNotification.replyToComment != null) return userNotification.replyToComment.postId;
            return comment() != null ? comment().postId : null;
        }

        @Override
        public DsApiUserOverview getSender() {
            if (userNotification.likeOnComment != null && userNotification.likeOnComment.likes != null
                    && !userNotification.likeOnComment.likes.isEmpty()) {
                return userNotification.likeOnComment.likes.get(0);
            }
            return comment() != null ? comment().creatorInfo : null;
        }

        @Override
        public int getIcon() {
            return R.drawable.ic_notification_comment;
        }

        @Override
        public CharSequence getTitleText() {
            int format = userNotification.likeOnComment != null ? R.string.notification_title_like
                    : userNotification.mention != null ? R.string.notification_title_mention : R.string.notification_title_reply;
            return context.getString(format, senderName(getSender()));
        }

        @Override
        public CharSequence getSubtitle() {
            return comment() != null ? comment().commentText : null;
        }

        @Override
        ActivityNavigator.Destination getDestination() {
            return postId() != null && comment() != null ? ActivityNavigator.Destination.ViewPostFull : null;
        }

        @Override
        Bundle getArguments() {
            return userNotification.likeOnComment != null
                    ? NotificationListFragment.commentLikeBundle(postId(), null, comment())
                    : NotificationListFragment.discussionBundle(postId(), null, comment());
        }
    }

    public static class AwardEarnedNotification extends Notification {
        AwardEarnedNotification(Context context, DsApiUserNotification n) {
            super(context, n);
        }

        @Override
        public int getIcon() {
            return R.drawable.ic_notification_award;
        }

        @Override
        public CharSequence getTitleText() {
            return context.getString(R.string.notification_title_award, userNotification.awardEarned.title);
        }

        @Override
        public CharSequence getSubtitle() {
            return userNotification.awardEarned.description;
        }

        @Override
        ActivityNavigator.Destination getDestination() {
            return ActivityNavigator.Destination.Profile;
        }

        @Override
        Bundle getArguments() {
            return NotificationListFragment.awardBundle(userNotification);
        }
    }

    public static class AwardAvailableNotification extends AwardEarnedNotification {
        AwardAvailableNotification(Context context, DsApiUserNotification n) {
            super(context, n);
        }

        @Override
        public CharSequence getTitleText() {
            return userNotification.workflowNotificationDisplay != null && userNotification.workflowNotificationDisplay.heading != null
                    ? userNotification.workflowNotificationDisplay.heading : context.getString(R.string.notification_title_award_available);
        }

        @Override
        public CharSequence getSubtitle() {
            return userNotification.workflowNotificationDisplay != null ? userNotification.workflowNotificationDisplay.message : null;
        }
    }

    /** Post approvals, workflow messages and other activity. */
    public static class ActivityNotification extends Notification {
        ActivityNotification(Context context, DsApiUserNotification n) {
            super(context, n);
        }

        @Override
        public DsApiUserOverview getSender() {
            return userNotification.activity != null ? userNotification.activity.senderInfo : null;
        }

        @Override
        public CharSequence getTitleText() {
            if (userNotification.postApproved != null) {
                return context.getString(R.string.notification_title_approved);
            } else if (userNotification.workflowNotificationDisplay != null && userNotification.workflowNotificationDisplay.heading != null) {
                return userNotification.workflowNotificationDisplay.heading;
            } else if (userNotification.activity != null && userNotification.activity.title != null) {
                return userNotification.activity.title;
            }
            return context.getString(R.string.notification_title_activity);
        }

        @Override
        public CharSequence getSubtitle() {
            if (userNotification.postApproved != null) {
                return userNotification.postApproved.title;
            } else if (userNotification.workflowNotificationDisplay != null) {
                return userNotification.workflowNotificationDisplay.message;
            }
            return userNotification.activity != null ? userNotification.activity.description : null;
        }

        @Override
        ActivityNavigator.Destination getDestination() {
            return userNotification.postApproved != null && userNotification.postApproved.postId != null
                    ? ActivityNavigator.Destination.ViewPostFull : null;
        }

        @Override
        Bundle getArguments() {
            return NotificationListFragment.postBundle(userNotification.postApproved.postId, null);
        }
    }
}
