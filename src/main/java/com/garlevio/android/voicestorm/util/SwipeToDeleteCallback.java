/*
 * A swipe is passed to the listener with the row's adapter position, and dragging never moves a
 * row. While a row slides left, onChildDraw paints the band and the label into the space the row
 * uncovers, then lets the base class move the row. The paints and padding are set once from the
 * context in the constructor. The label stays empty until setDeleteLabel is called.
 */
package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;

/** Swiping a row away deletes it: the row uncovers a red band with the delete label. */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public interface Listener {
        void onBookmarkSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    private final Listener listener;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String deleteLabel = "";

    public SwipeToDeleteCallback(int dragDirs, int swipeDirs, @NonNull Listener listener, @NonNull Context context) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
        background.setColor(ContextCompat.getColor(context, R.color.swipe_delete_background));
        text.setColor(ContextCompat.getColor(context, R.color.white));
        text.setTextSize(DimensionUtils.dpToPx(context, 16));
        text.setTextAlign(Paint.Align.RIGHT);
        padding = DimensionUtils.dpToPx(context, 16);
    }

    public void setDeleteLabel(String label) {
        deleteLabel = label;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses every reorder, even when dragDirs allows dragging.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position can be RecyclerView.NO_POSITION if the row's adapter data is pending or the
        // row is gone.
        listener.onBookmarkSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View row = viewHolder.itemView;
        // Only leftward swipes (negative dX) draw anything; a rightward swipe shows nothing behind
        // the row.
        if (dX < 0) {
            // The band covers just the uncovered part: with right 1080 and dX -300 it spans 780 to
            // 1080.
            canvas.drawRect(row.getRight() + dX, row.getTop(), row.getRight(), row.getBottom(), background);
            // The label is right-aligned, padding inside the right edge, with its baseline near
            // the middle of the row: top 0, height 120, size 48 gives baseline 84.
            canvas.drawText(deleteLabel, row.getRight() - padding, row.getTop() + (row.getHeight() + text.getTextSize()) / 2f, text);
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
