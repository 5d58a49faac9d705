/*
 * Keeps the parent's rule of a line between rows and adds two switches for an edge line above the
 * first row and below the last.
 */
package com.garlevio.android.voicestorm;

import androidx.annotation.ColorInt;

/**
 * A {@link DividerDecoration} that can also draw a line above the first row and below the last.
 */
public class ListDividerDecoration extends DividerDecoration {
    private boolean showFirstDivider;
    private boolean showLastDivider;

    public ListDividerDecoration(int thickness, @ColorInt int color) {
        super(thickness, color);
    }

    public void setShowFirstDivider(boolean showFirstDivider) {
        this.showFirstDivider = showFirstDivider;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    @Override
    protected boolean hasDividerAbove(int position, int itemCount) {
        // Only position 0 can get a line above, so lines between rows are never drawn twice.
        return showFirstDivider && position == 0;
    }

    @Override
    protected boolean hasDividerBelow(int position, int itemCount) {
        // With 3 rows, positions 0 and 1 always get a line below; position 2 gets one only when
        // showLastDivider is set.
        return position < itemCount - 1 || showLastDivider;
    }
}
