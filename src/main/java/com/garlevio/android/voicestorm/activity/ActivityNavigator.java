package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.dsapi.v1.type.DsApiEnums;

/**
 * Opens the app's screens. Each {@link Destination} names the activity (or dialog) that shows
 * it; extras go along as the intent's extras.
 */
public final class ActivityNavigator {
    private static final String TAG = "ActivityNavigator";
    /**
     * The trailing dot is needed: "feed.HomeActivity" becomes
     * "com.garlevio.android.voicestorm.feed.HomeActivity".
     */
    private static final String PACKAGE = "com.garlevio.android.voicestorm.";

    /** Extra holding the name of the {@link Destination} that "up" returns to. */
    public static final String EXTRA_HOME_UP = "com.garlevio.android.voicestorm.HomeUpActivity";
    /** Extra naming the fragment class of a tab or page the target activity should show first. */
    public static final String EXTRA_NAVIGATE_TO_FRAG = "BUNDLE_NAVIGATE_TO_FRAG";
    public static final String EXTRA_USER_ID = "com.garlevio.android.voicestorm.UserId";
    public static final String EXTRA_NOTIFICATION_ID = "com.garlevio.android.voicestorm.NotificationId";

    /**
     * Constant names are stored in EXTRA_HOME_UP and read back with valueOf, so renaming a
     * constant breaks intents that carry the old name. Main and Home open the same activity, as do
     * Login and Accounts.
     */
    public enum Destination {
        Main("feed.HomeActivity"),
        Home("feed.HomeActivity"),
        Notifications("feed.HomeActivity", "notification.NotificationListFragment"),
        Login("login.LoginActivity"),
        Accounts("login.LoginActivity"),
        PublicFeed("publicfeed.PublicFeedActivity"),
        PublicPostFull("publicfeed.PublicPostFullActivity"),
        FeedList("feed.FeedListActivity"),
        Categories("feed.CategoriesActivity"),
        ManageFeedActivity("feed.ManageFeedActivity"),
        ViewPostFull("viewpost.ViewPostFullActivity"),
        ViewDiscussions("discussions.ViewDiscussionsActivity"),
        SubmitPost("submit.SubmitPostActivity"),
        SubmittedPost("approved.ApprovedPostActivity"),
        SharePostV8("sharepost.SharePostActivity"),
        ShareMore("sharepost.ShareMoreActivity"),
        Channels("channel.ChannelsActivity"),
        AddChannel("channel.AddChannelActivity"),
        MyShares("shares.SharesViewActivity"),
        Bookmark("bookmark.BookmarkActivity"),
        BroadcastCompose("broadcast.BroadcastComposeActivity"),
        ViewBroadcastDetail("broadcast.ViewBroadcastDetailActivity"),
        ViewNewsletter("broadcast.ViewNewsletterActivity"),
        ManagerBroadcast("broadcast.ManagerBroadcastActivity"),
        ManagerBroadcastReport("broadcast.ManagerBroadcastReportActivity"),
        ManagerBroadcastReportStats("broadcast.ManagerBroadcastReportStatsActivity"),
        ConversationMessageList("messaging.ConversationMessageListActivity"),
        Profile("profile.ProfileActivity"),
        ImageCrop("profile.ImageCropActivity"),
        Divisions("DivisionsActivity"),
        UserDirectory("directory.UserDirectoryActivity"),
        Invite("invite.InviteActivity"),
        AllLeaderboards("leaderboard.LeaderBoardListActivity"),
        Leaderboard("leaderboard.LeaderBoardRankActivity"),
        MemberAward("award.MemberAwardDetailActivity"),
        SurveyQuestion("survey.SurveyQuestionsActivity"),
        ShowCard("custompage.ShowCardActivity"),
        MemberUsageCompliance("MUCActivity"),
        Settings("settings.LanguageSettingActivity"),
        Debug("debug.DebugActivity"),
        /**
         * A null activity makes these dialog destinations. The fragment class must be a
         * DialogFragment, because showDialog casts to it.
         */
        About(null, "activity.AboutDialogFragment"),
        Terms(null, "activity.TermsDialogFragment");

        /** Activity class name, or null for a destination shown as a dialog. */
        @Nullable
        final String activityClass;
        /** Fragment class name: the page to show first, or the dialog itself. */
        @Nullable
        final String fragmentClass;

        Destination(String activity) {
            this(activity, null);
        }

        Destination(@Nullable String activity, @Nullable String fragment) {
            // Only names are built here and no class is loaded. A wrong name shows up only in
            // navigate, which logs it and returns false.
            this.activityClass = activity != null ? PACKAGE + activity : null;
            this.fragmentClass = fragment != null ? PACKAGE + fragment : null;
        }

        boolean isDialog() {
            return activityClass == null;
        }
    }

    private ActivityNavigator() {
    }

    public static boolean navigate(Context context, Destination destination) {
        return navigate(context, destination, null, null);
    }

    public static boolean navigate(Context context, Destination destination, @Nullable Bundle extras) {
        return navigate(context, destination, extras, null);
    }

