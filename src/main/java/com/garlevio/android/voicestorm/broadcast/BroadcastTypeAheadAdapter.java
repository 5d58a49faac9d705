package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.databinding.ComposeToolbarBinding;
import com.garlevio.android.voicestorm.databinding.HeaderBinding;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcels;

/**
 * Adapter that lists type-ahead results with a checkbox each and keeps its own,
 * persistable list of selected results. The results themselves are supplied by the
 * host via {@link #setResults(List)}. When there are no results, a single header
 * row is shown instead.
 */
public class BroadcastTypeAheadAdapter extends BaseRecyclerAdapter {

    /**
     * Bundle key is qualified by the class name so it cannot clash with other entries the host
     * writes into the same saved-state Bundle.
     */
    private static final String SELECTED_KEY = BroadcastTypeAheadAdapter.class
            .getName() + ".SELECTED_TYPE_AHEAD";
    /**
     * -1 means no limit: the onClick check compares the selection size for equality, and the size
     * is never negative.
     */
    private int maxSelection = -1;
    private List<DsApiTypeAheadResult> results;
    private List<DsApiTypeAheadResult> selected;
    private CharSequence headerText;
    private SelectionListener listener;

    /**
     * Create a new instance of the adapter
     * @param savedInstanceState used for state restoration (may be null)
     */
    public BroadcastTypeAheadAdapter(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            selected = new ArrayList<>();
        } else {
            // Restores the list written by saveState; the key must match what saveState wrote.
            selected = Parcels.unwrap(savedInstanceState.getParcelable(SELECTED_KEY));
        }
        this.results = new ArrayList<>();
        // Stable ids come from getItemId, so two results whose ids hash alike would share an id.
        setHasStableIds(true);

    }

    private int getResultCount() {
        return results.size();
    }

    @Override
    public int getItemCount() {
        int resultCount = getResultCount();
        // An empty result list still yields one row, the header, so the count is never zero.
        if (0 == resultCount)
            return 1;
        return resultCount;
    }

    @Override
    public long getItemId(int position) {
        // The lone header row has a fixed id of 0.
        if (0 == getResultCount())
            return 0;
        return getItem(position).id.hashCode();
    }

    /**
     * Type 1 is the header row shown when there are no {@link #results};
     * type 2 is a result row.
     */

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether results is empty, never on position;
        // onCreateViewHolder relies on these same numbers.
        if (results.size() == 0)
            return 1;
        else {
            return 2;
        }
    }

    @Override
    public void onAttachHolder(AdapterListener listener) {
        super.onAttachHolder(listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds first; the holder type then picks header or result binding.
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)holder).bindHeader(headerText);
        } else if (holder instanceof ResultViewHolder) {
            ((ResultViewHolder) holder).bindResult(getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 gets a result row, so values returned by getItemViewType must stay
        // in step with this check.
        if (viewType == 1) {
            return new HeaderViewHolder(HeaderBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new ResultViewHolder(ComposeToolbarBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    /**
     * Add a typed item result to the selected list. This is directly managed from
     * this adapter, unlike the results which come from a host. A selection may be
     * explicitly added to supply initial state to a UI.
     *
     * @param item to mark as selected
     * @return always true
     */
    public boolean addSelected(@NonNull DsApiTypeAheadResult item) {
        // Duplicates are not checked here, and the limit is not enforced; onClick applies the
        // limit before calling this.
        selected.add(item);
        if (null != listener) {
            listener.onSelectionChanged(this, item, true);
        }
        return true;
    }

    /**
     * Clear operation to easily remove all results from the adapter.
     */
    public void clear() {
        // Only results are cleared; selections stay, so reloaded results show as checked again.
        results.clear();
        notifyDataSetChanged();
    }

    /**
     * Getter to retrieve the typed item at the supplied list position. When there are
     * no results, this returns a non-null but empty result.
     * 
     * @param position index to retrieve
     * @return result representing the display item (that may be empty)  
     */
    @NonNull
    public DsApiTypeAheadResult getItem(int position) {
        if (0 == getResultCount()) {
            // A fresh object is returned on each call, so callers must not expect edits to it to
            // persist.
            return new DsApiTypeAheadResult();
        }
        return results.get(position);
    }

    /**
     * Retrieve the list of currently selected results. This list is modified
     * directly as selections are toggled.
     * 
     * @return a List of the selected results
     */
    @NonNull
    public List<DsApiTypeAheadResult> getSelected() {
        return this.selected;
    }

    /**
     * Remove the result from the supplied List when it matches the given id.
     * @param posts List of results to search
     * @param id String to match
     * @return if a matching result is removed, it is returned. Otherwise null.
     */
    public static DsApiTypeAheadResult removeById(
            @NonNull List<DsApiTypeAheadResult> posts,
            @NonNull String id) {
        // Only the first match is removed; any later duplicates with the same id stay in the list.
        for (Iterator<DsApiTypeAheadResult> it = posts.iterator(); it.hasNext(); ) {
            DsApiTypeAheadResult result = it.next();
            if (DimensionUtils.areEqual(result.id, id)) {
                it.remove();
                return result;
            }
        }
        return null;
    }

    /**
     * Check if the supplied result represents a selected item.
     *
     * @param result result to be checked 
     * @return true when selected, false otherwise
     */
    public boolean isSelected(@NonNull DsApiTypeAheadResult result) {
        // Matching goes by id through isSameId, not object identity, so a result from a new search
        // still shows as selected.
        for (DsApiTypeAheadResult brandNewObject : selected) {
            if (!DimensionUtils.areEqual(brandNewObject.id, result.id)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Number of selections to allow.
     *
     * @param maxSelection number to allow (1 for exclusive)
     */
    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    /**
     * Public accessor for supplying new results to this adapter instance.
     *
     * @param results to use
     */
    public void setResults(@NonNull List<DsApiTypeAheadResult> results) {
        // The supplied list is kept by reference, not copied; later changes by the caller show up
        // on the next rebind.
        this.results = results;
        notifyDataSetChanged();
    }

    /**
     * Save the currently selected items into the supplied Bundle.
     * 
     * @param outState Bundle to write this instance state into
     */
    public void saveState(@NonNull Bundle outState) {
        outState.putParcelable(SELECTED_KEY, Parcels.wrap(selected));
    }

    /**
     * Remove the selected item with the supplied id and notify the listener.
     *
     * @param id of the item to deselect
     */
    public void removeSelected(@NonNull String id) {
        // The listener is told only when something was actually removed, so an unknown id is
        // silent.
        DsApiTypeAheadResult s = removeById(selected, id);
        if (null != s) {
            if (null != listener) {
                listener.onSelectionChanged(this, s, false);
            }
        }
    }

    public void setHeaderText(CharSequence headerText) {
        this.headerText = headerText;
    }

    /**
     * Interface for alerting the hosting view of events from this adapter instance.
     */
    public interface SelectionListener {
        /**
         * Asked before an item is selected
         * 
         * @see #onLimitReached(BroadcastTypeAheadAdapter)
         * @return True if the selection should be allowed to continue, false otherwise
         */
        boolean shouldSelect(
                @NonNull BroadcastTypeAheadAdapter adapter,
                @NonNull DsApiTypeAheadResult result);

        /**
         * A select/deselect operation was called
         */
        void onSelectionChanged(
                @NonNull BroadcastTypeAheadAdapter adapter,
                @NonNull DsApiTypeAheadResult result,
                boolean isSelected);

        /**
         * User has tried to select an item but has reached the limit
         */
        void onLimitReached(@NonNull BroadcastTypeAheadAdapter adapter);
    }

    public void setSelectionListener(@Nullable SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * ViewHolder for binding a typed item to a View representation.
     */
    protected class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ComposeToolbarBinding binding;
        protected DsApiTypeAheadResult result;

        /**
         * Create a new {@link ResultViewHolder}.
         *
         * @param binding layout inflated to represent the View
         */
        ResultViewHolder(@NonNull ComposeToolbarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Bind a typed item to the managed UI elements, discriminating on item type.
         *
         * @param result to bind to the widgets of the View layout.
         */
        public void bindResult(@NonNull DsApiTypeAheadResult result) {
            // A NumberFormatException escaping the inner fallback hides the whole row instead of
            // crashing the bind.
            try {
                this.result = result;
                if (TextUtils.isEmpty(result.name)) {
                    binding.personItem.nameView.setVisibility(View.GONE);
                } else {
                    binding.personItem.nameView.setVisibility(View.VISIBLE);
                    binding.personItem.setName(result.name);
                }
                if (!TextUtils.isEmpty(result.email)) {
                    binding.personItem.setEmail(result.email);
                } else {
                    binding.personItem.setEmail(null);
                }
                // Groups show a fixed icon and no images; every other type shows its own images.
                if (DsApiEnums.SearchRequestResponseType.Group == result.getType()) {
                    binding.personItem.setIconResource(R.drawable.ic_member_group);
                    binding.personItem.setImages(null);
                } else {
                    binding.personItem.setIconResource(0);
                    binding.personItem.setImages(result.images);
                }

                try {
                    // Numeric ids are passed directly as user ids.
                    binding.personItem.setUserId(Long.valueOf(result.id));
                } catch (NumberFormatException nfe) {
                    // non-numeric id: fall back to its hash code
                    binding.personItem.setUserId(Math.abs(result.id.hashCode()));
                }

                binding.personItem.getRoot().setPadding(0, 0, 0, 0);
                binding.checkBox.setChecked(isSelected(result));
                // The holder is the click listener; onClick reads the result stored during this
                // bind.
                binding.getRoot().setOnClickListener(ResultViewHolder.this);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                binding.getRoot().setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

            // The checkbox state decides whether this click selects or deselects.
            if (!binding.checkBox.isChecked()) {
                if (null != listener
                        && !listener.shouldSelect(BroadcastTypeAheadAdapter.this, result)) {
                    return;
                }
                // Equality check: with the -1 default this never trips, so selection is unlimited.
                if (selected.size() == maxSelection) {
                    if (null != listener) {
                        listener.onLimitReached(BroadcastTypeAheadAdapter.this);
                    }
                    return;
                }
                addSelected(result);
            } else {
                removeSelected(result.id);
            }
            // The box is toggled only after the model has changed; a veto or a reached limit
            // returns before this and leaves the box as it was.
            binding.checkBox.toggle();
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private HeaderBinding binding;
        public HeaderViewHolder(HeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindHeader(CharSequence headerText) {
            binding.title.setText(headerText);
        }
    }
}
