/*
 * Tag picker that renders every cached tag as a checkable row bound to the activity-scoped
 * TagsViewModel. Observers added in onViewCreated re-render the rows on new tag data, clear them
 * on a load error and refresh the menu on selection changes. The done action is disabled only when
 * tags are required and none is selected.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.databinding.ItemTagBinding;
import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPostTag;
import com.garlevio.dsapi.v1.type.DsApiPostTags;

import java.util.Collection;
import java.util.Set;

public class SubmitTagsFragment extends SubmitPostActivity.PostContentFragment
{
    public static final String FRAGMENT_TAG = SubmitTagsFragment.class.getName() + ".FRAGMENT_TAG";
    private TagsViewModel viewModel;

    private void onTagsChanged(DsApiPostTags tags)
    {
        renderTags(tags);
    }

    private void onTagsError(DsApiResponse response)
    {
        showError(response);
    }

    private void onSelectionChanged(Set tagNames)
    {
        invalidateMenu();
    }

    /**
     * Logs a failed tag load and clears the tag views.
     *
     * @param response an API response containing error info
     */
    private void showError(DsApiResponse<?> response)
    {
        Log.e("SubmitTagsFragment", "onError: response: " + response);
        binding.itemsContainer.removeAllViews();
    }

    /**
     * Renders the cached tags as checkable items.
     */
    private void renderTags(DsApiPostTags tags)
    {
        // Clears the rows first so repeated data deliveries do not stack duplicates. Rows come
        // from the cache's items, not the argument, and null items leave the container empty.
        binding.itemsContainer.removeAllViews();
        TagCache cache = TagCache.getInstance();
        Collection<DsApiPostTag> items = cache.getItems();
        if (items != null)
            for (DsApiPostTag item : items)
            {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Passing true attaches each row to the container directly, so no addView call
                // follows.
                ItemTagBinding boundItem = ItemTagBinding.inflate(inflater, binding.itemsContainer, true);
                boundItem.setPostTag(item);
                boundItem.setViewModel(viewModel);
                // Each checkbox's initial state comes from the cache's current selection.
                boundItem.checkBox.setChecked(cache.isSelected(item));
            }
    }

    @Override
    protected void onStopped()
    {
        super.onStopped();

        // The title is set after the base class's onStopped runs.
        getHostActivity().setTitle(R.string.submit_tags);
    }

    @NonNull
    @Override
    protected MenuState createMenuState()
    {
        // Example: if tags are required and the selection is empty, the result is false; if tags
        // are optional, it is true whatever is selected.
        boolean maybeDisable = PostSubmitHelper.getTagsRequirement() == DsApiEnums.AllowOrRequireEnum.Required;
        boolean hasSelections = !TagCache.getInstance().getSelection().isEmpty();
        return new MenuState(R.id.menu_submit_done, !maybeDisable || hasSelections);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(getActivity()).get(TagsViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Registered after the view exists because the handlers touch the binding.
        TagCache.getInstance().observeData(getLifecycle(), this::onTagsChanged);
        TagCache.getInstance().observeErrors(getLifecycle(), this::onTagsError);
        TagCache.getInstance().observeSelection(getLifecycle(), this::onSelectionChanged);
    }
}
