/*
 * Builds the app's alert dialog from the fragment's arguments bundle, which holds its title,
 * message, button texts, mode and named callback, so the dialog can be rebuilt the same way after
 * recreation. The static show methods fill that bundle and add the fragment under one shared tag;
 * onCreateDialog turns it into either a progress view with no buttons or a message with buttons. A
 * button press copies the bundle, adds the button and result code, and delivers it to one
 * DialogCallback and then to the named Callback.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsAlertDialogBuilder;
import com.garlevio.android.voicestorm.util.DimensionUtils;

/**
 * The app's message, confirmation and progress dialog. A button press is reported with a result
 * bundle (the dialog's arguments plus {@link #BUTTON_KEY} and {@link #RESULT_CODE_KEY}) to the
 * {@link DialogCallback} given with setCallback (or else to a host activity that is one), and to a
 * named {@link Callback} if one is set.
 */
public class GenericDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Every dialog shown here is added under this one tag, message dialogs as well as progress
     * ones.
     */
    public static final String FRAGMENT_TAG = GenericDialogFragment.class.getName() + ".FRAGMENT_TAG";
    /** Result key: the DialogInterface button that was pressed. */
    public static final String BUTTON_KEY = GenericDialogFragment.class.getName() + ".BUTTON";
    /** Result key: Activity.RESULT_OK for the positive button, RESULT_CANCELED otherwise. */
    public static final String RESULT_CODE_KEY = GenericDialogFragment.class.getName() + ".RESULT_CODE";

    /**
     * Caller extras from addArguments are merged into the same bundle, so an extra with one of
     * these keys would replace the setting.
     */
    private static final String ARG_TITLE = GenericDialogFragment.class.getName() + ".Title";
    private static final String ARG_MESSAGE = GenericDialogFragment.class.getName() + ".Message";
    private static final String ARG_POSITIVE = GenericDialogFragment.class.getName() + ".Positive";
    private static final String ARG_NEGATIVE = GenericDialogFragment.class.getName() + ".Negative";
    private static final String ARG_SINGLE_BUTTON = GenericDialogFragment.class.getName() + ".SingleButton";
    private static final String ARG_PROGRESS = GenericDialogFragment.class.getName() + ".Progress";
    /**
     * The named callback is stored in the arguments, so unlike the DialogCallback field it is kept
     * across recreation.
     */
    private static final String ARG_CALLBACK = GenericDialogFragment.class.getName() + ".Callback";

    /** Receives the result bundle when a button of the dialog is pressed. */
    public interface DialogCallback {
        void onDialogButtonPressed(Bundle result);
    }

    /**
     * Held only in memory; after recreation it is null and onClick falls back to the target
     * fragment or the activity.
     */
    @Nullable
    private DialogCallback dialogCallback;

    /**
     * An empty bundle is set up front so each builder method's requireArguments call succeeds
     * before the fragment is shown.
     */
    public GenericDialogFragment() {
        setArguments(new Bundle());
    }

    /**
     * A null text is stored as null and later treated as empty: no title, no message, and the
     * default OK text for the positive button.
     */
    public static GenericDialogFragment newInstance(@Nullable String title, @Nullable String message,
                                                    @Nullable String positiveText) {
        GenericDialogFragment fragment = new GenericDialogFragment();
        Bundle args = fragment.requireArguments();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE, positiveText);
        return fragment;
    }

    // ---- building

    @Nullable
    public String getMessage() {
        return requireArguments().getString(ARG_MESSAGE);
    }

    public void setMessage(@Nullable String message) {
        requireArguments().putString(ARG_MESSAGE, message);
    }

    public void setPositiveText(@Nullable String text) {
        requireArguments().putString(ARG_POSITIVE, text);
    }

    public void setNegativeText(@Nullable String text) {
        requireArguments().putString(ARG_NEGATIVE, text);
    }

    /** With one button only, the negative button is left out. */
    public void setSingleButton(boolean singleButton) {
        requireArguments().putBoolean(ARG_SINGLE_BUTTON, singleButton);
    }

    /** Extras handed back in the result bundle. */
    public void addArguments(@Nullable Bundle extras) {
        if (extras != null) {
            requireArguments().putAll(extras);
        }
    }

    /**
     * The result goes to the callback; when the callback is the given fragment it is found again
     * after recreation.
     */
    public void setCallback(@Nullable DialogCallback callback, @Nullable Fragment fragment) {
        // The target fragment is set as well, so the result can still reach a fragment callback
        // once this field is lost after recreation.
        dialogCallback = callback;
        if (fragment != null) {
            setTargetFragment(fragment, 0);
        } else if (callback instanceof Fragment) {
            setTargetFragment((Fragment) callback, 0);
        }
    }

    @Nullable
    public Callback getCallback() {
        return requireArguments().getParcelable(ARG_CALLBACK);
    }

    /** A named callback that receives the result bundle. */
    public void setCallback(@Nullable Callback callback) {
        // Passing null leaves the key mapped to null, which getCallback returns as no callback.
        requireArguments().putParcelable(ARG_CALLBACK, callback);
    }

    // ---- showing

    /** Shows a message with an OK button; returns null without an activity. */
    @Nullable
    public static GenericDialogFragment showMessage(@Nullable FragmentActivity activity, @Nullable String message,
                                                    boolean allowStateLoss) {
        if (activity == null) {
            return null;
        }
        // Single-button mode leaves out the negative button even if a negative text is added
        // later.
        GenericDialogFragment fragment = newInstance(null, message, activity.getString(R.string.ok));
        fragment.setSingleButton(true);
        fragment.show(activity.getSupportFragmentManager(), allowStateLoss);
        return fragment;
    }

    /** Shows a progress dialog with the message, which stays until dismissProgressDialog. */
    @Nullable
    public static GenericDialogFragment showProgressDialog(@Nullable FragmentActivity activity, @Nullable String message,
                                                           boolean allowStateLoss) {
        if (activity == null) {
            return null;
        }
        GenericDialogFragment fragment = newInstance(null, message, null);
        // The positive text stays null, but onCreateDialog returns before any button is added for
        // a progress dialog.
        fragment.requireArguments().putBoolean(ARG_PROGRESS, true);
        // Blocks back and outside taps, so only dismissProgressDialog closes it.
        fragment.setCancelable(false);
        fragment.show(activity.getSupportFragmentManager(), allowStateLoss);
        return fragment;
    }

    /** Dismisses the dialog shown under FRAGMENT_TAG, if any. */
    public static void dismissProgressDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        // Uses the shared tag, so a message dialog found under it is dismissed too; dismissing
        // allowing state loss also works after the state has been saved.
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    private void show(FragmentManager fragmentManager, boolean allowStateLoss) {
        // After the activity state is saved, DialogFragment.show would throw, so the transaction
        // is committed allowing state loss instead.
        if (allowStateLoss) {
            fragmentManager.beginTransaction().add(this, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            show(fragmentManager, FRAGMENT_TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String title = args.getString(ARG_TITLE);
        String message = args.getString(ARG_MESSAGE);
        DsAlertDialogBuilder builder = new DsAlertDialogBuilder(requireContext());
        if (!TextUtils.isEmpty(title)) {
            builder.withTitleText(title);
        }
        // A progress dialog shows the message beside a spinner and gets no buttons, so the button
        // arguments are ignored.
        if (args.getBoolean(ARG_PROGRESS)) {
            builder.withViewContent(createProgressView(message));
            builder.withCancelable(false);
            return builder.create();
        }
        if (!TextUtils.isEmpty(message)) {
            builder.withMessageText(message);
        }
        String positive = args.getString(ARG_POSITIVE);
        // Every non-progress dialog has a positive button; an empty or null text falls back to the
        // OK string.
        builder.withPositiveText(!TextUtils.isEmpty(positive) ? positive : getString(R.string.ok), this);
        // The negative button appears only when single-button mode is off and a non-empty text was
        // given.
        if (!args.getBoolean(ARG_SINGLE_BUTTON)) {
            String negative = args.getString(ARG_NEGATIVE);
            if (!TextUtils.isEmpty(negative)) {
                builder.withNegativeText(negative, this);
            }
        }
        return builder.create();
    }

    /**
     * The same padding separates the text from the spinner on the left.
     */
    private LinearLayout createProgressView(@Nullable String message) {
        int padding = (int) DimensionUtils.dpToPx(requireContext(), 24);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setPadding(padding, 0, 0, 0);
        text.setText(message);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result starts as a copy of all arguments, so callers receive their own extras
        // alongside the dialog's settings.
        Bundle result = new Bundle(requireArguments());
        result.putInt(BUTTON_KEY, which);
        // Only the positive button gives RESULT_OK: BUTTON_POSITIVE becomes RESULT_OK, while
        // BUTTON_NEGATIVE gives RESULT_CANCELED.
        result.putInt(RESULT_CODE_KEY, which == DialogInterface.BUTTON_POSITIVE ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        Fragment target = getTargetFragment();
        // Exactly one DialogCallback receives the result, in this order: the one set directly,
        // then a target fragment that implements it, then the activity.
        if (dialogCallback != null) {
            dialogCallback.onDialogButtonPressed(result);
        } else if (target instanceof DialogCallback) {
            ((DialogCallback) target).onDialogButtonPressed(result);
        } else if (getActivity() instanceof DialogCallback) {
            ((DialogCallback) getActivity()).onDialogButtonPressed(result);
        }
        // The named callback runs in addition to the DialogCallback, with the activity as host and
        // the result bundle as its last argument.
        Callback callback = getCallback();
        if (callback != null) {
            callback.onResult(getActivity(), result);
        }
    }
}
