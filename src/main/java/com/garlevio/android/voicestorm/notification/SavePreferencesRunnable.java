/*
 * Shows a "saving" progress dialog over the fragment's activity, then queues a
 * SavePreferencesTask. That task reads this object's package-private fields for the fragment, the
 * preferences map and the callback.
 */
package com.garlevio.android.voicestorm.notification;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.activity.GenericDialogFragment;

import java.util.Map;

class SavePreferencesRunnable implements Runnable
{
    NotificationFragment fragment;
    Map preferences;
    FragmentCallback callback;

    SavePreferencesRunnable( NotificationFragment _fragment, Map _preferences, FragmentCallback _callback )
    {
        this.fragment = _fragment;
        this.preferences = _preferences;
        this.callback = _callback;
    }

    @Override
    public void run()
    {
        // A one-element array is handed to the task as a shared slot. run() stores the dialog it
        // opened, and the task later overwrites the slot with the dialog it finds by tag.
        GenericDialogFragment[] dialogs = new GenericDialogFragment[1];
        // Fragment.getString throws when the fragment is not attached, so this must run only while
        // it is.
        dialogs[0] = GenericDialogFragment.showProgressDialog(fragment.getActivity(), fragment.getString(R.string.notification_settings_saving ), false );
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new SavePreferencesTask(this, dialogs));
    }
}
