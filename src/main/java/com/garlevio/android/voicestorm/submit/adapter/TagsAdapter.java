/*
 * Shows TagCache's items as checkboxes ticked from the cache's selection, with the view model
 * handed to each row's layout binding. The list is re-read from the cache each time the cache's
 * LiveData emits. The observer is added when the adapter attaches to a RecyclerView and removed
 * when it detaches, so updates arrive only in between.
 */
package com.garlevio.android.voicestorm.submit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevio.android.voicestorm.databinding.ItemTagBinding;
import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel;
import com.garlevio.dsapi.v1.type.DsApiPostTag;
import com.garlevio.dsapi.v1.type.DsApiPostTags;

import java.util.List;

/** The community's tags as boxes to tick; follows TagCache while attached to a list. */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.Holder> {
    private final LayoutInflater inflater;
    private final TagsViewModel viewModel;
    private List<DsApiPostTag> tags;
    /**
     * The emitted value is ignored; the tag list is re-read from TagCache and every row redrawn.
     */
    private final Observer<DsApiPostTags> onLoaded = loaded -> {
        tags = TagCache.getInstance().getItems();
        notifyDataSetChanged();
    };

    static class Holder extends RecyclerView.ViewHolder {
        final ItemTagBinding binding;

        Holder(ItemTagBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public TagsAdapter(Context context, TagsViewModel viewModel) {
        this.inflater = LayoutInflater.from(context);
        this.viewModel = viewModel;
        this.tags = TagCache.getInstance().getItems();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // observeForever is not bound to a lifecycle, so the matching remove in
        // onDetachedFromRecyclerView is the only thing that stops updates.
        TagCache.getInstance().getLiveData().observeForever(onLoaded);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        TagCache.getInstance().getLiveData().removeObserver(onLoaded);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemTagBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DsApiPostTag tag = tags.get(position);
        // Detached before setChecked, so restoring the cached selection on a recycled row is not
        // taken as a tick.
        holder.binding.checkBox.setOnCheckedChangeListener(null);
        holder.binding.checkBox.setChecked(TagCache.getInstance().isSelected(tag));
        holder.binding.setPostTag(tag);
        holder.binding.setViewModel(viewModel);
        holder.binding.executePendingBindings();
    }
}
