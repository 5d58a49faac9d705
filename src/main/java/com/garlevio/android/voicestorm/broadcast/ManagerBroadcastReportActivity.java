/*
 * Hosts BroadcastDetailFragment as a broadcast report. On a fresh start it passes the launching
 * intent's extras to the fragment as arguments and places it in the container under FRAGMENT_TAG.
 * It stops early if the lifecycle helper says to abort.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/** The report of a broadcast the manager sent: its content, reach and recipient figures. */
public class ManagerBroadcastReportActivity extends HelperActivity {
    @Override
    protected int getTitleResource() {
        return R.string.title_activity_manager_broadcast_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // With saved state, the fragment manager restores the fragment together with its
        // arguments, so nothing is added here.
        if (savedInstanceState == null) {
            BroadcastDetailFragment fragment = new BroadcastDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, BroadcastDetailFragment.FRAGMENT_TAG).commit();
        }
    }
}
