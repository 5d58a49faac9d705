/*
 * Base RecyclerView adapter for the target pickers, with two row kinds chosen for the whole list
 * by the checkable flag. With checkable false each row is a definition, and a click passes its id
 * to the click listener. With checkable true each row shows a checkbox holding the view model's
 * selection, and a click toggles it. Subclasses fill the rows through show, and may override
 * onRowClicked.
 */
package com.garlevio.android.voicestorm.submit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevio.android.voicestorm.databinding.ItemSubmitSearchTargetBinding;
import com.garlevio.android.voicestorm.submit.viewmodel.TargetsViewModel;
import com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the manager's target pickers: a target with a box to tick and its definition's name, or
 * a definition to go into.
 */
public abstract class BaseTargetAdapter extends RecyclerView.Adapter<BaseTargetAdapter.Holder> {
    /**
     * Receives the id of the row clicked while rows are not checkable; subclasses may also use it
     * for targets that have children.
     */
    public interface OnTargetClickListener {
        void onTargetClick(long targetId);
    }

    protected final TargetsViewModel viewModel;
    private final LayoutInflater inflater;
    /** The rows; with checkable false they are definitions, to go into. */
    protected final List<DsApiTargetInfoOverview> rows = new ArrayList<>();
    protected boolean checkable;
    protected OnTargetClickListener clickListener;

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Holding the binding lets rebinding reach the row's views without looking them up again.
         */
        final ItemSubmitSearchTargetBinding binding;

        Holder(ItemSubmitSearchTargetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    BaseTargetAdapter(Context context, TargetsViewModel viewModel) {
        this.inflater = LayoutInflater.from(context);
        this.viewModel = viewModel;
    }

    public void setOnTargetClickListener(OnTargetClickListener listener) {
        clickListener = listener;
    }

    /**
     * Copies the items into the adapter's own list and redraws every row. Later changes to the
     * passed list do not show until show is called again.
     */
    protected void show(List<DsApiTargetInfoOverview> items, boolean checkable) {
        rows.clear();
        rows.addAll(items);
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemSubmitSearchTargetBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DsApiTargetInfoOverview row = rows.get(position);
        ItemSubmitSearchTargetBinding binding = holder.binding;
        // The old listener is detached first, so restoring a recycled row's checked state does not
        // register as a user tick.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Unchecked for definitions; for targets the tick mirrors the view model's selection.
        binding.checkBox.setChecked(checkable && viewModel.isSelected(row));
        binding.setTargetInfo(row);
        // The view model goes to the layout only for checkable rows, so definition rows get no
        // search-result handling.
        binding.setSearchResult(checkable ? viewModel : null);
        binding.executePendingBindings();
        binding.getRoot().setOnClickListener(view -> onRowClicked(binding, row));
    }

    /** A definition is gone into; a target is ticked or unticked. */
    protected void onRowClicked(ItemSubmitSearchTargetBinding binding, DsApiTargetInfoOverview row) {
        // If the rows are definitions and no listener is set, a click does nothing.
        if (!checkable && clickListener != null) {
            clickListener.onTargetClick(row.id);
        } else if (checkable) {
            binding.checkBox.toggle();
        }
    }
}
