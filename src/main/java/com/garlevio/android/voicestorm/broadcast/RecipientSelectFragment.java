/*
 * Lets the user search tags and groups, pick any number of them, and move on to the recipients
 * step. Typing two or more characters runs a search limited to postParams.divisionIds through the
 * compose task fragment, and the reply arrives at onManagedRecipientSearch. Failures go first to
 * the host with a retry that calls fetchRecipients with the same query. Every selection change
 * rewrites the summary of chosen names and toggles the Next item. Next copies the selections into
 * the parameters and opens the recipients step with false, while the select-all button clears
 * recipients and opens it with true.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.databinding.RecipientSelectBinding;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiTypeAhead;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;

import java.util.List;

import org.parceler.Parcels;

public class RecipientSelectFragment extends ActivityFragment
		implements View.OnClickListener, BroadcastTypeAheadAdapter.SelectionListener {
	public static final String TAG = RecipientSelectFragment.class.getName() + "TAG";

	RecipientSelectBinding binding;
	BroadcastTypeAheadAdapter adapter;
	/**
	 * Reused for every summary redraw and cleared before each rebuild.
	 */
	SpannableBuilder summaryBuilder;
	BroadcastComposeHelper.PostBroadcastParams postParams;
	MenuItem nextMenuItem;

	public static RecipientSelectFragment newInstance(@NonNull BroadcastComposeHelper.PostBroadcastParams postParams) {

		RecipientSelectFragment instance = new RecipientSelectFragment();
		BundleBuilder builder = BundleBuilder.create();
		builder.putParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS, Parcels.wrap(postParams));
		instance.setArguments(builder.build());
		return instance;
	}

	/**
	 * Also the retry target given to handleErrorsInHost, which reruns the search with the failed
	 * query.
	 */
	@CallbackKeep
	private void fetchRecipients(String val) {
		BroadcastComposeTaskFragment
				.getOrCreate(getFragmentManager())
				.searchTagsAndGroups(postParams.divisionIds, val, callback("onManagedRecipientSearch"));
	}

	@CallbackKeep
	private void onManagedRecipientSearch(String query, DsApiResponse<DsApiTypeAhead> response) {
		// A success either fills the rows or clears them. In that case, the no-results toast
		// appears only if the query still matches the field's current text.
		if (ApiResponses.isSuccess(response)) {
			if (response.result.results != null && !response.result.results
					.isEmpty()) {
				adapter.setResults(response.result.results);
			} else {
				adapter.clear();
				if (DimensionUtils.areEqual(query, binding.searchInput.getText()
						.toString())) {
					ViewUtils.showToast(getContext(),
							getString(R.string.search_no_results, query));
				}
			}
		} else if (!handleErrorsInHost(
				false,
				null,
				callback("fetchRecipients").withArgs(query),
				response.error)) {
			// Reached only when handleErrorsInHost returns false, meaning the host did not deal
			// with the error.
			ViewUtils.showToast(getContext(),
					ErrorMessages.getErrorMessage(getContext(), null, response.error));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the select-all button is wired to this listener.
		switch (v.getId()) {
			case R.id.select_all_members:
				// Drops any picked recipients and passes true, unlike the Next path, which passes
				// false.
				postParams.clearRecipients();
				BroadcastComposeHelper.openRecipientsStep(getHostActivity(), true, postParams);
			break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		postParams = Parcels.unwrap(getBundle().getParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS));
		postParams = BroadcastComposeHelper.PostBroadcastParams.copyOf(postParams);

		// Restores earlier selections from the saved state, and onCreateView lists them in the
		// summary right away.
		adapter = new BroadcastTypeAheadAdapter(savedInstanceState);
		summaryBuilder = new SpannableBuilder();
		adapter.setSelectionListener(this);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		nextMenuItem = menu.add(0, R.string.broadcast_compose_next, 1, R.string.broadcast_compose_next);
		nextMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		nextMenuItem.setVisible(adapter.getSelected().size() > 0);

		getHostActivity().refreshToolbar();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = RecipientSelectBinding.inflate(inflater, container, false);

		getActivity().setTitle(R.string.title_fragment_broadcast_select_recipient);

		// Shows the divisions named in postParams.divisionIds above the search. With none, the
		// label is hidden and emptied.
		List<DsApiDivision> divisions = PostRepository.getDivisions(postParams.divisionIds);
		if (divisions.size() > 0) {
			binding.selectedDivisions.setVisibility(View.VISIBLE);
			SpannableBuilder divisionSummary = new SpannableBuilder();
			BroadcastComposeHelper.appendDivisionSummary(getContext(), divisionSummary, divisions);
			binding.selectedDivisions.setText(divisionSummary.build());
		} else {
			binding.selectedDivisions.setVisibility(View.GONE);
			binding.selectedDivisions.setText(null);
		}

		// Lets the summary scroll when the names outgrow the view.
		binding.selectedRecipients.setMovementMethod(new ScrollingMovementMethod());
		BroadcastComposeHelper.appendRecipientNames(getContext(), summaryBuilder.clear(), adapter.getSelected());
		binding.selectedRecipients.setText(summaryBuilder.build());
		binding.searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Searches start at two characters, one more than the manager search. Shorter text
				// clears the rows.
				if (s.length() > 1) {
					fetchRecipients(s.toString());
				} else {
					adapter.clear();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		binding.selectAllMembers.setOnClickListener(this);

		binding.resultsList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
		binding.resultsList.setAdapter(adapter);

		return binding.getRoot();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.string.broadcast_compose_next) {
			return super.onOptionsItemSelected(item);
		} else {
			// Rebuilds the recipient list from scratch so entries deselected on an earlier pass do
			// not linger. Each pick is also cached in PostRepository.
			postParams.clearRecipients();
			for (DsApiTypeAheadResult r : adapter.getSelected()) {
				postParams.addRecipient(r);
				PostRepository.cacheTypeAheadResult(r);
			}
			BroadcastComposeHelper.openRecipientsStep(getHostActivity(), false, postParams);
			return true;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		adapter.saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSelectionChanged(@NonNull BroadcastTypeAheadAdapter adapter, @NonNull DsApiTypeAheadResult result, boolean addition) {
		// Rebuilt from the whole selection on every change, not only from the result that changed.
		BroadcastComposeHelper.appendRecipientNames(getContext(), summaryBuilder.clear(), adapter.getSelected());
		binding.selectedRecipients.setText(summaryBuilder.build());
		// nextMenuItem is set only once onCreateOptionsMenu has run.
		nextMenuItem.setVisible(adapter.getSelected().size() > 0);
	}

	@Override
	public boolean shouldSelect(@NonNull BroadcastTypeAheadAdapter adapter, @NonNull DsApiTypeAheadResult result) {
		// Every result is accepted, and no single-choice step applies here, so any number can be
		// picked.
		return true;
	}

	@Override
	public void onLimitReached(@NonNull BroadcastTypeAheadAdapter adapter) {
	}
}
