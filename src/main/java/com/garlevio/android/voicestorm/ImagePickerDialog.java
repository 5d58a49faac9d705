/*
 * Collects choices into Bundles holding an icon, a label resource or text, and an id. show()
 * stores them and the Callback in the fragment arguments, then shows the dialog. onCreateDialog
 * rebuilds the list from those arguments, and a tap sends the chosen item's id to onItemSelected.
 * The listener is set as a plain field by show() and is not in the arguments, so after the
 * fragment is recreated only the Callback is still reached.
 */
package com.garlevio.android.voicestorm;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.activity.Callback;

import java.util.ArrayList;

/**
 * A list of choices (pick an image, take a photo ...), each with an id. The chosen id goes to the
 * ImagePickerListener or to the Callback (as its one argument).
 */
public class ImagePickerDialog extends DialogFragment {
    public static final String TAG = ImagePickerDialog.class.getName() + ".TAG";
    private static final String ARG_ITEMS = "items";
    private static final String ARG_CALLBACK = "callback";

    /** Told which choice was taken. */
    public interface ImagePickerListener {
        void onSelectBranch(int branchId);
    }

    @Nullable
    private ImagePickerListener listener;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ArrayList<Bundle> items = new ArrayList<>();
        @Nullable
        private ImagePickerListener listener;
        @Nullable
        private Callback callback;

        /** The dialog to fill; subclasses of the dialog return their own. */
        protected ImagePickerDialog createDialog() {
            return new ImagePickerDialog();
        }

        public Builder addOption(@StringRes int label, int id) {
            // Icon 0 means no drawable, so the row shows only its label.
            return addItem(0, label, id);
        }

        public Builder addItem(@DrawableRes int icon, @StringRes int label, int id) {
            Bundle item = new Bundle();
            item.putInt("icon", icon);
            item.putInt("label", label);
            item.putInt("id", id);
            items.add(item);
            return this;
        }

        /**
         * The "text" key wins over "label" when the labels are built, so this row shows the given
         * text as is.
         */
        public Builder addTextItem(@DrawableRes int icon, CharSequence text, int id) {
            Bundle item = new Bundle();
            item.putInt("icon", icon);
            item.putCharSequence("text", text);
            item.putInt("id", id);
            items.add(item);
            return this;
        }

        public Builder setListener(@Nullable ImagePickerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(@Nullable Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImagePickerDialog show(@NonNull FragmentManager fragmentManager) {
            ImagePickerDialog dialog = createDialog();
            Bundle args = new Bundle();
            args.putParcelableArrayList(ARG_ITEMS, items);
            args.putParcelable(ARG_CALLBACK, callback);
            dialog.setArguments(args);
            // Stored only on this instance; the framework does not restore it, unlike the
            // arguments set above.
            dialog.listener = listener;
            dialog.show(fragmentManager, TAG);
            return dialog;
        }
    }

    private ArrayList<Bundle> getItems() {
        // The arguments are always set by Builder.show(); a missing list gives an empty dialog,
        // not a crash.
        ArrayList<Bundle> items = requireArguments().getParcelableArrayList(ARG_ITEMS);
        return items != null ? items : new ArrayList<>();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ArrayList<Bundle> items = getItems();
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (Bundle item : items) {
            CharSequence text = item.getCharSequence("text");
            // For example, a text item "Camera" shows "Camera"; an addOption item shows getString
            // of its label id.
            labels.add(text != null ? text : getString(item.getInt("label")));
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(requireContext(),
                android.R.layout.select_dialog_item, android.R.id.text1, labels) {
            @NonNull
            @Override
            public android.view.View getView(int position, @Nullable android.view.View convertView, @NonNull android.view.ViewGroup parent) {
                android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
                // Set on every bind, with 0 clearing the drawable, because recycled rows would
                // otherwise keep another row's icon.
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(items.get(position).getInt("icon"), 0, 0, 0);
                return view;
            }
        };
        return new AlertDialog.Builder(requireContext())
                .setAdapter(adapter, (dialog, which) -> onItemSelected(items.get(which).getInt("id")))
                .create();
    }

    /** The choice with this id was taken. */
    protected void onItemSelected(int which) {
        // The listener hears the choice first, then the Callback gets it with the current
        // activity, which may be null if the dialog is detached.
        if (listener != null) {
            listener.onSelectBranch(which);
        }
        Callback callback = requireArguments().getParcelable(ARG_CALLBACK);
        if (callback != null) {
            callback.onResult(getActivity(), which);
        }
    }
}
