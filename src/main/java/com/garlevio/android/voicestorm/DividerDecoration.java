package com.garlevio.android.voicestorm;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of the given thickness and colour between the rows of a vertical list; the space for
 * it is taken below every row but the last.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    protected final int thickness;
    protected final Paint paint = new Paint();

    public DividerDecoration(int thickness, @ColorInt int color) {
        this.thickness = thickness;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Whether a line goes above the row at this adapter position. */
    protected boolean hasDividerAbove(int position, int itemCount) {
        return false;
    }

    /** Whether a line goes below the row at this adapter position. */
    protected boolean hasDividerBelow(int position, int itemCount) {
        return position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A row being removed or not yet bound has NO_POSITION and gets no space.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        // The adapter's count for this layout pass, so the last row is recognised even when it is
        // off screen.
        int count = state.getItemCount();
        outRect.set(0, hasDividerAbove(position, count) ? thickness : 0, 0,
                hasDividerBelow(position, count) ? thickness : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list's width between its paddings.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The translation is added so lines move with rows during item animations.
            int top = child.getTop() + Math.round(child.getTranslationY());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            if (hasDividerAbove(position, count)) {
                // Drawn inside the space that getItemOffsets reserved above the row, so both must
                // use the same hasDivider answers.
                canvas.drawRect(left, top - thickness, right, top, paint);
            }
            if (hasDividerBelow(position, count)) {
                canvas.drawRect(left, bottom, right, bottom + thickness, paint);
            }
        }
    }
}
