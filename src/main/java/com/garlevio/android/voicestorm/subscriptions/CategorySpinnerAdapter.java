/*
 * Feeds categories to ToolbarSpinnerAdapter with a labeler that uses each category's name and id.
 * When PostRepository.isManageFeedSelected() is true, getCount adds one position past the
 * categories. That position gets a null item, id -1 and the manage label.
 */
package com.garlevio.android.voicestorm.subscriptions;

import android.content.Context;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.ToolbarSpinnerAdapter;
import com.garlevio.dsapi.v1.type.DsApiCategory;

import java.util.List;

/**
 * The feed's categories in the toolbar spinner (item id = category id), followed by a "manage
 * subscriptions" entry when the member may manage them.
 */
public class CategorySpinnerAdapter extends ToolbarSpinnerAdapter<DsApiCategory> {
    private final String manageLabel;

    public CategorySpinnerAdapter(Context context, List<DsApiCategory> categories) {
        // The labeler supplies the name as label and the category id as item id.
        super(context, categories, true, new ItemLabeler<DsApiCategory>() {
            @Override
            public CharSequence getLabel(DsApiCategory item) {
                return item.name;
            }

            @Override
            public long getItemId(DsApiCategory item) {
                return item.id;
            }
        });
        manageLabel = context.getString(R.string.manage_subscription);
    }

    private boolean isManageEntry(int position) {
        // One past the last category. With 3 categories, position 3 is the manage entry, and it
        // exists only when getCount counted it.
        return position == items.size();
    }

    @Override
    public int getCount() {
        // The flag is read on every count, so the extra entry follows its current value.
        return items.size() + (PostRepository.isManageFeedSelected() ? 1 : 0);
    }

    @Override
    public DsApiCategory getItem(int position) {
        return isManageEntry(position) ? null : super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // -1 marks the manage entry, since it has no category id.
        return isManageEntry(position) ? -1 : super.getItemId(position);
    }

    @Override
    protected CharSequence getLabel(int position) {
        return isManageEntry(position) ? manageLabel : super.getLabel(position);
    }
}
