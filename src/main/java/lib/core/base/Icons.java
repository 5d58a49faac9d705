/*
 * Resource ids for the text input's clear icon and for its background in each state: normal,
 * focused and error.
 */
package lib.core.base;

import com.bain.elevate.R;

/**
 * The drawables of the text input.
 */
public final class Icons {
    public static final int clearIcon = R.drawable.text_input_clear;
    public static final int textInputBackground = R.drawable.text_input_background;
    public static final int textInputBackgroundFocused = R.drawable.text_input_background_focused;
    public static final int textInputBackgroundError = R.drawable.text_input_background_error;

    private Icons() {
    }
}
