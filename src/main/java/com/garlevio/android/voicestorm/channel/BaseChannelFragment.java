package com.garlevio.android.voicestorm.channel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiUser;

/**
 * A screen built on the user's channels. When a channel has been connected (the add-channel flow
 * reports it), the user is loaded again, so the new channel is known, and the screen is built anew.
 */
public abstract class BaseChannelFragment extends ActivityFragment {
    /**
     * Null while detached; cleared in onDetach so a detached fragment keeps no reference to its
     * activity.
     */
    @Nullable
    protected HelperActivity hostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = getHostActivity();
    }

    @Override
    public void onDetach() {
        hostActivity = null;
        super.onDetach();
    }

    /** Builds the screen from the user's current channels. */
    protected abstract void loadInitialState();

    /**
     * On failure the message is shown, or the default add-channel error when none is given. On
     * success the user is fetched again, because the new channel is not in the stored user until
     * then.
     */
    protected void handleAddChannelResult(boolean success, @Nullable String message, long channelId) {
        if (!success) {
            GenericDialogFragment.showMessage(getActivity(), message != null ? message : getString(R.string.add_channel_error_default), true);
            return;
        }
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiUser>() {
            @Override
            public DsApiResponse<DsApiUser> execute() {
                return ApiCalls.getCurrentUser(3);
            }

            @Override
            protected void onSuccess() {
                CurrentUser.getInstance().setCurrentUser(getResult());
                // The fetch can end after the fragment has left its activity; the screen is then
                // rebuilt or warned only while still added.
                if (isAdded()) {
                    loadInitialState();
                }
            }

            @Override
            protected void onFailure() {
                if (isAdded()) {
                    handleErrorsInHost(true, getString(R.string.add_channel_error_default), null, response.error);
                }
            }
        });
    }
}
