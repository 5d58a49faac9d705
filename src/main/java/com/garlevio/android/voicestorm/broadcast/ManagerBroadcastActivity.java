/*
 * Hosts the manager's broadcast list. After base setup and the abort check, it places a
 * BroadcastFragment under its TAG, but only when there is no saved state.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/** The broadcasts the manager has sent. */
public class ManagerBroadcastActivity extends HelperActivity {
    @Override
    protected int getTitleResource() {
        return R.string.title_activity_manager_broadcast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        if (savedInstanceState == null) {
            // Unlike add, replace clears whatever is already in the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new BroadcastFragment(), BroadcastFragment.TAG).commit();
        }
    }
}
