/*
 * Shows the children of one target as checkable rows; a row whose target has children of its own
 * opens it through the click listener instead of ticking.
 */
package com.garlevio.android.voicestorm.submit.adapter;

import android.content.Context;

import com.garlevio.android.voicestorm.databinding.ItemSubmitSearchTargetBinding;
import com.garlevio.android.voicestorm.submit.viewmodel.TargetsViewModel;
import com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview;

/** The targets below one definition, to tick; a target with targets below it is gone into. */
public class SelectedTargetsAdapter extends BaseTargetAdapter {
    public SelectedTargetsAdapter(Context context, TargetsViewModel viewModel) {
        super(context, viewModel);
    }

    public void showTarget(long id) {
        show(viewModel.getChildren(id), true);
    }

    @Override
    protected void onRowClicked(ItemSubmitSearchTargetBinding binding, DsApiTargetInfoOverview row) {
        // Children are looked up again on every click. Without a listener, even a target with
        // children is ticked instead.
        if (!viewModel.getChildren(row.id).isEmpty() && clickListener != null) {
            clickListener.onTargetClick(row.id);
        } else {
            binding.checkBox.toggle();
        }
    }
}
