package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date and time texts. Formats are created for the default locale when the class loads.
 */
public final class DateFormatter {
    /** Month and day, e.g. "Mar 3" (split on the space into month and day). */
    public static final SimpleDateFormat MONTH_DAY = new SimpleDateFormat("MMM d", Locale.getDefault());
    /** Day of month and time, e.g. "3 14:30" (split on the space into day and time). */
    public static final SimpleDateFormat EVENT_DATE = new SimpleDateFormat("d HH:mm", Locale.getDefault());
    /** A date in the locale's medium style, e.g. "Mar 3, 2024". */
    public static final DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

    private DateFormatter() {
    }

    /** A calendar set to now, in the default time zone. */
    @NonNull
    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /** The date in the locale's medium style; "" for null. */
    @NonNull
    public static String formatDate(@Nullable Date date) {
        if (date == null) {
            return "";
        }
        // DateFormat instances keep state while formatting, so the shared one is used by one
        // thread at a time.
        synchronized (formatter) {
            return formatter.format(date);
        }
    }

    /** The date as the device shows dates (with the year when it isn't this year). */
    @NonNull
    public static String formatDate(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** As {@link #formatDate(Context, long)}; "" for null. */
    @NonNull
    public static String formatDate(Context context, @Nullable Date date) {
        return date != null ? formatDate(context, date.getTime()) : "";
    }

    /** Date and time as the device shows them. */
    @NonNull
    public static String formatDateTime(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_TIME);
    }

    /** How long ago, e.g. "5 minutes ago"; dates over a week back are shown as dates. */
    @NonNull
    public static CharSequence formatTimestamp(Context context, long millis) {
        long now = System.currentTimeMillis();
        // Math.abs sends timestamps over a week in the future to the date form as well.
        if (Math.abs(now - millis) > DateUtils.WEEK_IN_MILLIS) {
            return formatDate(context, millis);
        }
        // Spans are counted at least in whole minutes, so seconds aren't shown. The relative text
        // is abbreviated, e.g. "5 min. ago".
        return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /** The date in the given pattern, e.g. "MMM dd, yyyy hh:mm a"; "" for null. */
    @NonNull
    public static CharSequence format(@Nullable Date date, String pattern) {
        // This is Android's DateFormat, whose pattern letters differ in places from
        // SimpleDateFormat's. It returns a CharSequence.
        return date != null ? android.text.format.DateFormat.format(pattern, date) : "";
    }

    /** A duration for logs, e.g. "1.234 s". */
    @NonNull
    public static String formatDuration(long millis) {
        // Locale.US keeps the dot and ASCII digits on every device; 1234 gives "1.234 s" and 61005
        // gives "61.005 s".
        return String.format(Locale.US, "%d.%03d s", millis / 1000, Math.abs(millis % 1000));
    }
}
