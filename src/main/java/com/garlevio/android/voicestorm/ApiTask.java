package com.garlevio.android.voicestorm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.garlevio.dsapi.session.DsApiResponse;

import java.lang.ref.WeakReference;

/**
 * One API request run as a job on {@link VoiceStormApp#getMessagingManager()}. The request itself
 * ({@link #execute()}) runs on a job thread; its outcome is kept in {@link #response} and reported on
 * the main thread through {@link #onSuccess()} or {@link #onFailure()}, then {@link #onFinished}.
 */
public abstract class ApiTask<T> extends Job {
    private static final String TAG = "ApiTask";
    /**
     * Shared by all tasks; every result and cancel callback is posted to the main thread through
     * it.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The response of the last run; null until the request has run. */
    protected DsApiResponse<T> response;
    /**
     * Transient, so it is null in a task restored from storage, which getContext allows for. Weak,
     * so a queued task does not keep the context alive.
     */
    private final transient WeakReference<Context> contextRef;

    public ApiTask() {
        // Params(1) gives priority 1.
        this(null, new Params(1));
    }

    public ApiTask(@Nullable Context context) {
        this(context, new Params(1));
    }

    public ApiTask(@Nullable Context context, @NonNull Params params) {
        super(params);
        this.contextRef = new WeakReference<>(context);
    }

    /** Sends the request. Runs on the job's background thread. */
    public abstract DsApiResponse<T> execute();

    /** Called on the job thread just before {@link #execute()}. */
    protected void onPreExecute() {
    }

    /** Called on the main thread when the response succeeded. */
    protected void onSuccess() {
    }

    /** Called on the main thread when the response failed or the request threw. */
    protected void onFailure() {
    }

    /** Called on the main thread after onSuccess or onFailure. */
    protected void onFinished(boolean success) {
    }

    /** Called when the job queue cancels the task before it ran to the end. */
    protected void onCancelled() {
    }

    public DsApiResponse<T> getResponse() {
        return response;
    }

    /** The result carried by the response, or null before the request has run. */
    public T getResult() {
        return response != null ? response.result : null;
    }

    /** The context the task was created with, while it is still alive. */
    @Nullable
    protected Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public boolean isSuccess() {
        // Needs both the success flag and no error object; a missing response is a failure.
        return response != null && response.success && response.error == null;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        DsApiResponse<T> result;
        try {
            onPreExecute();
            result = execute();
            if (result == null) {
                // A null return becomes an empty response, so response is never null once a run
                // has finished.
                result = new DsApiResponse<>((com.garlevio.dsapi.session.DsApiError) null);
            }
        } catch (Exception e) {
            Log.w(TAG, getClass().getName() + ": request failed", e);
            result = new DsApiResponse<>(null, e);
        }
        // Set on the job thread before the post, and read by deliver on the main thread.
        response = result;
        mainHandler.post(this::deliver);
    }

    private void deliver() {
        boolean success = isSuccess();
        if (success) {
            onSuccess();
        } else {
            onFailure();
        }
        onFinished(success);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Posted like the results, so onCancelled also runs on the main thread.
        mainHandler.post(this::onCancelled);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // onRun reports every failure through response, so nothing is retried by the queue.
        return RetryConstraint.CANCEL;
    }
}
