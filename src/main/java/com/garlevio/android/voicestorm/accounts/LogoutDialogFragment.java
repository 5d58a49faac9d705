package com.garlevio.android.voicestorm.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.AlertDialogFragment;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.util.DsApiPersister;

import java.lang.ref.WeakReference;

/**
 * Asks the member to confirm signing out. On yes, the device's push registration is removed on
 * the server first, then the callback gets (button, device response, second response). The second
 * response is null: the request layer has no other sign-out request. The host signs out whatever
 * the responses say.
 */
public class LogoutDialogFragment extends AlertDialogFragment {
    private static final String TAG = "LogoutDialogFragment";
    private static final String ARG_LOGOUT_CALLBACK = "logoutCallback";

    /** Shows the confirmation; set the callback on the returned fragment. */
    @NonNull
    public static LogoutDialogFragment show(@NonNull FragmentManager fragmentManager) {
        return (LogoutDialogFragment) new AlertDialogBuilder() {
            @Override
            protected AlertDialogFragment createFragment() {
                return new LogoutDialogFragment();
            }
        }.setTitleRes(R.string.profile_community_drawer_item_sign_out)
                .setMessageRes(R.string.logout_confirm_message)
                .setPositiveButtonRes(R.string.profile_community_drawer_item_sign_out)
                .setNegativeButtonRes(R.string.cancel)
                .show(fragmentManager);
    }

    /** Called on the host with (int button, DsApiResponse device, DsApiResponse other) once the requests ran. */
    public LogoutDialogFragment setCallback(@Nullable Callback callback) {
        // The callback is kept in the arguments so it survives recreation of the dialog, which is
        // why it must be Parcelable.
        requireArguments().putParcelable(ARG_LOGOUT_CALLBACK, callback);
        return this;
    }

    @Override
    protected void onButtonClicked(int buttonId) {
        if (buttonId != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        final Callback callback = requireArguments().getParcelable(ARG_LOGOUT_CALLBACK);
        // The background job holds only a weak reference, so a closed or recreated screen is not
        // kept alive by it; the callback is skipped when the activity is gone.
        final WeakReference<Activity> host = new WeakReference<>(getActivity());
        // The application context is used because the job can run after this dialog is dismissed.
        final Context context = requireContext().getApplicationContext();
        final String token = DsApiPersister.getFcmRegistrationToken(context);
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiSuccess>(context) {
            @Override
            public DsApiResponse<DsApiSuccess> execute() {
                // With no token, or no registration for this account, there is nothing to delete
                // on the server, so no request is made.
                if (TextUtils.isEmpty(token) || !DsApiPersister.isFcmRegisteredForAccount(context)) {
                    return null;
                }
                DsApiResponse<DsApiSuccess> response = ApiCalls.deletePrivateMobileDevice(
                        DsApiEnums.MobileDeviceTypeEnum.Android, token, context.getPackageName());
                ApiResponses.logResponse(TAG, "deletePrivateMobileDevice", response);
                return response;
            }

            @Override
            protected void onFinished(boolean success) {
                // The registration flag is cleared only after the server confirmed the deletion;
                // on failure it stays set.
                if (success) {
                    DsApiPersister.setFcmRegistered(context, false);
                }
                Activity activity = host.get();
                if (callback != null && activity != null) {
                    // The button here is always BUTTON_POSITIVE, and the second response is always
                    // null.
                    callback.onResult(activity, buttonId, getResponse(), null);
                }
            }
        });
    }
}
