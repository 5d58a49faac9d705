package com.garlevio.android.voicestorm;

import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationsSummary;

/** Brings the unread counts (the notifications badge) up to date with the server, one refresh at a time. */
public final class SyncCounts {
    private static final SyncCounts instance = new SyncCounts();
    private volatile boolean refreshing;

    private SyncCounts() {
    }

    public static SyncCounts getInstance() {
        return instance;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshCounts() {
        refreshing = true;
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiUserNotificationsSummary>() {
            @Override
            public DsApiResponse<DsApiUserNotificationsSummary> execute() {
                return ApiCalls.getUserNotificationsSummary(null);
            }

            @Override
            protected void onSuccess() {
                PostRepository.onNotificationsSummary(getResponse());
            }

            @Override
            protected void onFinished(boolean success) {
                refreshing = false;
            }
        });
    }
}
