package com.garlevio.android.voicestorm.customlayouts;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A loading panel laid over content: a spinner with a message under it, centred. Layout children
 * are drawn under the panel.
 */
public class ProgressLayout extends FrameLayout {
    private final LinearLayout panel;
    private final TextView messageView;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // Hidden until a non-empty message is set, so the spinner starts out centred alone.
        messageView.setVisibility(GONE);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics()));
        panel.addView(messageView, messageParams);
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout are added after the panel; it is moved back on top of them.
        bringChildToFront(panel);
    }

    /** The text under the spinner; an empty message hides the text. */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // A null message counts as empty and hides the text too.
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    /**
     * The layout itself is made visible as well, for when it was hidden from outside.
     */
    public void show() {
        panel.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Only the panel is hidden. The layout and the children under the panel stay visible.
     */
    public void hide() {
        panel.setVisibility(GONE);
    }
}
