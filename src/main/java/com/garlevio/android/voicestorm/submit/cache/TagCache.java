/*
 * Loads the community's post tags through ContentCache and offers them as a list to pick from,
 * keyed by tag name. Tags that share a name share one pick.
 */
package com.garlevio.android.voicestorm.submit.cache;

import com.garlevio.android.voicestorm.submit.PostSubmitHelper;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPostTag;
import com.garlevio.dsapi.v1.type.DsApiPostTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The community's post tags; the user's picks are kept by tag name. */
public class TagCache extends SelectionCache<DsApiPostTags, DsApiPostTag, String> {
    private static final TagCache INSTANCE = new TagCache();

    public static TagCache getInstance() {
        return INSTANCE;
    }

    @Override
    protected DsApiResponse<DsApiPostTags> fetch() {
        return ApiCalls.getPostTags();
    }

    @Override
    public List<DsApiPostTag> getItems() {
        // Before a successful load, or when the result has no tag map, there is nothing to pick.
        DsApiPostTags tags = getData();
        if (tags == null || tags.tags == null) {
            return Collections.emptyList();
        }
        List<DsApiPostTag> items = new ArrayList<>(tags.tags.values());
        // A fresh list is sorted on each call, ignoring case; a null name sorts as the text null.
        items.sort((a, b) -> String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name)));
        return items;
    }

    @Override
    protected String keyOf(DsApiPostTag item) {
        return item.name;
    }

    @Override
    protected DsApiEnums.AllowOrRequireEnum getRequirement() {
        return PostSubmitHelper.getTagsRequirement();
    }

    /** The picked tags, in display order. */
    public List<DsApiPostTag> getSelectedTags() {
        // Walking the items rather than the picked keys gives display order and drops picks whose
        // tag isn't in the loaded data.
        List<DsApiPostTag> selected = new ArrayList<>();
        for (DsApiPostTag tag : getItems()) {
            if (isSelected(tag)) {
                selected.add(tag);
            }
        }
        return selected;
    }
}
