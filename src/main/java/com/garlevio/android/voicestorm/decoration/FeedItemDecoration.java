/*
 * Adds space under each feed row and paints dividers into it. getItemOffsets reserves the space
 * for each row and onDraw fills it behind the rows. Both methods pick out the last row by
 * comparing the adapter position with state.getItemCount() - 1.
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
 * Feed list spacing: leaves bottomSpace below the last item, so a bar laid over the bottom of the
 * list does not hide it, and draws dividers of dividerHeight between items (none when 0).
 */
public class FeedItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottomSpace;
    private final int dividerHeight;
    private final Paint paint = new Paint();

    public FeedItemDecoration(int bottomSpace, int dividerHeight, @ColorInt int dividerColor) {
        this.bottomSpace = bottomSpace;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
        } else if (position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, bottomSpace);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A zero or negative height reserves nothing to draw into, so painting is skipped.
        if (dividerHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the last row, so no divider is painted over its bottomSpace.
            if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
                // Adding translationY keeps the divider with its row while the row animates.
                int bottom = child.getBottom() + Math.round(child.getTranslationY());
                canvas.drawRect(left, bottom, right, bottom + dividerHeight, paint);
            }
        }
    }
}
