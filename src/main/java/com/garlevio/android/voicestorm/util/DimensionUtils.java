package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * The app's small shared helpers: screen sizes and resources, text and number formatting,
 * comparisons, JSON and collections.
 */
public final class DimensionUtils {
    private static final String TAG = "DimensionUtils";
    private static final Gson gson = new Gson();

    private DimensionUtils() {
    }

    // ---- sizes and resources

    public static int dpToPx(Context context, float dp) {
        // The density-scaled value is rounded to the nearest pixel. For example, 10 dp at density
        // 2.625 is 26.25, which gives 26 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    @Nullable
    public static Drawable getDrawable(Context context, int drawableRes) {
        // 0 is never a valid resource id, so it gives null here instead of a lookup.
        return drawableRes != 0 ? ContextCompat.getDrawable(context, drawableRes) : null;
    }

    /** The id of the resource with this name and type ("drawable", "string", ...), or 0. */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The icon of a broadcast priority ("ic_priority_low" etc.), or null when there is none. */
    @Nullable
    public static Drawable getPriorityDrawable(Context context, @Nullable DsApiEnums.UserNotificationPriorityEnum priority) {
        if (priority == null) {
            return null;
        }
        // Lowercasing with Locale.US keeps the name the same in every locale; HIGH gives
        // "ic_priority_high". A missing drawable gives id 0 and so null.
        return getDrawable(context, getResourceId(context, "ic_priority_" + priority.name().toLowerCase(Locale.US), "drawable"));
    }

    /** The text of the raw resource with this name, or "" when it can't be read. */
    @NonNull
    public static String readResource(String name, Context context) {
        int id = getResourceId(context, name, "raw");
        if (id == 0) {
            Log.w(TAG, "readResource: no raw resource " + name);
            return "";
        }
        // The stream is closed by try-with-resources. The bytes are decoded only once all are
        // read, so a UTF-8 character split across two reads stays whole.
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | Resources.NotFoundException e) {
            Log.w(TAG, "readResource: " + name, e);
            return "";
        }
    }

    /** The translation of a string resource named by key, or the key itself when there is none. */
    public static String translate(String key) {
        Context context = VoiceStormApp.getInstance();
        // Before the app instance exists, or for an empty key, the key is returned as is.
        int id = context != null && !TextUtils.isEmpty(key) ? getResourceId(context, key, "string") : 0;
        return id != 0 ? context.getString(id) : key;
    }

    // ---- colours

    /** The avatar colour of a user: one of the palette, picked by user id. */
    @ColorInt
    public static int getUserColor(Context context, long userId) {
        // The palette must have at least one entry, since its length is the divisor below. The
        // TypedArray is recycled in finally even when reading fails.
        TypedArray palette = context.getResources().obtainTypedArray(R.array.user_avatar_colors);
        try {
            // With 5 colours, user 12 gets index 2 and user 7 gets index 2 as well; the same id
            // always gets the same colour.
            int index = (int) (Math.abs(userId) % palette.length());
            return palette.getColor(index, Color.GRAY);
        } finally {
            palette.recycle();
        }
    }

    /** True for a colour whose luminance is over one half, on which dark text reads better. */
    public static boolean isLightColor(@ColorInt int color) {
        // Luminance runs from 0 for black to 1 for white; mid grey 0x808080 is about 0.22 and
        // counts as dark.
        return ColorUtils.calculateLuminance(color) > 0.5;
    }

    /** True for a fully opaque colour. */
    public static boolean isValidColor(@ColorInt int color) {
        // For example, 0xFF336699 is valid and 0x80336699 is not.
        return Color.alpha(color) == 0xFF;
    }

    // ---- comparing

