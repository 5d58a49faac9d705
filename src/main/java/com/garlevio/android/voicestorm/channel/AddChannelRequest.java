package com.garlevio.android.voicestorm.channel;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.TargetCallback;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.util.CustomTabHelper;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiProvider;
import com.garlevio.dsapi.v1.type.DsApiUrl;

import java.util.Map;

/**
 * Connects a channel of a provider: the server's connect page opens in a custom tab, and the
 * provider sends the user back to the app's return URL, which names the screen to go back to.
 */
public class AddChannelRequest implements AddChannelActivity.ChannelNavigator {
    @NonNull
    private final ActivityNavigator.Destination returnTo;
    @Nullable
    private CustomTabHelper tabs;
    @NonNull
    private final Activity activity;

    public AddChannelRequest(@NonNull ActivityNavigator.Destination returnTo, @Nullable CustomTabHelper tabs, @NonNull Activity activity) {
        this.returnTo = returnTo;
        this.tabs = tabs;
        this.activity = activity;
    }

    /**
     * Names are matched ignoring case, and the first match wins; a null name matches nothing and
     * gives null.
     */
    @Nullable
    @Override
    public DsApiProvider findProvider(@Nullable String canonicalName) {
        for (Map.Entry<String, DsApiProvider> entry : DsApiSettings.getInstance().getProviders().entrySet()) {
            if (entry.getKey().equalsIgnoreCase(canonicalName)) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public void addChannel(@Nullable DsApiProvider provider) {
        // An unknown provider is reported through the same "onAddChannel" callback as a failed
        // server call.
        if (provider == null) {
            TargetCallback.dispatch("onAddChannel", false, activity.getString(R.string.add_channel_error_default), 0L);
            return;
        }
        // The return URL names returnTo, so the callback screen knows which screen to hand the
        // provider's answer to.
        String returnUrl = VoiceStormCallbackActivity.withActivityType(Uri.parse("voicestorm://"), returnTo).toString();
        // The connect URL comes from the server, so the request runs as a background job; only
        // then is the page opened.
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiUrl>() {
            @Override
            public DsApiResponse<DsApiUrl> execute() {
                return ApiCalls.getChannelConnectUrl(provider.canonicalName, returnUrl);
            }

            @Override
            protected void onSuccess() {
                openPage(getResult().url);
            }

            @Override
            protected void onFailure() {
                TargetCallback.dispatch("onAddChannel", false, activity.getString(R.string.add_channel_error_default), 0L);
            }
        });
    }

    private void openPage(String url) {
        // The tab helper is created and bound to the activity on first use when none was passed
        // in.
        if (tabs == null) {
            tabs = new CustomTabHelper(null);
            tabs.bind(activity);
        }
        CustomTabsIntent intent = tabs.createIntentBuilder().setToolbarColor(VoiceStormApp.getAccentColor()).build();
        tabs.launchUrl(activity, intent, url);
    }
}
