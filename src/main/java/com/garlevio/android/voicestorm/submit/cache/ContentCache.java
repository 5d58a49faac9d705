package com.garlevio.android.voicestorm.submit.cache;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.session.DsApiResponse;

/**
 * Content fetched once from the API for the submit screens: its state, the data, the failed
 * responses and each change of state can be observed for as long as a lifecycle lasts. Values are
 * set on the main thread.
 */
public abstract class ContentCache<T> {
    public enum OpState { Idle, OpStarted, OpSucceeded, OpFailed }

    /** A change of state, with the data or the response that ended the operation. */
    public static class Update<T> {
        public final OpState state;
        public final T data;
        public final DsApiResponse<T> response;

        Update(OpState state, T data, DsApiResponse<T> response) {
            this.state = state;
            this.data = data;
            this.response = response;
        }
    }

    protected final MutableLiveData<T> data = new MutableLiveData<>();
    private final MutableLiveData<DsApiResponse<T>> errors = new MutableLiveData<>();
    private final MutableLiveData<Update<T>> content = new MutableLiveData<>();
    private OpState state = OpState.Idle;

    /** The request; runs on a job thread. */
    protected abstract DsApiResponse<T> fetch();

    public OpState getState() {
        return state;
    }

    /** Fetches the content unless it is being fetched or was fetched already. */
    public void load() {
        // A load while started or after success does nothing. Only idle or failed content is
        // fetched again.
        if (state == OpState.Idle || state == OpState.OpFailed) {
            run(this::fetch);
        }
    }

    /** Runs a request as a job; its response ends the operation on the main thread. */
    protected void run(Request<T> request) {
        // The state is set before the job is queued, so a second load meanwhile is ignored.
        // setValue must be called on the main thread.
        setState(OpState.OpStarted, null);
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<T>() {
            @Override
            public DsApiResponse<T> execute() {
                return request.send();
            }

            @Override
            protected void onFinished(boolean success) {
                // The job's response ends the operation in onResponse.
                onResponse(getResponse(), success);
            }
        });
    }

    protected void onResponse(DsApiResponse<T> response, boolean success) {
        if (success) {
            // Success replaces only the data, and failure only the errors; the other keeps its
            // last value.
            data.setValue(response.result);
        } else {
            errors.setValue(response);
        }
        // The state is set after the data or error, so content observers find the data already in
        // place.
        setState(success ? OpState.OpSucceeded : OpState.OpFailed, response);
    }

    protected void setState(OpState state, DsApiResponse<T> response) {
        this.state = state;
        // OpStarted has no response, so its update carries null data and a null response.
        content.setValue(new Update<>(state, response != null ? response.result : null, response));
    }

    public T getData() {
        return data.getValue();
    }

    public LiveData<T> getLiveData() {
        return data;
    }

    public void observeData(Lifecycle lifecycle, Observer<T> observer) {
        observe(data, lifecycle, observer);
    }

    public void observeErrors(Lifecycle lifecycle, Observer<DsApiResponse<T>> observer) {
        observe(errors, lifecycle, observer);
    }

    public void observeContent(Lifecycle lifecycle, Observer<Update<T>> observer) {
        observe(content, lifecycle, observer);
    }

    /** Forgets the content; the next load fetches it again. */
    public void clear() {
        // The nulls set here are skipped by observe. A job already running still ends with
        // onResponse and sets its result.
        state = OpState.Idle;
        data.setValue(null);
        errors.setValue(null);
        content.setValue(null);
    }

    /** Observes for as long as the lifecycle lasts, skipping the nulls that clearing leaves. */
    static <V> void observe(LiveData<V> liveData, Lifecycle lifecycle, Observer<V> observer) {
        // Each call wraps the observer in a new lambda, so removeObserver with the original does
        // nothing. Observation ends only with the lifecycle.
        liveData.observe(() -> lifecycle, value -> {
            if (value != null) {
                observer.onChanged(value);
            }
        });
    }

    protected interface Request<T> {
        DsApiResponse<T> send();
    }
}
