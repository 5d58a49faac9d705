/*
 * Adds item click handling to a RecyclerView by setting a shared click listener on each child as
 * it attaches, and reports the child's adapter position to the registered callback. One instance
 * per RecyclerView is kept in the view's tag under item_click_support, and from() reads that tag
 * before creating a new one. Callbacks are read at click time, so replacing or clearing them takes
 * effect without rebinding.
 */
package com.garlevio.android.voicestorm.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;

public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Listeners are set only if a callback is registered at the moment the child attaches.
            if (itemClickListener != null)
                view.setOnClickListener(childClickListener);
            if (itemLongClickListener != null)
                view.setOnLongClickListener(childLongClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) { }
    };

    private View.OnClickListener childClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // The position comes from the holder at click time and can be
                // RecyclerView.NO_POSITION while adapter changes are pending.
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    private View.OnLongClickListener childLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    };

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets from() find this instance, so one attach listener is registered per
        // RecyclerView.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    public static ItemClickSupport from(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // Returns this for chaining; with a null listener, clicks do nothing.
        return this;
    }
}
