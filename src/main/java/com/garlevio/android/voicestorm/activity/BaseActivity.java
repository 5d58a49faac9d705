package com.garlevio.android.voicestorm.activity;

import android.content.Context;
import android.view.View;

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

    /**
     * These flags lay content out behind the bars in both states, so showing or hiding the bars
     * does not resize the content.
     */
    private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    /** Sets the window's system UI visibility (View.SYSTEM_UI_FLAG_*; 0 shows the bars as usual). */
    protected void setSystemUiFlags(int flags) {
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** Shows the status and navigation bars over the full-screen content. */
    protected void showSystemUi() {
        setSystemUiFlags(LAYOUT_FLAGS);
    }

    /** Hides the status and navigation bars until the user swipes them back. */
    protected void hideSystemUi() {
        // With IMMERSIVE, a touch on the content does not bring the bars back; only a swipe from
        // the edge does.
        setSystemUiFlags(LAYOUT_FLAGS | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    protected void toggleSystemUi() {
        // A set FULLSCREEN bit means the bars are hidden, so the toggle shows them.
        if ((getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
            showSystemUi();
        } else {
            hideSystemUi();
        }
    }
}
