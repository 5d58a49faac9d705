package com.garlevio.android.voicestorm.submit.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlevio.android.voicestorm.submit.adapter.CategoryState;
import com.garlevio.android.voicestorm.submit.cache.CategoryPermissionCache;
import com.garlevio.android.voicestorm.submit.cache.ManagedCategoryCache;
import com.garlevio.android.voicestorm.submit.cache.PermissionCache;
import com.garlevio.dsapi.v1.type.DsApiCategoryPermissions;
import com.garlevio.dsapi.v1.type.DsApiCategorySelectOverview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The manager's category pickers: the managed and the open categories of the post configuration
 * as one list, and the picks being made, which reach the caches on confirm.
 */
public class CategoriesViewModel extends ViewModel {
    private final List<CategoryState> categories = new ArrayList<>();
    /**
     * The ids already listed, so each category appears only once.
     */
    private final Set<Long> listed = new LinkedHashSet<>();
    private final MutableLiveData<Set<Long>> picked = new MutableLiveData<>(Collections.emptySet());

    /**
     * Builds the list from the configuration, each category once (a managed one that is also open
     * counts as managed), and starts from the picks in the caches.
     */
    public void load() {
        categories.clear();
        listed.clear();
        // Managed categories are added first. A category that is both managed and open is
        // therefore listed as managed, and its pick goes to the managed cache on confirm.
        add(ManagedCategoryCache.getInstance(), true);
        add(CategoryPermissionCache.getInstance(), false);
        // The picks start from the caches, which discards any that were not confirmed.
        cancel();
    }

    private void add(PermissionCache<DsApiCategoryPermissions> cache, boolean managed) {
        DsApiCategoryPermissions permissions = cache.getPermissions();
        if (permissions != null) {
            addTree(permissions.categories, 0, managed);
        }
    }

    /**
     * Walks the tree depth first, listing each parent before its children, with depth 0 at the
     * root. A category already listed is skipped, but its children are still visited.
     */
    private void addTree(List<DsApiCategorySelectOverview> tree, int depth, boolean managed) {
        if (tree != null) {
            for (DsApiCategorySelectOverview category : tree) {
                if (listed.add(category.id)) {
                    categories.add(new CategoryState(category, depth, managed));
                }
                addTree(category.childCategories, depth + 1, managed);
            }
        }
    }

    public List<CategoryState> getCategories() {
        return categories;
    }

    public LiveData<Set<Long>> getPicked() {
        return picked;
    }

    public boolean isPicked(CategoryState state) {
        return picked.getValue().contains(state.category.id);
    }

    public void setPicked(CategoryState state, boolean on) {
        // A copy is changed and replaced, so observers get a new set, and only when the set
        // actually changed.
        Set<Long> ids = new LinkedHashSet<>(picked.getValue());
        if (on ? ids.add(state.category.id) : ids.remove(state.category.id)) {
            picked.setValue(ids);
        }
    }

    /** Hands the picks to the caches, each cache the ones from its own configuration. */
    public void confirm() {
        // Walks the list in display order, so the picks reach the caches in that order. Picked ids
        // that are not in the list are dropped.
        List<Long> managed = new ArrayList<>();
        List<Long> open = new ArrayList<>();
        for (CategoryState state : categories) {
            if (picked.getValue().contains(state.category.id)) {
                (state.managed ? managed : open).add(state.category.id);
            }
        }
        ManagedCategoryCache.getInstance().setSelection(managed);
        CategoryPermissionCache.getInstance().setSelection(open);
    }

    /** Drops the picks not confirmed. */
    public void cancel() {
        // The union of both caches, with managed ids first and each id once.
        Set<Long> ids = new LinkedHashSet<>(ManagedCategoryCache.getInstance().getSelectedIds());
        ids.addAll(CategoryPermissionCache.getInstance().getSelectedIds());
        picked.setValue(ids);
    }
}
