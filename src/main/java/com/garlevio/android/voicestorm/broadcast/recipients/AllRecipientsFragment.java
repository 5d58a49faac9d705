/*
 * Shows a paged list of all recipients of a broadcast, with every recipient filter null, under a
 * header with the total count. If the PostRepository cache holds this unfiltered list, the screen
 * is built from it; otherwise the first page is fetched through BroadcastComposeTaskFragment. Each
 * response is saved to the cache before the adapter is updated, and later pages are fetched at
 * offset loadedCount when the adapter asks for more. Errors are retried through the same fetch
 * method with the page kind that failed.
 */
package com.garlevio.android.voicestorm.broadcast.recipients;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.Callback;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.broadcast.BroadcastComposeTaskFragment;
import com.garlevio.android.voicestorm.databinding.FragmentRecipientsBinding;
import com.garlevio.android.voicestorm.databinding.ItemRecipientBinding;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipient;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipientList;

public class AllRecipientsFragment extends ActivityFragment {
	private FragmentRecipientsBinding binding;
	private long broadcastId;
	/**
	 * Static, so one value is shared by every instance of this class, separate from the
	 * acknowledged list's own counter. It is the offset for the next page request.
	 */
	private static int loadedCount = 0;
	/**
	 * Number of recipients asked for in each request.
	 */
	private static int pageSize = 25;

	public static AllRecipientsFragment newInstance(Bundle args) {
		AllRecipientsFragment fragment = new AllRecipientsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// broadcastId is read from the arguments, 0 when absent. It keys both requests and cache
		// entries.
		broadcastId = getBundle().getLong("com.garlevio.android.voicestorm.BroadcastId", 0);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentRecipientsBinding.inflate(inflater, container, false);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
		// As in the acknowledged list, a cached list is shown and a missing one fetched.
		if (!PostRepository.hasCachedRecipients(broadcastId, null, null, null, null)) {
			fetchBroadcastRecipients(CALLBACK_UPDATE_ALL_RECIPIENTS_LIST);
		} else {
			applyRecipients(PostRepository.getBroadcastRecipients(broadcastId, null, null, null, null), CALLBACK_UPDATE_ALL_RECIPIENTS_LIST);
		}
		return binding.getRoot();
	}

	private static final int CALLBACK_UPDATE_ALL_RECIPIENTS_LIST = 691819;
	private static final int CALLBACK_UPDATE_MORE_RECIPIENTS_LIST = 131518;

	/**
	 * ALL sets loadedCount from the first page and installs a fresh adapter, which takes its list
	 * from PostRepository. MORE hides the progress bar and reports rows inserted after the loaded
	 * ones. For example, loadedCount 50 and a page of 12 inserts positions 50 to 61 and sets
	 * loadedCount to 62.
	 */
	private void applyRecipients(DsApiBroadcastRecipientList recipientList, int callbackId) {
		switch (callbackId) {
			case CALLBACK_UPDATE_ALL_RECIPIENTS_LIST:
				loadedCount = recipientList.recipients.size();
				binding.recyclerView.setAdapter(new AllRecipientsAdapter());
				break;
			case CALLBACK_UPDATE_MORE_RECIPIENTS_LIST:
				binding.progressBar.setVisibility(View.GONE);
				binding.recyclerView.getAdapter().notifyItemRangeInserted(loadedCount, recipientList.recipients.size());
				loadedCount = loadedCount + recipientList.recipients.size();
				break;
		}
	}

	@CallbackKeep
	private void fetchBroadcastRecipients(int which) {
		switch (which) {
			case CALLBACK_UPDATE_ALL_RECIPIENTS_LIST: {
				Callback callback = callback("onAllRecipients");
				BroadcastComposeTaskFragment.getOrCreate(getFragmentManager())
						.getManagerBroadcastRecipients(broadcastId, 0, pageSize, null,
						null, null, null, callback);
				break;
			}
			case CALLBACK_UPDATE_MORE_RECIPIENTS_LIST: {
				Callback callback = callback("onMoreAllRecipients");
				BroadcastComposeTaskFragment.getOrCreate(getFragmentManager())
						.getManagerBroadcastRecipients(broadcastId, loadedCount, pageSize, null,
						null, null, null, callback);
				break;
			}
		}
	}

