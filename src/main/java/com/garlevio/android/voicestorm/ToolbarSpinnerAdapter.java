package com.garlevio.android.voicestorm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.HelperActivity;

import java.util.List;

/**
 * Items of a spinner shown in the toolbar (or any spinner), labelled by an {@link ItemLabeler}.
 * With stable ids, an item's id is the one the labeler gives it; otherwise its position. A position
 * outside the list has no row.
 */
public class ToolbarSpinnerAdapter<T> extends BaseAdapter {

    /** Names an item, and may give it an id. */
    public abstract static class ItemLabeler<T> {
        public abstract CharSequence getLabel(T item);

        public long getItemId(T item) {
            return -1;
        }
    }

    private final Context context;
    protected final List<T> items;
    private final boolean stableIds;
    private final ItemLabeler<T> labeler;

    public ToolbarSpinnerAdapter(Context context, List<T> items, boolean stableIds, ItemLabeler<T> labeler) {
        this.context = context;
        this.items = items;
        this.stableIds = stableIds;
        this.labeler = labeler;
    }

    /** The spinner of the activity's toolbar, added on first use; null without a toolbar. */
    @Nullable
    public static Spinner getToolbarSpinner(@Nullable HelperActivity host) {
        Spinner spinner = findToolbarSpinner(host);
        if (spinner == null && host != null && host.getToolbar() != null) {
            Toolbar toolbar = host.getToolbar();
            FrameLayout frame = new FrameLayout(toolbar.getContext());
            frame.setId(R.id.toolbar_spinner_container);
            spinner = new Spinner(toolbar.getContext());
            spinner.setId(R.id.toolbar_spinner);
            frame.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            toolbar.addView(frame, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return spinner;
    }

    @Nullable
    public static Spinner findToolbarSpinner(@Nullable HelperActivity host) {
        return host != null && host.getToolbar() != null ? findSpinner(host.getToolbar(), R.id.toolbar_spinner) : null;
    }

    public static void removeToolbarSpinner(@Nullable Toolbar toolbar) {
        View frame = toolbar != null ? toolbar.findViewById(R.id.toolbar_spinner_container) : null;
        if (frame != null) {
            toolbar.removeView(frame);
        }
    }

    @Nullable
    public static Spinner findSpinner(@Nullable View root, int id) {
        View view = root != null ? root.findViewById(id) : null;
        return view instanceof Spinner ? (Spinner) view : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) {
            return AdapterView.INVALID_ROW_ID;
        }
        return stableIds ? labeler.getItemId(getItem(position)) : position;
    }

    @Override
    public boolean hasStableIds() {
        return stableIds;
    }

    protected CharSequence getLabel(int position) {
        return labeler.getLabel(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    private View label(int layout, int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(getLabel(position));
        return view;
    }
}
