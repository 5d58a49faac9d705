/*
 * Queues notification and broadcast API calls on the app's messaging job queue. Each outcome goes
 * either to PostRepository, with the list position the caller passed, or to a FragmentCallback.
 * The static methods need only a Context or HelperActivity, so they work without an instance. The
 * instance methods run on the headless fragment that findOrCreate returns, and they load and save
 * the user's notification preferences. Both of those paths pass the server's preferences through
 * parsePreferences into a PreferenceResult. Stopping the fragment cancels queued jobs that match
 * TAG.
 */
package com.garlevio.android.voicestorm.notification;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.activity.QueuedActionFragment;
import com.garlevio.android.voicestorm.broadcast.BroadcastPopupActivity;
import com.garlevio.android.voicestorm.search.NotificationPageJob;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserNotification;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationPreference;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationPreferences;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationsSummary;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.TagConstraint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationFragment extends QueuedActionFragment
{
    /* constants */
    public static final String TAG = NotificationFragment.class.getName() + ".FRAGMENT_TAG";

    /* statics */

    public static NotificationFragment findOrCreate( FragmentManager fragmentManager )
    {
        // Looking up by TAG first means repeated calls share one fragment. A new one is added with
        // no container, only under TAG, and setRetainInstance keeps the same instance when the
        // activity is re-created.
        NotificationFragment fragment = (NotificationFragment) fragmentManager.findFragmentByTag( TAG );
        if ( fragment == null ) {
            fragment = new NotificationFragment();
            fragment.setRetainInstance( true );
            fragmentManager.beginTransaction().add( fragment, TAG ).commit();
        }
        return fragment;
    }

    //
    // activity initiated calls to jobs
    //

    public static void dismissBroadcast( final HelperActivity activity, final Long broadcastId, final FragmentCallback callback )
    {
        // Both outcomes report to the same callback; the caller tells success from failure by
        // inspecting the response.
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground( new ApiTask<DsApiSuccess>( activity )
        {
            @Override
            public DsApiResponse<DsApiSuccess> execute()
            {
                return ApiCalls.dismissBroadcast( broadcastId, null );
            }

            @Override
            protected void onFailure()
            {
                callback.onResult( activity, getResponse() );
            }

            @Override
            protected void onSuccess()
            {
                callback.onResult( activity, getResponse() );
            }
        } );
    }

    /**
     * Sends every id in notification.notificationIds in a single request. On success
     * PostRepository.onNotificationRead gets the same notification object. On failure the error
     * goes to onNotificationError together with position and that notification.
     */
    public static void markNotificationRead( Context context, final DsApiUserNotification notification, final int position )
    {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground( new ApiTask<DsApiSuccess>( context )
        {
            @Override
            public DsApiResponse<DsApiSuccess> execute()
            {
                return ApiCalls.markNotificationsRead( null, notification.notificationIds );
            }

            @Override
            protected void onFailure()
            {
                PostRepository.onNotificationError( getResponse(), position, notification );
            }

            @Override
            protected void onSuccess()
            {
                PostRepository.onNotificationRead( notification );
            }
        } );
    }

    /**
     * Fetches one notification by id. Unlike markNotificationRead, failures pass the id rather
     * than a notification object to onNotificationError, and they are also logged under TAG.
     */
    public static void fetchUserNotification( Context context, final Long notificationId, final int position )
    {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground( new ApiTask<DsApiUserNotification>( context )
        {
            @Override
            public DsApiResponse<DsApiUserNotification> execute()
            {
                return ApiCalls.getUserNotification( notificationId, null );
            }

            @Override
            protected void onFailure()
            {
                PostRepository.onNotificationError( response, position, notificationId );
                ApiResponses.logResponse( TAG, "fetchUserNotification", getResponse() );
            }

            @Override
            protected void onSuccess()
            {
                // a notification that could not be handled is reported as an error
                if ( !PostRepository.onUserNotificationFetched( response.result ) ) {
                    // The error is set on the otherwise successful response itself, so the
                    // repository's error handler receives the same object it would get from a
                    // failed call.
                    response.error = new DsApiError( BroadcastPopupActivity.NOTIFICATION_ERROR );
                    PostRepository.onNotificationError( response, position, notificationId );
                }
            }
        } );
    }

    public static void fetchNotificationPage( Context context, Long cursor, int position, int count )
    {
        // Paging is left entirely to NotificationPageJob, and cursor may be null. TAG is handed to
        // the job, and it is the same string onStop uses to cancel jobs.
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground( new NotificationPageJob( context, position, cursor, null, count, TAG ) );
    }

    public static void fetchNotificationsSummary( Context context, final int position )
    {
        // Built with new Params(0), unlike the page and comment jobs, which pass 5 or more to Params.
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground( new ApiTask<DsApiUserNotificationsSummary>( context, new Params( 0 ) )
        {
            @Override
            public DsApiResponse<DsApiUserNotificationsSummary> execute()
            {
                return ApiCalls.getUserNotificationsSummary( null );
            }

            @Override
            protected void onFailure()
            {
                PostRepository.onNotificationError( getResponse(), position, null );
                ApiResponses.logResponse( TAG, "getUserNotificationsSummary", getResponse() );
            }

            @Override
            protected void onSuccess()
            {
                // On success the whole response goes to the repository, not just its result. On
                // failure, position is reported with no notification attached.
                PostRepository.onNotificationsSummary( getResponse() );
            }
        } );
    }

    /**
     * Acknowledges by broadcastInfo.id. Like dismissBroadcast, it sends the response to the
     * callback on both outcomes, so the callback must check for an error itself.
     */
    public static void acknowledgeBroadcast( final HelperActivity activity, final DsApiBroadcastInfo broadcastInfo, final FragmentCallback callback )
    {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground( new ApiTask<DsApiSuccess>( activity )
        {
            @Override
            public DsApiResponse<DsApiSuccess> execute()
            {
                return ApiCalls.acknowledgeBroadcast( broadcastInfo.id, null );
            }

            @Override
            protected void onFailure()
            {
                callback.onResult( activity, getResponse() );
            }

            @Override
            protected void onSuccess()
            {
                callback.onResult( activity, getResponse() );
            }
        } );
    }

    public static void acknowledgeNotification( Context context, final DsApiUserNotification notification, final DsApiEnums.NotificationActionSource source, final int position )
    {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground( new ApiTask<DsApiSuccess>( context )
        {
            @Override
            public DsApiResponse<DsApiSuccess> execute()
            {
                // Same flow as markNotificationRead, but source is passed along with the ids and
                // failures are also logged.
                return ApiCalls.postNotificationAcknowledge( null, notification.notificationIds, null, source );
            }

            @Override
            protected void onFailure()
            {
                PostRepository.onNotificationError( getResponse(), position, notification );
                ApiResponses.logResponse( TAG, "postNotificationAcknowledge", getResponse() );
            }

            @Override
            protected void onSuccess()
            {
                PostRepository.onNotificationAcknowledged( notification );
            }
        } );
    }

    @WorkerThread
    public static PreferenceResult parsePreferences( DsApiResponse<DsApiUserNotificationPreferences> response )
    {
        // The result always keeps the raw response. Only on success are its preferences sorted:
        // those whose category is exactly "Mobile" or "Email" go to the matching list, and any
        // other category is dropped. A failed response therefore yields two empty lists, never
        // null ones. Both callers run this inside a job's execute(), which matches the
        // @WorkerThread annotation.
        PreferenceResult result = new PreferenceResult( response );
        if ( ApiResponses.isSuccess( response ) ) {
            for ( DsApiUserNotificationPreference preference : response.result.preferences ) {
                switch ( preference.category ) {
                    case "Mobile":
                        result.mobilePreferences.add( preference );
                        break;
                    case "Email":
                        result.emailPreferences.add( preference );
                        break;
                }
            }
        }
        return result;
    }

    /* methods */

    public void submitPreferences( final FragmentCallback callback )
    {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground( new ApiTask<PreferenceResult>()
        {
            @Override
            public DsApiResponse<PreferenceResult> execute()
            {
                // Requests the current user's preferences and wraps the parsed PreferenceResult in
                // a new response. The callback receives getResponse().result on both paths, so
                // PreferenceResult.response is where the caller checks whether the request
                // succeeded.
                DsApiResponse<DsApiUserNotificationPreferences> response = ApiCalls.getUserNotificationPreferences( CurrentUser.getInstance().getUserId() );
                ApiResponses.logResponse( TAG, "postUserNotificationPreferences", response );
                return new DsApiResponse<>( parsePreferences( response ) );
            }

            @Override
            protected void onFailure()
            {
                if ( callback != null ) {
                    // getActivity() returns null once the fragment is detached, so the callback
                    // may be handed a null activity here and in onSuccess.
                    callback.onResult( NotificationFragment.this.getActivity(), getResponse().result );
                }
            }

            @Override
            protected void onSuccess()
            {
                if ( callback != null ) {
                    callback.onResult( NotificationFragment.this.getActivity(), getResponse().result );
                }
            }
        } );
    }

    public void savePreferences( Map<String, Boolean> preferences, FragmentCallback callback )
    {
        // Nothing is sent directly here; the work goes to runWhenActive. The runnable shows a
        // progress dialog and queues a SavePreferencesTask, which posts the map and reports a
        // PreferenceResult.
        runWhenActive( new SavePreferencesRunnable( this, preferences, callback ) );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels, without waiting, every queued job whose tags match TAG. TagConstraint.ANY
        // matches a job carrying any of the given tags, here just one, and the null argument means
        // no completion callback.
        VoiceStormApp.getInstance().getMessagingManager().cancelJobsInBackground(null, TagConstraint.ANY, TAG );
    }

    //
    // job result handling
    //

    public static class PreferenceResult {
        /**
         * Raw server response, kept even when parsing found nothing, so receivers can check
         * success and read errors.
         */
        public DsApiResponse<DsApiUserNotificationPreferences> response;
        /**
         * Both lists start empty and are filled only by parsePreferences.
         */
        public List<DsApiUserNotificationPreference> emailPreferences = new ArrayList<>();
        public List<DsApiUserNotificationPreference> mobilePreferences = new ArrayList<>();

        public PreferenceResult( DsApiResponse<DsApiUserNotificationPreferences> _response ) {
            response = _response;
        }
    }


}
