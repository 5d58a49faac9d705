package com.garlevio.android.voicestorm.profile.edit;

import androidx.fragment.app.Fragment;

import com.garlevio.android.voicestorm.profile.ProfileField;

import java.util.Arrays;

/**
 * Use this ProfileField subclass in a list where you need an item to
 * be shown that automatically truncates the value returned by calling
 * joinValues(), but the underlying value is still the values passed to
 * the constructor.
 */
public final class TruncatedProfileLink extends ProfileField {
    /**
     * A negative value turns truncation off, so joinValues returns the full joined text.
     */
    private int maxLength = -1;
    private Class<? extends Fragment> targetFragment;

    public TruncatedProfileLink(String name, String... values) {
        // The varargs array is copied so later changes to the caller's array do not reach the
        // field.
        super(name, Arrays.copyOf(values, values.length));
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void setTargetFragment(Class<? extends Fragment> targetFragment) {
        this.targetFragment = targetFragment;
    }

    public final Class<? extends Fragment> getTargetFragment() {
        return targetFragment;
    }

    /**
     * Only the displayed string is shortened; the stored values stay whole. With maxLength 5,
     * "abcdefgh" shows as "abcde...", eight characters in all.
     */
    @Override public String joinValues() {
        if (maxLength < 0) {
            return super.joinValues();
        }
        String value = super.joinValues();
        // A null join result passes through unchanged, and a value exactly maxLength long is not
        // cut.
        if (value != null && value.length() > maxLength) {
            value = value.substring(0, maxLength) + "...";
        }
        return value;
    }
}
