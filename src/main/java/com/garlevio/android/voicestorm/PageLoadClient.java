package com.garlevio.android.voicestorm;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * A WebViewClient that watches each page load: a load that does not finish in time is reported
 * to the PageListener (when the subclass is one) as a timeout, a finished one as loaded, and a
 * failed main-frame load is passed to onLoadFailed as a LoadError.
 */
public class PageLoadClient extends WebViewClient {
    /**
     * 30 seconds per page load unless scaled.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 30_000;

    /** Told when a page finished loading or did not finish in time. */
    public interface PageListener {
        void onPageLoaded(String url);

        void onPageTimeout(String url);
    }

    /** A failed load: the WebView's error code and, when known, the request and the HTTP response. */
    public static class LoadError {
        public final int errorCode;
        @Nullable
        public final String description;
        @Nullable
        public final WebResourceRequest request;
        @Nullable
        public final WebResourceResponse response;

        public LoadError(int errorCode, @Nullable String description, @Nullable WebResourceRequest request,
                         @Nullable WebResourceResponse response) {
            this.errorCode = errorCode;
            this.description = description;
            this.request = request;
            this.response = response;
        }
    }

    /**
     * Runs on the main looper, so the timeout reaches the listener on the same thread as the
     * WebView callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;
    @Nullable
    private Runnable pendingTimeout;

    /** Lengthens (or shortens) the time a page may take, e.g. 2.0f before a retry. */
    public void scaleTimeout(float factor) {
        // Scaling compounds and is never reset: 30 s doubled twice is 120 s. It applies from the
        // next page start.
        timeoutMillis = (long) (timeoutMillis * factor);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new load cancels the previous page's timer, so only the latest page can time out.
        cancelTimeout();
        // Without PageListener no timer is started at all.
        if (this instanceof PageListener) {
            pendingTimeout = () -> {
                // Cleared first, so a later cancelTimeout does not try to remove a timer that
                // already ran.
                pendingTimeout = null;
                ((PageListener) this).onPageTimeout(url);
            };
            handler.postDelayed(pendingTimeout, timeoutMillis);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // WebView also calls onPageFinished after a failed load, so onPageLoaded can follow
        // onLoadFailed.
        cancelTimeout();
        if (this instanceof PageListener) {
            ((PageListener) this).onPageLoaded(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A null request is treated as the main frame. Errors of images and other subresources are
        // ignored.
        if (request == null || request.isForMainFrame()) {
            cancelTimeout();
            onLoadFailed(view, new LoadError(error.getErrorCode(), String.valueOf(error.getDescription()), request, null));
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null && request.isForMainFrame()) {
            cancelTimeout();
            // HTTP errors have no WebView error code, so ERROR_UNKNOWN is used with the server's
            // reason phrase.
            onLoadFailed(view, new LoadError(ERROR_UNKNOWN, errorResponse.getReasonPhrase(), request, errorResponse));
        }
    }

    /** A main-frame load failed. */
    public void onLoadFailed(@Nullable WebView view, @Nullable LoadError error) {
    }

    private void cancelTimeout() {
        // Does nothing when no timer is pending.
        if (pendingTimeout != null) {
            handler.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }
    }
}
