/*
 * Hosts ManageFeedFragment under the "manage subscription" title.
 */
package com.garlevio.android.voicestorm.feed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/** "Manage categories": the community's categories, to follow or unfollow (ManageFeedFragment). */
public class ManageFeedActivity extends HelperActivity {
    @Override
    protected int getTitleResource() {
        return R.string.manage_subscription;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the lifecycle helper aborts, no fragment is added.
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // Added only on first creation; on recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ManageFeedFragment()).commit();
        }
    }
}
