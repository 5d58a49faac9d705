/*
 * Shows the user's notifications in a paged RecyclerView inside a tab of the main navigation
 * activity, and opens the matching screen when a push notification launched the activity. The list
 * is not built in onCreateView: setupView inflates it into an empty FrameLayout the first time
 * onStopped runs, and onDestroyView tears it down. The inner adapter reads every id and
 * notification from the static PostRepository and also listens to it. Page results come back
 * through onNotificationsLoaded and failures through onRequestFailed, each tagged with the request
 * id passed to NotificationFragment.fetchNotificationPage. The static bundle helpers build the
 * navigation extras for each kind of target screen.
 */
package com.garlevio.android.voicestorm.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.MainNavigationActivity;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.analytics.BroadcastViewed;
import com.garlevio.android.voicestorm.analytics.DiscussionViewed;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.databinding.NotificationItemBinding;
import com.garlevio.android.voicestorm.databinding.NotificationListBinding;
import com.garlevio.android.voicestorm.discussions.ViewDiscussionCommentLikesActivity;
import com.garlevio.android.voicestorm.fcm.DsApiFcmListenerService;
import com.garlevio.android.voicestorm.survey.SurveyRepository;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiCursors;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUserNotification;
import com.garlevio.dsapi.v1.type.DsApiWorkflowNotification;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles swipe-to-refresh, receives notification actions through openScreen, and listens to
 * main-tab selection so that reselecting its tab scrolls the list to the top.
 */
public class NotificationListFragment extends ProgressContentFragment implements SwipeRefreshLayout.OnRefreshListener, Notification.OnNotificationActionListener, TabLayout.OnTabSelectedListener {
    private final static String FRAGMENT_TAG = NotificationListFragment.class.getName() + ".FRAGMENT_TAG";
    /**
     * Non-null exactly while inflated is true: setupView sets it and releaseBinding clears it.
     */
    private NotificationListBinding binding;
    /**
     * A fresh FrameLayout is made for each view and handed to replaceContent; setupView inflates
     * the list binding straight into it.
     */
    private ViewGroup container;
    /**
     * Guards lazy inflation. setupView returns early once it is true, and onResume, onStopped and
     * onTabReselected check it before touching binding.
     */
    private boolean inflated;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.container = new FrameLayout(getHostActivity());

