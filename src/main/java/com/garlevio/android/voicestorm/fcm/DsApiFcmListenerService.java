/*
 * Turns each push received while signed in into a system notification. Its tap intent opens the
 * notifications screen, or the home screen's messages tab for conversation pushes, and carries the
 * push fields as extras. A new FCM token is stored and the device is registered again. The static
 * checks let the opened screens tell a fresh notification tap from a launch replayed from recent
 * apps.
 */
package com.garlevio.android.voicestorm.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.notification.NotificationFragment;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.util.DsApiPersister;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the app's pushes: each becomes a system notification that opens the app on the
 * notification list (or the messages tab), whose screen then opens what the push is about.
 */
public class DsApiFcmListenerService extends FirebaseMessagingService {
    /**
     * Set to true on every intent built by createIntent; isNotificationIntent reads it.
     */
    public static final String EXTRA_FROM_NOTIFICATION = "com.garlevio.android.voicestorm.FromNotification";
    static final String CHANNEL_ID = "notifications";
    /**
     * Prefix of every extra key; EXTRA + "PostId" is the same key that CommentAdapter and
     * NewCommentFragment use.
     */
    private static final String EXTRA = "com.garlevio.android.voicestorm.";
    /** The messages tab (messaging.ConversationSummaryFragment) of the home screen. */
    private static final String MESSAGES_TAB = EXTRA + "messaging.ConversationSummaryFragment";

    /** Opened from one of the app's push notifications. */
    public static boolean isNotificationIntent(@Nullable Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
    }

    /** The launch was replayed from the recent apps list, so the push was dealt with before. */
    public static boolean isHandled(@Nullable Intent intent) {
        // Android sets this flag when the task is relaunched from recent apps, which delivers the
        // old notification extras again.
        return intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    public static boolean isFromNotification(@Nullable Intent intent) {
        return isNotificationIntent(intent) && !isHandled(intent);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        DsApiPersister.setFcmRegistrationToken(this, token);
        // The token is stored and marked unregistered before registerDevice runs, so the new token
        // is the one sent for registration.
        DsApiPersister.setFcmRegistered(this, false);
        PushNotificationHelper.registerDevice(this, null);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // Pushes arriving while signed out are dropped without a notification.
        if (!DsApiHelper.getInstance(this).isSignedIn()) {
            return;
        }
        Map<String, String> data = message.getData();
        // Data fields win; the notification payload only fills in a title or body that the data
        // lacks.
        String title = data.get("title");
        String body = data.get("body");
        if (message.getNotification() != null) {
            title = title != null ? title : message.getNotification().getTitle();
            body = body != null ? body : message.getNotification().getBody();
        }
        Intent intent = createIntent(this, data, title);
        // the list must load again to hold what the push is about
        PostRepository.registerListener();
        NotificationFragment.fetchNotificationsSummary(this, 0);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on, and posting needs the channel there.
        // Creating it again with the same id leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The push's notificationId is truncated to int. When it is missing or not a number, the
        // current time is used instead. The same id replaces an earlier notification and reuses
        // its PendingIntent request code, whose extras FLAG_UPDATE_CURRENT then replaces.
        int id = (int) parseLong(data.get("notificationId"), System.currentTimeMillis());
        PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_broadcast)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority("Urgent".equalsIgnoreCase(data.get("priority")) ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
    }

    /** The launch intent for a push's data, with the extras the list screen matches it by. */
    static Intent createIntent(Context context, Map<String, String> data, @Nullable String title) {
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_FROM_NOTIFICATION, true);
        // Missing or non-numeric ids become -1, and a missing content type becomes 0.
        extras.putLong(EXTRA + "NotificationId", parseLong(data.get("notificationId"), -1));
        extras.putString(EXTRA + "Title", title);
        extras.putString(EXTRA + "PostId", data.get("postId"));
        extras.putString(EXTRA + "NotificationType", data.get("notificationType"));
        extras.putLong(EXTRA + "ParentCommentId", parseLong(data.get("parentCommentId"), -1));
        extras.putInt(EXTRA + "NotificationContentType", (int) parseLong(data.get("contentType"), 0));
        Intent intent;
        // Conversation pushes (case-insensitive) go to the home screen and name the messages tab
        // to open; every other type goes to the notification list.
        if ("Conversation".equalsIgnoreCase(data.get("notificationType"))) {
            extras.putString(EXTRA + "ConversationId", data.get("conversationId"));
            intent = ActivityNavigator.createIntent(context, ActivityNavigator.Destination.Home, extras, null);
            intent.putExtra(ActivityNavigator.EXTRA_NAVIGATE_TO_FRAG, MESSAGES_TAB);
        } else {
            intent = ActivityNavigator.createIntent(context, ActivityNavigator.Destination.Notifications, extras, null);
        }
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP with
        // SINGLE_TOP reuses a running instance of the target screen instead of stacking another.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private static long parseLong(@Nullable String value, long fallback) {
        try {
            // Null, empty and non-numeric values all return the fallback.
            return TextUtils.isEmpty(value) ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
