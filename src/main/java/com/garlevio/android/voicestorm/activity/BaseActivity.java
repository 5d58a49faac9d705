package com.garlevio.android.voicestorm.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities, including the ones that lay out their own full screen (image,
 * video) instead of the shared frame of {@link HelperActivity}.
 */
public class BaseActivity extends AppCompatActivity {

    /** This activity as the context for views, intents and dialogs. */
    public Context asContext() {
        return this;
    }

    /** A callback that calls the named method of this activity (see {@link Callback}). */
    public Callback createCallback(String methodName) {
        return new Callback(methodName);
    }
}
