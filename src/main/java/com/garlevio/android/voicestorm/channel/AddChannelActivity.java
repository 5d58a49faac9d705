package com.garlevio.android.voicestorm.channel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.databinding.ChannelButtonBinding;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiProvider;

import java.util.List;

/**
 * Lists the providers the user may connect a channel of (BUNDLE_CHANNEL_TYPES, else all that can
 * share); BUNDLE_SHARE_TYPE connects that one at once. When the provider sends the user back
 * (see {@link VoiceStormCallbackActivity}) the screen ends with BUNDLE_CHANNELS_ADDED.
 */
public class AddChannelActivity extends HelperActivity {
    /** Connects channels: finds a provider by name and starts connecting a channel of it. */
    public interface ChannelNavigator {
        @Nullable
        DsApiProvider findProvider(@Nullable String canonicalName);

        void addChannel(@Nullable DsApiProvider provider);
    }

    private ChannelNavigator navigator;

    @Override
    protected int getTitleResource() {
        return R.string.title_activity_add_channel;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper may finish the screen during setup; nothing below may run then.
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // Returning to AddChannel makes the provider send the user back to this screen, where
        // onNewIntent reads the result.
        navigator = new AddChannelRequest(ActivityNavigator.Destination.AddChannel, null, this);
        List<String> types = getIntent().getStringArrayListExtra("BUNDLE_CHANNEL_TYPES");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) findViewById(R.id.container)).addView(list);
        // Only providers that can share and, when BUNDLE_CHANNEL_TYPES is given, are listed in it
        // get a row; with no list, every sharing provider is offered.
        for (String name : DsApiSettings.getInstance().getProviders().keySet()) {
            DsApiProvider provider = navigator.findProvider(name);
            if (provider.canShare && (types == null || types.contains(name))) {
                ChannelButtonBinding row = ChannelButtonBinding.inflate(getLayoutInflater(), list, true);
                row.icon.setImageResource(ProviderUtils.getIconRes(this, name, true));
                row.label.setText(getString(R.string.add_channel_connect, provider.displayName));
                row.getRoot().setOnClickListener(v -> navigator.addChannel(provider));
            }
        }
        String shareType = getIntent().getStringExtra("BUNDLE_SHARE_TYPE");
        // Only on first creation, so that recreating the screen (for example on rotation) does not
        // open the connect page a second time.
        if (savedInstanceState == null && shareType != null) {
            navigator.addChannel(navigator.findProvider(shareType));
        }
    }

    /** The return URL, handed on by VoiceStormCallbackActivity. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // A return URL without userChannelId leaves the screen open, so the user can pick a
        // provider again.
        String channelId = uri != null ? uri.getQueryParameter("userChannelId") : null;
        if (channelId != null) {
            Intent result = new Intent();
            // The single new channel id goes back as a one-element array, the form
            // ChannelsFragment reads.
            result.putExtra("BUNDLE_CHANNELS_ADDED", new long[]{Long.parseLong(channelId)});
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
