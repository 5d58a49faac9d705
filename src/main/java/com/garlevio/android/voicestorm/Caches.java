package com.garlevio.android.voicestorm;

import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.notification.NotificationFragment;
import com.garlevio.dsapi.v1.type.DsApiCategories;

/**
 * Short-lived copies of the member's categories and notification preferences, so that screens
 * opened again soon don't ask the server again. Cleared with the other repositories at sign-out.
 */
public final class Caches extends BaseRepository {
    /** How long the categories are served from the cache. */
    private static final long CATEGORIES_MAX_AGE_MS = 5 * 60 * 1000;
    private static final Caches instance = new Caches();

    @Nullable
    private DsApiCategories categories;
    private long categoriesTime;
    @Nullable
    private NotificationFragment.PreferenceResult notificationPreferences;

    private Caches() {
    }

    /**
     * Stale when nothing is cached or the copy is over five minutes old. A cached null counts as
     * nothing, so it is fetched again on every check.
     */
    public static boolean shouldRefreshCategories() {
        return instance.categories == null
                || System.currentTimeMillis() - instance.categoriesTime > CATEGORIES_MAX_AGE_MS;
    }

    public static void setCachedCategories(@Nullable DsApiCategories categories) {
        instance.categories = categories;
        // Caching null still stamps the time, but shouldRefreshCategories checks for null first.
        instance.categoriesTime = System.currentTimeMillis();
    }

    public static DsApiCategories getCategories() {
        return instance.categories;
    }

    /**
     * Preferences have no age limit. They are served until clear() runs or null is cached.
     */
    public static boolean shouldFetchPreferences() {
        return instance.notificationPreferences == null;
    }

    public static void cacheNotificationPreferences(@Nullable NotificationFragment.PreferenceResult result) {
        instance.notificationPreferences = result;
    }

    @Nullable
    public static NotificationFragment.PreferenceResult getNotificationPreferences() {
        return instance.notificationPreferences;
    }

    @Override
    public void clear() {
        categories = null;
        notificationPreferences = null;
    }
}
