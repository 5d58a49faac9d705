package com.garlevio.android.voicestorm.messaging;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.garlevio.android.voicestorm.VoiceStormApp;

/** Hands out the app's one job queue (VoiceStormApp's), for code that reaches it through a context. */
public final class JobManagerHelper {
    private static final JobManagerHelper instance = new JobManagerHelper();

    private JobManagerHelper() {
    }

    public static JobManagerHelper from(Context context) {
        return instance;
    }

    public JobManager getJobManager() {
        return VoiceStormApp.getInstance().getMessagingManager();
    }

    public JobManager getJobQueue() {
        return getJobManager();
    }
}
