/*
 * Hosts CategoryPickerFragment under a fixed title and passes the launching intent's extras on as
 * the fragment's arguments.
 */
package com.garlevio.android.voicestorm.feed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

/** A post's categories (CategoryPickerFragment, given the intent's extras); the one picked is the result. */
public class CategoriesActivity extends HelperActivity {
    @Override
    protected int getTitleResource() {
        return R.string.dialog_title_view_categories;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the lifecycle helper aborts, no fragment is added.
        if (getLifecycleHelper().shouldAbort()) {
            return;
        }
        // Added only on first creation, because the fragment manager restores the fragment on
        // recreation.
        if (savedInstanceState == null) {
            CategoryPickerFragment fragment = new CategoryPickerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
