/*
 * Lists the categories from CategoriesViewModel as checkboxes, indented by depth. A
 * case-insensitive query narrows the list by name. In FULL_STATE each box picks or unpicks its own
 * category. In BOTTOM_CATEGORY_STATE a tick clears every other pick, keeps only that one, and
 * reports its id to the category listener. rows is always rebuilt by filter from the view model,
 * so changing the mode or query refilters before redrawing.
 */
package com.garlevio.android.voicestorm.submit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevio.android.voicestorm.submit.viewmodel.CategoriesViewModel;
import com.garlevio.android.voicestorm.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The manager's categories, indented by depth, as boxes to tick; a query narrows them by name. */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface PositionListener {
        void onPosition(int position);
    }

    public interface ScrollListener {
        /** state is a RecyclerView scroll state; SCROLL_STATE_SETTLING asks to scroll to the last position. */
        void onScroll(float offset, int state);
    }

    public interface CategoryListener {
        void onCategory(String categoryId);
    }

    private final Context context;
    private final CategoriesViewModel viewModel;
    private final List<CategoryState> rows = new ArrayList<>();
    private CategoryState.Mode mode = CategoryState.Mode.FULL_STATE;
    private String query;
    private PositionListener positionListener;
    private ScrollListener scrollListener;
    private CategoryListener categoryListener;

    public CategoryAdapter(Context context, CategoriesViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        // Filling rows here means the first layout already has the unfiltered list.
        filter();
    }

    public void setDisplayState(CategoryState.Mode mode) {
        this.mode = mode;
        if (mode == CategoryState.Mode.FULL_STATE) {
            // Going back to full mode drops any query, so every category shows again.
            query = null;
        }
        filter();
        notifyDataSetChanged();
    }

    /** Shows only the categories whose name holds the query; all of them for none. */
    public void setQuery(String query) {
        this.query = query;
        filter();
        notifyDataSetChanged();
        // Finds the first picked row in the filtered list; with none picked the position stays 0.
        int first = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (viewModel.isPicked(rows.get(i))) {
                first = i;
                break;
            }
        }
        if (positionListener != null) positionListener.onPosition(first);
        // Per the ScrollListener contract, SCROLL_STATE_SETTLING with offset 0 asks the view to
        // scroll to the last position.
        if (scrollListener != null) scrollListener.onScroll(0f, RecyclerView.SCROLL_STATE_SETTLING);
    }

    /** The query to open with; the caller refreshes the list. */
    public void setInitialFilter(String query) {
        // Unlike setQuery, this refilters without notifying or telling the listeners.
        this.query = query;
        filter();
    }

    public void setPositionListener(PositionListener listener) {
        positionListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setCategoryListener(CategoryListener listener) {
        categoryListener = listener;
    }

    private void filter() {
        rows.clear();
        // An empty or null query means no filtering. Otherwise both sides are lowercased with
        // Locale.ROOT, so "Fin" matches "Finance".
        String needle = TextUtils.isEmpty(query) ? null : query.toLowerCase(Locale.ROOT);
        for (CategoryState state : viewModel.getCategories()) {
            // String.valueOf keeps a null name from throwing; it is compared as "null".
            if (needle == null || String.valueOf(state.category.name).toLowerCase(Locale.ROOT).contains(needle)) {
                rows.add(state);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(context);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the checkbox.
        return new RecyclerView.ViewHolder(box) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryState state = rows.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // Cleared before setChecked, so rebinding does not write the restored state back into the
        // view model.
        box.setOnCheckedChangeListener(null);
        box.setText(state.category.name);
        // Left padding is 16dp per level plus one: depth 0 gives 16dp, and depth 2 gives 48dp.
        box.setPadding(DimensionUtils.dpToPx(context, 16 * (state.depth + 1)), box.getPaddingTop(), box.getPaddingRight(), box.getPaddingBottom());
        box.setEnabled(state.category.isUserSelectable);
        box.setChecked(viewModel.isPicked(state));
        box.setOnCheckedChangeListener((view, checked) -> {
            // In bottom mode any change, even an untick, ends with exactly this category picked.
            // The full list is redrawn because other rows' ticks change too.
            if (mode == CategoryState.Mode.BOTTOM_CATEGORY_STATE) {
                for (CategoryState other : viewModel.getCategories()) {
                    viewModel.setPicked(other, false);
                }
                viewModel.setPicked(state, true);
                notifyDataSetChanged();
                if (categoryListener != null) categoryListener.onCategory(String.valueOf(state.category.id));
            } else {
                viewModel.setPicked(state, checked);
            }
        });
    }
}