	@CallbackKeep
	private void onAllRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
		if (ApiResponses.isSuccess(response)) {
			PostRepository.saveBroadcastRecipients(broadcastId, null, null, null, null, response.result);
			applyRecipients(response.result, CALLBACK_UPDATE_ALL_RECIPIENTS_LIST);
		} else {
			handleErrorsInHost(true, null, callback("fetchBroadcastRecipients").withArgs(CALLBACK_UPDATE_ALL_RECIPIENTS_LIST), response.error);
		}
	}

	@CallbackKeep
	private void onMoreAllRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
		if (ApiResponses.isSuccess(response)) {
			PostRepository.saveBroadcastRecipients(broadcastId, null, null, null, null, response.result);
			applyRecipients(response.result, CALLBACK_UPDATE_MORE_RECIPIENTS_LIST);
		} else {
			handleErrorsInHost(true, null, callback("fetchBroadcastRecipients").withArgs(CALLBACK_UPDATE_MORE_RECIPIENTS_LIST), response.error);
		}
	}

	/**
	 * Adapter over the unfiltered cached list, read once when the adapter is built.
	 */
	private class AllRecipientsAdapter extends BaseRecyclerAdapter implements BaseRecyclerAdapter.AdapterListener {
		private DsApiBroadcastRecipientList list = PostRepository.getBroadcastRecipients(broadcastId, null, null, null, null);

		public AllRecipientsAdapter() {
			// The header shows list.total. The hint is visible only for users without community
			// settings.
			binding.countText.setText(getString(R.string.broadcast_stats_recipients_count, DimensionUtils.formatNumber(list.total)));
			binding.hint.setVisibility(CurrentUser.getInstance().hasCommunitySettings() ? View.GONE : View.VISIBLE);
			setAdapterListener(AllRecipientsAdapter.this);
		}

		@Override
		public void onLoadComplete() {
		}

		@Override
		public void onLoadMore() {
			// The progress bar stays visible until applyRecipients hides it when the next page
			// arrives.
			binding.progressBar.setVisibility(View.VISIBLE);
			fetchBroadcastRecipients(CALLBACK_UPDATE_MORE_RECIPIENTS_LIST);
		}

		@Override
		public int getItemCount() {
			return list.recipients.size();
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			Log.d("RecipientsTab", "Size: " + list.recipients.size());
			AllRecipientViewHolder viewHolder = (AllRecipientViewHolder) holder;
			DsApiBroadcastRecipient recipient = list.recipients.get(position);
			// Entries that are null are not bound.
			if (recipient != null) {
				viewHolder.bind(recipient);
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemRecipientBinding binding = ItemRecipientBinding.inflate(LayoutInflater.from(getContext()));
			return new AllRecipientViewHolder(binding);
		}

		class AllRecipientViewHolder extends RecyclerView.ViewHolder {
			ItemRecipientBinding binding;

			AllRecipientViewHolder(ItemRecipientBinding binding) {
				super(binding.getRoot());
				this.binding = binding;
			}

			public void bind(DsApiBroadcastRecipient recipient) {
				this.binding.setUser(recipient.user);
				this.binding.nameText.setText(ApiResponses.getDisplayName(getContext(), recipient.user));
				// A click opens the profile for recipient.user.userId.
				this.binding.itemContainer.setOnClickListener(v -> openProfile(recipient, v));
			}

			private void openProfile(DsApiBroadcastRecipient recipient, View view) {
				ActivityNavigator.openUserProfile(getContext(), recipient.user.userId);
			}
		}
	}
}
