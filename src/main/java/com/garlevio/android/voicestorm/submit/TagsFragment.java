/*
 * Shows tags in a list backed by the activity-scoped TagsViewModel, which is loaded when the
 * fragment is created. It hides the title and helper text of its shared binding. The back tag
 * given to newInstance is kept in the arguments under BACK_FRAGMENT_TAG.
 */
package com.garlevio.android.voicestorm.submit;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.submit.adapter.TagsAdapter;
import com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel;

public class TagsFragment extends SubmitPostActivity.BackAwareSubmitFragment
{
	public static final String TAGS_FRAGMENT_TAG =
		TagsFragment.class.getName() + ".FRAGMENT_TAG";

	private TagsViewModel viewModel;

	@Override
	@NonNull
	protected MenuState createMenuState()
	{
		return new MenuState(R.id.menu_submit_done, true);
	}

	@Override
	@StringRes
	protected int getTitleResId()
	{
		return R.string.submit_tags;
	}

	public static TagsFragment newInstance(String backTag)
	{
		Bundle args = new Bundle();
		args.putString("BACK_FRAGMENT_TAG", backTag);
		TagsFragment fragment = new TagsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private void setupRecycler()
	{
		// Depends on the viewModel set in onCreate, which always runs before onViewCreated calls
		// this method.
		TagsAdapter adapter = new TagsAdapter(getContext(), viewModel);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.recyclerView.setAdapter(adapter);
	}

	@Override
	protected void navigateBack()
	{
		// remove self before the base navigation runs
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
		super.navigateBack();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Activity scope gives this fragment the same TagsViewModel as other fragments of the
		// activity and keeps it after this fragment is removed.
		viewModel = ViewModelProviders.of(getActivity()).get(TagsViewModel.class);
		viewModel.load();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Done leaves without calling the view model, whereas Home cancels it before leaving.
			case R.id.menu_submit_done:
				navigateBack();
				return true;
			case android.R.id.home:
				viewModel.cancel();
				navigateBack();
				return true;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Both views belong to the shared layout; this screen shows only the list.
		binding.titleText.setVisibility(View.GONE);
		binding.helperText.setVisibility(View.GONE);
		setupRecycler();
	}
}
