package com.garlevio.android.voicestorm.submit.viewmodel;

import androidx.lifecycle.ViewModel;

import com.garlevio.android.voicestorm.submit.cache.TagCache;
import com.garlevio.dsapi.v1.type.DsApiPostTag;

import java.util.Collections;
import java.util.Set;

/** The tag pickers: picks go to TagCache at once; cancel brings back those of the last load. */
public class TagsViewModel extends ViewModel {
    private Set<String> saved = Collections.emptySet();

    /** Loads the tags if needed and remembers the picks to return to on cancel. */
    public void load() {
        TagCache.getInstance().load();
        // Read after load() so that cancel goes back to the picks as they stood once the tags were
        // loaded.
        saved = TagCache.getInstance().getSelection();
    }

    public void cancel() {
        // Picks made since the last load() are dropped.
        TagCache.getInstance().setSelection(saved);
    }

    public void setTagSelected(DsApiPostTag tag, boolean selected) {
        TagCache.getInstance().setSelected(tag.name, selected);
    }
}