    /**
     * Opens the destination. Returns false when it can't be shown (no activity found, or a dialog
     * destination without an activity to host it).
     */
    public static boolean navigate(Context context, Destination destination, @Nullable Bundle extras,
                                   @Nullable Integer flags) {
        // A dialog needs a FragmentActivity reachable from the context. The extras become the
        // fragment's arguments, and flags are ignored.
        if (destination.isDialog()) {
            return showDialog(context, destination, extras);
        }
        // From a non-activity context, this screen is first handed to
        // HelperActivity.startSharedResolution, without flags. Only when that returns false is it
        // started below as a new task.
        if (destination == Destination.MemberUsageCompliance && !(context instanceof Activity)
                && HelperActivity.startSharedResolution(createIntent(context, destination, extras, null))) {
            return true;
        }
        Intent intent = createIntent(context, destination, extras, flags);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an
        // activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            Log.e(TAG, "navigate: no activity for " + destination, e);
            return false;
        }
    }

    /** An intent for the destination's activity, with the extras and flags (flags may be null). */
    @NonNull
    public static Intent createIntent(Context context, Destination destination, @Nullable Bundle extras,
                                      @Nullable Integer flags) {
        Intent intent = new Intent();
        if (destination.activityClass != null) {
            intent.setClassName(context.getPackageName(), destination.activityClass);
        }
        // A dialog's fragment is shown by showDialog, so it is not passed as the page to open.
        if (destination.fragmentClass != null && !destination.isDialog()) {
            intent.putExtra(EXTRA_NAVIGATE_TO_FRAG, destination.fragmentClass);
        }
        // Extras are applied after EXTRA_NAVIGATE_TO_FRAG, so a caller's extra under that key
        // replaces the destination's first page. Flags are added to the intent, not set.
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (flags != null) {
            intent.addFlags(flags);
        }
        return intent;
    }

    /** The share screen for the post named in the extras (post id, reaction type, ...). */
    @NonNull
    public static Intent createShareIntent(Context context, @Nullable Bundle extras) {
        return createIntent(context, Destination.SharePostV8, extras, null);
    }

    /** The feed list of the posts trending by the type (a custom page's top posts), under the title. */
    public static boolean openTrendingFeed(Context context, String title, DsApiEnums.TrendingTypeEnum type) {
        return navigate(context, Destination.FeedList, BundleBuilder.create("com.garlevio.android.voicestorm.ActivityTitle", title)
            .put("com.garlevio.android.voicestorm.TrendingType", type).build());
    }

    public static boolean openUserProfile(Context context, long userId) {
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_USER_ID, userId);
        return navigate(context, Destination.Profile, extras, null);
    }

    /** True when the intent names a destination for "up" (see {@link #EXTRA_HOME_UP}). */
    public static boolean isHomeUpIntent(Activity activity, @Nullable Intent intent) {
        return homeUpDestination(intent) != null;
    }

    /**
     * Goes "up" to the destination the intent names, clearing the activities above it, and finishes
     * this activity. Returns false when the intent names none.
     */
    public static boolean navigateUp(Activity activity, @Nullable Intent intent) {
        Destination destination = homeUpDestination(intent);
        if (destination == null) {
            return false;
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the destination in the task is
        // brought forward and gets onNewIntent, and the activities above it are closed. This
        // screen finishes only when that succeeded.
        boolean opened = navigate(activity, destination, null, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (opened) {
            activity.finish();
        }
        return opened;
    }

    @Nullable
    private static Destination homeUpDestination(@Nullable Intent intent) {
        // An empty or unknown name gives null, so navigateUp returns false and nothing is opened.
        String name = intent != null ? intent.getStringExtra(EXTRA_HOME_UP) : null;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Destination.valueOf(name);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unknown home-up destination " + name);
            return null;
        }
    }

    /**
     * Handles what the extras of an opened screen carry for the app as a whole: a screen opened from
     * a notification marks that notification read.
     */
    public static void processExtras(@Nullable Bundle extras) {
        if (extras == null) {
            return;
        }
        // An absent id reads as 0, and only positive ids mark a notification read.
        long notificationId = extras.getLong(EXTRA_NOTIFICATION_ID, 0L);
        if (notificationId > 0L) {
            PostRepository.openNotification(notificationId);
        }
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    private static boolean showDialog(Context context, Destination destination, @Nullable Bundle extras) {
        FragmentActivity activity = findFragmentActivity(context);
        if (activity == null || destination.fragmentClass == null) {
            Log.e(TAG, "showDialog: no activity to show " + destination);
            return false;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // There is one tag per dialog class. A request while that dialog is already shown is
        // ignored but still returns true.
        String tag = destination.fragmentClass + ".FRAGMENT_TAG";
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true;
        }
        // The fragment is built by class name through the fragment factory, the same way the
        // manager rebuilds it after recreation. The extras may be null arguments.
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(activity.getClassLoader(), destination.fragmentClass);
        fragment.setArguments(extras);
        ((DialogFragment) fragment).show(fragmentManager, tag);
        return true;
    }

    @Nullable
    private static FragmentActivity findFragmentActivity(Context context) {
        // Wrapped contexts are unwrapped until a FragmentActivity is found; the application
        // context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
