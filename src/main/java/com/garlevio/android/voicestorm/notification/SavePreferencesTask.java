/*
 * Posts the user's notification preference map, then returns the server's updated preferences
 * parsed into a PreferenceResult. execute() runs on the job's background thread and pads the call
 * so the progress dialog stays visible. onFinished handles both outcomes: it dismisses the dialog
 * and passes the result to the callback.
 */
package com.garlevio.android.voicestorm.notification;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationPreferences;

class SavePreferencesTask extends ApiTask<NotificationFragment.PreferenceResult>
{
    private SavePreferencesRunnable runnable;
    private GenericDialogFragment[] dialogs;

    SavePreferencesTask( SavePreferencesRunnable _runnable, GenericDialogFragment[] _dialogs )
    {
        this.runnable = _runnable;
        this.dialogs = _dialogs;
    }

    /**
     * Left empty because success and failure are both handled in onFinished.
     */
    @Override
    protected void onFailure()
    {
    }

    @Override
    protected void onSuccess()
    {
    }

    @Override
    protected void onFinished( boolean success )
    {
        // Replaces the slot with whatever dialog is registered under
        // GenericDialogFragment.FRAGMENT_TAG at this moment. If none is found, nothing is
        // dismissed.
        dialogs[0] = (GenericDialogFragment) runnable.fragment.getFragmentManager().findFragmentByTag(GenericDialogFragment.FRAGMENT_TAG);

        if ( dialogs[0] != null ) {
            dialogs[0].dismiss();
        }

        FragmentCallback callback = runnable.callback;
        if ( callback != null ) {
            // Called on failure too, with getResponse().result; the PreferenceResult's response
            // field shows whether the post succeeded.
            callback.onResult( runnable.fragment.getActivity(), getResponse().result );
        }
    }

    @Override
    public DsApiResponse<NotificationFragment.PreferenceResult> execute()
    {
        long start = System.currentTimeMillis();
        DsApiResponse<DsApiUserNotificationPreferences> apiResponse = ApiCalls.postUserNotificationPreferences( CurrentUser.getInstance().getUserId(), runnable.preferences, null, null, null, null, null, null);
        ApiResponses.logResponse(NotificationFragment.TAG, "postUserNotificationPreferences", apiResponse);

        // let the dialog fragment always display at least this long
        long duration = System.currentTimeMillis() - start;
        // The pad is not the remaining time. A post taking 500 ms is followed by sleep(2000),
        // about 2500 ms in all, while a post taking 2000 ms or more gets no pad.
        if ( duration < 2000 ) {
            DimensionUtils.sleep( 2000 );
        }

        // parse out the preferences
        return new DsApiResponse<>( NotificationFragment.parsePreferences( apiResponse ) );
    }
}
