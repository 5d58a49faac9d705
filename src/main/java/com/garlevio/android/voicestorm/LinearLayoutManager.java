package com.garlevio.android.voicestorm;

import android.content.Context;

/**
 * The layout manager of the app's lists: RecyclerView's linear layout manager, vertical unless
 * told otherwise.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
