/*
 * Extracts the URI scheme of a login screen's return URL, so callers can compare it with schemes
 * they handle.
 */
package com.garlevio.android.voicestorm.login;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginUrlsKt {
    @Nullable
    public static final String getReturnUrlScheme(@NotNull LoginScreen receiver$0) {
        Uri callbackIntent = Uri.parse(receiver$0.getReturnUrl());
        String scheme = callbackIntent.getScheme();
        return scheme;
    }
}
