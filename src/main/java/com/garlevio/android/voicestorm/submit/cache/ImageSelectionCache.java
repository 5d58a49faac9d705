/*
 * Holds one process-wide list of picked image uris as LiveData; SubmitFormState reads it to decide
 * whether the post carries media.
 */
package com.garlevio.android.voicestorm.submit.cache;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The images picked for the post, in the order they were picked. */
public class ImageSelectionCache {
    private static final ImageSelectionCache INSTANCE = new ImageSelectionCache();
    private final MutableLiveData<List<Uri>> uris = new MutableLiveData<>(Collections.emptyList());

    public static ImageSelectionCache getInstance() {
        return INSTANCE;
    }

    public List<Uri> getImageUris() {
        return uris.getValue();
    }

    /**
     * Stores an unmodifiable copy, so later changes to the caller's list don't reach observers.
     */
    public void save(List<Uri> selection) {
        uris.setValue(Collections.unmodifiableList(new ArrayList<>(selection)));
    }

    public void observeData(Lifecycle lifecycle, Observer<List<Uri>> observer) {
        ContentCache.observe(uris, lifecycle, observer);
    }

    /**
     * Sets an empty list rather than null, so observers still see the selection emptied, since
     * ContentCache.observe skips only nulls.
     */
    public void clear() {
        uris.setValue(Collections.emptyList());
    }
}
