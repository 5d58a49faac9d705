/*
 * Loads the current user's categories and offers as items only those that are user-selectable and
 * not hidden, in depth-first order. SelectionCache keeps the picks by category id. Whether picking
 * is allowed or required comes from PostSubmitHelper's category setting.
 */
package com.garlevio.android.voicestorm.submit.cache;

import com.garlevio.android.voicestorm.submit.PostSubmitHelper;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiCategories;
import com.garlevio.dsapi.v1.type.DsApiCategory;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.ArrayList;
import java.util.List;

/** The categories a member may file a post under; the picks are kept by category id. */
public class AttachmentCache extends SelectionCache<DsApiCategories, DsApiCategory, Long> {
    private static final AttachmentCache INSTANCE = new AttachmentCache();

    public static AttachmentCache getInstance() {
        return INSTANCE;
    }

    @Override
    protected DsApiResponse<DsApiCategories> fetch() {
        return ApiCalls.getUserCategories(CurrentUser.getInstance().getUserId());
    }

    /** The user-selectable categories, each followed by its selectable children. */
    @Override
    public List<DsApiCategory> getItems() {
        List<DsApiCategory> items = new ArrayList<>();
        DsApiCategories categories = getData();
        if (categories != null) {
            // Walks depth-first, so each kept category comes before its kept descendants.
            addSelectable(categories.categories, items);
        }
        return items;
    }

    private static void addSelectable(List<DsApiCategory> categories, List<DsApiCategory> into) {
        if (categories != null) {
            for (DsApiCategory category : categories) {
                // A skipped category still has its children walked, e.g. a hidden parent with a
                // selectable child yields just the child.
                if (category.isUserSelectable && !category.isHidden) {
                    into.add(category);
                }
                addSelectable(category.childCategories, into);
            }
        }
    }

    @Override
    protected Long keyOf(DsApiCategory item) {
        // Picks are keyed by id, so a category compares the same across reloads of the data.
        return item.id;
    }

    @Override
    protected DsApiEnums.AllowOrRequireEnum getRequirement() {
        return PostSubmitHelper.getCategoriesRequirement();
    }
}
