package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box whose content description follows its state: the description given for the checked
 * state while checked, its own description otherwise.
 */
public class DsApiCheckBox extends AppCompatCheckBox {
    @Nullable
    private CharSequence uncheckedDescription;
    @Nullable
    private CharSequence checkedDescription;

    public DsApiCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The description given in XML becomes the one used while unchecked.
        uncheckedDescription = getContentDescription();
    }

    public void setContentDescriptionForCheckedState(@Nullable CharSequence description) {
        checkedDescription = description;
        updateDescription();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateDescription();
    }

    private void updateDescription() {
        // Called from the super constructor before the fields exist; nothing to switch then.
        if (checkedDescription != null) {
            // Until a checked-state description is set, the view's description is left untouched.
            // super.setContentDescription is called, so uncheckedDescription stays as it was.
            super.setContentDescription(isChecked() ? checkedDescription : uncheckedDescription);
        }
    }
}
