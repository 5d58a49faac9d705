/*
 * Builds a confirmation dialog whose texts and image resource live in the fragment arguments, and
 * wires its two buttons to a listener that the caller sets. newInstance fills in the title,
 * message and image, and the button texts are added to the same arguments afterwards. The button
 * texts must be set before the view is created, or they won't show. Only the arguments come back
 * when the fragment is recreated, so a recreated dialog shows its texts but reports no clicks
 * until setListener is called again.
 */
package com.garlevio.android.voicestorm.customviews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bain.elevate.R;

/**
 * Dialog with an image, a title, a message and up to two buttons. A button shows only when its
 * text is set; either button dismisses the dialog after telling the listener. Texts live in the
 * arguments, so they survive recreation; the listener does not.
 */
public class ConfirmDialog extends DialogFragment {
    /**
     * Tag for adding and finding the dialog in a fragment manager; TAG is the same string.
     */
    public static final String FRAGMENT_TAG = ConfirmDialog.class.getName() + ".FRAGMENT_TAG";
    public static final String TAG = FRAGMENT_TAG;

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_IMAGE = "KEY_IMAGE";
    private static final String KEY_POSITIVE = "KEY_POSITIVE";
    private static final String KEY_NEGATIVE = "KEY_NEGATIVE";

    /**
     * Told which button closed the dialog.
     */
    public interface Listener {
        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }

    /**
     * The same callbacks, under the name the feed screens implement.
     */
    public interface ConfirmListener extends Listener {
    }

    @Nullable
    private Listener listener;

    /**
     * An image resource of 0 hides the image.
     */
    public static ConfirmDialog newInstance(String title, String message, @DrawableRes int imageRes) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putInt(KEY_IMAGE, imageRes);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setPositiveText(String text) {
        // requireArguments throws for a dialog that has no arguments; the text is only read when
        // the view is created.
        requireArguments().putString(KEY_POSITIVE, text);
    }

    public void setNegativeText(String text) {
        requireArguments().putString(KEY_NEGATIVE, text);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_confirm, container, false);
        Bundle args = requireArguments();

        ImageView image = root.findViewById(R.id.confirm_dialog_image);
        int imageRes = args.getInt(KEY_IMAGE);
        // 0 means no resource, so the image view is taken out of the layout instead of being left
        // empty.
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else {
            image.setVisibility(View.GONE);
        }
        setTextOrHide(root.findViewById(R.id.confirm_dialog_title), args.getString(KEY_TITLE));
        setTextOrHide(root.findViewById(R.id.confirm_dialog_message), args.getString(KEY_MESSAGE));

        Button positive = root.findViewById(R.id.confirm_dialog_positive);
        setTextOrHide(positive, args.getString(KEY_POSITIVE));
        // The listener is told before the dialog is dismissed.
        positive.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPositiveButtonClick();
            }
            dismiss();
        });
        Button negative = root.findViewById(R.id.confirm_dialog_negative);
        setTextOrHide(negative, args.getString(KEY_NEGATIVE));
        negative.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNegativeButtonClick();
            }
            dismiss();
        });
        return root;
    }

    private static void setTextOrHide(TextView view, @Nullable String text) {
        view.setText(text);
        // Null and empty text both hide the view, which keeps an unset button out of the dialog.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
