package com.garlevio.android.voicestorm.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.WebViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens pages in a Chrome Custom Tab: binds the browser's tab service (warm-up and a session that
 * reports tab events to the callbacks), builds the intent and launches it, falling back to a plain
 * view intent when no browser offers custom tabs. It also keeps the listeners that wait for a URL
 * with their scheme to come back to the app (see channel.VoiceStormCallbackActivity).
 */
public class CustomTabHelper {
    /** Events of the bound tab service and the tab it opened. */
    public interface CustomTabCallbacks {
        void onTabServiceConnected();

        void onTabServiceDisconnected();

        /** The tab navigated (started, finished or failed a page). */
        void onTabNavigationEvent();

        /** The tab was shown or hidden. */
        void onLoadingStateChanged();

        /** The service is ready: open the tab that was asked for. */
        void openConfiguredCustomTab();

        /** The user left the tab without finishing: the screen behind it steps back. */
        void popLoginNavigation();
    }

    @Nullable
    private final CustomTabCallbacks callbacks;
    @Nullable
    private CustomTabsClient client;
    @Nullable
    private CustomTabsSession session;
    @Nullable
    private CustomTabsServiceConnection connection;
    private final Map<String, List<WebViewListener>> listeners = new HashMap<>();

    public CustomTabHelper(@Nullable CustomTabCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The package of a browser that offers custom tabs, or null. */
    @Nullable
    public String getCustomTabPackage(@NonNull Context context) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(view, 0)) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(info.activityInfo.packageName);
            if (context.getPackageManager().resolveService(service, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }

    /** Binds the tab service; false when no browser offers one. */
    public boolean bind(@Nullable Context context) {
        // A second bind while bound makes no new binding and reports true. A null context reports
        // whether a binding already exists.
        if (context == null || connection != null) {
            return connection != null;
        }
        String packageName = getCustomTabPackage(context);
        if (packageName == null) {
            return false;
        }
        CustomTabsServiceConnection newConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(@NonNull ComponentName name, @NonNull CustomTabsClient tabsClient) {
                // The session is created before the callbacks run, so openConfiguredCustomTab gets
                // a builder tied to it from createIntentBuilder.
                client = tabsClient;
                // Warm-up lets the browser start its process before the tab is launched; 0 passes
                // no flags.
                client.warmup(0);
                session = client.newSession(new TabCallback());
                if (callbacks != null) {
                    callbacks.onTabServiceConnected();
                    callbacks.openConfiguredCustomTab();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The connection is kept, so isAvailable stays true and bind won't rebind until
                // unbind is called. Without a session, tabs open without TabCallback events.
                client = null;
                session = null;
                if (callbacks != null) {
                    callbacks.onTabServiceDisconnected();
                }
            }
        };
        // The connection is stored only when binding started, so unbind has nothing to release
        // after a failed bind.
        if (CustomTabsClient.bindCustomTabsService(context, packageName, newConnection)) {
            connection = newConnection;
            return true;
        }
        return false;
    }

    public void unbind(@Nullable Context context) {
        if (context != null && connection != null) {
            context.unbindService(connection);
        }
        // State is cleared even when there is no context to unbind with.
        connection = null;
        client = null;
        session = null;
    }

    /** True while the tab service is bound. */
    public boolean isAvailable() {
        return connection != null;
    }

    public CustomTabsIntent.Builder createIntentBuilder() {
        // Without a session the tab still opens, but its events never reach TabCallback.
        return session != null ? new CustomTabsIntent.Builder(session) : new CustomTabsIntent.Builder();
    }

    public void launchUrl(@NonNull Context context, @NonNull CustomTabsIntent intent, @Nullable String url) {
        launchUrl(context, intent, url, 0);
    }

    /** Opens the url in the tab, or in any app that views it when no browser offers tabs. */
    public void launchUrl(@NonNull Context context, @NonNull CustomTabsIntent intent, @Nullable String url, int flags) {
        // A null url becomes an empty Uri rather than failing here.
        Uri uri = Uri.parse(url == null ? "" : url);
        // The package is looked up again on every launch. Setting it sends the tab straight to a
        // browser with tab support instead of a chooser.
        String packageName = getCustomTabPackage(context);
        if (packageName != null) {
            intent.intent.setPackage(packageName);
            intent.intent.addFlags(flags);
            intent.launchUrl(context, uri);
        } else {
            // NEW_TASK is always added so a context that is not an activity can start the view
            // intent.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Opens the url in a custom tab from anywhere in the app. */
    public static void openUrl(@Nullable String url) {
        Context context = VoiceStormApp.getAppContext();
        // This helper has no callbacks and no session, so its tab reports no events. The flag is
        // needed because the application context is not an activity.
        CustomTabHelper helper = new CustomTabHelper(null);
        helper.launchUrl(context, helper.createIntentBuilder().build(), url, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public void registerListener(@NonNull String scheme, @NonNull WebViewListener listener) {
        // One lock guards the map and its lists for register, unregister and handleUrl.
        synchronized (listeners) {
            List<WebViewListener> list = listeners.get(scheme);
            if (list == null) {
                listeners.put(scheme, list = new ArrayList<>());
            }
            // A listener registered twice for a scheme is kept once, so it is asked only once per
            // URL.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void unregisterListener(@NonNull String scheme, @NonNull WebViewListener listener) {
        synchronized (listeners) {
            List<WebViewListener> list = listeners.get(scheme);
            if (list != null) {
                // An emptied list stays in the map; handleUrl then simply finds no listener.
                list.remove(listener);
            }
        }
    }

    /** Hands a URL that came back to the app to the listeners of its scheme; true when one took it. */
    public boolean handleUrl(@Nullable Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        List<WebViewListener> list;
        synchronized (listeners) {
            List<WebViewListener> registered = listeners.get(uri.getScheme());
            // The copy is taken under the lock and the listeners are called outside it. A listener
            // may then register or unregister without changing the list being walked.
            list = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        for (WebViewListener listener : list) {
            // Listeners are asked in registration order; the first that returns true stops the
            // rest.
            if (listener.shouldOverrideUrl(uri.getScheme(), uri.toString())) {
                return true;
            }
        }
        return false;
    }

    private class TabCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, @Nullable Bundle extras) {
            // A helper made without callbacks ignores every tab event.
            if (callbacks == null) {
                return;
            }
            // Showing or hiding the tab counts as a loading change; hiding also steps back. Every
            // other event, such as a navigation start, finish or failure, goes to
            // onTabNavigationEvent.
            if (navigationEvent == TAB_SHOWN || navigationEvent == TAB_HIDDEN) {
                callbacks.onLoadingStateChanged();
                if (navigationEvent == TAB_HIDDEN) {
                    callbacks.popLoginNavigation();
                }
            } else {
                callbacks.onTabNavigationEvent();
            }
        }
    }
}
