/*
 * Shows three radio buttons for the post type: article, image and video. Article is always
 * enabled, image only when the form holds media, and video only when it has a media source. The
 * button matching the post's current type starts checked. Each later choice is written to the
 * activity's shared SubmitFormState, and Next opens SubmitPostFragment.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;
import com.garlevio.dsapi.v1.type.DsApiEnums;

/** The manager chooses how the post shows: an article, an image post (with images), a video (with one). */
public class SubmitTypeFragment extends SubmitPostActivity.PostContentFragment {
    public static final String FRAGMENT_TAG = SubmitTypeFragment.class.getName() + ".FRAGMENT_TAG";
    /**
     * TYPES and LABELS are index-aligned with each other and with the possible array built in
     * onViewCreated, so all three must keep the same order and length.
     */
    private static final DsApiEnums.ArticleTypeEnum[] TYPES = {DsApiEnums.ArticleTypeEnum.Article,
        DsApiEnums.ArticleTypeEnum.Image, DsApiEnums.ArticleTypeEnum.Video};
    private static final int[] LABELS = {R.string.submit_type_article, R.string.submit_type_image, R.string.submit_type_video};

    private SubmitFormState viewModel;

    @Override
    @StringRes
    protected int getTitleResId() {
        return R.string.submit_type_title;
    }

    @Override
    protected String getBackFragmentTag() {
        return AnalyticsScreens.FRAGMENT_TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, not the fragment, so the post type set here is
        // seen by the other fragments of the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(SubmitFormState.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup group = new RadioGroup(getContext());
        // Enabled flags per type: article always, image only with media, video only when a media
        // source is set.
        boolean[] possible = {true, viewModel.hasMedia(), viewModel.getMediaSource() != null};
        for (int i = 0; i < TYPES.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // RadioGroup.check works by view id, so each button needs a unique generated id.
            button.setId(View.generateViewId());
            button.setText(LABELS[i]);
            button.setEnabled(possible[i]);
            button.setTag(TYPES[i]);
            group.addView(button);
            // The stored post type is a string compared with the enum name, e.g. "Image" checks
            // the second button; if nothing matches, no button starts checked.
            if (TYPES[i].name().equals(viewModel.getPost().postType)) {
                group.check(button.getId());
            }
        }
        // The listener is attached after the loop, so the initial check does not call setPostType;
        // the enum comes back from the button's tag.
        group.setOnCheckedChangeListener((radioGroup, id) ->
            viewModel.setPostType((DsApiEnums.ArticleTypeEnum) radioGroup.findViewById(id).getTag()));
        binding.itemsContainer.addView(group);
    }

    @NonNull
    @Override
    protected MenuState createMenuState() {
        return new MenuState(R.id.menu_submit_next, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_submit_next) {
            showSubmitFragment(SubmitPostFragment.FRAGMENT_TAG, SubmitPostFragment::newInstance);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
