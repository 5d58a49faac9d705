package com.garlevio.dsapi.v1.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garlevio.dsapi.session.CurrentUser;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Preferences of the signed-in user: the saved session (tokens and expiry) and which tooltips and
 * popups were already shown. The shown marks are the persistent part: they are copied aside before
 * the user preferences are cleared on sign-out, so a tooltip is not shown twice on one device.
 */
public final class TooltipPreferences {
    private static final String USER_PREFERENCES = "TooltipPreferences.user";
    private static final String PERSISTENT_PREFERENCES = "TooltipPreferences.persistent";
    private static final String SHOWN_PREFIX = "shown.";
    private static final String KEY_TOKEN = "session.accessToken";
    private static final String KEY_REFRESH_TOKEN = "session.refreshToken";
    private static final String KEY_EXPIRY = "session.expiry";
    private static final String KEY_USER_NAME = "session.userName";
    private static final String KEY_USER_ID = "session.userId";

    private static TooltipPreferences instance;
    private final Context context;

    private TooltipPreferences(Context context) {
        this.context = context;
    }

    public static synchronized TooltipPreferences getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, never the caller's, so the singleton does not hold
            // an activity alive.
            instance = new TooltipPreferences(context.getApplicationContext());
        }
        return instance;
    }

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    private static SharedPreferences persistent(Context context) {
        return context.getSharedPreferences(PERSISTENT_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** True when no session is saved or the saved one has expired. */
    public boolean isSessionInactive() {
        SharedPreferences prefs = user(context);
        // A missing expiry reads as 0 and so counts as expired. An expiry equal to the current
        // time also counts as expired.
        return prefs.getString(KEY_TOKEN, null) == null || prefs.getLong(KEY_EXPIRY, 0) <= System.currentTimeMillis();
    }

    public static String getToken(Context context) {
        return user(context).getString(KEY_TOKEN, null);
    }

    public static void putToken(Context context, String token) {
        user(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /** Saves the session's tokens, expiry and user so that the next start can resume it. */
    public static void putSession(Context context, CurrentUser session) {
        Date expiry = session.getExpiryDate();
        // A null expiry is saved as 0. isSessionInactive treats 0 as expired, and loadSession
        // turns it back into null.
        user(context).edit()
            .putString(KEY_TOKEN, session.getAccessToken())
            .putString(KEY_REFRESH_TOKEN, session.getRefreshToken())
            .putLong(KEY_EXPIRY, expiry != null ? expiry.getTime() : 0)
            .putString(KEY_USER_NAME, session.getUserName())
            .putLong(KEY_USER_ID, session.getUserId())
            .apply();
    }

    /**
     * Puts a saved session's tokens back into the session; returns the saved user id, or 0 when no
     * session is saved (the session is then left as it was).
     */
    public static long loadSession(Context context, CurrentUser session) {
        SharedPreferences prefs = user(context);
        String token = prefs.getString(KEY_TOKEN, null);
        // Only the token decides whether a session is saved. The refresh token, user name and id
        // may still be missing.
        if (token == null) {
            return 0;
        }
        session.setAccessToken(token);
        session.setRefreshToken(prefs.getString(KEY_REFRESH_TOKEN, null));
        long expiry = prefs.getLong(KEY_EXPIRY, 0);
        // 0 is the value putSession writes for a null expiry date.
        session.setExpiryDate(expiry != 0 ? new Date(expiry) : null);
        session.setUserName(prefs.getString(KEY_USER_NAME, null));
        // A saved user id of 0 looks the same as "no session saved".
        return prefs.getLong(KEY_USER_ID, 0);
    }

    /** Forgets the saved session. */
    public static void removeSession(Context context) {
        user(context).edit().remove(KEY_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_EXPIRY)
            .remove(KEY_USER_NAME).remove(KEY_USER_ID).apply();
    }

    /**
     * True the first time it is asked for an id, false from then on.
     */
    public static boolean shouldShow(Context context, String id) {
        String key = SHOWN_PREFIX + id;
        // Both files are checked, so a mark copied aside before a sign-out still stops the tooltip
        // from showing again.
        if (user(context).getBoolean(key, false) || persistent(context).getBoolean(key, false)) {
            return false;
        }
        // The mark is written before returning true, so a second call with the same id returns
        // false.
        user(context).edit().putBoolean(key, true).apply();
        return true;
    }

    /** How many tooltips and popups were shown so far. */
    public static int getCount(Context context) {
        Map<String, Object> shown = readPersistentPreferences(context);
        // Marks are keyed by the same key in both files, so a tooltip marked in both counts once.
        shown.putAll(shownMarks(persistent(context)));
        return shown.size();
    }

    private static Map<String, Object> shownMarks(SharedPreferences prefs) {
        Map<String, Object> marks = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only shown marks pass; the session keys are left out.
            if (entry.getKey().startsWith(SHOWN_PREFIX)) {
                marks.put(entry.getKey(), entry.getValue());
            }
        }
        return marks;
    }

    /** The user preferences that outlive a sign-out: the shown marks. */
    public static Map<String, Object> readPersistentPreferences(Context context) {
        return shownMarks(user(context));
    }

    public static void writePersistentPreferences(Context context, Map<String, Object> values) {
        SharedPreferences.Editor editor = persistent(context).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // Only Boolean values are copied, and shouldShow only ever writes Booleans; any other
            // value is dropped.
            if (entry.getValue() instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            }
        }
        editor.apply();
    }

    /** Forgets the user's preferences and saved session. */
    public static void clearUserPreferences(Context context) {
        // This also clears the shown marks, so they must be read and written to the persistent
        // file before this call.
        user(context).edit().clear().apply();
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0: no optional package fields are requested.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }
}
