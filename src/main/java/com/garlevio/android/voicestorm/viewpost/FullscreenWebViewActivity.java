/*
 * Hosts a web view's prepared content full screen with the screen kept on, optionally forcing an
 * orientation. start stores weak references to the WebView and the prepared view in static fields;
 * onCreate attaches that view, and onDestroy clears both fields. An OrientationHelper watches
 * rotation: after the user has once turned to the requested orientation, turning away sends a back
 * key. onPause and onResume pause and resume the WebView through the shared paused flag.
 */
package com.garlevio.android.voicestorm.viewpost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;
import com.garlevio.android.voicestorm.OrientationHelper;

import java.lang.ref.WeakReference;

/**
 * Activity to render a web view at full screen, and/or appropriately
 * landscape-oriented
 */
public class FullscreenWebViewActivity extends HelperActivity implements
        OrientationHelper.OrientationListener {

    /**
     * Intent extra holding the requested screen orientation; the activity reads -1 when the extra
     * is missing.
     */
    public static String screenOrientationKey = "BUNDLE_SCREEN_ORIENTATION";

    /** WebView whose content is shown in fullscreen. */
    public static WeakReference<WebView> webView;
    /**
     * onCreate adds this view to the layout root, so it must be set before the activity is
     * created.
     */
    public static WeakReference<View> preparedView;

    /**
     * Finishes the running instance found through HelperActivity; it does nothing when none is
     * found.
     */
    public static void closeFullscreen() {
        FullscreenWebViewActivity activity = HelperActivity.findActivity(FullscreenWebViewActivity.class);
        if (activity != null) activity.finish();
    }

    /**
     * The static references are set right after startActivity, and onCreate reads them when the
     * new activity is built.
     */
    public static void start(Context context, WebView webView, View preparedView, int requestedOrientation) {
        context.startActivity(new Intent(context, FullscreenWebViewActivity.class).
                putExtra(screenOrientationKey, requestedOrientation));

        FullscreenWebViewActivity.preparedView = new WeakReference<>(preparedView);
        FullscreenWebViewActivity.webView = new WeakReference<>(webView);
    }

    @Override
    protected int getTitleResource() {
        return 0;
    }

    int requestedOrientation;
    OrientationHelper orientationHelper;
    /**
     * Becomes true only once the device reaches the requested orientation, so the first rotation
     * reading cannot close the screen.
     */
    boolean orientationMatched;

    @Override
    public void onOrientationChanged(int newOrientation) {
        //Only handle orientation if we have a requested orientation.
        if (requestedOrientation != -1) {
            // A down/up pair of back key events behaves like a back press. Disabling the helper
            // afterwards lets this fire once.
            if (newOrientation != OrientationHelper.fromScreenOrientation(requestedOrientation) && orientationMatched) {
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_BACK));
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_BACK));
                orientationHelper.disable();
            }
            // Wait for the user to orient into the requested orientation before
            // we allow them to out of it.
            else if (newOrientation == OrientationHelper.fromScreenOrientation(requestedOrientation))
                orientationMatched = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen and keep-screen-on flags are set on the window attributes before
        // super.onCreate runs.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.full_screen_web_view);

        ((ViewGroup) findViewById(R.id.full_screen_web_view_root)).addView(
                preparedView.get(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // -1 means no orientation was requested; onOrientationChanged then ignores every rotation.
        requestedOrientation = getIntent().getIntExtra(screenOrientationKey, -1);
        setRequestedOrientation(requestedOrientation);
        asContext();
        orientationHelper = new OrientationHelper(this, this);
        orientationHelper.enable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static references on destroy means each new full-screen session needs a
        // fresh call to start.
        preparedView = null;
        webView = null;
    }

    /**
     * True if the web view was paused while this activity was paused without finishing.
     */
    boolean paused;

    @Override

    protected void onPause() {
        super.onPause();
        // The WebView is paused only when the activity is not finishing, and the paused flag lets
        // onResume resume only what was paused here.
        if (!isFinishing()) {
            webView.get().onPause();
            paused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            webView.get().onResume();
            paused = false;
        }
    }
}
