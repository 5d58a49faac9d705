/*
 * Describes the screen the login flow talks to: host, app name, return URL, sign-in state,
 * messages, logo, scheme checks, saved credentials and a load-error listener. getReturnUrlScheme
 * reads the return URL from it.
 */
package com.garlevio.android.voicestorm.login;

import com.garlevio.android.voicestorm.PageLoadClient;
import com.garlevio.dscore.ui.components.LogoView;

public interface LoginScreen {
    String getHostName();

    String getAppName();

    String getReturnUrl();

    boolean isLoginRequired();

    void showMessage(String message);

    void setLogo(LogoView logoView);

    boolean isSupportedScheme(String scheme);

    void saveCredentials(String communityName, String longValue);

    boolean isSignedIn();

    void setUiListener(PageLoadClient.LoadError listener);
}
