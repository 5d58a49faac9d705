package com.garlevio.android.voicestorm.broadcast;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garlevio.android.voicestorm.activity.ActivityNavigator;

/**
 * An urgent broadcast raised over the app: it opens the broadcast's screen on top of whatever
 * is shown. Also names the error a notification that can't be shown is reported with.
 */
public class BroadcastPopupActivity extends AppCompatActivity {
    public static final String NOTIFICATION_ERROR = "notification_error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CLEAR_TOP with SINGLE_TOP reuses a broadcast screen already in the task instead of
        // stacking another.
        ActivityNavigator.navigate(this, ActivityNavigator.Destination.ViewBroadcastDetail, getIntent().getExtras(),
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // It only forwards, so it closes at once.
        finish();
    }
}
