/*
 * Adapts a Callable that returns a DsApiResponse to the app's ApiTask, so run() can queue it as a
 * background job on the messaging manager. When the task finishes, the response goes to the Done
 * callback.
 */
package com.garlevio.android.voicestorm.messaging;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.session.DsApiResponse;

import java.util.concurrent.Callable;

/** Runs one request on the app's job queue and hands its response to the main thread. */
final class ApiJob<T> extends ApiTask<T> {
    interface Done<T> {
        void onResponse(DsApiResponse<T> response);
    }

    private final Callable<DsApiResponse<T>> request;
    private final Done<T> done;

    private ApiJob(Callable<DsApiResponse<T>> request, Done<T> done) {
        this.request = request;
        this.done = done;
    }

    static <T> void run(Callable<DsApiResponse<T>> request, Done<T> done) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiJob<>(request, done));
    }

    @Override
    public DsApiResponse<T> execute() {
        try {
            return request.call();
        } catch (Exception e) {
            // A thrown exception becomes a response with a null result carrying the exception, so
            // Done receives a response rather than an exception.
            return new DsApiResponse<>(null, e);
        }
    }

    @Override
    protected void onFinished(boolean success) {
        done.onResponse(getResponse());
    }
}
