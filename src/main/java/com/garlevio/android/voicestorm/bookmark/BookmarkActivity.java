/*
 * Hosts the bookmark list. After base setup it stops if the lifecycle helper says to abort;
 * otherwise it adds a BookmarkFragment to the container, but only on a fresh start.
 */
package com.garlevio.android.voicestorm.bookmark;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/** The user's saved posts. */
public class BookmarkActivity extends HelperActivity {
    @Override
    protected int getTitleResource() {
        return R.string.title_activity_bookmarks;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // With saved state, the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new BookmarkFragment()).commit();
        }
    }
}
