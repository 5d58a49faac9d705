package com.garlevio.android.voicestorm;

import android.view.View;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The chrome client of the app's web views: when page content (an HTML5 video) asks for full
 * screen, the custom view is handed to a {@link FullScreenListener}, which shows it; it is taken
 * back when the page leaves full screen.
 */
public class DocumentEventListeners extends WebChromeClient {

    /** Shows a view full screen for the media and web views. */
    public interface FullScreenListener {
        /**
         * The view should be shown full screen.
         *
         * @return true when the listener did so (the view is then its to place)
         */
        boolean onFullscreenClick(@NonNull View view);

        /** Full screen ended for this view: put the screen back. */
        void onExitFullScreen(@NonNull View view);
    }

    @Nullable
    private FullScreenListener fullScreenListener;
    @Nullable
    private View customView;
    @Nullable
    private CustomViewCallback customViewCallback;

    public void setFullScreenListener(@Nullable FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /** True while a page's view is shown full screen. */
    public boolean isFullScreen() {
        // customView is set only when the listener accepted the view.
        return customView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            // Already full screen: the page's new request is declined.
            callback.onCustomViewHidden();
            return;
        }
        // The view and callback are kept only when the listener took the view. The callback is
        // needed later to tell the page full screen ended.
        if (fullScreenListener != null && fullScreenListener.onFullscreenClick(view)) {
            customView = view;
            customViewCallback = callback;
        } else {
            // Nobody can show it: tell the page full screen is over at once.
            callback.onCustomViewHidden();
        }
    }

    @Override
    public void onHideCustomView() {
        View view = customView;
        CustomViewCallback callback = customViewCallback;
        // Fields are cleared before calling out, so a repeated hide sees no view and does nothing
        // twice.
        customView = null;
        customViewCallback = null;
        // A hide with no shown view, such as after a declined request, is ignored.
        if (view == null) {
            return;
        }
        if (fullScreenListener != null) {
            fullScreenListener.onExitFullScreen(view);
        }
        // The page is told only after the listener has put the screen back.
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }
}
