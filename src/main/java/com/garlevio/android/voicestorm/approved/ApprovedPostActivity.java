/*
 * Hosts the approved-post list screen: on first creation it adds an ApprovedPostFragment to the
 * container with the launching intent's extras as its arguments, and the home/up action closes the
 * activity.
 */
package com.garlevio.android.voicestorm.approved;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

public class ApprovedPostActivity extends HelperActivity {
    @Override
    protected int getTitleResource() {
        return R.string.title_activity_approved_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops setup when the lifecycle helper says the activity should not continue, so no
        // fragment is added.
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // After recreation the fragment manager restores the existing fragment, and adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle b = getIntent().getExtras();
            Fragment f = ApprovedPostFragment.newInstance();
            f.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.container, f, ApprovedPostFragment.TAG).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
