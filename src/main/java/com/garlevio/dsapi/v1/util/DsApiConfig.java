package com.garlevio.dsapi.v1.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.session.DsApiCustomization;
import com.garlevio.dsapi.v1.session.debug.SettingsCallback;

/**
 * The app's configuration: what the build declares in its manifest meta-data (footer text, FCM
 * sender) and the debug settings that the debug screen saves. {@link #init} binds it to the app.
 */
public final class DsApiConfig {
    private static final String PREFERENCES = "DsApiConfig";
    private static final String META_FOOTER_TEXT = "com.garlevio.dsapi.FooterText";

    private static SharedPreferences preferences;
    /**
     * Starts as an empty Bundle, so metaString returns null before init instead of failing.
     */
    private static Bundle metaData = new Bundle();
    private static String fcmSenderId;

    private DsApiConfig() {}

    /**
     * This must run before any DebugSettings getter, because prefs() throws until preferences is
     * set.
     */
    public static synchronized void init(Context context) {
        // The application context is used, so a passed Activity is not held by these static
        // fields.
        Context app = context.getApplicationContext();
        preferences = app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // The metadata is replaced only when the manifest declares some; otherwise the empty
            // Bundle stays.
            if (info.metaData != null) {
                metaData = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // our own package is always found
        }
        // the sender id that the Firebase configuration puts in the app's resources, when there is one
        int senderId = app.getResources().getIdentifier("gcm_defaultSenderId", "string", app.getPackageName());
        // getIdentifier returns 0 when no such resource exists, in which case the sender id stays
        // null.
        fcmSenderId = senderId != 0 ? app.getString(senderId) : null;
        // This runs after metaData is set, so the customization sees the manifest values.
        DsApiCustomization.INSTANCE.init(metaData);
    }

    static String metaString(String key) {
        // A non-string meta-data value, such as an integer 5, comes back as its text "5".
        Object value = metaData.get(key);
        return value != null ? value.toString() : null;
    }

    private static SharedPreferences prefs() {
        // Every DebugSettings getter fails fast with this error before init.
        if (preferences == null) {
            throw new IllegalStateException("DsApiConfig.init(context) has not run");
        }
        return preferences;
    }

    /** The footer text that a customized build declares; null for the standard app. */
    public static String getFooterText() {
        return metaString(META_FOOTER_TEXT);
    }

    /** The code of the community last signed in to, or null. */
    public static String getSavedCommunityCode() {
        // This is null until DsApiPersister.init has run, even after this class's init.
        return DsApiPersister.getCommunityCode();
    }

    /**
     * Settings of the debug screen: server environment (domain and login URL), verbose logging,
     * debug features and the test email package. Applying them points the API client at the login
     * URL.
     */
    public static final class DebugSettings {
        private static final String KEY_LOGIN_URL = "debug.loginUrl";
        private static final String KEY_DOMAIN = "debug.domain";
        private static final String KEY_VERBOSE = "debug.verboseLogging";
        private static final String KEY_DEBUG_ENABLED = "debug.enabled";
        private static final String KEY_PACKAGE_OVERRIDE = "debug.packageOverride";
        /** The production environment's domain, selected until another one is applied. */
        private static final String DEFAULT_DOMAIN = "voicestorm.com";

        private DebugSettings() {}

        public static void apply(SettingsCallback callback) {
            // Both values are read once, so the stored copy and DsApiSettings get the same
            // strings.
            String loginUrl = callback.getLoginUrl();
            String domain = callback.getDomain();
            // apply() writes asynchronously. The getters see the new values at once, but they
            // reach disk later.
            prefs().edit()
                .putString(KEY_LOGIN_URL, loginUrl)
                .putString(KEY_DOMAIN, domain)
                .putBoolean(KEY_VERBOSE, callback.isVerboseLogging())
                .putBoolean(KEY_DEBUG_ENABLED, callback.isDebugEnabled())
                .putString(KEY_PACKAGE_OVERRIDE, callback.getPackageOverride())
                .apply();
            DsApiSettings settings = DsApiSettings.getInstance();
            settings.setAuthServiceUrl(loginUrl);
            settings.setBaseDomain(domain);
            // a host chosen before keeps its place, now under the new login URL's scheme
            if (!TextUtils.isEmpty(settings.getHostName())) {
                settings.setHostName(settings.getHostName());
            }
        }

        public static String getLoginUrl() {
            return prefs().getString(KEY_LOGIN_URL, null);
        }

        public static String getSelectedDomain() {
            // Falls back to the production domain until a domain has been applied.
            return prefs().getString(KEY_DOMAIN, DEFAULT_DOMAIN);
        }

        public static boolean isVerboseLogging() {
            return prefs().getBoolean(KEY_VERBOSE, false);
        }

        public static boolean isDebugEnabled() {
            return prefs().getBoolean(KEY_DEBUG_ENABLED, false);
        }

        public static String getTestEmailPackage() {
            return prefs().getString(KEY_PACKAGE_OVERRIDE, null);
        }

        /** The one community a customized build is fixed to; null when any community may be chosen. */
        public static String getFixedAccount() {
            return DsApiCustomization.INSTANCE.getCustomCommunity();
        }

        public static String getFcmSenderId() {
            // Null before init, or when the app has no gcm_defaultSenderId string resource.
            return fcmSenderId;
        }
    }
}