    /** Equal values; character sequences compare by their text. */
    public static boolean areEqual(@Nullable Object a, @Nullable Object b) {
        // A String and a SpannableString with the same text are equal here, though Objects.equals
        // would say they are not.
        if (a instanceof CharSequence && b instanceof CharSequence) {
            return TextUtils.equals((CharSequence) a, (CharSequence) b);
        }
        return Objects.equals(a, b);
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean contains(@Nullable String[] values, @Nullable String value) {
        if (values != null) {
            for (String item : values) {
                if (TextUtils.equals(item, value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean contains(@Nullable Long[] values, long value) {
        if (values != null) {
            for (Long item : values) {
                // Null elements are skipped before unboxing, which would otherwise throw.
                if (item != null && item == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when any of the values is one of the names. */
    public static boolean matchesAny(@Nullable String[] names, String... values) {
        if (names == null) {
            return false;
        }
        for (String value : values) {
            if (contains(names, value)) {
                return true;
            }
        }
        return false;
    }

    /** Compares dotted version numbers: true when candidate is newer than current. */
    public static boolean isVersionNewer(@Nullable String candidate, @Nullable String current) {
        // An empty candidate is never newer, and any candidate beats an empty current version.
        if (TextUtils.isEmpty(candidate)) {
            return false;
        }
        if (TextUtils.isEmpty(current)) {
            return true;
        }
        String[] a = candidate.split("\\.");
        String[] b = current.split("\\.");
        // Missing parts count as 0, so "1.2" and "1.2.0" are equal and give false. Parts compare
        // as numbers, so "1.10" is newer than "1.9".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        // Only leading digits count: "3-beta" gives 3 and "rc1" gives 0. Digits too large for an
        // int also give 0.
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        try {
            return end > 0 ? Integer.parseInt(part.substring(0, end)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when the view is the container or lies inside it. */
    public static boolean isViewInside(@Nullable View view, @Nullable View container) {
        if (view == null || container == null) {
            return false;
        }
        // The walk ends at the first parent that is not a View, such as the root of the window.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == container) {
                return true;
            }
        }
        return false;
    }

    // ---- text

    public static boolean isEmail(@Nullable CharSequence text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** The text, or "" for null. */
    @NonNull
    public static String nonNullText(@Nullable String text) {
        return text != null ? text : "";
    }

    /** The user name when there is one, else the author's name. */
    @NonNull
    public static String pickName(@Nullable String userName, @Nullable String authorName) {
        return !TextUtils.isEmpty(userName) ? userName : nonNullText(authorName);
    }

    /** The text with line endings unified and surrounding white space removed. */
    @NonNull
    public static String normalizeText(@Nullable String text) {
        // "\r\n" is replaced first so it becomes one "\n" rather than two.
        return text == null ? "" : text.replace("\r\n", "\n").replace('\r', '\n').trim();
    }

    /** The text without HTML tags and control characters (for log output and plain fields). */
    @NonNull
    public static String sanitize(@Nullable String text) {
        if (text == null) {
            return "";
        }
        // Tags are removed before the control filter; a "<" with no closing ">" stays. Newlines
        // are kept, but tabs and other control characters are dropped.
        String plain = text.replaceAll("<[^>]*>", "");
        StringBuilder result = new StringBuilder(plain.length());
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            if (!Character.isISOControl(c) || c == '\n') {
                result.append(c);
            }
        }
        return result.toString().trim();
    }

    public static Spanned fromHtml(@Nullable String html) {
        return Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY);
    }

    /** The community's about text, which may be HTML, as text to show. */
    public static CharSequence formatAboutText(@Nullable String aboutText) {
        return fromHtml(aboutText);
    }

    public static <T> void removeSpans(Spannable text, Class<T> type) {
        // getSpans returns an array, so removing spans while walking it skips none.
        for (T span : text.getSpans(0, text.length(), type)) {
            text.removeSpan(span);
        }
    }

    /** A link as shown to people: without scheme, "www." and trailing slash. */
    @NonNull
    public static String toDisplayUrl(@Nullable String url) {
        if (url == null) {
            return "";
        }
        String display = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        if (display.startsWith("www.")) {
            display = display.substring(4);
        }
        return display.endsWith("/") ? display.substring(0, display.length() - 1) : display;
    }

    /** A post's permalink as shown under it (see {@link #toDisplayUrl}). */
    @NonNull
    public static String formatPermalink(@Nullable String permalink) {
        return toDisplayUrl(permalink);
    }

    /** Limits the text view to 10 lines, scrolling the rest, once it has been laid out. */
    public static void applyLineLimit(TextView textView, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The listener is removed first so this runs once, not on every later layout pass.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        textView.setMaxLines(10);
        textView.setVerticalScrollBarEnabled(true);
        textView.setMovementMethod(new android.text.method.ScrollingMovementMethod());
    }

    /** A map of the given keys and values, in pairs (key, value, key, value...); an odd last key is dropped. */
    @NonNull
    public static HashMap<String, String> createMap(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        // The bound i + 1 < length leaves out an odd last key; no arguments give an empty map.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** "name: key1=value1, key2=value2, ..." for the key/value pairs given after the name. */
    public static String formatLogMessage(String name, Object... keysAndValues) {
        StringBuilder message = new StringBuilder(name).append(':');
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // For example, ("load", "id", 5, "ok", true) gives "load: id=5, ok=true".
            message.append(i == 0 ? " " : ", ").append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        return message.toString();
    }

    // ---- numbers

    public static String formatNumber(long number) {
        // A new format per call means no instance is shared between threads.
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(number);
    }

    /** A count in short form: 999, 1.2K, 3.4M. */
    public static String formatCount(long count) {
        // Every negative count takes this branch, so -5000 shows in full.
        if (count < 1000) {
            return formatNumber(count);
        }
        if (count < 1_000_000) {
            // 1234 gives 1.234, shown as "1.2K"; 12345 gives 12.345, shown as "12K".
            return shortForm(count / 1000.0) + "K";
        }
        return shortForm(count / 1_000_000.0) + "M";
    }

    private static String shortForm(double value) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        // One decimal below 10 and none from 10 up.
        format.setMaximumFractionDigits(value < 10 ? 1 : 0);
        return format.format(value);
    }

    /** part of total as a whole percentage ("0%" for an empty total). */
    public static String formatPercent(long part, long total) {
        NumberFormat format = NumberFormat.getPercentInstance(Locale.getDefault());
        // The percent format multiplies by 100 and rounds to whole; 1 of 3 gives "33%". A zero or
        // negative total gives "0%".
        return format.format(total > 0 ? (double) part / total : 0d);
    }

    /** "part/total". */
    public static String formatFraction(long part, long total) {
        return formatNumber(part) + "/" + formatNumber(total);
    }

    /** The scale that fits size into max, never above 1. */
    public static float fitScale(int max, int size) {
        // A zero or negative size or max means no scaling. Otherwise max 200 and size 400 give
        // 0.5, and max 400 and size 200 give 1.
        if (size <= 0 || max <= 0) {
            return 1f;
        }
        return Math.min(1f, (float) max / size);
    }

    // ---- objects and collections

    /** A copy of the user (through JSON), so edits don't touch the cached one. */
    @Nullable
    public static DsApiUser copyUser(@Nullable DsApiUser user) {
        return deepCopy(user);
    }

    /** A deep copy made through JSON. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(@Nullable T value) {
        // The runtime class is used, so a subclass's fields are copied too. Transient fields are
        // not serialized by Gson and come back with default values.
        return value == null ? null : (T) gson.fromJson(gson.toJson(value), value.getClass());
    }

    @Nullable
    public static <T> List<T> copyList(@Nullable List<T> list) {
        // Only the list is new; its elements are shared with the original.
        return list == null ? null : new ArrayList<>(list);
    }

    @NonNull
    public static List<Long> toList(@Nullable long[] values) {
        List<Long> list = new ArrayList<>();
        if (values != null) {
            for (long value : values) {
                list.add(value);
            }
        }
        return list;
    }

    @NonNull
    public static long[] toArray(@Nullable List<Long> values) {
        if (values == null) {
            return new long[0];
        }
        long[] array = new long[values.size()];
        for (int i = 0; i < array.length; i++) {
            // A null element throws on unboxing, so the list must hold no nulls.
            array[i] = values.get(i);
        }
        return array;
    }

    /** A serializable copy of the map (null stays null). */
    @Nullable
    public static HashMap<String, String> toSerializable(@Nullable Map<String, String> map) {
        return map == null ? null : new HashMap<>(map);
    }

    public static <T> void forEach(@Nullable Collection<T> items, Consumer<T> action) {
        if (items != null) {
            // A copy is walked, so the action may add to or remove from the collection.
            for (T item : new ArrayList<>(items)) {
                action.accept(item);
            }
        }
    }

    /** Runs the action for each reference of the list; a copy is walked, so the action may change the list. */
    public static <T> void forEachReference(@Nullable List<WeakReference<T>> references, Consumer<WeakReference<T>> action) {
        forEach(references, action);
    }

    /** Reverses the array in place. */
    public static <T> void reverseArray(@Nullable T[] array) {
        if (array == null) {
            return;
        }
        // For an odd length, the middle element stays where it is.
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            T swap = array[i];
            array[i] = array[j];
            array[j] = swap;
        }
    }

    /**
     * The values of the named public field of each item, as strings (empty ones left out). Null
     * when there are no items.
     */
    @Nullable
    public static String[] extractStrings(@Nullable Collection<?> items, String fieldName) {
        // Null means no items; an empty array means there were items but no values.
        if (items == null || items.isEmpty()) {
            return null;
        }
        List<String> values = new ArrayList<>();
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            try {
                // getField finds only public fields, inherited ones included.
                Object value = item.getClass().getField(fieldName).get(item);
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    values.add(value.toString());
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.w(TAG, "extractStrings: no public " + fieldName + " in " + item.getClass().getName());
            }
        }
        return values.toArray(new String[0]);
    }

    // ---- JSON

    public static String toJson(@Nullable Object value) {
        return gson.toJson(value);
    }

    public static boolean isEmptyJson(@Nullable String json) {
        // Blank text, text that doesn't parse, "null", "{}" and "[]" all count as empty. "0" and
        // "\"\"" do not.
        if (json == null || json.trim().isEmpty()) {
            return true;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull()
                    || (element.isJsonObject() && element.getAsJsonObject().size() == 0)
                    || (element.isJsonArray() && element.getAsJsonArray().size() == 0);
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** The top-level values of a JSON object as strings; empty for anything else. */
    @NonNull
    public static Map<String, String> parseDataJson(@Nullable String json) {
        Map<String, String> result = new LinkedHashMap<>();
        try {
            // The key order is kept. Nested values keep their JSON text and JSON null gives a null
            // value; {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
            JsonElement element = json != null ? JsonParser.parseString(json) : null;
            if (element != null && element.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    result.put(entry.getKey(), value.isJsonNull() ? null
                            : value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "parseDataJson: not JSON: " + json);
        }
        return result;
    }

    /** The "args" object of a card's data JSON, as strings (see {@link #parseDataJson}). */
    @NonNull
    public static Map<String, String> parseCardArgs(@Nullable String json) {
        try {
            JsonElement element = json != null ? JsonParser.parseString(json) : null;
            if (element != null && element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("args")) {
                    // The args value is written back to JSON and parsed again; args that is not an
                    // object gives an empty map.
                    return parseDataJson(object.get("args").toString());
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "parseCardArgs: not JSON: " + json);
        }
        return new LinkedHashMap<>();
    }

    /** A JSON array of strings as a list; empty for anything else. */
    @NonNull
    public static List<String> parseCardList(@Nullable String json) {
        try {
            // The anonymous subclass keeps the generic type List<String>, which a plain class
            // literal would lose.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> list = json != null ? gson.fromJson(json, type) : null;
            // JSON "null" parses to null and so gives an empty list.
            return list != null ? list : new ArrayList<>();
        } catch (RuntimeException e) {
            Log.w(TAG, "parseCardList: not a JSON list: " + json);
            return new ArrayList<>();
        }
    }

    // ---- misc

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see the interruption; the sleep
            // ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** Gives a tap's feedback (a short vibration) on the view, without clicking it again. */
    public static void handleClick(View view) {
        // Only the haptic feedback is given; no click event is fired.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
