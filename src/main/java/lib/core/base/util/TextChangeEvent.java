package lib.core.base.util;

import android.widget.TextView;

/**
 * One TextWatcher.onTextChanged call: in text, the count characters at start replaced before
 * old ones.
 */
public final class TextChangeEvent {
    private final TextView view;
    private final CharSequence text;
    private final int start;
    private final int before;
    private final int count;

    public TextChangeEvent(TextView view, CharSequence text, int start, int before, int count) {
        this.view = view;
        this.text = text;
        this.start = start;
        this.before = before;
        this.count = count;
    }

    public TextView view() {
        return view;
    }

    /** True when something changed and the new characters lie within the text. */
    public boolean isValidChange() {
        // A call with before and count both 0 changes nothing. For text "abc", start 1 and count
        // 2, start + count is 3 <= 3, so the change is valid.
        return (before > 0 || count > 0) && start >= 0 && start + count <= text.length();
    }
}
