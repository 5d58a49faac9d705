/*
 * Runs the startup API call as a background job and sends its result to the app's listeners
 * through the given TargetCallback. onRun passes the DsApiHelper.performStartup result for the
 * owner and target ids to deliverResult. onCancel sends a result with status -3 instead.
 */
package com.garlevio.android.voicestorm.activity;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.garlevio.android.voicestorm.TargetCallback;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.v1.helper.DsApiHelper;

public class StartupJob extends Job {
    private final long ownerId;
    private final long targetId;
    private TargetCallback targetCallback;

    public StartupJob(long ownerId, long targetId, TargetCallback targetCallback) {
        // The job is created with priority 10.
        super(new Params(10));
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.targetCallback = targetCallback;
    }

    private void deliverResult(DsApiHelper.Result result) {
        TargetCallback targetCallback = this.targetCallback;
        // With no callback, results are dropped without notice.
        if (targetCallback != null) {
            targetCallback.dispatchTo(VoiceStormApp.getInstance().getListeners(), this.ownerId, result);
        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        Log.w("StartupJob", "onCancel: cancelReason: " + cancelReason, throwable);
        DsApiHelper.Result result = new DsApiHelper.Result();
        // Status -3 is what listeners receive for a cancelled run, in place of a real startup
        // result.
        result.status = -3;
        deliverResult(result);
    }

    @Override
    public void onRun() {
        deliverResult(DsApiHelper.performStartup(VoiceStormApp.getInstance(), this.ownerId, this.targetId));
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
