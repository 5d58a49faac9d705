/*
 * Shows a broadcast's recipient lists as tabs, one fragment per tab. It reads the broadcast id,
 * then takes the details from PostRepository, or fetches and caches them first, and builds the
 * tabs from those details. Selecting a tab swaps its fragment into the container. Every fragment
 * receives the intent's extras, and all but the first also receive the recipient total.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.broadcast.recipients.AcknowledgedRecipientsFragment;
import com.garlevio.android.voicestorm.broadcast.recipients.AllRecipientsFragment;
import com.garlevio.android.voicestorm.broadcast.recipients.SharedPostRecipientsFragment;
import com.garlevio.android.voicestorm.broadcast.recipients.ViewedPostRecipientsFragment;
import com.garlevio.android.voicestorm.broadcast.recipients.ViewedRecipientsFragment;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiBroadcastDetails;
import com.google.android.material.tabs.TabLayout;

/** The recipients of a sent broadcast, in tabs: all, who viewed it, acknowledged it, and the post's reach. */
public class ManagerBroadcastReportStatsActivity extends HelperActivity implements TabLayout.OnTabSelectedListener {
    private long broadcastId;

    @Override
    protected int getTitleResource() {
        return R.string.title_activity_manager_broadcast_stats;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // A missing id reads as 0.
        broadcastId = getIntent().getLongExtra("com.garlevio.android.voicestorm.BroadcastId", 0L);
        DsApiBroadcastDetails details = PostRepository.getBroadcastDetails(broadcastId);
        if (details != null) {
            showTabs(details);
        } else {
            fetchDetails();
        }
    }

    @CallbackKeep
    private void fetchDetails() {
        BroadcastComposeTaskFragment.getOrCreate(getSupportFragmentManager()).getManagerBroadcast(broadcastId, createCallback("onDetails"));
    }

    @CallbackKeep
    private void onDetails(DsApiResponse<DsApiBroadcastDetails> response) {
        if (ApiResponses.isSuccess(response)) {
            PostRepository.putBroadcastDetails(response.result);
            showTabs(response.result);
        } else {
            // On failure, the host's error handling receives fetchDetails as the retry callback,
            // which is found by name, hence @CallbackKeep.
            handleApiErrors(true, null, createCallback("fetchDetails"), response.error);
        }
    }

    private void showTabs(DsApiBroadcastDetails details) {
        TabLayout tabs = getTabLayout();
        // Tabs are cleared first, so that calling showTabs again rebuilds the tabs instead of
        // appending to them.
        tabs.removeAllTabs();
        addTab(tabs, R.string.broadcast_stats_tab_all, AllRecipientsFragment.newInstance(getIntent().getExtras()));
        // Without a recipients block, the total passed to the tabs is 0.
        long total = details.recipients != null ? details.recipients.total : 0;
        addTab(tabs, R.string.broadcast_stats_tab_viewed, ViewedRecipientsFragment.newInstance(getIntent().getExtras(), total));
        // The acknowledged tab exists only when a read confirmation was requested.
        if (details.readConfirmationRequested) {
            addTab(tabs, R.string.broadcast_stats_tab_acknowledged, AcknowledgedRecipientsFragment.newInstance(getIntent().getExtras(), total));
        }
        // A post tab is added only when the broadcast has posts, and the first post's sharable
        // flag chooses between shared and viewed recipients.
        if (details.posts != null && !details.posts.isEmpty()) {
            addTab(tabs, R.string.broadcast_stats_tab_post,
                    details.posts.get(0).sharable ? SharedPostRecipientsFragment.newInstance(getIntent().getExtras(), total)
                            : ViewedPostRecipientsFragment.newInstance(getIntent().getExtras(), total));
        }
        tabs.setVisibility(View.VISIBLE);
        tabs.addOnTabSelectedListener(this);
        // The tabs were added unselected, so the first tab's fragment is shown by calling
        // onTabSelected directly.
        onTabSelected(tabs.getTabAt(0));
    }

    private void addTab(TabLayout tabs, @StringRes int title, Fragment fragment) {
        // Each tab carries its fragment in its tag, which onTabSelected reads back.
        tabs.addTab(tabs.newTab().setText(title).setTag(fragment), false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // replace puts the selected tab's fragment into the container in place of the previous
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, (Fragment) tab.getTag()).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
