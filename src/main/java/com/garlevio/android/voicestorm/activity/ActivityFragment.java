package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garlevio.dsapi.session.DsApiError;

/**
 * Base of the app's fragments hosted by a {@link HelperActivity}: its arguments, named callbacks
 * that find the fragment again after recreation, start/stop hooks, and the handling of API errors
 * through the host.
 */
public class ActivityFragment extends Fragment {
    private static final String TAG = "ActivityFragment";

    private boolean started;

    /** The host activity, or null while the fragment is not attached to a HelperActivity. */
    @Nullable
    public HelperActivity getHostActivity() {
        Activity activity = getActivity();
        return activity instanceof HelperActivity ? (HelperActivity) activity : null;
    }

    /** The fragment's arguments; an empty bundle when it has none. */
    @NonNull
    public Bundle getBundle() {
        Bundle arguments = getArguments();
        // When there are no arguments, a new bundle is returned on each call, and values put into
        // it are not kept.
        return arguments != null ? arguments : new Bundle();
    }

    /** A callback that calls the named method of this fragment, wherever it is when called. */
    public FragmentCallback callback(String methodName) {
        return FragmentCallback.forFragment(this, methodName);
    }

    /** Lets the host add this fragment's items to the options menu. */
    protected void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    /** True while the fragment is between onStart and onStop. */
    public boolean isStarted() {
        return started;
    }

    /** Called at the start of onStop (the callers' name: they put their "leaving" work here). */
    protected void onStarted() {
    }

    /** Called at the end of onStart (the callers' name: they load and show their content here). */
    protected void onStopped() {
    }

    /**
     * True when the fragment takes the back press itself (e.g. to ask about unsaved changes);
     * the host then does not leave.
     */
    public boolean isInteractive() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before the hook runs, so the hook sees isStarted() as true.
        started = true;
        onStopped();
    }

    @Override
    public void onStop() {
        // The hook runs before the flag is cleared and before super.onStop, so it still sees the
        // fragment as started.
        onStarted();
        started = false;
        super.onStop();
    }

    /**
     * Called when a screen that resolved an error (see {@link #handleErrors}) returned RESULT_OK,
     * after the retries that waited for it ran. Returns true when the result was used.
     */
    protected boolean handleActivityResult(int resultCode, @NonNull Intent data) {
        return false;
    }

    /**
     * This is reached by name through callback("onErrorResolved") after the resolving screen
     * returned RESULT_OK. It gets no data, so an empty Intent is passed.
     */
    @CallbackKeep
    private void onErrorResolved() {
        handleActivityResult(Activity.RESULT_OK, new Intent());
    }

    /**
     * Deals with errors every screen handles the same way, as the host does: an ended session opens
     * sign-in; a usage-terms error or a lost connection opens the screen that resolves it (one for
     * the host and all its fragments, see HelperActivity.startResolution), and when it returns
     * RESULT_OK the retry runs and then {@link #handleActivityResult}. Returns false when the error
     * is left to the caller.
     */
    public boolean handleErrors(@Nullable DsApiError error) {
        return handleErrors(error, null);
    }

    private boolean handleErrors(@Nullable DsApiError error, @Nullable Callback retry) {
        // Without a host nothing can open sign-in or a resolution screen, so the error is left to
        // the caller.
        HelperActivity host = getHostActivity();
        if (host == null) {
            return false;
        }
        // Session errors are checked first: an ended session goes to sign-in and never to a
        // resolution screen.
        if (host.handleSessionError(error)) {
            return true;
        }
        Intent resolution = host.createErrorResolutionIntent(error);
        if (resolution != null) {
            // The retry may be null, as it is from handleErrors(error); then only onErrorResolved
            // runs after RESULT_OK.
            host.startResolution(resolution, retry, callback("onErrorResolved"));
            return true;
        }
        return false;
    }

    /**
     * {@link #handleErrors} with a retry that runs once the error is resolved; otherwise, when
     * showMessage is set, the message (or the one built from the error) is shown in a dialog.
     * Returns false when the caller is left to deal with the error.
     */
    public boolean handleErrorsInHost(boolean showMessage, @Nullable String message, @Nullable Callback retry,
                                      @Nullable DsApiError error) {
        if (handleErrors(error, retry)) {
            return true;
        }
        HelperActivity host = getHostActivity();
        // This is reached only when the error was not handled above. A null message lets the host
        // build one from the error.
        if (showMessage && host != null) {
            host.showErrorMessage(message, error);
            return true;
        }
        return false;
    }

    /** The enum constant stored under the key, by name or as the enum itself; null if absent. */
    @Nullable
    public static <E extends Enum<E>> E getEnumFromBundle(Class<E> type, @Nullable Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        // Both forms are accepted: the enum stored as itself, or its name as a String. Any other
        // value gives null.
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        return value instanceof String ? parseEnum(type, (String) value) : null;
    }

    /** The enum constant with this name, or null when the name is empty or unknown. */
    @Nullable
    public static <E extends Enum<E>> E parseEnum(Class<E> type, @Nullable String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            // valueOf matches the exact, case-sensitive name, so "home" does not find Home. An
            // unknown name is logged and gives null instead of throwing.
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "parseEnum: no " + type.getSimpleName() + "." + name);
            return null;
        }
    }
}
