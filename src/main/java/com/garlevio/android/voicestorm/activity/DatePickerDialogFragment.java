/*
 * Shows a dialog with a calendar-style DatePicker and, on OK, writes the picked day back into the
 * fragment's arguments. onCreateDialog reads the scheduled date, preferring saved state over
 * arguments, then builds the picker and the dialog, with this fragment handling both buttons.
 * onClick relies on the datePicker field set in onCreateDialog, so it only works after the dialog
 * has been created. The stored result keeps the time of day of the date already in the arguments
 * and replaces only year, month and day.
 */
package com.garlevio.android.voicestorm.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.widget.CalendarView;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.util.DateFormatter;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends GenericDialogFragment implements DialogInterface.OnClickListener {
    public static final String FRAGMENT_TAG = DatePickerDialogFragment.class.getName() + ".FRAGMENT_TAG";

    private DatePicker datePicker;
    private Date selectedDate;

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void configureCalendarView(DatePicker datePicker) {
        // These stay null and zero from Lollipop on; only older versions capture the calendar
        // view's state so it can be restored below.
        CalendarView cv = null;
        long resetDate = 0;
        int resetFirstDay = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cv = datePicker.getCalendarView();
            if (cv != null) {
                resetDate = cv.getDate();
                resetFirstDay = cv.getFirstDayOfWeek();
            }
        }

        datePicker.setSpinnersShown(false);
        datePicker.setCalendarViewShown(true);
        // The minimum is one second before now, so days before today cannot be picked.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        // Briefly change, then restore, the calendar view's date and first day of week to refresh it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && cv != null) {
            // The jump is 40 days in milliseconds: 40*24*60*60 gives 3,456,000 as an int, and the
            // 1000L turns the product into a long of 3,456,000,000, which would not fit in an int.
            cv.setDate(resetDate + 40 * 24 * 60 * 60 * 1000L, false, true);
            // A first day that differs from the saved one, for example 1 becomes 2, so the restore
            // on the next lines is a real change.
            cv.setFirstDayOfWeek((resetFirstDay + 1) % 7);
            cv.setDate(resetDate, false, true);
            cv.setFirstDayOfWeek(resetFirstDay);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state wins, so a rotated dialog shows the last date it stored, not the original
        // argument.
        if (savedInstanceState != null && savedInstanceState.containsKey(ScheduledDateFragment.SCHEDULED_DATE_ARG)) {
            selectedDate = ScheduledDateFragment.readScheduledDate(savedInstanceState);
        } else {
            selectedDate = ScheduledDateFragment.readScheduledDate(getArguments());
        }
        Calendar c = DateFormatter.getCalendar();
        c.setTime(selectedDate);
        datePicker = new DatePicker(getActivity());
        // Android saves and restores a view's state only when the view has an id.
        datePicker.setId(1);

        // Initialize the date picker
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        // Calendar configuration is skipped below Honeycomb, where the picker keeps its default
        // look.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            configureCalendarView(datePicker);
        }
        final DsAlertDialogBuilder builder = new DsAlertDialogBuilder(getContext());
        builder.withViewContent(datePicker);
        builder.withPositiveRes(R.string.ok, this);
        builder.withNegativeRes(R.string.cancel, this);
        builder.withCancelable(true);
        return builder.show();
    }

    /**
     * Starts from the date already in the arguments and overwrites only YEAR, MONTH and DATE, so a
     * stored time of 14:30 stays 14:30 on the picked day.
     */
    private Bundle buildResultBundle(Bundle existingArgs) {
        Calendar c = DateFormatter.getCalendar();
        c.setTime(ScheduledDateFragment.readScheduledDate(existingArgs));
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return ScheduledDateFragment.putScheduledDate(c.getTime(), existingArgs);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button changes the arguments; cancel leaves the earlier date in place.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            getArguments().putAll(buildResultBundle(getArguments()));
        }

        // The superclass runs after the arguments hold the new date, for both buttons.
        super.onClick(dialog, which);
        dismiss();
    }
}
