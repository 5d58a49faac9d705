package com.garlevio.android.voicestorm.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bain.elevate.R;

/**
 * Shows a web page in the app: the URL of the "PostUrl" extra, under the title of the
 * "WebActivityTitle" extra when there is one.
 */
public class WebActivity extends HelperActivity {
    public static final String EXTRA_URL = "com.garlevio.android.voicestorm.PostUrl";
    public static final String EXTRA_TITLE = "com.garlevio.android.voicestorm.WebActivityTitle";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // An absent or empty extra keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Only on first creation: a recreated activity gets its fragment back from saved state,
        // and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, WebContentFragment.newInstance(getIntent().getStringExtra(EXTRA_URL), null))
                    .commit();
        }
    }
}
