/*
 * Fragment showing a spinner and an optional message, configured through arguments that onCreate
 * reads and onCreateView applies. Text passed as a message takes priority over a resource id, and
 * the spinner is hidden only when the hide-progress argument is true.
 */
package com.garlevio.android.voicestorm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bain.elevate.R;

/** A {@link ActivityFragment} that displays an indeterminate progress spinner and optional message. */
public class ProgressMessageFragment extends ActivityFragment {
    /**
     * Tag for finding this fragment; the hide-progress argument key is built from it.
     */
    public static final String FRAGMENT_TAG = ProgressMessageFragment.class.getName() + ".FRAGMENT_TAG";
    public static final String HIDE_PROGRESS_ARG = ProgressMessageFragment.FRAGMENT_TAG + ".BUNDLE_HIDE_PROGRESS";

    private boolean hideProgress;
    private CharSequence message;
    private int messageResId;

    /** Create a new ProgressMessageFragment with no message. */
    public static ProgressMessageFragment newInstance() {
        return new ProgressMessageFragment();
    }

    /**
     * Create a new ProgressMessageFragment with a message.
     *
     * @param message The message to display.
     * @param hideProgress Whether to hide the progress spinner.
     */
    public static ProgressMessageFragment newInstance(CharSequence message, Boolean hideProgress) {
        // Stores the message and the hide-progress flag as arguments, so they are restored when
        // the fragment is recreated.
        ProgressMessageFragment fragment = new ProgressMessageFragment();

        Bundle args = new Bundle();
        args.putCharSequence("com.garlevio.android.voicestorm.Message", message);
        args.putBoolean(HIDE_PROGRESS_ARG, hideProgress);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundle();
        message = bundle.getCharSequence("com.garlevio.android.voicestorm.Message");
        hideProgress = bundle.getBoolean(HIDE_PROGRESS_ARG, false);
        // No factory here sets this key; when it is absent, getInt yields 0, which onCreateView
        // treats as no resource.
        messageResId = bundle.getInt("com.garlevio.android.voicestorm.ResId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_progress_bar, container, false);
        TextView messageView = (TextView)fragmentView.findViewById(R.id.progress_bar_message);
        ProgressBar spinnerView = (ProgressBar)fragmentView.findViewById(R.id.progress_bar);

        // Text wins over the resource id; when neither is present, the layout's own text stays.
        if (null != message) {
            messageView.setText(message);
        } else if (0 != messageResId) {
            messageView.setText(messageResId);
        }

        // The spinner hides only when hideProgress is true; the argument defaults to false.
        spinnerView.setVisibility((hideProgress) ? View.GONE : View.VISIBLE);

        return fragmentView;
    }
}
