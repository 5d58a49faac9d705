/*
 * Lets the user browse and filter categories in a full list backed by the activity-scoped
 * CategoriesViewModel, which it loads on creation. Typed text reaches the adapter as a query after
 * every edit and again on the keyboard search action. Focus changes on the search field toggle the
 * clear button and reset either the query or the display mode. The adapter reports positions and
 * scroll events back, so the list can smooth-scroll to the last reported position.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.submit.adapter.CategoryAdapter;
import com.garlevio.android.voicestorm.submit.adapter.CategoryState;
import com.garlevio.android.voicestorm.submit.viewmodel.CategoriesViewModel;

public class CategorySearchFragment extends SubmitPostActivity.BackAwareSubmitFragment
{
	public static final String CATEGORY_SEARCH_FRAGMENT_TAG =
		CategorySearchFragment.class.getName() + ".FRAGMENT_TAG";

	public static String CATEGORY_TITLE_KEY = "KEY_CATEGORY_TITLE";

	private CategoriesViewModel viewModel;
	private CategoryAdapter adapter;

	@Override
	@StringRes
	protected int getTitleResId()
	{
		return R.string.submit_categories;
	}

	public static CategorySearchFragment newInstance()
	{
		return new CategorySearchFragment();
	}

	@Override
	@NonNull
	protected MenuState createMenuState()
	{
		return new MenuState(R.id.menu_submit_done, true);
	}

	private void setupRecycler()
	{
		binding.titleText.setText(getContext().getString(R.string.submit_categories_title));
		adapter.setDisplayState(CategoryState.Mode.FULL_STATE);
		// A single-element array serves as a mutable holder because lambdas can only capture
		// effectively final locals; it keeps the last position the adapter reported.
		final int[] positions = new int[1];
		adapter.setPositionListener(position -> positions[0] = position);
		// The holder is read at call time, so the scroll goes to whichever position was reported
		// most recently.
		adapter.setScrollListener((offset, mode) -> scrollToCategory(positions, offset,
				mode));
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.recyclerView.setAdapter(adapter);
	}

	private void setupSearch()
	{
		binding.clearButton.setOnClickListener(view -> clearSearch(view));
		binding.searchInput.setOnFocusChangeListener(
				(view, hasFocus) -> onSearchFocusChanged(view, hasFocus));
		binding.searchInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s)
			{
				String query = s.toString();
				adapter.setQuery(query);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
		});
		binding.searchInput.setOnEditorActionListener(
				(v, actionId, event) -> onSearchAction(v, actionId, event));
	}

	private void scrollToCategory(int[] positions, float offset, int newState)
	{
		// Only a mode of 2 starts a smooth scroll to the stored position; any other mode is
		// ignored.
		switch (newState)
		{
			case 2:
				binding.recyclerView.smoothScrollToPosition(positions[0]);
				break;
		}
	}

	private void clearSearch(View view)
	{
		// Emptying the text also fires afterTextChanged, which passes an empty query to the
		// adapter.
		binding.searchInput.setText("");
		binding.titleText.requestFocus();
		getHostActivity().hideKeyboard(null);
	}

	private void onSearchFocusChanged(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			binding.clearButton.setVisibility(View.VISIBLE);
			// Gaining focus resets the query to null, while losing focus restores the full display
			// mode and leaves the query untouched.
			adapter.setQuery(null);
		}
		else
		{
			binding.clearButton.setVisibility(View.GONE);
			adapter.setDisplayState(CategoryState.Mode.FULL_STATE);
		}
	}

	private boolean onSearchAction(TextView v, int actionId, KeyEvent event)
	{
		// Only the search action is consumed; returning false for any other action lets the editor
		// apply its default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			String query = binding.searchInput.getText().toString();
			adapter.setQuery(query);
			return true;
		}
		return false;
	}

	@Override
	protected void onStopped()
	{
		super.onStopped();

		binding.titleText.requestFocus();

		// An optional title stored under CATEGORY_TITLE_KEY; when present, it becomes the
		// adapter's initial filter and the list is redrawn.
		String selectTag = getArguments().getString(CATEGORY_TITLE_KEY);
		if (selectTag != null)
		{
			adapter.setInitialFilter(selectTag);
			adapter.notifyDataSetChanged();
		}

		getHostActivity().setTitle(R.string.submit_categories);
	}

	@Override
	protected void navigateBack()
	{
		// remove self before the base navigation runs
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
		super.navigateBack();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		viewModel = ViewModelProviders.of(getActivity()).get(CategoriesViewModel.class);
		viewModel.load();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.menu_submit_done:
				// Done confirms first and then falls into the Home branch, so cancel and back
				// navigation follow confirm on both paths.
				viewModel.confirm();
				// fall through to close the screen
			case android.R.id.home:
				viewModel.cancel();
				navigateBack();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Created here, after onCreate has set the view model, and before setupRecycler and
		// setupSearch, which both use it.
		adapter = new CategoryAdapter(getContext(), viewModel);
		setupRecycler();
		setupSearch();
		binding.searchInput.setHint(R.string.submit_search_category_hint);
	}
}
