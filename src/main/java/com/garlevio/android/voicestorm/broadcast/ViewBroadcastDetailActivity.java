package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;
import android.view.MenuItem;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/** A broadcast as its recipient sees it. An urgent one awaiting acknowledgement can't be left by back. */
public class ViewBroadcastDetailActivity extends HelperActivity {
    /**
     * Back starts enabled; the fragment turns it off while an urgent acknowledgement is pending.
     */
    private boolean backPressEnabled = true;

    @Override
    protected int getTitleResource() {
        return R.string.title_activity_view_broadcast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // The fragment is added only on first create. After recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ViewBroadcastDetailFragment.newInstance(getIntent().getExtras()), ViewBroadcastDetailFragment.FRAGMENT_NAME)
                    .commit();
        }
    }

    public void setBackPressEnabled(boolean enabled) {
        backPressEnabled = enabled;
        if (getSupportActionBar() != null) {
            // The up arrow is hidden while back is disabled, matching the check in onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public boolean isBackPressEnabled() {
        return backPressEnabled;
    }

    @Override
    public void onBackPressed() {
        if (backPressEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is consumed but ignored while back is disabled. When navigateUp returns false,
            // the activity just finishes.
            if (backPressEnabled && !ActivityNavigator.navigateUp(this, getIntent())) {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
