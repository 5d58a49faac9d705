/*
 * Chooses how the login page is shown: a WebView unless a custom tab is required, then a custom
 * tab on Android 9 (API 28) or later, and the device's full browser below that.
 */
package com.garlevio.android.voicestorm.login;

import android.os.Build;

import com.garlevio.android.voicestorm.VoiceStormApp;

import org.jetbrains.annotations.NotNull;

public final class LoginBrowserSelector {
    @NotNull
    public BrowserMode getBrowserType(boolean requiresCustomTab) {
        BrowserMode mode;
        if (requiresCustomTab) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                VoiceStormApp app = VoiceStormApp.getInstance();
                // This branch adds the selector to the app's listener collection on each call that
                // reaches it.
                app.getListeners().add(this);

                mode = BrowserMode.WebBrowser;
            } else {
                mode = BrowserMode.CustomTab;
            }
        } else {
            mode = BrowserMode.WebView;
        }
        return mode;
    }
}
