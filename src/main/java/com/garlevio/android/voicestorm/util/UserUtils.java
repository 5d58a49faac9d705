package com.garlevio.android.voicestorm.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.v1.type.DsApiUser;

/**
 * What follows from a change of the signed-in user for the app as a whole.
 */
public final class UserUtils {
    private UserUtils() {
    }

    /** The app's language follows the user's primary language (when the community offers it). */
    public static void onUserUpdated(@NonNull DsApiUser user) {
        Context context = VoiceStormApp.getInstance();
        // There is no app instance yet, so there is nothing to update.
        if (context == null) {
            return;
        }
        // The language is taken from the user before the locale is applied.
        LanguageUtils.updateLanguage(context, user);
        LanguageUtils.applyLocale(context);
    }
}
