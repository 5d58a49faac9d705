package com.garlevio.dsapi.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Helpers for reading API responses: success checks, logging, display names and image choice.
 */
public final class ApiResponses {
    private ApiResponses() {}

    public static boolean isSuccess(DsApiResponse<?> response) {
        return ApiResultChecker.isSuccess(response);
    }

    /**
     * Logs the outcome of a call: a success at debug level, a failure as a warning with its error
     * and exception. Anything else given is logged as it prints.
     */
    public static void logResponse(String tag, String name, Object response) {
        // A null response is not a DsApiResponse, so it falls to the last branch and logs as
        // "null".
        if (response instanceof DsApiResponse && isSuccess((DsApiResponse<?>) response)) {
            Log.d(tag, name + ": success");
        } else if (response instanceof DsApiResponse) {
            logFailure(tag, name, (DsApiResponse<?>) response);
        } else {
            Log.d(tag, name + ": " + response);
        }
    }

    public static void logFailure(String tag, String name, DsApiResponse<?> response) {
        if (response == null) {
            Log.w(tag, name + ": no response");
        } else {
            Log.w(tag, name + ": failed, error: " + response.error, response.exception);
        }
    }

    /** Builds an ordered string map from alternating keys and values. */
    public static HashMap<String, String> mapOf(String... keysAndValues) {
        HashMap<String, String> map = new LinkedHashMap<>();
        // An odd count leaves the last key out; a repeated key keeps its first position with the
        // later value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- names

    public static String getDisplayName(Context context, DsApiUser user) {
        return user == null ? getMentionDisplayName(context, null)
            : displayName(context, user.displayName, user.firstName, user.lastName);
    }

    public static String getDisplayName(Context context, DsApiUserOverview user) {
        return getMentionDisplayName(context, user == null ? null : user.displayName);
    }

    /** The name, or the anonymous user label when there is none. */
    public static String getMentionDisplayName(Context context, String name) {
        return TextUtils.isEmpty(name) ? context.getString(R.string.anonymous_user) : name;
    }

    private static String displayName(Context context, String displayName, String firstName, String lastName) {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }
        // Trim drops the joining space when a part is missing; with both missing the anonymous
        // label is used.
        String fullName = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
        return getMentionDisplayName(context, fullName);
    }

    public static boolean isRootComment(DsApiDiscussionComment comment) {
        return comment.parentCommentId <= 0;
    }

    // ---- images

    /**
     * The smallest image at least as wide as the given width; when none is that wide, or the width
     * is not a pixel size (0 or a negative layout constant), the widest one. Images without a URL
     * are skipped.
     */
    public static DsApiImageInfo getImageInfo(Map<String, DsApiImageInfo> images, int width) {
        if (images == null) {
            return null;
        }
        DsApiImageInfo best = null;
        DsApiImageInfo widest = null;
        for (DsApiImageInfo info : images.values()) {
            if (info == null || TextUtils.isEmpty(info.url)) {
                continue;
            }
            // The widest is tracked in the same pass as the fallback; on equal widths the first in
            // the map's iteration order stays.
            if (widest == null || info.width > widest.width) {
                widest = info;
            }
            // Strict less-than keeps the first of equally wide candidates.
            if (width > 0 && info.width >= width && (best == null || info.width < best.width)) {
                best = info;
            }
        }
        return best != null ? best : widest;
    }

    public static String getImageUrl(Map<String, DsApiImageInfo> images, int width) {
        DsApiImageInfo info = getImageInfo(images, width);
        return info == null ? null : info.url;
    }

    public static DsApiImageInfo getImageInfo(DsApiPost post, int width) {
        return post == null ? null : getImageInfo(post.images, width);
    }

    /**
     * The gallery's images, each sized to fit a box of the given width and height with its aspect
     * ratio kept; an image of unknown size takes the whole box.
     */
    public static List<DsApiImageInfo> getGalleryImages(List<DsApiImageInfo> gallery, int maxWidth, int maxHeight) {
        List<DsApiImageInfo> images = new ArrayList<>();
        if (gallery == null) {
            return images;
        }
        for (DsApiImageInfo info : gallery) {
            if (info == null || TextUtils.isEmpty(info.url)) {
                continue;
            }
            // A new object, so the caller's gallery entries keep their sizes.
            DsApiImageInfo sized = new DsApiImageInfo();
            sized.url = info.url;
            sized.size = info.size;
            if (info.width > 0 && info.height > 0) {
                // Scale can exceed 1, so small images are enlarged: 2000x1000 in a 400x400 box
                // gives 0.2 and 400x200; 100x50 gives 4 and also 400x200.
                float scale = Math.min((float) maxWidth / info.width, (float) maxHeight / info.height);
                sized.width = Math.round(info.width * scale);
                sized.height = Math.round(info.height * scale);
            } else {
                sized.width = maxWidth;
                sized.height = maxHeight;
            }
            images.add(sized);
        }
        return images;
    }

    // ---- dates

    /**
     * Parses an ISO 8601 date and time as the API writes it ("2024-05-01T10:00:00Z", with or
     * without milliseconds, with Z or a +hh:mm offset); null when it is not one.
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String normalized = text.trim();
        if (normalized.endsWith("Z")) {
            // Pattern letter Z does not read a literal "Z", so UTC is written as the offset
            // "+0000".
            normalized = normalized.substring(0, normalized.length() - 1) + "+0000";
        } else if (normalized.matches(".*[+-]\\d\\d:\\d\\d$")) {
            // Offset "+05:30" becomes "+0530": the colon sits three characters from the end, and
            // pattern letter Z reads only the form without it.
            int colon = normalized.length() - 3;
            normalized = normalized.substring(0, colon) + normalized.substring(colon + 1);
        }
        // Only a fractional-seconds part contains a dot, since the date and time use dashes and
        // colons.
        String pattern = normalized.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ" : "yyyy-MM-dd'T'HH:mm:ssZ";
        // Built per call because SimpleDateFormat is not thread-safe; the offset in the text
        // decides the instant.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(normalized);
        } catch (ParseException e) {
            Log.w("ApiResponses", "parseDate: not a date: " + text);
            return null;
        }
    }
}
