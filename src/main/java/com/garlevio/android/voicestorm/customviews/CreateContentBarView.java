package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bain.elevate.R;

/**
 * A row of create actions at the top of the feed (new post, new broadcast, ...): each action an
 * icon over its label, sharing the width equally.
 */
public class CreateContentBarView extends LinearLayout {

    public CreateContentBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
    }

    /**
     * Adds an action at the end of the row.
     */
    public void addAction(@DrawableRes int icon, @StringRes int label, OnClickListener listener) {
        TextView action = new TextView(getContext());
        action.setText(label);
        action.setGravity(Gravity.CENTER);
        action.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_black));
        action.setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0);
        int padding = getResources().getDimensionPixelSize(R.dimen.create_content_bar_padding);
        // The gap between icon and label is half the padding.
        action.setCompoundDrawablePadding(padding / 2);
        action.setPadding(padding, padding, padding, padding);
        action.setOnClickListener(listener);
        // A plain TextView isn't focusable by default, so this makes the action reachable by
        // keyboard and accessibility focus.
        action.setClickable(true);
        action.setFocusable(true);
        // Zero width with weight 1 makes every action take an equal share of the row.
        addView(action, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (getChildCount() > 1) {
            // A thin divider between neighbouring actions.
            View divider = new View(getContext());
            divider.setBackgroundResource(R.color.disabled);
            // Inserted just before the new action, i.e. after the previous one. The width is about
            // 1 dp in pixels, at least 1: 480 dpi gives 3 px, 120 dpi gives 1 px. The height is
            // twice the padding.
            addView(divider, getChildCount() - 1, new LayoutParams(
                    Math.max(1, getResources().getDisplayMetrics().densityDpi / 160), padding * 2));
        }
    }
}
