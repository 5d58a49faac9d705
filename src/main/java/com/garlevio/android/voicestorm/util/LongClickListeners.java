package com.garlevio.android.voicestorm.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

/** Long-click listeners the views set while the debug settings are on. */
public final class LongClickListeners {
    /**
     * A single shared listener serves every view. Returning true consumes the long click.
     */
    private static final View.OnLongClickListener BLOCKING = view -> true;

    private LongClickListeners() {
    }

    /** Takes the long click and does nothing: no selection or context menu comes up. */
    @NonNull
    public static View.OnLongClickListener blocking() {
        return BLOCKING;
    }

    /** Copies the text of the long-clicked text view to the clipboard, and says so. */
    @NonNull
    public static View.OnLongClickListener create() {
        return view -> {
            if (!(view instanceof TextView)) {
                // Returning false leaves long clicks on other views to their default handling.
                return false;
            }
            CharSequence text = ((TextView) view).getText();
            Context context = view.getContext();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null || text == null) {
                return false;
            }
            // "text" is only the clip's label; the copied content is the view's text.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            Toast.makeText(context, android.R.string.copy, Toast.LENGTH_SHORT).show();
            return true;
        };
    }
}
