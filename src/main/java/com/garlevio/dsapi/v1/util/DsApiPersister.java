/*
 * Keeps small items of state in one private SharedPreferences file: the FCM registration token,
 * the user id it was registered for, and five strings describing the last community. Each method
 * that takes a Context opens the preferences on first use and caches them in a static field, so
 * later calls share one instance. getCommunityCode takes no Context and returns null until
 * something has opened them. Writes use apply, so later reads see them at once while the disk
 * write happens in the background.
 */
package com.garlevio.dsapi.v1.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlevio.dsapi.session.CurrentUser;

import java.io.File;

/**
 * What the app keeps about the community it last signed in to (for the next sign-in and its logo)
 * and about push registration.
 */
public final class DsApiPersister {
    private static final String PREFERENCES = "DsApiPersister";
    private static final String KEY_FCM_TOKEN = "fcm.token";
    private static final String KEY_FCM_REGISTERED_USER = "fcm.registeredUser";
    private static final String KEY_IDENTIFIER = "community.identifier";
    private static final String KEY_LOGIN_METHOD = "community.loginMethod";
    private static final String KEY_COMMUNITY_NAME = "community.name";
    private static final String KEY_COMMUNITY_CODE = "community.code";
    private static final String KEY_SQUARE_LOGO_URL = "community.squareLogoUrl";

    /**
     * Set once by prefs and reused afterwards.
     */
    private static SharedPreferences preferences;

    private DsApiPersister() {}

    /** The community last signed in to, as the sign-in screens show it. */
    public static class CommunityInfo {
        public String identifier;
        public String loginMethod;
        public String communityName;
        public String communityCode;
        public String squareLogoUrl;
    }

    /**
     * Synchronized so that threads racing on first use still end with one cached instance, opened
     * through the application context.
     */
    private static synchronized SharedPreferences prefs(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Opens the preferences early so getCommunityCode, which has no Context, can read them.
     */
    public static void init(Context context) {
        prefs(context);
    }

    public static String getFcmRegistrationToken(Context context) {
        return prefs(context).getString(KEY_FCM_TOKEN, null);
    }

    public static void setFcmRegistrationToken(Context context, String token) {
        prefs(context).edit().putString(KEY_FCM_TOKEN, token).apply();
    }

    /** True when the stored token was registered for the user now signed in. */
    public static boolean isFcmRegisteredForAccount(Context context) {
        // A user id of 0 always yields false, even if 0 is stored.
        long userId = CurrentUser.getInstance().getUserId();
        return userId != 0 && prefs(context).getLong(KEY_FCM_REGISTERED_USER, 0) == userId;
    }

    public static void setFcmRegistered(Context context, boolean registered) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (registered) {
            // Records the current user's id. If a different user id is current later,
            // isFcmRegisteredForAccount returns false without this entry being cleared.
            editor.putLong(KEY_FCM_REGISTERED_USER, CurrentUser.getInstance().getUserId());
        } else {
            // Once the key is removed, getLong falls back to 0, which never matches the nonzero id
            // that isFcmRegisteredForAccount requires.
            editor.remove(KEY_FCM_REGISTERED_USER);
        }
        editor.apply();
    }

    public static CommunityInfo loadCommunityInfo(Context context) {
        SharedPreferences prefs = prefs(context);
        CommunityInfo info = new CommunityInfo();
        // Each field is null when it was never saved or after clearCommunityInfo.
        info.identifier = prefs.getString(KEY_IDENTIFIER, null);
        info.loginMethod = prefs.getString(KEY_LOGIN_METHOD, null);
        info.communityName = prefs.getString(KEY_COMMUNITY_NAME, null);
        info.communityCode = prefs.getString(KEY_COMMUNITY_CODE, null);
        info.squareLogoUrl = prefs.getString(KEY_SQUARE_LOGO_URL, null);
        return info;
    }

    public static void saveCommunityInfo(Context context, CommunityInfo info) {
        // A null field removes its key, as putString with null does, so a later load returns null
        // for it.
        prefs(context).edit()
            .putString(KEY_IDENTIFIER, info.identifier)
            .putString(KEY_LOGIN_METHOD, info.loginMethod)
            .putString(KEY_COMMUNITY_NAME, info.communityName)
            .putString(KEY_COMMUNITY_CODE, info.communityCode)
            .putString(KEY_SQUARE_LOGO_URL, info.squareLogoUrl)
            .apply();
    }

    public static void clearCommunityInfo(Context context) {
        prefs(context).edit()
            .remove(KEY_IDENTIFIER).remove(KEY_LOGIN_METHOD).remove(KEY_COMMUNITY_NAME)
            .remove(KEY_COMMUNITY_CODE).remove(KEY_SQUARE_LOGO_URL)
            .apply();
    }

    /** The saved community code; null before {@link #init} or when none is saved. */
    static String getCommunityCode() {
        // Reads the static field directly instead of calling prefs, since no Context is at hand.
        return preferences != null ? preferences.getString(KEY_COMMUNITY_CODE, null) : null;
    }

    public static String getSquareLogoUrl(Context context) {
        return prefs(context).getString(KEY_SQUARE_LOGO_URL, null);
    }

    /** Where the logo at this URL is cached: one file per URL in the app's cache folder. */
    public static File getLogoFile(Context context, String logoUrl) {
        // logoUrl must be non-null. The name is its String hashCode in unsigned hex. For example,
        // a hash of 255 gives "logo-ff", and a hash of -1 gives "logo-ffffffff".
        return new File(context.getCacheDir(), "logo-" + Integer.toHexString(logoUrl.hashCode()));
    }
}
