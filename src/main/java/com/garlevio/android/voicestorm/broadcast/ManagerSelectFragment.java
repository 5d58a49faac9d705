/*
 * Lets the user pick one manager by name search and hands that choice to the organization step.
 * Each non-empty change in the search field asks the shared compose task fragment for matching
 * users, and the reply arrives at onManagedReportingManagerSearch to fill the adapter. The adapter
 * keeps one pick at a time by removing the previous pick before the base click handles the new
 * row, and each selection change shows or hides the Next item. Next writes the chosen id into
 * postParams.scheduleId, caches the result, and pushes OrganizationSelectFragment on the back
 * stack.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.databinding.ComposeToolbarBinding;
import com.garlevio.android.voicestorm.databinding.ManagerSearchBinding;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;

import java.util.List;

import org.parceler.Parcels;

public class ManagerSelectFragment extends ActivityFragment implements BroadcastTypeAheadAdapter.SelectionListener {
	/**
	 * OrganizationSelectFragment uses this as the back-stack name when it pushes this screen.
	 */
	public static final String TAG = ManagerSelectFragment.class.getName() + "TAG";

	ManagerSearchBinding binding;
	BroadcastComposeHelper.PostBroadcastParams postParams;
	ManagerSearchAdapter managerAdapter;
	/**
	 * Set in onCreateOptionsMenu and toggled by onSelectionChanged, so it is null until the menu
	 * has been built.
	 */
	MenuItem nextMenuItem;

	/**
	 * Stores the Parceler-wrapped parameters under SEND_BROADCAST_ARGS, the key onCreate reads
	 * back.
	 */
	public static ManagerSelectFragment newInstance(@NonNull BroadcastComposeHelper.PostBroadcastParams postParams) {
		ManagerSelectFragment instance = new ManagerSelectFragment();
		BundleBuilder builder = BundleBuilder.create();
		builder.putParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS, Parcels.wrap(postParams));
		instance.setArguments(builder.build());
		return instance;
	}

	/**
	 * The string passed to callback in onCreateView names this method. A non-empty list replaces
	 * the rows, while null or empty clears them. The toast is guarded by comparing the query with
	 * the field's current text, so a late reply for an older keystroke is not reported as "no
	 * results".
	 */
	@CallbackKeep
	private void onManagedReportingManagerSearch(String query, final List<DsApiTypeAheadResult> results) {
		if (results != null && !results.isEmpty()) {
			managerAdapter.setResults(results);
		} else {
			managerAdapter.clear();
			if (DimensionUtils.areEqual(query, binding.searchInput.getText().toString())) {
				ViewUtils.showToast(getContext(), getString(R.string.search_no_results, query));
			}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		postParams = Parcels.unwrap(getBundle().getParcelable(BroadcastComposeHelper.SEND_BROADCAST_ARGS));
		postParams = BroadcastComposeHelper.PostBroadcastParams.copyOf(postParams);

		// Built in onCreate from the saved state, before any view exists, so restored selections
		// are already there when onCreateOptionsMenu decides whether Next is visible.
		managerAdapter = new ManagerSearchAdapter(savedInstanceState);
		managerAdapter.setSelectionListener(this);
		// Without this, the fragment's onCreateOptionsMenu is not called and the Next item never
		// appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// The string resource id doubles as the item id, and onOptionsItemSelected matches on it.
		nextMenuItem = menu.add(0, R.string.broadcast_compose_next, 1, R.string.broadcast_compose_next);
		nextMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Hidden until something is selected. After a restore, the adapter may already hold a
		// pick.
		nextMenuItem.setVisible(managerAdapter.getSelected().size() > 0);

		getHostActivity().refreshToolbar();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = ManagerSearchBinding.inflate(inflater, container, false);
		getActivity().setTitle(R.string.title_fragment_broadcast_select_organization_manager);
		binding.searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// One character is enough to search. Emptying the field drops the rows instead of
				// sending a query.
				if (s.length() > 0) {
					BroadcastComposeTaskFragment.getOrCreate(getFragmentManager())
							.searchUsers(s.toString(), callback("onManagedReportingManagerSearch"));
				} else {
					managerAdapter.clear();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Vertical list, not reversed.
		binding.resultsList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
		binding.resultsList.setAdapter(managerAdapter);
		return binding.getRoot();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.string.broadcast_compose_next) {
			return super.onOptionsItemSelected(item);
		} else {
			// Next is shown only when the selection is non-empty, so get(0) has an entry. The id
			// string is parsed as a long, so a non-numeric id throws NumberFormatException.
			postParams.scheduleId = Long.parseLong(managerAdapter.getSelected().get(0).id);
			// OrganizationSelectFragment later looks this manager's name up with
			// PostRepository.findUserById using the same id.
			PostRepository.cacheTypeAheadResult(managerAdapter.getSelected().get(0));

			String fragmentTag = OrganizationSelectFragment.TAG;
			// The four animations are enter, exit, pop-enter and pop-exit. Adding to the back
			// stack lets Back return to this search with its state.
			getFragmentManager().beginTransaction()
					.setCustomAnimations(
							R.anim.slide_left_enter,
							R.anim.slide_left_exit,
							R.anim.slide_right_enter,
							R.anim.slide_right_exit
					)
					.replace(R.id.container, OrganizationSelectFragment.newInstance(postParams))
					.addToBackStack(fragmentTag)
					.commit();
			return true;
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// The adapter is created in onCreate, so this guards a save that happens without it.
		if (managerAdapter != null) {
			managerAdapter.saveState(outState);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSelectionChanged(@NonNull BroadcastTypeAheadAdapter adapter, @NonNull DsApiTypeAheadResult result, boolean addition) {
		// Recomputed on every add or remove from the full selection.
		nextMenuItem.setVisible(adapter.getSelected().size() > 0);
	}

	@Override
	public boolean shouldSelect(@NonNull BroadcastTypeAheadAdapter adapter, @NonNull DsApiTypeAheadResult result) {
		// Every result is accepted here. The one-at-a-time rule lives in
		// ManagerViewHolder.onClick.
		return true;
	}

	@Override
	public void onLimitReached(@NonNull BroadcastTypeAheadAdapter adapter) {
	}

	/**
	 * Adds a remembered last pick and its row position, saved alongside the base adapter state.
	 */
	private class ManagerSearchAdapter extends BroadcastTypeAheadAdapter {
		private static final String BUNDLE_LAST_SELECTED_ITEM = "BUNDLE_LAST_SELECTED_ITEM";
		private static final String BUNDLE_LAST_SELECTED_ITEM_POS = "BUNDLE_LAST_SELECTED_ITEM_POS";

		DsApiTypeAheadResult lastSelectedItem;
		/**
		 * The row to redraw when the remembered pick is dropped. It is 0 when nothing is held.
		 */
		int lastSelectedPosition;

		public ManagerSearchAdapter(Bundle savedInstanceState) {
			super(savedInstanceState);
			if (savedInstanceState != null) {
				// Restores what saveState wrote. With no bundle, the item stays null and the
				// position stays 0.
				lastSelectedItem = Parcels.unwrap(savedInstanceState.getParcelable(BUNDLE_LAST_SELECTED_ITEM));
				lastSelectedPosition = savedInstanceState.getInt(BUNDLE_LAST_SELECTED_ITEM_POS);
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// search result rows get the single-choice holder
			if (viewType == 2) {
				return new ManagerViewHolder(ComposeToolbarBinding
						.inflate(LayoutInflater.from(parent.getContext()), parent, false));
			} else {
				return super.onCreateViewHolder(parent, viewType);
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			// Only rows created as ManagerViewHolder get this binding. Every other view type keeps
			// the base binding.
			if (holder instanceof ManagerViewHolder) {
				((ManagerViewHolder) holder).bindResult(getItem(position));
			} else {
				super.onBindViewHolder(holder, position);
			}
		}

		@Override
		public void saveState(@NonNull Bundle outState) {
			super.saveState(outState);
			outState.putParcelable(BUNDLE_LAST_SELECTED_ITEM, Parcels.wrap(lastSelectedItem));
			outState.putInt(BUNDLE_LAST_SELECTED_ITEM_POS, lastSelectedPosition);
		}

		class ManagerViewHolder extends ResultViewHolder implements View.OnClickListener {

			ManagerViewHolder(ComposeToolbarBinding binding) {
				super(binding);
			}

			@Override
			public void onClick(View v) {
				// only one manager can be selected, so drop the previous choice first
				if (!binding.checkBox.isChecked()) {
					// Tapping an unchecked row removes the held pick by id and redraws its old row
					// so its checkbox clears, then remembers this row and position.
					if (lastSelectedItem != null) {
						removeSelected(lastSelectedItem.id);
						notifyItemChanged(lastSelectedPosition);
					}
					lastSelectedItem = result;
					lastSelectedPosition = getAdapterPosition();
				} else {
					// Tapping the checked row only forgets the held pick.
					lastSelectedItem = null;
					lastSelectedPosition = 0;
				}
				// The base handler runs last, so the earlier pick is already gone when it handles
				// this row.
				super.onClick(v);
			}
		}
	}
}
