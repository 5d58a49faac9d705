/*
 * Builds a menu on top of an ArrayAdapter of strings while keeping a parallel itemIds list, in
 * which each position holds a string resource id, a custom link id, or -1 for a divider. getView
 * returns the view registered in customViews for a position's id, and falls back to the default
 * text row otherwise. Header positions recorded in disabledPositions are reported as not enabled.
 * Items must be added through the add helpers so that itemIds stays index-aligned with the
 * adapter's strings, which is why both addAll overloads do nothing.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.content.Context;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.databinding.HeaderItemBinding;
import com.garlevio.android.voicestorm.databinding.LinkItemBinding;
import com.garlevio.android.voicestorm.databinding.TextItemBinding;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.v1.type.DsApiCustomLink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BroadcastMenuAdapter extends ArrayAdapter<String> {
    /**
     * Adapter positions that isEnabled reports as not clickable; removeItem shifts them to keep
     * them valid.
     */
    private Set<Integer> disabledPositions = new HashSet<>();
    /**
     * Position-indexed ids; getItemId reads straight from this list, so it must match the
     * adapter's item count.
     */
    private List<Integer> itemIds = new ArrayList<>();
    /**
     * Prebuilt views keyed by item id; string resource ids and link ids share this key space.
     */
    private SparseArray<View> customViews = new SparseArray<>();

    /**
     * Limits link text to 25 characters.
     */
    private InputFilter[] textFilters = new InputFilter[]{
            new ViewUtils.MaxLengthFilter(25)
    };

    public BroadcastMenuAdapter(Context context, int layout) {
        super(context, layout);
    }

    private void addLinkView(DsApiCustomLink customLink, View view) {
        customViews.put((int) customLink.id, view);
        addLink(customLink);
    }

    public void addHeader(@StringRes int stringRes) {
        itemIds.add(stringRes);
        add(getContext().getString(stringRes));
    }

    public void addLink(DsApiCustomLink customLink) {
        itemIds.add((int) customLink.id);
        add(customLink.name);
    }

    @Override
    public void add(String object) {
        super.add(object);
    }

    @Override
    public void addAll(Collection<? extends String> collection) {
    }

    @Override
    public void addAll(String ... items) {
    }

    public void addSectionHeader(@StringRes int res) {
        HeaderItemBinding binding = HeaderItemBinding.inflate(LayoutInflater.from(getContext()));
        binding.text.setText(getContext().getString(res).toUpperCase());
        // The header's position is the current size, which is the index addView is about to append
        // at.
        disabledPositions.add(itemIds.size());
        addView(res, binding.getRoot());
    }

    public void bindLink(DsApiCustomLink customLink, View view, TextView textView) {
        addLinkView(customLink, view);
        textView.setFilters(textFilters);
        textView.setText(customLink.name);
        view.setTag(customLink);
    }

    public void addView(@StringRes int stringRes, View view) {
        customViews.put(stringRes, view);
        addHeader(stringRes);
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @NonNull @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is not passed on, so a default row is inflated each time instead of reusing
        // a view that might be one of the custom ones.
        View view = customViews.get((int) getItemId(position)) != null
                ? customViews.get((int) getItemId(position))
                : super.getView(position, null, parent);
        // Items with id -1 are dividers and get the line background.
        if (getItemId(position) == -1) {
            view.setBackgroundResource(R.drawable.bg_line);
        }
        return view;
    }

    public void addLinkItem(DsApiCustomLink link) {
        LinkItemBinding binding = LinkItemBinding.inflate(LayoutInflater.from(getContext()));
        bindLink(link, binding.getRoot(), binding.text);
    }

    @Override
    public boolean isEnabled(int position) {
        return !disabledPositions.contains(position);
    }

    public void addDivider() {
        // A divider is an empty string with id -1.
        itemIds.add(-1);
        add("");
    }

    public void addTextItem(@StringRes int text) {
        TextItemBinding binding = TextItemBinding.inflate(LayoutInflater.from(getContext()));
        binding.text.setText(getContext().getString(text));
        addView(text, binding.getRoot());
    }

    /**
     * The id at position is removed, disabled positions above it move down by one, and the removed
     * position itself is dropped; for example, {0, 3, 5} with position 3 becomes {0, 4}. The
     * adapter then removes the first string equal to the resource's text, so that string should
     * sit at position for the two lists to stay aligned.
     */
    public void removeItem(@StringRes int id, int position) {
        itemIds.remove(position);
        Set<Integer> shifted = new HashSet<>();
        for (int p : disabledPositions) {
            if (p < position) {
                shifted.add(p);
            } else if (p > position) {
                shifted.add(p - 1);
            }
        }
        disabledPositions = shifted;
        setNotifyOnChange(true);
        super.remove(getContext().getString(id));
    }
}
