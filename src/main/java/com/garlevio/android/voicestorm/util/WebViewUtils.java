package com.garlevio.android.voicestorm.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Creating, filling and tearing down the app's web views. Creating one can fail when the system
 * WebView package is missing or being updated: callers then get null and show the text instead.
 */
public final class WebViewUtils {
    /**
     * Log tag for the failures caught below.
     */
    private static final String TAG = "WebViewUtils";

    private WebViewUtils() {
    }

    /**
     * A new WebView added to the container (full width, content height), or null when no WebView
     * can be made on this device right now.
     */
    @Nullable
    public static WebView createWebView(@NonNull ViewGroup container) {
        // Only a successfully built view is added to the container, so a failed creation leaves
        // the container unchanged.
        WebView webView;
        try {
            webView = new WebView(container.getContext());
        } catch (RuntimeException e) {
            // e.g. AndroidRuntimeException "MissingWebViewPackageException"
            Log.e(TAG, "createWebView: the WebView cannot be created", e);
            return null;
        }
        // Added only after construction succeeded. Full width, with the height following the
        // loaded content.
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return webView;
    }

    /** Shows the HTML (UTF-8) in the web view; links resolve against no base. */
    public static void loadHtml(@Nullable WebView webView, @Nullable String html) {
        if (webView == null) {
            return;
        }
        // Null and empty HTML both load an empty page, so the previous content is replaced rather
        // than left showing.
        webView.loadDataWithBaseURL(null, TextUtils.isEmpty(html) ? "" : html, "text/html", "utf-8", null);
    }

    /** Stops what the web view plays or loads and empties it; it can be loaded again later. */
    public static void releaseWebView(@Nullable WebView webView) {
        if (webView == null) {
            return;
        }
        // Stopping comes first so that no pending load finishes after the page is cleared.
        webView.stopLoading();
        // onPause stays in force until onResume is called on this view; nothing here calls it.
        webView.onPause();
        // Loading a blank page drops the old document and whatever it was playing, while the view
        // stays attached and usable.
        webView.loadUrl("about:blank");
    }

    /** Takes the web view out of its parent and destroys it; it can't be used afterwards. */
    public static void destroyWebView(@Nullable WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        // The view is detached from its parent before destroy(); after destroy() no further call
        // on it is valid.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }

    /** Writes the web views' cookies to storage (done when a web screen closes). */
    public static void cleanUp() {
        try {
            // getInstance() can throw when no WebView package is available, the same case as in
            // createWebView.
            CookieManager.getInstance().flush();
        } catch (RuntimeException e) {
            Log.w(TAG, "cleanUp: no cookie manager", e);
        }
    }

    /** Forgets every web cookie (sign-out of web sign-in sessions). */
    public static void clearCookies() {
        try {
            CookieManager cookies = CookieManager.getInstance();
            // A null callback means nothing is told when the removal finishes; flush() then writes
            // the cookie store.
            cookies.removeAllCookies(null);
            cookies.flush();
        } catch (RuntimeException e) {
            Log.w(TAG, "clearCookies: no cookie manager", e);
        }
    }
}
