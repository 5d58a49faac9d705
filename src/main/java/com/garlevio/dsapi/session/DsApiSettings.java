package com.garlevio.dsapi.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiCommunityBasicInfo;
import com.garlevio.dsapi.v1.type.DsApiCommunitySettings;
import com.garlevio.dsapi.v1.type.DsApiLanguage;
import com.garlevio.dsapi.v1.type.DsApiOtherSharingOptionConfig;
import com.garlevio.dsapi.v1.type.DsApiProvider;
import com.garlevio.dsapi.v1.type.DsApiRegistration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide settings of the API client: where requests go (base URL, auth service URL, host),
 * how the client presents itself (user agent, client version), and the sphere and community that
 * were chosen. Every value is set at runtime and kept in SharedPreferences once {@link #init} has
 * bound a context; no server address is built in, so until one is set there is none.
 */
public class DsApiSettings {
    private static final String PREFERENCES = "DsApiSettings";
    private static final String KEY_BASE_URL = "baseUrl";
    private static final String KEY_AUTH_SERVICE_URL = "authServiceUrl";
    private static final String KEY_HOST_NAME = "hostName";
    private static final String KEY_BASE_DOMAIN = "baseDomain";
    private static final String KEY_USER_AGENT = "userAgent";
    private static final String KEY_CLIENT_VERSION = "clientVersion";
    private static final String KEY_SPHERE = "sphere";
    private static final String KEY_SPHERES = "spheres";
    private static final String KEY_COMMUNITY = "community";
    private static final String KEY_PROVIDERS = "providers";

    /**
     * Created eagerly, so getInstance never returns null, even before init. Until init binds
     * preferences, setters change only the in-memory value.
     */
    private static final DsApiSettings instance = new DsApiSettings();

    private final Gson gson = new Gson();
    private SharedPreferences preferences;

    private String baseUrl;
    private String authServiceUrl;
    private String hostName;
    private String baseDomain;
    private String userAgent;
    private String clientVersion;
    private DsApiAuthGetSphere sphere;
    private Map<Long, DsApiAuthGetSphere> spheres = new HashMap<>();
    private DsApiCommunity community;
    private Map<String, DsApiProvider> providers;

    public static DsApiSettings getInstance() {
        return instance;
    }

    private DsApiSettings() {
    }

    /**
     * Binds the settings to the app's preferences and loads what was saved; the user agent and
     * client version default to the app's own package and version when none was saved.
     */
    public static DsApiSettings init(Context context) {
        synchronized (instance) {
            // The application context is kept, not the caller's, because this singleton lives as
            // long as the process.
            instance.load(context.getApplicationContext());
        }
        return instance;
    }

    private void load(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        baseUrl = preferences.getString(KEY_BASE_URL, null);
        authServiceUrl = preferences.getString(KEY_AUTH_SERVICE_URL, null);
        hostName = preferences.getString(KEY_HOST_NAME, null);
        baseDomain = preferences.getString(KEY_BASE_DOMAIN, null);
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the package is the running app itself; without its info the version stays unset
        }
        // A saved client version wins over the app's own; with neither it stays null.
        clientVersion = preferences.getString(KEY_CLIENT_VERSION, versionName);
        // Example: package a.b, version 1.2, Android 13, model M1 give "a.b/1.2 (Android 13; M1)".
        // With no version it is "a.b (Android 13; M1)".
        userAgent = preferences.getString(KEY_USER_AGENT,
                context.getPackageName() + (versionName != null ? "/" + versionName : "") + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        sphere = fromJson(preferences.getString(KEY_SPHERE, null), DsApiAuthGetSphere.class);
        // Defaults to "{}" so a missing key gives an empty map; Gson turns the JSON string keys
        // back into Long ids.
        Map<Long, DsApiAuthGetSphere> savedSpheres = gson.fromJson(preferences.getString(KEY_SPHERES, "{}"),
                new TypeToken<HashMap<Long, DsApiAuthGetSphere>>() {}.getType());
        // The map must never be null, because getSphere(long) and setSphere use it directly.
        spheres = savedSpheres != null ? savedSpheres : new HashMap<>();
        community = fromJson(preferences.getString(KEY_COMMUNITY, null), DsApiCommunity.class);
        // Stays null when nothing was saved, and getProviders then falls back to the community's
        // providers.
        providers = gson.fromJson(preferences.getString(KEY_PROVIDERS, null),
                new TypeToken<HashMap<String, DsApiProvider>>() {}.getType());
    }

    /**
     * A missing key comes back as null rather than going through Gson.
     */
    private <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : gson.fromJson(json, type);
    }

    private void save(String key, String value) {
        // Before init there is nowhere to save, so the value is kept only until the process ends.
        if (preferences != null) {
            // apply writes in the background; the field is already updated, so reads right after
            // see the new value.
            preferences.edit().putString(key, value).apply();
        }
    }

    // region server

    /** The API's base URL (scheme, host and version path), or null while none is set. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // A null value removes the saved key, so null also survives a restart.
        save(KEY_BASE_URL, baseUrl);
    }

    /** The URL of the auth service that finds spheres and signs in, or null while none is set. */
    public String getAuthServiceUrl() {
        return authServiceUrl;
    }

    public void setAuthServiceUrl(String authServiceUrl) {
        this.authServiceUrl = authServiceUrl;
        save(KEY_AUTH_SERVICE_URL, authServiceUrl);
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Points the API at the sphere's host: the base URL becomes that host under the scheme of the
     * auth service URL. With no host, or no auth service URL to take the scheme from, the base URL
     * is left as it was.
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
        save(KEY_HOST_NAME, hostName);
        if (!TextUtils.isEmpty(hostName) && !TextUtils.isEmpty(authServiceUrl)) {
            setBaseUrl(Uri.parse(authServiceUrl).getScheme() + "://" + hostName);
        }
    }

    public String getBaseDomain() {
        return baseDomain;
    }

    public void setBaseDomain(String baseDomain) {
        this.baseDomain = baseDomain;
        save(KEY_BASE_DOMAIN, baseDomain);
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        save(KEY_USER_AGENT, userAgent);
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        save(KEY_CLIENT_VERSION, clientVersion);
    }

    // endregion

    // region sphere

    /** The sphere chosen last, or null before one is chosen. */
    public DsApiAuthGetSphere getSphere() {
        return sphere;
    }

    /** A sphere chosen before, by id, or null if it never was. */
    public DsApiAuthGetSphere getSphere(long sphereId) {
        return spheres.get(sphereId);
    }

    public void setSphere(DsApiAuthGetSphere sphere) {
        this.sphere = sphere;
        save(KEY_SPHERE, sphere == null ? null : gson.toJson(sphere));
        if (sphere != null) {
            // Every sphere chosen is remembered by id. Clearing the current sphere with null
            // leaves this map as it is.
            spheres.put(sphere.id, sphere);
            save(KEY_SPHERES, gson.toJson(spheres));
        }
    }

    /** The id of the chosen sphere, 0 before one is chosen. */
    public long getSphereId() {
        // 0 means none; performStartup treats a sphere id of 0 as any sphere.
        return sphere != null ? sphere.id : 0L;
    }

    // endregion

    // region community

    /** The community of the chosen sphere; an empty one until it has been fetched. */
    public DsApiCommunity getCommunity() {
        if (community == null) {
            // The placeholder is stored, so later writes to it stick. isAvailable checks settings
            // as well, since this makes the community non-null.
            community = new DsApiCommunity();
        }
        return community;
    }

    public void setCommunity(DsApiCommunity community) {
        this.community = community;
        save(KEY_COMMUNITY, community == null ? null : gson.toJson(community));
    }

    public DsApiCommunityBasicInfo getCommunityInfo() {
        DsApiCommunityBasicInfo info = getCommunity().info;
        // A missing part gives a fresh empty object on each call; changes to it are not kept.
        return info != null ? info : new DsApiCommunityBasicInfo();
    }

    public DsApiCommunitySettings getCommunitySettings() {
        DsApiCommunitySettings settings = getCommunity().settings;
        return settings != null ? settings : new DsApiCommunitySettings();
    }

    /** The community's registration texts, which hold the mobile sign-in identifiers and messages. */
    public DsApiRegistration getMobileSignIn() {
        DsApiRegistration registration = getCommunity().registration;
        return registration != null ? registration : new DsApiRegistration();
    }

    public List<DsApiLanguage> getCommunityLanguages() {
        List<DsApiLanguage> languages = getCommunity().languages;
        // The empty list is immutable; callers must not add to it.
        return languages != null ? languages : Collections.emptyList();
    }

    public List<DsApiOtherSharingOptionConfig> getOtherSharingOptions() {
        List<DsApiOtherSharingOptionConfig> options = getCommunity().otherSharingOptions;
        return options != null ? options : Collections.emptyList();
    }

    /** Share providers by channel name: those set last, else the community's. */
    public Map<String, DsApiProvider> getProviders() {
        if (providers != null) {
            // Providers set here win over the community's; setProviders(null) brings back the
            // community fallback.
            return providers;
        }
        Map<String, DsApiProvider> communityProviders = getCommunity().providers;
        return communityProviders != null ? communityProviders : Collections.emptyMap();
    }

    public void setProviders(Map<String, DsApiProvider> providers) {
        this.providers = providers;
        save(KEY_PROVIDERS, providers == null ? null : gson.toJson(providers));
    }

    public boolean isScreenshotProtectionEnabled() {
        return getCommunitySettings().enableBackgroundScreenshotProtection;
    }

    /** True once there is somewhere to send requests and the community has been fetched. */
    public boolean isAvailable() {
        // Reads the field, not getCommunity(), so the empty placeholder never counts as fetched.
        return !TextUtils.isEmpty(baseUrl) && community != null && community.settings != null;
    }

    // endregion
}
