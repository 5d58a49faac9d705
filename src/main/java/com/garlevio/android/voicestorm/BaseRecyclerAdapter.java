package com.garlevio.android.voicestorm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters: asks its {@link AdapterListener} for the next page when the
 * last row is bound, once per page.
 * <p>
 * A request stays pending until the number of rows changes (the page arrived) or
 * {@link #resetState()} is called; the listener then hears {@link AdapterListener#onLoadComplete()}.
 * Subclasses that override onBindViewHolder call super first.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Paging callbacks of a list. */
    public interface AdapterListener {
        /** The last row was bound: load the next page, if there is one. */
        default void onLoadMore() {
        }

        /** The page asked for arrived (the row count changed) or the paging state was reset. */
        default void onLoadComplete() {
        }
    }

    @Nullable
    private AdapterListener adapterListener;
    /** Row count when the pending page was asked for; -1 when none is pending. */
    private int requestedAtCount = -1;

    /** Registered only while a list shows the adapter, so subclasses may still call setHasStableIds in their constructor. */
    private final RecyclerView.AdapterDataObserver rowsObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onRowsChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onRowsChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onRowsChanged();
        }
    };
    /**
     * Counts the lists showing the adapter. The observer is registered with the first list and
     * removed with the last, since registering the same observer twice throws.
     */
    private int attachedLists;

    protected BaseRecyclerAdapter() {
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (attachedLists++ == 0) {
            registerAdapterDataObserver(rowsObserver);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (--attachedLists == 0) {
            unregisterAdapterDataObserver(rowsObserver);
        }
    }

    /**
     * Same as onAttachHolder.
     */
    public void setAdapterListener(@Nullable AdapterListener listener) {
        onAttachHolder(listener);
    }

    /** Takes the listener that pages this list; paging starts afresh. */
    public void onAttachHolder(@Nullable AdapterListener listener) {
        this.adapterListener = listener;
        // Drops a pending request without telling either the old or the new listener.
        requestedAtCount = -1;
    }

    @Nullable
    public AdapterListener getAdapterListener() {
        return adapterListener;
    }

    /** Forgets a pending page request, so binding the last row asks again. */
    public void resetState() {
        boolean wasPending = requestedAtCount >= 0;
        requestedAtCount = -1;
        // Only tells the listener when something was pending, so resetting an idle adapter is
        // silent.
        if (wasPending && adapterListener != null) {
            adapterListener.onLoadComplete();
        }
    }

    /** True while a page asked for has not arrived. */
    public boolean isLoadingMore() {
        return requestedAtCount >= 0;
    }

    private void onRowsChanged() {
        // Only a change in row count ends the request. A change that keeps the count, such as a
        // refresh of the same rows, leaves it pending.
        if (requestedAtCount >= 0 && getItemCount() != requestedAtCount) {
            resetState();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int count = getItemCount();
        // Asks once per page: while a request is pending, binding the last row again does nothing.
        // An empty list never asks.
        if (adapterListener != null && requestedAtCount < 0 && count > 0 && position == count - 1) {
            // With 20 rows, the request ends when the count moves to 40. A page that adds nothing
            // leaves it pending until resetState.
            requestedAtCount = count;
            adapterListener.onLoadMore();
        }
    }
}