        enableOptionsMenu();
        ((MainNavigationActivity) getHostActivity()).addTabSelectionListener(this);
        replaceContent(this.container);
        return getRootLayout();
    }


    @Override
    public void onDestroyView() {
        // Only a view that setupView actually built has a binding to release, since releaseBinding
        // dereferences it.
        if (inflated) {
            releaseBinding();
            inflated = false;
        }
        ((MainNavigationActivity) getHostActivity()).removeTabSelectionListener(this);
        this.container = null;
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        fetchNotifications();
        SurveyRepository.INSTANCE.clear();
        PostRepository.clearSummary();
        PostRepository.setRefreshing(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // On resume the list refreshes only when it is already inflated and the repository says
        // new data is needed; else it handles a push tapped while it was open, as setupView does.
        if (inflated && PostRepository.needsRefresh()) {
            onRefresh();
        } else if (inflated) {
            handleNotificationIntent();
        }
    }


    @Override
    public void openScreen(ActivityNavigator.Destination destination, Bundle arguments) {
        ActivityNavigator.navigate(getActivity(), destination, arguments);
    }


    @Override
    protected void onStopped() {
        super.onStopped();

        setupView();
        getHostActivity().setTitle(getString(R.string.fragment_title_notification_list));
        if (inflated && binding.getAdapter() != null) {
            PostRepository.setBadgeCount(0);
        }
    }


    /**
     * Unregisters the adapter from summary updates before unbinding. The adapter is reached
     * through binding.getAdapter(), so after binding is nulled it can no longer be found.
     */
    private void releaseBinding() {
        PostRepository.releaseSummaryListener(binding.getAdapter());
        binding.unbind();
        binding = null;
    }


    /**
     * Attaches a fresh adapter to a newly inflated list. It then starts a fetch if the repository
     * needs one; otherwise it handles a pending push intent straight away against the cached data.
     */
    private void setupView() {
        if (inflated) return;

        // attachToParent is true, so the inflated list is added to container here and nothing else
        // has to add it.
        binding = NotificationListBinding.inflate(LayoutInflater.from(getContext()), container, true);
        NotificationAdapter adapter = new NotificationAdapter(getContext());
        binding.setAdapter(adapter);
        // Set before the fetch or intent handling below, both of which go through binding.
        inflated = true;

        // When a fetch is started, the push intent is handled later in onNotificationsLoaded, once
        // the first page has been stored.
        if (PostRepository.needsRefresh()) {
            showMessage(getString(R.string.progress_bar_loading), true);
            fetchNotifications();
        } else {
            handleNotificationIntent();
        }
        // From here on the adapter receives summary callbacks such as onBadgeUpdated;
        // releaseBinding removes it again.
        PostRepository.addSummaryListener(binding.getAdapter());
    }

    /**
     * Gives the inner adapter a route to the fragment's showMessage. It is called with null text
     * and false after a non-empty first page arrives.
     */
    private void showMessage2(String text, boolean inProgress) {
        this.showMessage(text, inProgress);
    }

    // Opens the screen of the cached notification that matches the push notification which launched the activity
    private void handleNotificationIntent() {
        Intent intent = getActivity().getIntent();
        // Acts only on a push intent that is not yet marked handled, and only when at least one
        // notification is cached. Otherwise nothing happens, not even the fallback dialog.
        if (DsApiFcmListenerService.isNotificationIntent(intent) && !DsApiFcmListenerService.isHandled(intent) && PostRepository.getNotificationIds().size() >= 1) {
            // The list is built in repository id order, so idx equals the adapter position passed
            // to scrollToPosition below.
            List<DsApiUserNotification> notificationList = new ArrayList<>();
            for (Long notificationId : PostRepository.getNotificationIds()) {
                notificationList.add(PostRepository.getNotification(notificationId));
            }
            // Missing extras default to -1 for both ids and 0 for the content type. A missing
            // parent comment id therefore fails the > 0 check in the mention branch.
            long applicationNotificationId = intent.getLongExtra("com.garlevio.android.voicestorm.NotificationId", -1L);
            String title = intent.getStringExtra("com.garlevio.android.voicestorm.Title");
            String postId = intent.getStringExtra("com.garlevio.android.voicestorm.PostId");
            String notificationType = intent.getStringExtra("com.garlevio.android.voicestorm.NotificationType");
            long parentCommentId = intent.getLongExtra("com.garlevio.android.voicestorm.ParentCommentId", -1L);
            int notificationContentType = intent.getIntExtra("com.garlevio.android.voicestorm.NotificationContentType", 0);

            // Consume intent.extras so we do not handle same intent again
            intent.replaceExtras((Bundle) null);

            // Comparing on the literal means a null type matches nothing. The loop then finds no
            // hit and the fallback dialog with the title is shown.
            boolean isArticleNotification = "Article".equalsIgnoreCase(notificationType);
            boolean isMentionNotification = "Mention".equalsIgnoreCase(notificationType);
            boolean isConversationNotification = "Conversation".equalsIgnoreCase(notificationType);
            boolean isPostAutoNotification = "PostAutoNotification".equalsIgnoreCase(notificationType);
            // Birthday and work-anniversary types share one branch, and both award types share
            // another with Workflow.
            boolean isMilestone = "BirthdayMilestone".equalsIgnoreCase(notificationType) || "WorkAnniversaryMilestone".equalsIgnoreCase(notificationType);
            boolean isAward = "AwardEarned".equalsIgnoreCase(notificationType) || "AwardAvailable".equalsIgnoreCase(notificationType) || "Workflow".equalsIgnoreCase(notificationType);

            // The first cached notification that matches the push wins. Each matching branch marks
            // that notification read and returns, so the dialog at the end is reached only when
            // nothing matched.
            for (int idx = 0; idx < notificationList.size(); idx++) {
                DsApiUserNotification userNotification = notificationList.get(idx);
                // Auto post broadcasts match on applicationNotificationId. A match without a post
                // opens nothing but is still marked read and ends the search.
                if (isPostAutoNotification && userNotification.broadcast != null) {
                    if (userNotification.broadcast.applicationNotificationId == applicationNotificationId) {
                        if (userNotification.broadcast.post != null) {
                            binding.recyclerView.scrollToPosition(idx);
                            openScreen(ActivityNavigator.Destination.ViewPostFull, NotificationListFragment.postBundle(userNotification.broadcast.post.postId, null));
                            EventBus.INSTANCE.dispatchEvent(new BroadcastViewed(userNotification.broadcast.broadcastId));
                        }
                        markAsRead(userNotification, DsApiEnums.NotificationActionSource.NotificationBar, idx);
                        return;
                    }
                } else if (isArticleNotification) {
                    // A matching article broadcast opens the newsletter, survey or broadcast
                    // detail screen, picked in that order by which payload is set.
                    if (userNotification.broadcast != null && userNotification.broadcast.applicationNotificationId == applicationNotificationId) {
                        if (userNotification.broadcast.newsletter != null) {
                            binding.recyclerView.scrollToPosition(idx);
                            openScreen(ActivityNavigator.Destination.ViewNewsletter, NotificationListFragment.newsletterBundle(userNotification));
                        } else if (userNotification.broadcast.survey != null) {
                            binding.recyclerView.scrollToPosition(idx);
                            openScreen(ActivityNavigator.Destination.ViewBroadcastDetail, NotificationListFragment.surveyBundle(userNotification));
                        } else if (!TextUtils.isEmpty(postId)) {
                            if (userNotification.broadcast.post != null) {
                                if (userNotification.broadcast.post.postId.equals(postId)) {
                                    binding.recyclerView.scrollToPosition(idx);
                                    openScreen(ActivityNavigator.Destination.ViewBroadcastDetail, NotificationListFragment.broadcastBundle(userNotification));
                                } else {
                                    Log.d("NotificationFragment", "postId from the Intent didn't match postId from Caches");
                                }
                            } else {
                                binding.recyclerView.scrollToPosition(idx);
                                openScreen(ActivityNavigator.Destination.ViewBroadcastDetail, NotificationListFragment.broadcastBundle(userNotification));
                            }
                        } else {
                            binding.recyclerView.scrollToPosition(idx);
                            openScreen(ActivityNavigator.Destination.ViewBroadcastDetail, NotificationListFragment.broadcastBundle(userNotification));
                        }
                        markAsRead(userNotification, DsApiEnums.NotificationActionSource.NotificationBar, idx);
                        return;
                    }
                } else if (isMentionNotification) {
                    // Mentions match on the comment id from the intent rather than on
                    // applicationNotificationId. For example, a ParentCommentId extra of 42
                    // matches a cached mention whose original comment id is 42.
                    if (userNotification.mention != null && parentCommentId > 0 && userNotification.mention.originalComment.commentId == parentCommentId) {
                        if (!TextUtils.isEmpty(postId) && postId.equals(userNotification.mention.originalComment.postId)) {
                            binding.recyclerView.scrollToPosition(idx);
                            // discussionBundle is given a null activityId, which is stored as 0,
                            // and asks the post screen to open its discussion tab at this comment.
                            openScreen(ActivityNavigator.Destination.ViewPostFull, NotificationListFragment.discussionBundle(postId, null, userNotification.mention.originalComment));
                            EventBus.INSTANCE.dispatchEvent(new DiscussionViewed(postId, DsApiEnums.UserActivityReasonEnum.UserMention, String.valueOf(applicationNotificationId)));
                        } else {
                            Log.d("NotificationFragment", "postId from the Intent didn't match postId from Caches");
                        }
                        markAsRead(userNotification, DsApiEnums.NotificationActionSource.NotificationBar, idx);
                        return;
                    }
                } else if (isMilestone) {
                    // Milestones match on the broadcast's applicationNotificationId and always
                    // open the broadcast detail screen.
                    if (userNotification.broadcast != null && userNotification.broadcast.applicationNotificationId == applicationNotificationId) {
                        binding.recyclerView.scrollToPosition(idx);
                        openScreen(ActivityNavigator.Destination.ViewBroadcastDetail, NotificationListFragment.broadcastBundle(userNotification));
                        markAsRead(userNotification, DsApiEnums.NotificationActionSource.NotificationBar, idx);
                        return;
                    }
                } else if (isAward) {
                    // No id is compared here. The first cached item with an award or workflow
                    // payload is the one scrolled to and marked read.
                    if (userNotification.awardEarned != null || userNotification.workflowNotificationDisplay != null) {
                        binding.recyclerView.scrollToPosition(idx);
                        // An earned award opens the profile screen with the extras from
                        // awardBundle.
                        if (userNotification.awardEarned != null) {
                            openScreen(ActivityNavigator.Destination.Profile, NotificationListFragment.awardBundle(userNotification));
                        } else {
                            DsApiWorkflowNotification workflowNotificationDisplay = userNotification.workflowNotificationDisplay;
                        }
                        markAsRead(userNotification, DsApiEnums.NotificationActionSource.NotificationBar, idx);
                        return;
                    }
                }
            }
            // Reached only when no cached notification matched; it shows the push title in a
            // message dialog.
            GenericDialogFragment.showMessage(getHostActivity(), title, false);
        }
    }


    private void markAsRead(DsApiUserNotification notification, DsApiEnums.NotificationActionSource source, int position) {
        // Acknowledges with request id 580452, whose failure onRequestFailed only logs and passes
        // on. A push tap always acknowledges; a list tap, with source Default, does so only while
        // groupedReadDate is null.
        if (notification.groupedReadDate == null || source == DsApiEnums.NotificationActionSource.NotificationBar) {
            NotificationFragment.acknowledgeNotification(getContext(), notification, source, 580452);
        }
    }


    /**
     * Like every bundle helper here, it takes the first entry of notificationIds, so the
     * notification must carry at least one id.
     */
    static Bundle awardBundle(DsApiUserNotification notification) {
        BundleBuilder builder = BundleBuilder.create();
        builder.putLong("com.garlevio.android.voicestorm.NotificationId", notification.notificationIds.get(0));
        builder.putEnum("com.garlevio.android.voicestorm.Reason", DsApiEnums.UserActivityReasonEnum.Notification);
        return builder.build();
    }


    /**
     * Needs a non-null broadcast and survey, which handleNotificationIntent checks before calling.
     * HomeUpActivity points the up button back at the notifications screen.
     */
    public static Bundle surveyBundle(DsApiUserNotification notification) {
        BundleBuilder builder = BundleBuilder.create();
        builder.putLong("com.garlevio.android.voicestorm.NotificationId", notification.notificationIds.get(0));
        builder.putLong("com.garlevio.android.voicestorm.BroadcastId", notification.broadcast.broadcastId);
        builder.putEnum("com.garlevio.android.voicestorm.Reason", DsApiEnums.UserActivityReasonEnum.Notification);
        builder.putLong("com.garlevio.android.voicestorm.SurveyId", notification.broadcast.survey.surveyId);
        builder.putString("com.garlevio.android.voicestorm.HomeUpActivity", ActivityNavigator.Destination.Notifications.toString());
        return builder.build();
    }


    /**
     * The broadcast id fills both BroadcastId and ActivityId. The newsletter id goes under a plain
     * key rather than a prefixed one.
     */
    static Bundle newsletterBundle(DsApiUserNotification notification) {
        BundleBuilder builder = BundleBuilder.create();
        builder.putLong("com.garlevio.android.voicestorm.NotificationId", notification.notificationIds.get(0));
        builder.putLong("com.garlevio.android.voicestorm.BroadcastId", notification.broadcast.broadcastId);
        builder.putEnum("com.garlevio.android.voicestorm.Reason", DsApiEnums.UserActivityReasonEnum.Broadcast);
        builder.putLong("com.garlevio.android.voicestorm.ActivityId", notification.broadcast.broadcastId);
        builder.putString("com.garlevio.android.voicestorm.HomeUpActivity", ActivityNavigator.Destination.Notifications.toString());
        builder.putString("BUNDLE_NEWSLETTER_ID", notification.broadcast.newsletter.newsletterId);
        return builder.build();
    }


    /**
     * Builds the same extras as newsletterBundle minus the newsletter id. It serves the article,
     * milestone and fallback detail cases and needs a non-null broadcast.
     */
    static Bundle broadcastBundle(DsApiUserNotification notification) {
        BundleBuilder builder = BundleBuilder.create();
        builder.putLong("com.garlevio.android.voicestorm.NotificationId", notification.notificationIds.get(0));
        builder.putLong("com.garlevio.android.voicestorm.BroadcastId", notification.broadcast.broadcastId);
        builder.putEnum("com.garlevio.android.voicestorm.Reason", DsApiEnums.UserActivityReasonEnum.Broadcast);
        builder.putLong("com.garlevio.android.voicestorm.ActivityId", notification.broadcast.broadcastId);
        builder.putString("com.garlevio.android.voicestorm.HomeUpActivity", ActivityNavigator.Destination.Notifications.toString());
        return builder.build();
    }


    /**
     * The ternary avoids unboxing a null Long, which would throw, so a null activityId becomes 0L.
     * The comment's parent id and own id tell the post screen which discussion comment to show.
     */
    static Bundle discussionBundle(String postId, Long activityId, DsApiDiscussionComment discussionComment) {
        BundleBuilder builder = BundleBuilder.create();

        builder.putString("com.garlevio.android.voicestorm.PostId", postId);
        builder.putEnum("com.garlevio.android.voicestorm.Reason", DsApiEnums.UserActivityReasonEnum.Notification);
        builder.putLong("com.garlevio.android.voicestorm.ActivityId", activityId == null ? 0L : activityId);
        builder.putBoolean("com.garlevio.android.voicestorm.OpenDiscussionCommentTab", true);
        builder.putLong("com.garlevio.android.voicestorm.ParentCommentId", discussionComment.parentCommentId);
        builder.putLong("com.garlevio.android.voicestorm.NotificationForCommentId", discussionComment.commentId);
        builder.putString("com.garlevio.android.voicestorm.HomeUpActivity", ActivityNavigator.Destination.Notifications.toString());

        return builder.build();
    }


    /**
     * Nests a bundle holding the parent and current comment ids under
     * ViewDiscussionCommentLikesActivity.BUNDLE_COMMENT_LIKE, keeping those apart from the outer
     * post extras.
     */
    static Bundle commentLikeBundle(String postId, Long activityId, DsApiDiscussionComment discussionComment) {
        BundleBuilder builder = BundleBuilder.create();
        builder.putLong("com.garlevio.android.voicestorm.ParentCommentId", discussionComment.parentCommentId);
        builder.putLong("com.garlevio.android.voicestorm.CurrentCommentId", discussionComment.commentId);
        Bundle bundle = builder.build();
        // A new builder is used so that the outer bundle does not also carry the two comment ids.
        builder = BundleBuilder.create();
        builder.putString("com.garlevio.android.voicestorm.PostId", postId);
        builder.putEnum("com.garlevio.android.voicestorm.Reason", DsApiEnums.UserActivityReasonEnum.Notification);
        builder.putLong("com.garlevio.android.voicestorm.ActivityId", activityId == null ? 0L : activityId);
        builder.putBoolean("com.garlevio.android.voicestorm.OpenDiscussionCommentTab", true);
        builder.putBoolean("com.garlevio.android.voicestorm.OpenDiscussionCommentLike", true);
        builder.putBundle(ViewDiscussionCommentLikesActivity.BUNDLE_COMMENT_LIKE, bundle);
        builder.putString("com.garlevio.android.voicestorm.HomeUpActivity", ActivityNavigator.Destination.Notifications.toString());

        return builder.build();
    }


    /**
     * Builds the minimal extras for the post screen. A null activityId is stored as 0L, as in
     * discussionBundle.
     */
    static Bundle postBundle(String postId, Long activityId) {
        BundleBuilder builder = BundleBuilder.create();

        builder.putString("com.garlevio.android.voicestorm.PostId", postId);
        builder.putEnum("com.garlevio.android.voicestorm.Reason", DsApiEnums.UserActivityReasonEnum.Notification);
        builder.putLong("com.garlevio.android.voicestorm.ActivityId", activityId == null ? 0L : activityId);
        builder.putString("com.garlevio.android.voicestorm.HomeUpActivity", ActivityNavigator.Destination.Notifications.toString());

        return builder.build();
    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (MainNavigationActivity.matchesFragment(tab, this) && inflated) {
            binding.recyclerView.scrollToPosition(0);
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }


    @CallbackKeep
    public void fetchNotifications() {
        // Requests the newest page of 15 with no cursor. Request id 713242 routes the reply to the
        // first-page branches of onNotificationsLoaded and onRequestFailed.
        NotificationFragment.fetchNotificationPage(getContext(), null, 713242, 15);
        PostRepository.setFetching(false);
    }


    @CallbackKeep
    public void fetchMoreNotifications() {
        // Pages backward from cursors.beforeId in batches of 50. With no cursors, or a beforeId of
        // 0, nothing is requested and the loading view stays as it was.
        DsApiCursors cursors = PostRepository.getCursors();
        if (null != cursors && cursors.beforeId > 0L) {
            // Both the success and the failure branch for request 7142421 hide this view again.
            binding.loadingView.setVisibility(View.VISIBLE);
            NotificationFragment.fetchNotificationPage(getContext(), cursors.beforeId, 7142421, 50);
        }
    }


    /**
     * Holds no list of its own. Item count, ids and row data all come from PostRepository, and as
     * its listener the adapter also receives load results, failures, badge updates and per-item
     * changes.
     */
    public class NotificationAdapter extends BaseRecyclerAdapter implements PostRepository.NotificationListener, BaseRecyclerAdapter.AdapterListener {
        private Context context;


        public NotificationAdapter(Context context) {
            PostRepository.registerListener();
            this.context = context;
            // Stable ids come from getItemId, which returns the notification id itself.
            setHasStableIds(true);
            setAdapterListener(this);
        }


        @Override
        public void onLoadComplete() {
        }


        @Override
        public int getItemCount() {
            // A null id list counts as an empty list.
            return null != PostRepository.getNotificationIds() ? PostRepository.getNotificationIds().size() : 0;
        }


        private class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final NotificationItemBinding binding;
            /**
             * Reused across binds; bindTitle clears it first so that titles do not pile up.
             */
            SpannableBuilder textBuilder = new SpannableBuilder();
            /**
             * Rebuilt on every bind and released when the row is recycled.
             */
            private Notification notification;


            NotificationViewHolder(NotificationItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Taps on the action area, and on the message view when it has text, go to
                // onClick.
                binding.actionArea.setOnClickListener(this);
                binding.messageView.setTextColor(VoiceStormApp.getAccentColor().intValue());
            }


            /**
             * An empty message is cleared and hidden, so a recycled row does not show the previous
             * item's text.
             */
            private boolean bindMessage() {
                if (!TextUtils.isEmpty(notification.getMessage())) {
                    binding.messageView.setText(notification.getMessage());
                    binding.messageView.setVisibility(View.VISIBLE);
                    binding.messageView.setOnClickListener(this);
                    return true;
                }
                binding.messageView.setText(null);
                binding.messageView.setVisibility(View.GONE);

                return false;
            }


            /**
             * Award rows swap the avatar for the award icon. Earned awards get the award data,
             * while available ones show the icon as not granted. The return value tells bind
             * whether to skip loading the avatar.
             */
            private boolean bindAwardIcon() {
                boolean hasAward = false;
                if (notification instanceof Notification.AwardEarnedNotification) {
                    binding.awardIcon.setAwardEarned(notification.getUserNotification().awardEarned);
                    hasAward = true;
                } else if (notification instanceof Notification.AwardAvailableNotification) {
                    binding.awardIcon.setGranted(false);
                    hasAward = true;
                }
                binding.avatarView.setVisibility(hasAward ? View.GONE : View.VISIBLE);
                binding.awardIcon.setVisibility(hasAward ? View.VISIBLE : View.GONE);
                return hasAward;
            }


            private boolean bindTimestamp() {
                binding.timestampView.setText(DateFormatter.formatTimestamp(getContext(), notification.getTimestamp()));
                return true;
            }


            private boolean bindSubtitle() {
                if (!TextUtils.isEmpty(notification.getSubtitle())) {
                    binding.subtitleView.setVisibility(View.VISIBLE);
                    binding.subtitleView.setText(notification.getSubtitle());
                    return true;
                }
                binding.subtitleView.setVisibility(View.GONE);
                return false;
            }


            /**
             * Visibility follows isUnread. The return value is always false and bind ignores it.
             */
            private boolean bindUnreadIndicator() {
                binding.unreadIndicator.setVisibility(notification.isUnread() ? View.VISIBLE : View.GONE);
                return false;
            }


            private boolean bindBackground() {
                // Read rows drop their background, while other rows get a fixed fill colour, so
                // recycled rows never keep the previous state.
                if (notification.isRead())
                    binding.rowBackground.setBackground(null);
                else
                    binding.rowBackground.setBackgroundColor(Color.parseColor("#f9f9f9"));
                return false;
            }


            /**
             * Puts the notification's icon in front of the title as an ImageSpan over a single
             * space, followed by a second unspanned space as a gap. If no drawable is found, the
             * title text stands alone.
             */
            private boolean bindTitle() {
                textBuilder.clear();
                int iconResourceId = notification.getIcon();
                Drawable icon = DimensionUtils.getDrawable(getContext(), iconResourceId);
                if (icon != null) {
                    // ImageSpan draws within the drawable's bounds, so they are set to its
                    // intrinsic size here.
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    textBuilder.pushWithFlags(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textBuilder.append(" ");
                    textBuilder.popSpan();
                    textBuilder.append(" ");
                }
                textBuilder.append(notification.getTitleText());
                binding.titleView.setText(textBuilder.build());
                return true;
            }


            private boolean bindAvatar() {
                // System senders show the app logo; any other sender gets their user avatar.
                if (Notification.isSystemSender(notification.getSender())) {
                    ImageLoadHelper.loadAppLogo(binding.avatarView);
                } else {
                    ImageLoadHelper.setUserAvatar(binding.avatarView, notification.getSender());
                }
                return true;
            }


            void bind(Long notificationId) {
                // If the notification is not cached yet, it is requested by id and the row is
                // hidden. INVISIBLE keeps the row's space, so the layout does not shift.
                DsApiUserNotification userNot = PostRepository.getNotification(notificationId);

                if (userNot == null) {
                    NotificationFragment.fetchUserNotification(getContext(), notificationId, 0);
                    binding.getRoot().setVisibility(View.INVISIBLE);
                    return;
                }
                binding.getRoot().setVisibility(View.VISIBLE);
                // Each bind makes a new Notification wrapper, and its actions are routed to the
                // fragment's openScreen.
                notification = Notification.create(getContext(), userNot);
                notification.setListener(NotificationListFragment.this);

                bindTitle();
                bindSubtitle();
                bindBackground();
                bindTimestamp();
                bindMessage();
                // The avatar is loaded only when no award icon took its place.
                if (!bindAwardIcon())
                    bindAvatar();
                bindUnreadIndicator();
            }

            public Context getContext() {
                return NotificationAdapter.this.context;
            }


            public void releaseNotification() {
                Notification.release(notification);
            }


            @Override
            public void onClick(View v) {
                notification.markAsClicked();
                DsApiUserNotification apiUserNotification = notification.getUserNotification();
                DsApiEnums.NotificationEventType notificationType = apiUserNotification.getNotificationType();
                if (notificationType == DsApiEnums.NotificationEventType.PostAutoNotification
                        || notificationType == DsApiEnums.NotificationEventType.Birthday
                        || notificationType == DsApiEnums.NotificationEventType.WorkAnniversary) {
                    EventBus.INSTANCE.dispatchEvent(new BroadcastViewed(apiUserNotification.broadcast.broadcastId));
                }
                markAsRead(apiUserNotification, DsApiEnums.NotificationActionSource.Default, getAdapterPosition());
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToParent is false because RecyclerView adds the row to its parent itself.
            return new NotificationViewHolder(DataBindingUtil.inflate(LayoutInflater.from(NotificationListFragment.this.getContext()), R.layout.item_notification, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            NotificationViewHolder vh = (NotificationViewHolder) holder;
            vh.bind(getNotificationIdAt(position));
        }


        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Releases the row's Notification so that a recycled holder does not keep the old one.
            super.onViewRecycled(holder);
            NotificationViewHolder vh = (NotificationViewHolder) holder;
            vh.releaseNotification();
        }


        @Override
        public long getItemId(int position) {
            return PostRepository.getNotificationIds().get(position);
        }


        public Long getNotificationIdAt(int position) {
            return PostRepository.getNotificationIds().get(position);
        }


        @Override
        public void onNotificationsLoaded(final List<DsApiUserNotification> list, DsApiCursors cursors, int requestId) {
            boolean updateCursor = false;
            if (requestId == 713242) {
                updateCursor = true;
                // The first page replaces everything: the state is reset, the list stored, and
                // then either the empty message or a full redraw follows.
                resetState();
                PostRepository.storeNotifications(list);
                if (list.size() == 0) {
                    showMessage2(getString(R.string.notification_empty), false);
                } else {
                    showMessage2(null, false);
                    // Once notifications are stored, a pending push can be matched; setupView
                    // leaves that work here when it had to fetch.
                    handleNotificationIntent();
                    notifyDataSetChanged();
                }
            } else if (requestId == 7142421) {
                updateCursor = true;
                PostRepository.appendNotifications(list);
                binding.loadingView.setVisibility(View.GONE);
                // The inserted range is counted back from the end. For example, 60 ids after
                // appending 50 gives a start of 10 and a count of 50.
                notifyItemRangeInserted(PostRepository.getNotificationIds().size() - list.size(), list.size());
            }
            // The cursors are stored only after a page loads, and fetchMoreNotifications pages
            // from them next.
            if (updateCursor) PostRepository.setCursors(cursors);
        }


        @Override
        public void onLoadMore() {
            fetchMoreNotifications();
        }


        @Override
        public void onBadgeUpdated(PostRepository.NotificationSummaryState notificationSummaryState, int countChange) {
            if (notificationSummaryState != null) {
                if (notificationSummaryState.count > 0) {
                    fetchNotifications();
                }
            }
        }


        @Override
        public void onRequestFailed(DsApiResponse response, int requestId, Object identityObject) {
            switch (requestId) {
                case 713242: {
                    if (!handleErrorsInHost(false, null, callback("fetchNotifications"), response.error)) {
                        showMessage2(getResources().getString(R.string.get_notification_default_error), false);
                    }
                    break;
                }
                case 7142421: {
                    binding.loadingView.setVisibility(View.GONE);
                    if (!handleErrorsInHost(false, null, callback("fetchMoreNotifications"), response.error)) {
                        ViewUtils.showToast(NotificationListFragment.this.getContext(), ErrorMessages.getErrorMessage(NotificationListFragment.this.getContext(), R.string.get_notification_default_error, response.error));
                    }
                    break;
                }
                case 580452:
                case 893565:
                case 5252714: {
                    String message = ErrorMessages.getErrorMessage(NotificationListFragment.this.getContext(), "Error loading notification summary or marking all notification as read", response.error);
                    Log.i("NotificationCenter", message);
                    handleErrorsInHost(false, null, null, response.error);
                    break;
                }
            }
        }


        @Override
        public void onNotificationChanged(final DsApiUserNotification userNotification, int changeType, Bundle extraData) {
            int notificationIndex = PostRepository.indexOf(userNotification);
            switch (changeType) {
                case 4: {
                    // Removes the id from the repository's live list. remove(int) returns the
                    // removed element, so the row is notified only when a non-null id was removed.
                    if (notificationIndex > -1 && PostRepository.getNotificationIds().remove(notificationIndex) != null) {
                        notifyItemRemoved(notificationIndex);
                    }
                    break;
                }
                case 0:
                case 1:
                case 3: {
                    if (notificationIndex > -1) {
                        notifyItemChanged(notificationIndex);
                    }
                    break;
                }
                case 5: {
                    // For type 5, extraData must be non-null. A missing position gives -1, and
                    // then nothing is inserted.
                    int indexInNotificationArray = extraData.getInt("com.garlevio.android.voicestorm.Position", -1);
                    if (indexInNotificationArray > -1) {
                        PostRepository.getNotificationIds().add(indexInNotificationArray, PostRepository.toNotificationId(userNotification));
                        notifyItemInserted(indexInNotificationArray);
                    }
                    break;
                }
            }
        }
    }

}
