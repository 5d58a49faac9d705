/*
 * The last step of a broadcast. It unwraps the parcelled params and binds one checkbox per flag
 * index, so ticking a box writes straight into the params' flags. The Send menu item posts the
 * params through BroadcastComposeTaskFragment. The result comes back by method name to
 * onBroadcastSent, which closes the activity with RESULT_OK on success; otherwise it passes the
 * failing response's error to the host, with send as the retry.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;

import org.parceler.Parcels;

/**
 * Last step of a broadcast: how it reaches the recipients besides the app (push, email, text
 * message) and whether they must acknowledge it; then it is sent.
 */
public class SelectChannelsFragment extends ActivityFragment {
    public static final String TAG = SelectChannelsFragment.class.getName() + "TAG";
    /** flags[1..4]: push, email, text message, read confirmation; flags[0] (the app) is always on. */
    private static final int[] CHANNEL_VIEWS = {0, R.id.channel_mobile, R.id.channel_email, R.id.channel_sms, R.id.channel_ack};

    BroadcastComposeHelper.PostBroadcastParams postParams;
    View root;

    public static SelectChannelsFragment newInstance(@NonNull BroadcastComposeHelper.PostBroadcastParams postParams) {
        SelectChannelsFragment instance = new SelectChannelsFragment();
        // The params travel as a Parceler wrapper under SEND_BROADCAST_ARGS, which onCreate
        // unwraps.
        instance.setArguments(BundleBuilder.create()
                .putParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS, Parcels.wrap(postParams)).build());
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read in onCreate, so postParams already exists when onCreateView binds the
        // checkboxes.
        postParams = BroadcastComposeHelper.PostBroadcastParams.copyOf(
                Parcels.unwrap(getBundle().getParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS)));
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_broadcast_select_channels, container, false);
        getActivity().setTitle(R.string.title_fragment_broadcast_select_channels);
        // Index 0 has no checkbox, so the loop starts at 1. The same index in CHANNEL_VIEWS and in
        // flags names the same channel; for example, i = 2 binds channel_email to flags[2].
        for (int i = 1; i < CHANNEL_VIEWS.length; i++) {
            final int flag = i;
            CheckBox box = root.findViewById(CHANNEL_VIEWS[i]);
            // A null flag shows as unchecked; Boolean.TRUE.equals avoids unboxing null.
            box.setChecked(Boolean.TRUE.equals(postParams.flags[i]));
            // flag is a final copy of i for the lambda; each toggle is stored in postParams.flags,
            // which send posts as it stands.
            box.setOnCheckedChangeListener((button, checked) -> postParams.flags[flag] = checked);
        }
        // a post attachment is shared or viewed, not acknowledged
        root.findViewById(R.id.channel_ack).setVisibility(postParams.postId != null ? View.GONE : View.VISIBLE);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The send item uses its string resource id as its item id, which onOptionsItemSelected
        // compares against.
        menu.add(0, R.string.broadcast_compose_send, 1, R.string.broadcast_compose_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getHostActivity().refreshToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.string.broadcast_compose_send) {
            return super.onOptionsItemSelected(item);
        }
        send();
        return true;
    }

    @CallbackKeep
    private void send() {
        // A progress dialog stays up until onBroadcastSent dismisses it.
        GenericDialogFragment.showProgressDialog(getActivity(), getString(R.string.progress_bar_loading), false);
        BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).postManageBroadcast(postParams, callback("onBroadcastSent"));
    }

    @CallbackKeep
    private void onBroadcastSent(BroadcastComposeTaskFragment.PostResult result) {
        GenericDialogFragment.dismissProgressDialog(getFragmentManager());
        // The error reported is the upload's when an upload response exists and failed, and the
        // broadcast response's otherwise; for example, if the upload succeeded but the broadcast
        // failed, the broadcast error is reported.
        DsApiResponse<?> failed = result.uploadResponse != null && !ApiResponses.isSuccess(result.uploadResponse)
                ? result.uploadResponse : result.broadcastInfoResponse;
        // Success depends only on the broadcast response.
        if (ApiResponses.isSuccess(result.broadcastInfoResponse)) {
            ViewUtils.showToast(getContext(), getString(R.string.broadcast_compose_sent));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (!handleErrorsInHost(true, null, callback("send"), failed.error)) {
            GenericDialogFragment.showMessage(getActivity(), ErrorMessages.getErrorMessage(getContext(), null, failed.error), false);
        }
    }
}
