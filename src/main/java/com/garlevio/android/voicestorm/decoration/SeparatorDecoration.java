/*
 * Reserves a strip above each row and paints it in one colour. heightAbove decides the strip's
 * size for both getItemOffsets and onDraw, so the painted band matches the reserved space.
 */
package com.garlevio.android.voicestorm.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Separates the rows of a list: a band of topSeparatorHeight above the first row, and a line of
 * separatorHeight above every other row, both in the given colour.
 */
public class SeparatorDecoration extends RecyclerView.ItemDecoration {
    private final int topSeparatorHeight;
    private final int separatorHeight;
    private final Paint paint = new Paint();

    public SeparatorDecoration(int topSeparatorHeight, int separatorHeight, @ColorInt int color) {
        this.topSeparatorHeight = topSeparatorHeight;
        this.separatorHeight = separatorHeight;
        paint.setColor(color);
    }

    private int heightAbove(int position) {
        // Position 0 gets topSeparatorHeight; for example, heights 8 and 1 give 8 above the first
        // row and 1 above the second.
        return position == 0 ? topSeparatorHeight : separatorHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top of outRect is set, and a view without an adapter position gets no space.
        outRect.set(0, position == RecyclerView.NO_POSITION ? 0 : heightAbove(position), 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views without an adapter position are not painted, matching their zero offset.
            if (position != RecyclerView.NO_POSITION) {
                // Adding translationY makes the band move with an animating row; the band fills
                // the rect from top minus heightAbove up to top.
                int top = child.getTop() + Math.round(child.getTranslationY());
                canvas.drawRect(left, top - heightAbove(position), right, top, paint);
            }
        }
    }
}
