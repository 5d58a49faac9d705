/*
 * The step runnable advances the count of visible dots, calls render, and posts itself again while
 * animating is set. render appends all noOfDots dots to baseText and makes the ones past shownDots
 * transparent. The setText override keeps baseText in step with text set from outside. The
 * updatingText flag marks render's own setText calls so they do not replace baseText with the
 * dotted text. The step is posted only between attach and detach.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text followed by dots that appear one by one and start over ("Connecting", "Connecting.", ...),
 * while the view is attached. The dots not yet shown take their space transparently, so the text
 * does not move.
 */
public class DotAnimatedTextView extends AppCompatTextView {
    private static final long STEP_MS = 400;

    private int noOfDots = 3;
    private int shownDots;
    private CharSequence baseText = "";
    private boolean animating;
    private boolean updatingText;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The count wraps through 0 to noOfDots, so with 3 dots it goes 0, 1, 2, 3, 0.
            shownDots = noOfDots > 0 ? (shownDots + 1) % (noOfDots + 1) : 0;
            render();
            if (animating) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public DotAnimatedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run only after the super constructor, so text set during inflation is
        // read back here into baseText.
        baseText = getText();
        render();
    }

    /** How many dots the animation counts up to. */
    public void setNoOfDots(int noOfDots) {
        this.noOfDots = Math.max(0, noOfDots);
        shownDots = 0;
        render();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!updatingText) {
            baseText = text != null ? text : "";
        }
        super.setText(text, type);
        // During the super constructor noOfDots is still 0, which skips render before the fields
        // are set up.
        if (!updatingText && noOfDots > 0) {
            render();
        }
    }

    private void render() {
        if (baseText == null) {
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(baseText);
        int dotsStart = text.length();
        for (int i = 0; i < noOfDots; i++) {
            text.append('.');
        }
        // Colour 0 is fully transparent, so the dots not yet shown keep their width and the text
        // does not move.
        text.setSpan(new ForegroundColorSpan(0), dotsStart + shownDots, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        updatingText = true;
        super.setText(text, BufferType.SPANNABLE);
        updatingText = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animating = true;
        // Removing first keeps repeated attaches from putting two steps in the queue.
        removeCallbacks(step);
        postDelayed(step, STEP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag first keeps a step that is already running from posting itself again.
        animating = false;
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
