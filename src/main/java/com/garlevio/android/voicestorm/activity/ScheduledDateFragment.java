/*
 * Lets the user choose a scheduled date and time, keeping the day in selectedDate and the hour and
 * minute in a TimePicker until pickedDate merges them. The day button opens a
 * DatePickerDialogFragment seeded with the merged date, and its positive result comes back through
 * onDialogButtonPressed to replace the day. Dates travel between bundles as milliseconds under
 * SCHEDULED_DATE_ARG through the static read and put helpers, which fall back to the next full
 * hour. On recreation saved state wins over the arguments, and a positive click writes the final
 * date into the arguments before the base class handles the click.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.util.DateFormatter;

import java.util.Calendar;
import java.util.Date;

/**
 * Asks for the date and time of a scheduled share: the day is picked in a
 * {@link DatePickerDialogFragment}, the time here. The chosen date goes back under
 * {@link #SCHEDULED_DATE_ARG} in the result bundle (see {@link GenericDialogFragment}).
 */
public class ScheduledDateFragment extends GenericDialogFragment implements GenericDialogFragment.DialogCallback {
    public static final String FRAGMENT_TAG = ScheduledDateFragment.class.getName() + ".FRAGMENT_TAG";
    /** The scheduled date, as milliseconds. */
    public static final String SCHEDULED_DATE_ARG = ScheduledDateFragment.class.getName() + ".SCHEDULED_DATE";
    /** The prompt shown above the pickers. */
    public static final String SCHEDULED_MSG_ARG = ScheduledDateFragment.class.getName() + ".SCHEDULED_MSG";

    private Date selectedDate;
    private TimePicker timePicker;
    private Button dateButton;

    /** The date stored under the key, or the next full hour when there is none. */
    @NonNull
    public static Date readDate(@Nullable Bundle bundle, String key) {
        // containsKey is checked because getLong returns 0 for a missing key, which would read as
        // the epoch.
        if (bundle != null && bundle.containsKey(key)) {
            return new Date(bundle.getLong(key));
        }
        // Rounds up to the next full hour: at 14:37 adding one hour gives 15:37 and zeroing the
        // rest gives 15:00:00.000; at 23:30 it rolls over to 00:00 the next day.
        Calendar calendar = DateFormatter.getCalendar();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Stores the date under the key in the bundle (a new one when null) and returns the bundle. */
    @NonNull
    public static Bundle putDate(@NonNull Date date, @Nullable Bundle bundle, String key) {
        // The given bundle is changed in place and returned, so callers can chain the call.
        Bundle target = bundle != null ? bundle : new Bundle();
        target.putLong(key, date.getTime());
        return target;
    }

    @NonNull
    public static Date readScheduledDate(@Nullable Bundle bundle) {
        return readDate(bundle, SCHEDULED_DATE_ARG);
    }

    @NonNull
    public static Bundle putScheduledDate(@NonNull Date date, @Nullable Bundle bundle) {
        return putDate(date, bundle, SCHEDULED_DATE_ARG);
    }

    public static void setCancelableOnTouchOutside(@Nullable Dialog dialog, boolean cancelable) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A date saved before recreation wins over the arguments, so a change made before rotation
        // is kept; with neither present the next full hour is used.
        selectedDate = readScheduledDate(savedInstanceState != null && savedInstanceState.containsKey(SCHEDULED_DATE_ARG)
                ? savedInstanceState : getArguments());
        Calendar calendar = DateFormatter.getCalendar();
        calendar.setTime(selectedDate);

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        dateButton = new Button(requireContext());
        dateButton.setOnClickListener(v -> pickDay());
        content.addView(dateButton);
        timePicker = new TimePicker(requireContext());
        // A fixed id lets the framework keep the picked time across recreation.
        timePicker.setId(2);
        // The picker starts from the hour and minute of the chosen date, on the 24-hour clock.
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        content.addView(timePicker);
        // Needs both dateButton and selectedDate, so it runs only after they are set.
        showDate();

        DsAlertDialogBuilder builder = new DsAlertDialogBuilder(requireContext());
        // requireArguments throws when the fragment has no arguments, so a bundle must always be
        // supplied, even one without a message.
        String message = requireArguments().getString(SCHEDULED_MSG_ARG);
        if (!TextUtils.isEmpty(message)) {
            builder.withTitleText(message);
        }
        builder.withViewContent(content);
        // Both buttons go to this fragment's onClick, which stores the date only for the positive
        // one.
        builder.withPositiveRes(R.string.ok, this);
        builder.withNegativeRes(R.string.cancel, this);
        builder.withCancelable(true);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // selectedDate is null before onCreateDialog has run; then nothing is saved and recreation
        // falls back to the arguments.
        if (selectedDate != null) {
            putScheduledDate(pickedDate(), outState);
        }
    }

    private void showDate() {
        dateButton.setText(DateFormatter.formatDate(requireContext(), selectedDate.getTime()));
    }

    private void pickDay() {
        DatePickerDialogFragment picker = new DatePickerDialogFragment();
        // The date picker gets the merged day and time, so opening it does not lose the hour
        // already chosen.
        picker.addArguments(putScheduledDate(pickedDate(), new Bundle()));
        picker.setCallback(this, this);
        picker.show(getParentFragmentManager(), DatePickerDialogFragment.FRAGMENT_TAG);
    }

    /** The selected day with the time set in the picker. */
    private Date pickedDate() {
        Calendar calendar = DateFormatter.getCalendar();
        calendar.setTime(selectedDate);
        // Before the dialog is built there is no picker, and the time from selectedDate is kept.
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        // Seconds and milliseconds are cleared so the date sits on a whole minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The day picked in the DatePickerDialogFragment. */
    @Override
    public void onDialogButtonPressed(Bundle result) {
        // Only a positive result changes the day, and cancelling keeps the old one; the time
        // chosen here survives because pickedDate applies it on top of the new day.
        if (result.getInt(BUTTON_KEY) == DialogInterface.BUTTON_POSITIVE) {
            selectedDate = readScheduledDate(result);
            showDate();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The final date goes into this fragment's own arguments before super.onClick, so it
            // is in place when the base class handles the click; other buttons leave the arguments
            // unchanged.
            putScheduledDate(pickedDate(), requireArguments());
        }
        super.onClick(dialog, which);
    }
}
