/*
 * Binds the fields of a ProfileEditViewModel to RecyclerView rows of two kinds: a ProfileListField
 * gets an editable text row, and any other field gets a tappable action row showing its joined
 * values. The adapter keeps no copy of the fields and reads host.getFields() on each count, type
 * and bind. Input flows out through the optional ProfileEditListener. Action taps go to
 * onItemClick, and every text change is written into the field and then passed to validateField,
 * whose message is shown as the row's error.
 */
package com.garlevio.android.voicestorm.profile.edit;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.databinding.ItemProfileEditNextBinding;
import com.garlevio.android.voicestorm.databinding.ItemProfileEditTextBinding;
import com.garlevio.android.voicestorm.profile.ProfileField;

/**
 * Load and bind Recycler items from a ProfileEditViewModel
 */
public final class ProfileEditAdapter extends RecyclerView.Adapter<ProfileEditAdapter.BaseViewHolder> {
    private final ProfileEditViewModel host;
    /**
     * May stay null; every use is null-checked, so rows still bind and edit without a listener.
     */
    private ProfileEditListener listener;

    public interface ProfileEditListener {
        void onItemClick(TruncatedProfileLink clickedItem, int position);

        /**
         * Returns an error message for the edited field; a null or empty result is treated as
         * valid.
         */
        String validateField(ProfileListField edited, int position);
    }

    public ProfileEditAdapter(final ProfileEditViewModel host) {
        this.host = host;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by class. For example, a ProfileListField gives VT_SIMPLE_TEXT (2)
        // and a text row, while anything else gives VT_ACTION (3) and an action row.
        ProfileField field = getFieldAt(position);
        if (field instanceof ProfileListField) {
            return VT_SIMPLE_TEXT;
        } else {
            return VT_ACTION;
        }
    }

    public final ProfileEditListener getListener() {
        return listener;
    }

    public final ProfileField getFieldAt(int i) {
        return host.getFields().get(i);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case VT_SIMPLE_TEXT:
            // VT_NUMBER_ENTRY and any unknown type share the text row layout with VT_SIMPLE_TEXT.
            case VT_NUMBER_ENTRY:
            default:
                ItemProfileEditTextBinding binding = ItemProfileEditTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new TextFieldViewHolder(binding);
                break;
            case VT_ACTION:
                ItemProfileEditNextBinding nextBinding = ItemProfileEditNextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                holder = new ActionViewHolder(nextBinding);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileEditAdapter.BaseViewHolder holder, int position) {
        holder.bind(getFieldAt(position));
    }

    @Override public int getItemCount() {
        return host.getFields().size();
    }

    public final void setListener(ProfileEditListener listener) {
        this.listener = listener;
    }

    abstract public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(ProfileField profileField);
    }

    public final class ActionViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ItemProfileEditNextBinding binding;
        private TruncatedProfileLink currentField;

        public ActionViewHolder(ItemProfileEditNextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override public void bind(ProfileField profileField) {
            // The cast requires every field that is not a ProfileListField to be a
            // TruncatedProfileLink.
            this.currentField = (TruncatedProfileLink) profileField;
            binding.label.setText(profileField.getName());
            binding.value.setText(profileField.joinValues());
            binding.value.setOnClickListener(this);
            // Taps on the value and on the edit control both lead to the same onItemClick call.
            binding.editText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ProfileEditAdapter.this.getListener() != null) {
                // The current adapter position is passed as is; RecyclerView reports NO_POSITION
                // (-1) while a row is being removed.
                ProfileEditAdapter.this.getListener().onItemClick(currentField, getAdapterPosition());
            }
        }
    }

    public final class TextFieldViewHolder extends BaseViewHolder implements TextWatcher {
        private ItemProfileEditTextBinding binding;
        private ProfileListField currentField;
        /**
         * Captured from the freshly inflated layout so a required field can restore normal colours
         * after the holder was greyed out for another field.
         */
        private final ColorStateList defaultTextColors;

        public TextFieldViewHolder(ItemProfileEditTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultTextColors = binding.editText.getTextColors();
        }

        @Override
        public void bind(ProfileField profileField) {
            currentField = (ProfileListField) profileField;
            binding.label.setText(profileField.getName());
            // The watcher from an earlier bind is detached before the text is set, so setting the
            // new text does not fire it.
            binding.editText.removeTextChangedListener(this);
            binding.editText.setText(profileField.getFirstValue());
            // The field's limit is used directly as the InputType flags for the edit box.
            binding.editText.setInputType(currentField.getLimit());
            // Only one watcher stays attached to the EditText across binds.
            binding.editText.addTextChangedListener(this);
            // Fields that are not required are made read-only by dropping the key listener and
            // greying the text. setInputType restores the listener and the colour is reset on
            // rebind.
            if (!currentField.isRequired()) {
                binding.editText.setKeyListener(null);
                binding.editText.setTextColor(ContextCompat.getColor(binding.editText.getContext(), R.color.disabled));
            } else {
                binding.editText.setTextColor(defaultTextColors);
            }
        }

        /**
         * Needed by TextWatcher; onTextChanged does the work.
         */
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field is updated on every change before validation, so it holds the typed text
            // even when that text is invalid.
            currentField.setValue(s.toString());
            String error = null;
            // Validation runs only when a listener is set.
            if (getListener() != null) {
                error = getListener().validateField(currentField, getAdapterPosition());
            }
            // Only a non-empty message is shown; a null or empty result sets nothing here.
            if (!TextUtils.isEmpty(error)) {
                binding.editText.setError(error);
            }
        }

        @Override public void afterTextChanged(Editable s) {

        }
    }

    /**
     * View type IDs returned by getItemViewType; they only need to be distinct.
     */
    private static final int VT_NUMBER_ENTRY = 1;
    private static final int VT_SIMPLE_TEXT = 2;
    private static final int VT_ACTION = 3;
}
