/*
 * Fetches one page of the member's notifications in the background and passes the outcome to
 * PostRepository. execute asks for count notifications before beforeId. onSuccess passes on the
 * notifications, their cursors and the request code. onFailure passes the failed response with the
 * request code and beforeId, so the receiver can tell which page failed.
 */
package com.garlevio.android.voicestorm.search;

import android.content.Context;

import com.birbit.android.jobqueue.Params;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiUserNotifications;

/**
 * Loads a page of the member's notifications (the newest, or those before the cursor); the
 * notification listeners hear onNotificationsLoaded with the request code, or onRequestFailed.
 */
public class NotificationPageJob extends ApiTask<DsApiUserNotifications> {
    private final int requestCode;
    /**
     * This is a boxed Long, so it can be null when no cursor is given.
     */
    private final Long beforeId;
    private final int count;

    public NotificationPageJob(Context context, int requestCode, Long beforeId, Long afterId, int count, String tag) {
        // Params(5) sets the job's priority in the job queue, and the tag lets jobs with that tag
        // be found as a group.
        super(context, new Params(5).addTags(tag));
        this.requestCode = requestCode;
        this.beforeId = beforeId;
        this.count = count;
    }

    @Override
    public DsApiResponse<DsApiUserNotifications> execute() {
        return ApiCalls.getUserNotifications(beforeId, count);
    }

    @Override
    protected void onSuccess() {
        PostRepository.onNotificationsLoaded(response.result.notifications, response.result.cursors, requestCode);
    }

    @Override
    protected void onFailure() {
        PostRepository.onNotificationError(getResponse(), requestCode, beforeId);
    }
}
