/*
 * Builds one check box in code for each option and adds it to the item container of the base
 * content fragment. Each box starts from an ObservableBoolean of the activity-scoped
 * SubmitFormState and writes its changes back to it. Because the state belongs to the activity,
 * the choices stay when the user goes back and are seen by the other submit screens. The menu
 * offers the done action, always enabled.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;

/** The manager's choices for a post: whether members are alerted, and whether they may reply with videos. */
public class PostDetailsFragment extends SubmitPostActivity.PostContentFragment {
    public static final String FRAGMENT_TAG = PostDetailsFragment.class.getName() + ".FRAGMENT_TAG";

    private SubmitFormState viewModel;

    public static PostDetailsFragment newInstance() {
        return new PostDetailsFragment();
    }

    @Override
    @StringRes
    protected int getTitleResId() {
        return R.string.submit_details_title;
    }

    @Override
    protected String getBackFragmentTag() {
        return SubmitPostFragment.FRAGMENT_TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so every submit screen gets the same SubmitFormState instance.
        viewModel = ViewModelProviders.of(getActivity()).get(SubmitFormState.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The alert option is always visible. The video option's visibility is read once here, so
        // a later change to that flag does not show or hide the box.
        addOption(R.string.submit_details_alert, viewModel.getAlertUser(), true);
        addOption(R.string.submit_details_video, viewModel.getVideoPostingEnabled(), viewModel.getVideoPostingVisible().get());
    }

    private void addOption(@StringRes int label, ObservableBoolean value, boolean visible) {
        CheckBox box = new CheckBox(getContext());
        box.setText(label);
        // The value is set before the listener is attached, so filling the box does not write back
        // to the form.
        box.setChecked(value.get());
        box.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Changes flow only from the box to the form; a change made to the ObservableBoolean
        // elsewhere does not update the box.
        box.setOnCheckedChangeListener((button, checked) -> value.set(checked));
        binding.itemsContainer.addView(box);
    }

    @NonNull
    @Override
    protected MenuState createMenuState() {
        // The done action is enabled without conditions.
        return new MenuState(R.id.menu_submit_done, true);
    }
}
