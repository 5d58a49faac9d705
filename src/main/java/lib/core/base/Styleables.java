/*
 * Pass TextInput to obtainStyledAttributes, then read each value at its index. Most of these
 * indexes point to platform android: attributes; icon is the component's own attribute.
 */
package lib.core.base;

import com.bain.elevate.R;

/**
 * The text input's styleable and the indexes of its attributes (values/attrs_components.xml).
 */
public final class Styleables {
    public static final int[] TextInput = R.styleable.TextInput;
    public static final int enabled = R.styleable.TextInput_android_enabled;
    public static final int hint = R.styleable.TextInput_android_hint;
    public static final int icon = R.styleable.TextInput_icon;
    public static final int imeOptions = R.styleable.TextInput_android_imeOptions;
    public static final int inputType = R.styleable.TextInput_android_inputType;
    public static final int text = R.styleable.TextInput_android_text;

    private Styleables() {
    }
}
