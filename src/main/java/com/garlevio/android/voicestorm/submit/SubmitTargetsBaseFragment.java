/*
 * Base for the target screens: shows the selected targets as removable chips above a results list,
 * backed by an activity-scoped TargetsViewModel. Subclasses call observeTargets after view
 * creation. It renders the initial targets and then re-renders on every selection change,
 * scrolling the chip area to the end after a delay. Tapping a chip deselects its target, and the
 * selection observer then rebuilds the chips.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.submit.viewmodel.TargetsViewModel;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview;

import java.util.List;
import java.util.Set;

public abstract class SubmitTargetsBaseFragment extends SubmitPostActivity.BackAwareSubmitFragment
{
    protected TargetsViewModel viewModel;

    private void renderTargets(List<DsApiTargetInfoOverview> targets)
    {
        // Rebuilds from scratch, so each call reflects exactly the list passed in. Each chip is 26
        // dp high, uses the theme color and has a close icon.
        binding.chipGroup.removeAllViews();
        for (DsApiTargetInfoOverview target : targets)
        {
            ViewUtils.Builder builder = new ViewUtils.Builder(getContext(),
                    viewModel.getDisplayName(target));
            final int r = R.drawable.ic_close_8dp;
            builder.setIconResource(r);
            builder.setBackground(getResources().getDrawable(R.drawable.button_outline));

            builder.setColor(VoiceStormApp.getThemeColor());
            builder.setOnClickListener(makeRemoveListener(target));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DimensionUtils.dpToPx(getContext(), 26f));
            binding.chipGroup.addView(builder.build(), params);
        }
    }

    private View.OnClickListener makeRemoveListener(DsApiTargetInfoOverview target)
    {
        return (view) ->
        {
            removeTarget(target, view);
        };
    }


    private void removeTarget(DsApiTargetInfoOverview target,
                              View chip)
    {
        // Only the view model is changed; the chip disappears when the selection observer calls
        // renderTargets.
        viewModel.setSelected(target, false);
    }

    @Override
    protected void onStopped()
    {
        super.onStopped();
        binding.titleText.requestFocus();
        getHostActivity().setTitle(R.string.submit_targets);
    }


    private void scrollToEnd()
    {
        binding.chipScroll.fullScroll(View.FOCUS_DOWN);
    }

    private void onTargetsChanged(Set targetIds)
    {
        renderTargets(viewModel.getSelectedTargets());

        // The scroll is posted 500 ms later rather than run at once, so it runs after the newly
        // added chips have been laid out.
        binding.chipScroll.postDelayed(this::scrollToEnd, 500L);
    }

    @Override
    @StringRes
    protected int getTitleResId()
    {
        return R.string.submit_targets;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Scoped to the activity so the search and selected-target screens share one selection and
        // one target stack.
        viewModel = ViewModelProviders.of(getActivity()).get(TargetsViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        binding.searchInput.setHint(R.string.submit_search_target_hint);

        binding.titleText.setText(getContext().getString(R.string.submit_targets_title));
    }

    protected void observeTargets()
    {
        renderTargets(viewModel.getInitialTargets());
        // Observed with the fragment as lifecycle owner, not the view's lifecycle owner.
        viewModel.getSelectionData().observe(this, this::onTargetsChanged);
    }
}
