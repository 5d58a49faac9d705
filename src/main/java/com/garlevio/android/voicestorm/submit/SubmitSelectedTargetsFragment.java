/*
 * Browses one level of the target hierarchy beneath the target the user drilled into, backed by
 * the TargetsViewModel shared with the target search screen. Tapping a row pushes that target and
 * shows its level. Back pops one level and leaves the screen only once the depth reaches zero.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garlevio.android.voicestorm.submit.adapter.SelectedTargetsAdapter;

public class SubmitSelectedTargetsFragment extends SubmitTargetsBaseFragment
{
    public static final String FRAGMENT_TAG =
            SubmitSelectedTargetsFragment.class.getName() + ".FRAGMENT_TAG";

    private SelectedTargetsAdapter adapter;

    public static SubmitSelectedTargetsFragment newInstance()
    {
        return new SubmitSelectedTargetsFragment();
    }

    /**
     * Drilling down: the adapter switches to the tapped target and the view model pushes it onto
     * its stack.
     */
    private void onTargetRemoved(long targetId)
    {
        adapter.showTarget(targetId);
        viewModel.pushTarget(targetId);
    }

    @Override
    protected String getBackFragmentTag()
    {
        return SubmitTargetSearchFragment.FRAGMENT_TAG;
    }

    @Override
    protected void navigateBack()
    {
        // The search input is cleared before popping a level.
        binding.searchInput.setText(null);

        viewModel.popTarget();

        // Example: at depth 2, a pop leaves depth 1 and the adapter shows the new current target.
        // At depth 1, a pop leaves depth 0 and the fragment removes itself.
        if (viewModel.getTargetDepth() == 0)
        {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            super.navigateBack();
        }
        else
            adapter.showTarget(viewModel.getCurrentTargetId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        observeTargets();

        // This screen has no search, so the search bar is hidden after the base setup.
        binding.searchBar.setVisibility(View.GONE);
    }

    @Override
    protected void observeTargets()
    {
        super.observeTargets();

        // The adapter is created here because the base class's observeTargets does not create one.
        adapter = new SelectedTargetsAdapter(getContext(), viewModel);
        adapter.setOnTargetClickListener(this::onTargetRemoved);

        adapter.showTarget(viewModel.getCurrentTargetId());
        binding.resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.resultsList.setAdapter(adapter);
    }
}
