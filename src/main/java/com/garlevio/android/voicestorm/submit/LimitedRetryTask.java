package com.garlevio.android.voicestorm.submit;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

/**
 * A background job of the app's job queue that is run again, a few times at most, when its work
 * throws.
 */
public abstract class LimitedRetryTask extends Job {
    private static final int RETRY_LIMIT = 3;

    public LimitedRetryTask() {
        // Priority 1.
        this(new Params(1));
    }

    public LimitedRetryTask(Params params) {
        super(params);
    }

    /** The work; runs on the job thread. */
    public abstract void runInBackground();

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        runInBackground();
    }

    @Override
    protected int getRetryLimit() {
        // At most 3 runs in all.
        return RETRY_LIMIT;
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Logs the reason and the throwable of the last failed run.
        Log.w(getClass().getName(), "cancelled, reason " + cancelReason, throwable);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // A run that throws is retried while runCount is below the limit. With a limit of 3, the
        // third failure cancels the job.
        return runCount < maxRunCount ? RetryConstraint.RETRY : RetryConstraint.CANCEL;
    }
}
