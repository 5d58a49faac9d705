package com.garlevio.android.voicestorm.login;

/**
 * Which browser surface a login or browsing session opens in.
 */
public enum BrowserMode {
    /**
     * Force using a WebView type of browser.
     */
    WebView,

    /**
     * Use the Chrome Custom Tab for the browsing session.
     */
    CustomTab,

    /**
     * Use a full web browser on the device. This only occurs during login with Android below 9.0.
     */
    WebBrowser
}
