/*
 * Checks, under Robolectric, that two layouts' bindings expose their included layouts as nested
 * bindings and set visibility and text from bound values. Each test inflates a binding with the
 * application's LayoutInflater, sets variables on it or on a nested binding, calls
 * executePendingBindings, then reads the views back. One test covers the share row's date and
 * statistics banner, the other the person row included in the compose toolbar.
 */
package com.garlevio.android.voicestorm.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.AuthorView;
import com.garlevio.android.voicestorm.shares.ShareListType;
import com.garlevio.dsapi.v1.type.DsApiPostStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hand-written bindings of binding2's layouts, reached the way the app reaches them: through
 * DataBindingUtil and the app's mapper, with included layouts bound as nested bindings.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Taken from the Robolectric application context, so no activity has to be built for
     * inflation.
     */
    private static LayoutInflater inflater() {
        return LayoutInflater.from(RuntimeEnvironment.getApplication());
    }

    /** My and scheduled shares: only shared rows show a date and the statistics banner. */
    @Test
    public void shareListRowShowsDateAndStatisticsOnlyForSharedRows() {
        // Inflated with no parent and attachToParent false, so the root stands alone;
        // DataBindingUtil hands back the layout's generated binding type.
        ItemShareOverviewListBinding row = DataBindingUtil.inflate(inflater(), R.layout.item_share_overview_list, null, false);
        assertTrue(row.shareAuthor.getRoot() instanceof AuthorView);

        row.setListType(ShareListType.SCHEDULED);
        // Setting a variable only schedules the update; executePendingBindings applies it before
        // the visibility checks, and the same holds after each later change.
        row.executePendingBindings();
        assertEquals(View.GONE, row.shareDate.getVisibility());
        assertEquals(View.GONE, row.shareStatistics.getRoot().getVisibility());

        DsApiPostStatistics statistics = new DsApiPostStatistics();
        statistics.shareCount = 3;
        row.setListType(ShareListType.SHARED);
        row.shareStatistics.setStatistics(statistics);
        row.executePendingBindings();
        assertEquals(View.VISIBLE, row.shareDate.getVisibility());
        assertEquals(View.VISIBLE, row.shareStatistics.getRoot().getVisibility());
        // The share count text is the first child of the statistics root; with shareCount 3 it
        // reads 3 shares.
        TextView shares = (TextView) ((android.view.ViewGroup) row.shareStatistics.getRoot()).getChildAt(0);
        assertEquals("3 shares", shares.getText().toString());
    }

    /** Broadcast recipients: a search row shows the person's name and hides a missing email. */
    @Test
    public void searchRowBindsTheIncludedPersonRow() {
        // Uses the binding's own static inflate instead of DataBindingUtil; personItem is the
        // included row's nested binding.
        ComposeToolbarBinding row = ComposeToolbarBinding.inflate(inflater(), null, false);
        assertNotNull(row.personItem);

        row.personItem.setName("Ann Lee");
        row.personItem.setEmail(null);
        row.personItem.setUserId(7L);
        row.executePendingBindings();
        assertEquals("Ann Lee", row.personItem.nameView.getText().toString());
        // The email view is reached as the second child of the name view's parent, not by id.
        View email = ((android.view.ViewGroup) row.personItem.nameView.getParent()).getChildAt(1);
        assertEquals(View.GONE, email.getVisibility());

        // A non-null email, once re-bound, turns the same view from GONE to VISIBLE.
        row.personItem.setEmail("ann@example.com");
        row.executePendingBindings();
        assertEquals(View.VISIBLE, email.getVisibility());
    }
}
