/*
 * Each call to matches clears the previous result and then tries two routes in turn: a post the
 * repository already knows by its URL, then the last two path segments of a link on the
 * community's host. On a hit, route stores the destination and puts one id into the bundle, which
 * the getters then hand out. A new call replaces both, so read them before matching again.
 */
package com.garlevio.android.voicestorm.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.List;

/**
 * Recognises links that the app can show itself: the permalink of a known post, or a post or
 * member page of the community's own site. After {@link #matches} returned true,
 * {@link #getDestination()} and {@link #getBundleBuilder()} say where to go.
 */
public class LinkRouter {
    @Nullable
    private ActivityNavigator.Destination destination;
    private BundleBuilder bundleBuilder = BundleBuilder.create();

    public boolean matches(@Nullable String url) {
        // Resetting here means a failed match never leaves an earlier destination or bundle entry
        // behind.
        destination = null;
        bundleBuilder = BundleBuilder.create();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        DsApiPost post = PostRepository.findPost(url);
        if (post != null) {
            return route(ActivityNavigator.Destination.ViewPostFull, "com.garlevio.android.voicestorm.PostId", post.postId);
        }
        Uri uri = Uri.parse(url);
        List<String> path = uri.getPathSegments();
        // A kind and an id take two segments, so a link with fewer can't be routed.
        if (!isCommunityHost(uri.getHost()) || path.size() < 2) {
            return false;
        }
        // Only the last two segments count, so any segments before them are ignored; for
        // ".../posts/42" kind is "posts" and id is "42".
        String kind = path.get(path.size() - 2);
        String id = path.get(path.size() - 1);
        switch (kind) {
            case "post":
            case "posts":
                return route(ActivityNavigator.Destination.ViewPostFull, "com.garlevio.android.voicestorm.PostId", id);
            case "profile":
            case "users":
                // The digit check short-circuits, so parseLong only sees numeric ids; "users/abc"
                // returns false without routing.
                return TextUtils.isDigitsOnly(id) && route(ActivityNavigator.Destination.Profile,
                        "com.garlevio.android.voicestorm.UserId", Long.parseLong(id));
            default:
                return false;
        }
    }

    private static boolean isCommunityHost(@Nullable String host) {
        if (host == null) {
            return false;
        }
        DsApiSettings settings = DsApiSettings.getInstance();
        String base = settings.getBaseUrl() != null ? Uri.parse(settings.getBaseUrl()).getHost() : null;
        String domain = settings.getBaseDomain();
        // The host matches the base URL's host (ignoring case) or ends with the base domain, so
        // subdomains of that domain also count.
        return host.equalsIgnoreCase(base) || (!TextUtils.isEmpty(domain) && host.toLowerCase().endsWith(domain.toLowerCase()));
    }

    /**
     * This always returns true, so callers can return its result directly.
     */
    private boolean route(ActivityNavigator.Destination destination, String key, Object id) {
        this.destination = destination;
        bundleBuilder.put(key, id);
        return true;
    }

    @Nullable
    public ActivityNavigator.Destination getDestination() {
        return destination;
    }

    public BundleBuilder getBundleBuilder() {
        return bundleBuilder;
    }
}
