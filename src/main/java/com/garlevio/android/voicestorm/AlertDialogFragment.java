/*
 * The builder gathers an alert's texts, button labels and callback into a Bundle, and show()
 * copies it into a new fragment's arguments. onCreateDialog reads only those arguments, so a
 * recreated fragment builds the same alert again. This fragment is the click listener for both
 * buttons, so a press reaches onButtonClicked, which reads the callback back out of the arguments
 * and calls it with the host activity and the button id.
 */
package com.garlevio.android.voicestorm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;

/**
 * An alert (title, message, up to two buttons) that survives recreation. The pressed button goes
 * to {@link #onButtonClicked}, which by default passes it to the named callback set on the
 * {@link AlertDialogBuilder}.
 */
public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Every alert is shown under this single tag, built from the class name, so a FragmentManager
     * lookup by it finds the alert currently shown.
     */
    public static final String FRAGMENT_TAG = AlertDialogFragment.class.getName() + ".FRAGMENT_TAG";
    /**
     * Text and resource keys are separate; onCreateDialog uses a non-empty text first and falls
     * back to the resource id.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_TITLE_RES = "titleRes";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MESSAGE_RES = "messageRes";
    private static final String ARG_POSITIVE_RES = "positiveRes";
    private static final String ARG_NEGATIVE_RES = "negativeRes";
    private static final String ARG_CALLBACK = "callback";

    /** Collects what the alert shows and shows it. */
    public static class AlertDialogBuilder {
        /**
         * Each show() copies this bundle, so calling setters again after show() does not change an
         * alert that is already on screen.
         */
        private final Bundle args = new Bundle();

        public AlertDialogBuilder setTitle(@Nullable CharSequence title) {
            args.putCharSequence(ARG_TITLE, title);
            return this;
        }

        /**
         * A title resource is used only when no non-empty title text was set; 0 means no title.
         */
        public AlertDialogBuilder setTitleRes(@StringRes int titleRes) {
            args.putInt(ARG_TITLE_RES, titleRes);
            return this;
        }

        public AlertDialogBuilder setMessage(@Nullable CharSequence message) {
            args.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public AlertDialogBuilder setMessageRes(@StringRes int messageRes) {
            args.putInt(ARG_MESSAGE_RES, messageRes);
            return this;
        }

        public AlertDialogBuilder setPositiveButtonRes(@StringRes int textRes) {
            args.putInt(ARG_POSITIVE_RES, textRes);
            return this;
        }

        public AlertDialogBuilder setNegativeButtonRes(@StringRes int textRes) {
            args.putInt(ARG_NEGATIVE_RES, textRes);
            return this;
        }

        /** The callback gets the pressed button (a DialogInterface.BUTTON_* value). */
        public AlertDialogBuilder setCallback(@Nullable Callback callback) {
            // The callback is stored in the arguments, not in a field, so it is restored along
            // with the rest after recreation.
            args.putParcelable(ARG_CALLBACK, callback);
            return this;
        }

        /** The fragment to show; subclasses of AlertDialogFragment come in here. */
        protected AlertDialogFragment createFragment() {
            return new AlertDialogFragment();
        }

        public AlertDialogFragment show(FragmentManager fragmentManager) {
            AlertDialogFragment fragment = createFragment();
            // Passes a copy of the bundle, so one builder can show several alerts that differ only
            // in the settings changed between show() calls.
            fragment.setArguments(new Bundle(args));
            fragment.show(fragmentManager, FRAGMENT_TAG);
            return fragment;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws when the fragment was not given arguments, for example when it was not created
        // through the builder's show().
        Bundle args = requireArguments();
        DsAlertDialogBuilder builder = new DsAlertDialogBuilder(requireContext());
        CharSequence title = args.getCharSequence(ARG_TITLE);
        // Null and "" both count as empty, so setTitle("") together with setTitleRes(r) shows r;
        // with neither set, the alert has no title.
        if (!TextUtils.isEmpty(title)) {
            builder.withTitleText(title);
        } else if (args.getInt(ARG_TITLE_RES) != 0) {
            builder.withTitleRes(args.getInt(ARG_TITLE_RES));
        }
        CharSequence message = args.getCharSequence(ARG_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            builder.withMessageText(message);
        } else if (args.getInt(ARG_MESSAGE_RES) != 0) {
            builder.withMessageRes(args.getInt(ARG_MESSAGE_RES));
        }
        // getInt returns 0 for a missing key, so a button appears only if its label was set; with
        // no labels the alert has no buttons.
        if (args.getInt(ARG_POSITIVE_RES) != 0) {
            // Passing this routes the press to onClick below.
            builder.withPositiveRes(args.getInt(ARG_POSITIVE_RES), this);
        }
        if (args.getInt(ARG_NEGATIVE_RES) != 0) {
            builder.withNegativeRes(args.getInt(ARG_NEGATIVE_RES), this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onButtonClicked(which);
    }

    /** A button was pressed; tells the callback which one. */
    protected void onButtonClicked(int buttonId) {
        // The callback is read on every click from the arguments, so after recreation it is the
        // restored copy and gets the current activity.
        Callback callback = requireArguments().getParcelable(ARG_CALLBACK);
        if (callback != null) {
            callback.onResult(getActivity(), buttonId);
        }
    }
}
