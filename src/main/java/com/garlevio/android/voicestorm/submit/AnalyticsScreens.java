/*
 * Reuses the member's form and overrides its hooks. Images come from ImageSelectionCache rather
 * than the form's photos, and each change in that cache refreshes the form's media, the preview
 * and the menu. Because hasNextStep returns true, the base menu state offers Next, which opens the
 * type screen. The category search is told to return to this screen's tag.
 */
package com.garlevio.android.voicestorm.submit;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.submit.cache.ImageSelectionCache;

import java.util.List;

/**
 * The manager's post: as the member's, but its images come from the in-app picker, the attach
 * action files the post in categories, and it goes on to the type, the preview and publishing.
 */
public class AnalyticsScreens extends RegularFlowFragment {
    public static final String FRAGMENT_TAG = AnalyticsScreens.class.getName() + ".FRAGMENT_TAG";

    @Override
    @StringRes
    protected int getTitleResId() {
        return R.string.submit_manager_title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URIs passed in are not used here; showMedia reads them back through getImages.
        ImageSelectionCache.getInstance().observeData(getLifecycle(), uris -> {
            viewModel.updateMedia();
            showMedia();
            invalidateMenu();
        });
    }

    @Override
    protected void pickImage() {
        showSubmitFragment(ImagePickerFragment.IMAGE_PICKER_FRAGMENT_TAG, () -> ImagePickerFragment.newInstance(FRAGMENT_TAG));
    }

    @Override
    protected void onAttachClicked() {
        showSubmitFragment(CategorySearchFragment.CATEGORY_SEARCH_FRAGMENT_TAG,
            new SubmitFragmentProvider(CategorySearchFragment.newInstance()));
    }

    /** The category search returns here. */
    static void prepareCategorySearch(CategorySearchFragment fragment) {
        // Keeps any arguments the fragment already has and adds the return tag, creating a bundle
        // only when there were none.
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString("BACK_FRAGMENT_TAG", FRAGMENT_TAG);
        fragment.setArguments(args);
    }

    @Override
    protected List<Uri> getImages() {
        return ImageSelectionCache.getInstance().getImageUris();
    }

    @Override
    protected boolean hasNextStep() {
        // The base createMenuState therefore shows Next instead of the direct post action,
        // whatever the tag and category caches hold.
        return true;
    }

    @Override
    protected void onNext() {
        showSubmitFragment(SubmitTypeFragment.FRAGMENT_TAG, SubmitTypeFragment::new);
    }
}
