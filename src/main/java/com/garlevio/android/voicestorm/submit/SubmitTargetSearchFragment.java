/*
 * Searchable list of targets, backed by the activity-scoped TargetsViewModel from the base class.
 * Text changes filter the adapter. Focusing the search field shows the clear button and applies a
 * null filter, and losing focus resets the adapter. Choosing a target pushes it in the view model
 * and shows the selected-targets screen. searchFocused is shared between the focus listener and
 * navigateBack: back first leaves an active search and only exits the screen when no search is
 * focused.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.submit.adapter.TargetSearchAdapter;

public class SubmitTargetSearchFragment extends SubmitTargetsBaseFragment
{
    public static final String FRAGMENT_TAG = SubmitTargetSearchFragment.class.getName() + ".FRAGMENT_TAG";
    private TargetSearchAdapter adapter;
    private boolean searchFocused = false;

    /**
     * Scrolls to the index last reported by the adapter's first-visible listener, which is held in
     * first[0].
     */
    private void scrollToResult(int[] first, float offset, int lastPosition)
    {
        binding.resultsList.smoothScrollToPosition(first[0]);
    }

    private void onTargetSelected(long targetId)
    {
        String tag = SubmitSelectedTargetsFragment.FRAGMENT_TAG;
        // Reuses a selected-targets fragment already in the manager, or creates a new one.
        SubmitSelectedTargetsFragment fragment =
                getFragmentManager().findFragmentByTag(tag) != null ?
                        (SubmitSelectedTargetsFragment)
                                getFragmentManager().findFragmentByTag(tag) :
                        SubmitSelectedTargetsFragment.newInstance();

        // The target is pushed before the fragment is shown, so it reads the new current target.
        viewModel.pushTarget(targetId);

        showSubmitFragment(tag, () -> fragment);
    }

    private void clearSearch(View view)
    {
        binding.searchInput.setText("");
        adapter.reset();
        // Moving focus to the title takes it off the search field, which also fires
        // onSearchFocusChanged with hasFocus false.
        binding.titleText.requestFocus();
        getHostActivity().hideKeyboard(null);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            binding.clearButton.setVisibility(View.VISIBLE);
            // On focus the adapter is given a null filter.
            adapter.filter(null);
            searchFocused = true;
        }
        else
        {
            binding.clearButton.setVisibility(View.GONE);
            adapter.reset();
            searchFocused = false;
        }
    }

    public static SubmitTargetSearchFragment newInstance(String backFragment)
    {
        Bundle args = new Bundle();
        // Stored under "BACK_FRAGMENT_TAG", the same key SubmitPostFragment uses for its back
        // target.
        args.putString("BACK_FRAGMENT_TAG", backFragment);

        SubmitTargetSearchFragment fragment = new SubmitTargetSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindSearchViews()
    {
        binding.clearButton.setOnClickListener(this::clearSearch);
        binding.searchInput.setOnFocusChangeListener(this::onSearchFocusChanged);

        binding.searchInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Filtering runs after every edit, so each keystroke re-filters with the full
                // current text.
                String input = s.toString();
                adapter.filter(input);
            }
        });
    }

    @NonNull
    @Override
    protected MenuState createMenuState()
    {
        // The done action is always enabled on this screen.
        return new MenuState(R.id.menu_submit_done, true);
    }


    @Override
    protected void navigateBack()
    {
        binding.searchInput.setText(null);
        // The screen is left only when no search is focused; otherwise back just clears the
        // search, moves focus to the title, resets the adapter and hides the keyboard.
        if (!searchFocused)
        {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            super.navigateBack();
        }
        else
        {
            binding.searchInput.setText("");
            binding.titleText.requestFocus();
            adapter.reset();
            getHostActivity().hideKeyboard(null);
            searchFocused = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Home commits the selection and then falls through into the done case to navigate
            // back; done alone navigates back without committing.
            case android.R.id.home:
                viewModel.commitSelection();
            case R.id.menu_submit_done:
                navigateBack();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before observeTargets, which configures it.
        adapter = new TargetSearchAdapter(getContext(), viewModel);
        observeTargets();

        bindSearchViews();
    }

    @Override
    protected void observeTargets()
    {
        super.observeTargets();
        // The view model is reset each time targets are observed, before the adapter is reset.
        viewModel.reset();
        // holds the position reported by the adapter for the next scroll request
        final int[] first = new int[1];

        adapter.reset();
        adapter.setOnFirstVisibleListener(index -> first[0] = index);
        adapter.setOnScrollRequestListener((toPosition, lastPosition) -> scrollToResult(first, toPosition, lastPosition));
        adapter.setOnTargetClickListener(this::onTargetSelected);

        binding.resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.resultsList.setAdapter(adapter);
    }
}
