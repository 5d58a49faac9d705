package com.garlevio.android.voicestorm.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.TargetCallback;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiUser;

/**
 * Receives the app's return URLs (voicestorm://?activity=NAME&...) from a browser or custom tab and
 * hands them to the screen they name. A sign-in return URL (from a custom tab or a browser) also
 * goes to the listeners that wait for it (VoiceStormApp.getSessionHelper()). A channel connection
 * (userChannelId or channelError) is first made known: the user is loaded again and listeners get
 * onAddChannel(success, message, channelId).
 */
public class VoiceStormCallbackActivity extends Activity {
    /**
     * Query parameter that names the screen. withActivityType writes it, and onCreate reads it
     * back as a Destination name.
     */
    private static final String PARAM_ACTIVITY = "activity";

    @NonNull
    public static Uri withActivityType(@NonNull Uri base, @NonNull ActivityNavigator.Destination destination) {
        return base.buildUpon().appendQueryParameter(PARAM_ACTIVITY, destination.name()).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // An opaque URI (one with no "//" part) has no query, and getQueryParameter throws on it.
        // Such a URI counts as naming no screen.
        ActivityNavigator.Destination destination = uri == null || uri.isOpaque() ? null
                : ActivityFragment.parseEnum(ActivityNavigator.Destination.class, uri.getQueryParameter(PARAM_ACTIVITY));
        // A URL without a known screen does nothing: the activity just closes.
        if (destination == null) {
            finish();
            return;
        }
        String channelId = uri.getQueryParameter("userChannelId");
        String error = uri.getQueryParameter("channelError");
        // Only a URL with neither channel parameter is passed to the sign-in listeners.
        if (channelId == null && error == null) {
            VoiceStormApp.getInstance().getSessionHelper().handleUrl(uri);
            forward(uri, destination);
            return;
        }
        // Without userChannelId the id is 0, so listeners get success false along with the
        // channelError text.
        long id = channelId != null ? Long.parseLong(channelId) : 0L;
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiUser>() {
            @Override
            public DsApiResponse<DsApiUser> execute() {
                return ApiCalls.getCurrentUser(3);
            }

            @Override
            protected void onFinished(boolean success) {
                if (success) {
                    CurrentUser.getInstance().setCurrentUser(getResult());
                }
                // The dispatch runs even when reloading the user failed. In that case the old user
                // stays current.
                TargetCallback.dispatch("onAddChannel", id > 0, error, id);
                // Forwarding waits for the job, so this activity stays open until the job
                // finishes.
                forward(uri, destination);
            }
        });
    }

    private void forward(Uri uri, ActivityNavigator.Destination destination) {
        // With CLEAR_TOP and SINGLE_TOP, an open instance of the screen is brought back and gets
        // the URL through onNewIntent, rather than a second one being stacked.
        Intent intent = ActivityNavigator.createIntent(this, destination, null, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setData(uri);
        startActivity(intent);
        finish();
    }
}
