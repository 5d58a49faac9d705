/*
 * Shows the categories held by the shared attachment cache as checkable item views and keeps the
 * done action in step with the current selection. Once the view exists it subscribes, tied to its
 * lifecycle, to the cache's data, error and selection streams. Loaded data rebuilds the list, an
 * error logs and empties it, and each selection change re-evaluates the menu. Selections are
 * written back into the same cache through setCategorySelected, so the cache is the one state
 * shared by the list, the menu and this fragment.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.databinding.CategoryItemBinding;
import com.garlevio.android.voicestorm.submit.cache.AttachmentCache;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiCategories;
import com.garlevio.dsapi.v1.type.DsApiCategory;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.List;
import java.util.Set;

public class CategoriesFragment extends SubmitPostActivity.PostContentFragment
{
	public static final String CATEGORIES_FRAGMENT_TAG =
		CategoriesFragment.class.getName() + ".FRAGMENT_TAG";

	@Override
	@NonNull
	protected MenuState createMenuState()
	{
		// Done is enabled unless categories are Required and nothing is selected: Required with an
		// empty selection gives false, while Allow, or Required with one selected category, gives
		// true.
		boolean selected = PostSubmitHelper.getCategoriesRequirement() != DsApiEnums
			.AllowOrRequireEnum.Required || !AttachmentCache
			.getInstance().getSelection().isEmpty();
		return new MenuState(R.id.menu_submit_done, selected);
	}

	private void onCategoriesLoaded(DsApiCategories categories)
	{
		populateCategories(categories);
	}

	private void onCategoriesError(DsApiResponse response)
	{
		showError(response);
	}

	private void onSelectionChanged(Set selectedCategories)
	{
		invalidateMenu();
	}

	private void populateCategories(DsApiCategories categories)
	{
		// Existing item views are removed first because each pass appends freshly inflated items,
		// and a reload would otherwise add a second copy of every row.
		binding.recyclerView.removeAllViews();

		AttachmentCache cache = AttachmentCache.getInstance();

		List<DsApiCategory> categoryList = cache.getItems();
		if (categoryList != null)
		{
			for (DsApiCategory category : categoryList)
			{
				// With attachToRoot set to true, each inflated item is added straight into the
				// list container; the fragment itself is set as the item's listener.
				CategoryItemBinding item =
					CategoryItemBinding.inflate(LayoutInflater.from(getContext()),
						binding.recyclerView, true);

				item.setCategory(category);
				item.setListener(this);
				item.checkBox.setChecked(cache.isSelected(category));
			}
		}
	}

	private void showError(DsApiResponse<?> response)
	{
		Log.e("SubmitCategoriesFragment", "onError: response: " + response);
		binding.recyclerView.removeAllViews();
	}

	@Override
	protected void onStopped()
	{
		super.onStopped();

		getHostActivity().setTitle(R.string.submit_categories);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		AttachmentCache.getInstance().observeData(getLifecycle(),
				categories -> onCategoriesLoaded(categories));
		AttachmentCache.getInstance().observeErrors(getLifecycle(),
				response -> onCategoriesError(response));
		AttachmentCache.getInstance().observeSelection(getLifecycle(),
				selectedCategories -> onSelectionChanged(selectedCategories));
	}

	public void setCategorySelected(long categoryId, boolean add)
	{
		AttachmentCache.getInstance().setSelected(categoryId, add);
	}
}
