package com.garlevio.android.voicestorm.feed;

import android.app.Activity;
import android.os.Bundle;

import com.bain.elevate.R;

/** Tips shown once over the home feed, on a dimmed background; a tap anywhere closes them. */
public class OverlayTipsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_tips);
        // Only a tap on the root or the back key closes the tips; no result is returned.
        findViewById(R.id.overlay_tips_root).setOnClickListener(v -> finish());
    }
}
