package com.garlevio.android.voicestorm.broadcast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garlevio.android.voicestorm.util.DimensionUtils;

/** The choices of a selection list: a label, and the number of members it reaches when known. */
public class SelectOptionAdapter extends ArrayAdapter<SelectOptionAdapter.SelectOption> {

    /**
     * A null count means unknown, and the second text line is then hidden.
     */
    public static class SelectOption {
        @StringRes
        final int label;
        @Nullable
        final Long count;

        /**
         * The long is boxed, so options from this constructor always show their count, zero
         * included.
         */
        public SelectOption(@StringRes int label, long count) {
            this.label = label;
            this.count = count;
        }

        SelectOption(@StringRes int label) {
            this.label = label;
            this.count = null;
        }
    }

    public SelectOptionAdapter(Context context) {
        // ArrayAdapter fills text1 of the two-line layout, and getView then overwrites both lines.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    /** An option without a count. */
    public void addOption(@StringRes int label) {
        add(new SelectOption(label));
    }

    /** The label's string resource is the item id, which click handlers switch on. */
    @Override
    public long getItemId(int position) {
        return getItem(position).label;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are labels, so they stay stable only while no two options share a label.
        return true;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        SelectOption option = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(option.label);
        TextView countView = view.findViewById(android.R.id.text2);
        // The text is cleared as well as hidden, so a recycled row never shows a stale count.
        countView.setText(option.count != null ? DimensionUtils.formatNumber(option.count) : null);
        countView.setVisibility(option.count != null ? View.VISIBLE : View.GONE);
        return view;
    }
}
