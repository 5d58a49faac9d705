/*
 * Both children are built in code rather than inflated from a layout. The bold label's text is
 * fixed, so setNotes changes only the second TextView. Both texts take their colour from the same
 * note_view_text resource, read once in the constructor.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bain.elevate.R;

/**
 * The note that a post's creator left on it: a label over the note text, on a tinted panel.
 */
public class NoteView extends LinearLayout {
    private final TextView notesText;

    public NoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_note_view);
        // The same padding dimension is used on all four sides of the panel.
        int padding = getResources().getDimensionPixelSize(R.dimen.note_view_padding);
        setPadding(padding, padding, padding, padding);

        TextView label = new TextView(context);
        label.setText(R.string.note_view_label);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(ContextCompat.getColor(context, R.color.note_view_text));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        notesText = new TextView(context);
        notesText.setTextColor(ContextCompat.getColor(context, R.color.note_view_text));
        addView(notesText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Null clears the note text but leaves the label showing.
     */
    public void setNotes(@Nullable CharSequence notes) {
        notesText.setText(notes);
    }
}
