package com.garlevio.android.voicestorm;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a fixed gap between neighbouring items: before every item but the first, to its left in a
 * horizontal list and above it in a vertical one.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean horizontal;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int gap = position > 0 ? space : 0;
        if (horizontal) {
            outRect.set(gap, 0, 0, 0);
        } else {
            outRect.set(0, gap, 0, 0);
        }
    }
}
