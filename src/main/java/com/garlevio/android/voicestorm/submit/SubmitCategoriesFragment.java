/*
 * Summarizes the post's tag and category choices on one submit step and decides whether the user
 * may go on to the next step. onCreate gets the activity-scoped SubmitFormState and subscribes to
 * the tag and category caches. When a cache delivers data and is enabled, the matching visibility
 * flag turns on and the fragment starts observing that cache's selection. Each selection change
 * rebuilds a summary string for the layout binding and invalidates the menu. createMenuState then
 * reads the same singleton caches again to enable or disable the next action.
 */
package com.garlevio.android.voicestorm.submit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.databinding.FragmentSubmitCategoriesBinding;
import com.garlevio.android.voicestorm.submit.cache.AttachmentCache;
import com.garlevio.android.voicestorm.submit.cache.ContentCache;
import com.garlevio.android.voicestorm.submit.cache.SubmitController;
import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;
import com.garlevio.android.voicestorm.sync.SubmitLock;
import com.garlevio.dsapi.v1.type.DsApiCategories;
import com.garlevio.dsapi.v1.type.DsApiCategory;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPostTags;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SubmitCategoriesFragment extends SubmitPostActivity.BaseSubmitFragment
{
    public static final String FRAGMENT_TAG = SubmitCategoriesFragment.class.getName() + ".FRAGMENT_TAG";
    protected ObservableBoolean tagsVisible = new ObservableBoolean(false);
    protected ObservableBoolean categoriesVisible = new ObservableBoolean(false);
    private ObservableField<CharSequence> tagsSummary = new ObservableField<>();
    private ObservableField<CharSequence> categoriesSummary = new ObservableField<>();
    private SubmitFormState viewModel;
    private FragmentSubmitCategoriesBinding binding;

    /**
     * Returns null rather than false when the checkbox is hidden, so callers can tell "not
     * offered" from "unchecked"; it reads the binding, so it is only valid after onCreateView.
     */
    public Boolean getUseCategoryValue()
    {
        if (binding.useCategoryCheckBox.getVisibility() == View.VISIBLE)
            return binding.useCategoryCheckBox.isChecked();
        return null;
    }

    public ObservableField<CharSequence> getCategorySummaryField()
    {
        return categoriesSummary;
    }

    public ObservableBoolean getCategoriesFlag()
    {
        return categoriesVisible;
    }

    public ObservableBoolean getTagsFlag()
    {
        return tagsVisible;
    }

    public ObservableField<CharSequence> getTagSummaryField()
    {
        return tagsSummary;
    }

    @Override
    protected String getBackFragmentTag()
    {
        return RegularFlowFragment.FRAGMENT_TAG;
    }

    @NonNull
    @Override
    protected MenuState createMenuState()
    {
        // While a submit is running, the menu shows the progress item instead of the next-step
        // item, whatever the selections are.
        if (SubmitController.getInstance().getState() == ContentCache.OpState.OpStarted)
            return new MenuState(R.id.menu_submit_progress, true);

        // The next action needs the submit lock to be free, and each of the two checks below can
        // only turn it off.
        boolean enablePostTo = !SubmitLock.getInstance().isLocked();

        // A required but empty tag selection blocks progress only when the tag cache is enabled; a
        // disabled cache never blocks.
        boolean noTags = TagCache.getInstance().isEnabled() && PostSubmitHelper.getTagsRequirement() == DsApiEnums.AllowOrRequireEnum.Required && TagCache.getInstance().getSelection().isEmpty();
        enablePostTo &= !noTags;

        boolean noCats = AttachmentCache.getInstance().isEnabled() && PostSubmitHelper.getCategoriesRequirement() == DsApiEnums.AllowOrRequireEnum.Required && AttachmentCache.getInstance().getSelection().isEmpty();
        enablePostTo &= !noCats;

        return new MenuState(PostSubmitHelper.getNextMenuId(), enablePostTo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so this fragment shares form state with the other submit
        // fragments; it must be set here because onCreateView binds it.
        viewModel = ViewModelProviders.of(getActivity()).get(SubmitFormState.class);
        TagCache.getInstance().observeData(getLifecycle(), this::onTagsLoaded);
        AttachmentCache.getInstance().observeData(getLifecycle(), this::onCategoriesLoaded);
        getHostActivity().hideKeyboard(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = FragmentSubmitCategoriesBinding.inflate(inflater, container, false);
        binding.setFragment(this);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            showSubmitFragment(RegularFlowFragment.FRAGMENT_TAG, null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onTagsLoaded(DsApiPostTags tags)
    {
        observeTags(tags);
    }

    private void onTagSelectionChanged(Set tagIds)
    {
        updateTagSummary(tagIds);
    }

    private void observeTags(DsApiPostTags tags)
    {
        // Selection is observed only after data arrives and only for an enabled cache, so a
        // disabled cache leaves tagsVisible at its initial false.
        if (TagCache.getInstance().isEnabled())
        {
            tagsVisible.set(true);
            TagCache.getInstance().observeSelection(getLifecycle(),
                    this::onTagSelectionChanged);
        }
    }

    private void updateTagSummary(Set<String> tagNames)
    {
        // The summary is built from the cache's current selection, not from the tagNames argument.
        tagsSummary.set(viewModel.formatTagsSummary(getContext(),
                TagCache.getInstance().getSelection()));
        invalidateMenu();
    }

    private void onCategoriesLoaded(DsApiCategories categories)
    {
        observeCategories(categories);
    }

    private void onCategorySelectionChanged(Set categoryIds)
    {
        updateCategorySummary(categoryIds);
    }

    private void observeCategories(DsApiCategories categories)
    {
        // Same gating as for tags: categoriesVisible stays false and no selection observer is
        // added unless the attachment cache is enabled.
        if (AttachmentCache.getInstance().isEnabled())
        {
            categoriesVisible.set(true);
            AttachmentCache.getInstance().observeSelection(getLifecycle(), this::onCategorySelectionChanged);
        }
    }

    private void updateCategorySummary(Collection<Long> categoryIds)
    {
        categoriesSummary.set(buildCategorySummary(getContext(), categoryIds));
        invalidateMenu();
    }

    /**
     * Example: ids {9, 3, 7}, where the cache lists category 3 before 7 and 9, so n is 3 and the
     * result is "<name of 3>, +2". A null or empty collection, or ids that match no cached
     * category, give the "none" string.
     */
    public static CharSequence buildCategorySummary(Context context, Collection<Long> categoryIds)
    {
        int n = categoryIds != null ? categoryIds.size() : 0;
        if (n == 0)
            return context.getString(R.string.submit_selection_none);

        DsApiCategory category = findFirstSelectedCategory(categoryIds);
        if (category == null)
            return context.getString(R.string.submit_selection_none);
        if (n == 1)
            return category.name;
        else
            return String.format(Locale.US, "%1$s, +%2$d", category.name, n - 1);
    }

    /**
     * Walks the cache's list, not the selection, so the first match in cache order wins; returns
     * null when the cache has no items loaded yet.
     */
    private static DsApiCategory findFirstSelectedCategory(@NonNull Collection<Long> categoryIds)
    {
        // scan in original category ordering
        List<DsApiCategory> catList = AttachmentCache.getInstance().getItems();
        if (catList != null)
            for (DsApiCategory category : catList)
                if (categoryIds.contains(category.id))
                    return category;
        return null;
    }

    public void openTagPicker()
    {
        showSubmitFragment(SubmitTagsFragment.FRAGMENT_TAG, () -> new SubmitTagsFragment());
    }

    public void openCategoryPicker()
    {
        showSubmitFragment(CategoriesFragment.CATEGORIES_FRAGMENT_TAG, () -> new CategoriesFragment());
    }
}
