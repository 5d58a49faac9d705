/*
 * Shows a paged list of a broadcast's recipients fetched with true in the actionRequired slot,
 * under a header giving that count against sentCount. onCreateView builds from the PostRepository
 * cache when it holds this filter's list; otherwise it asks BroadcastComposeTaskFragment for the
 * first page. The response callback saves that page to the cache, and applyRecipients builds an
 * adapter that reads from the cache. When the adapter's onLoadMore fires, the next page is fetched
 * at offset loadedCount and the inserted range is announced. The key (broadcastId, null, true,
 * null, null) is used for cache reads, cache writes and requests alike, so they all refer to the
 * same list.
 */
package com.garlevio.android.voicestorm.broadcast.recipients;

import android.os.Bundle;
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
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipient;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipientList;

public class AcknowledgedRecipientsFragment extends ActivityFragment {
	private FragmentRecipientsBinding binding;
	private long broadcastId;
	/**
	 * Total sent count, used as the denominator of the acknowledged fraction in the header.
	 */
	private long sentCount;
	/**
	 * Static, so one value is shared by every instance of this class. It counts the rows the
	 * adapter has been told about and is the offset for the next page.
	 */
	private static int loadedCount;
	/**
	 * Number of recipients asked for in each request, first page and later ones alike.
	 */
	private static int pageSize = 25;

	public static AcknowledgedRecipientsFragment newInstance(Bundle args, long sentCount) {
		AcknowledgedRecipientsFragment fragment = new AcknowledgedRecipientsFragment();
		fragment.setArguments(args);
		// sentCount is a plain field and is not in the arguments bundle, so it is kept in the
		// saved instance state for when the system recreates the fragment.
		fragment.sentCount = sentCount;
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores sentCount after recreation, falling back to the current field value when
			// the key is absent.
			sentCount = savedInstanceState.getLong("com.garlevio.android.voicestorm.SentCount", sentCount);
		}
		setHasOptionsMenu(true);
		// broadcastId comes from the arguments bundle and is 0 when missing. Every request and
		// cache key uses it.
		broadcastId = getBundle().getLong("com.garlevio.android.voicestorm.BroadcastId", 0);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the read in onCreate under the same key.
		outState.putLong("com.garlevio.android.voicestorm.SentCount", sentCount);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentRecipientsBinding.inflate(inflater, container, false);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
		// Fetches from the network when nothing is cached and builds from the cache otherwise.
		if (!PostRepository.hasCachedRecipients(broadcastId, null, true, null, null)) {
			fetchAcknowledgedRecipients(CALLBACK_UPDATE_ALL_ACKNOWLEDGED_RECIPIENTS_LIST);
		} else {
			applyRecipients(PostRepository.getBroadcastRecipients(broadcastId, null, true, null, null),
					CALLBACK_UPDATE_ALL_ACKNOWLEDGED_RECIPIENTS_LIST);
		}
		return binding.getRoot();
	}

	private static final int CALLBACK_UPDATE_ALL_ACKNOWLEDGED_RECIPIENTS_LIST = 691311;
	private static final int CALLBACK_UPDATE_MORE_ACKNOWLEDGED_RECIPIENTS_LIST = 131513;

	/**
	 * ALL replaces the adapter, and the new adapter reads its list from PostRepository, so
	 * recipientList here only sets loadedCount. MORE hides the progress bar shown by onLoadMore
	 * and announces the new rows after those already loaded. For example, with loadedCount 25 and
	 * a page of 25, positions 25 to 49 are inserted and loadedCount becomes 50.
	 */
	private void applyRecipients(DsApiBroadcastRecipientList recipientList, int callbackId) {
		switch (callbackId) {
			case CALLBACK_UPDATE_ALL_ACKNOWLEDGED_RECIPIENTS_LIST:
				loadedCount = recipientList.recipients.size();
				binding.recyclerView.setAdapter(new AcknowledgedRecipientsAdapter());
				break;
			case CALLBACK_UPDATE_MORE_ACKNOWLEDGED_RECIPIENTS_LIST:
				binding.progressBar.setVisibility(View.GONE);
				// The insert notice expects the adapter's list to already hold the new page,
				// stored by saveBroadcastRecipients in the callback before this call.
				binding.recyclerView.getAdapter().notifyItemRangeInserted(loadedCount, recipientList.recipients.size());
				loadedCount = loadedCount + recipientList.recipients.size();
				break;
		}
	}

	@CallbackKeep
	private void fetchAcknowledgedRecipients(int which) {
		switch (which) {
			case CALLBACK_UPDATE_ALL_ACKNOWLEDGED_RECIPIENTS_LIST: {
				Callback callback = callback("onAcknowledgedRecipients");
				BroadcastComposeTaskFragment.getOrCreate(getFragmentManager())
						.getManagerBroadcastRecipients(broadcastId, 0, pageSize, null,
								true, null, null, callback);
				break;
			}
			case CALLBACK_UPDATE_MORE_ACKNOWLEDGED_RECIPIENTS_LIST: {
				Callback callback = callback("onMoreAcknowledgedRecipients");
				BroadcastComposeTaskFragment.getOrCreate(getFragmentManager())
						.getManagerBroadcastRecipients(broadcastId, loadedCount, pageSize, null,
								true, null, null, callback);
				break;
			}
		}
	}

	@CallbackKeep
	private void fetchBroadcastRecipients() {
		fetchAcknowledgedRecipients(CALLBACK_UPDATE_ALL_ACKNOWLEDGED_RECIPIENTS_LIST);
	}

	@CallbackKeep
	private void onAcknowledgedRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
		if (ApiResponses.isSuccess(response)) {
			PostRepository.saveBroadcastRecipients(broadcastId, null, true, null, null, response.result);
			applyRecipients(response.result, CALLBACK_UPDATE_ALL_ACKNOWLEDGED_RECIPIENTS_LIST);
		} else {
			handleErrorsInHost(true, null, callback("fetchBroadcastRecipients"), response.error);
		}
	}

	@CallbackKeep
	private void onMoreAcknowledgedRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
		if (ApiResponses.isSuccess(response)) {
			PostRepository.saveBroadcastRecipients(broadcastId, null, true, null, null, response.result);
			applyRecipients(response.result, CALLBACK_UPDATE_MORE_ACKNOWLEDGED_RECIPIENTS_LIST);
		} else {
			handleErrorsInHost(true, null, callback("fetchBroadcastRecipients"), response.error);
		}
	}


	/**
	 * Adapter over the cached list, which is read once at construction. The header text is set
	 * while the adapter is built.
	 */
	class AcknowledgedRecipientsAdapter extends BaseRecyclerAdapter implements BaseRecyclerAdapter.AdapterListener {
		DsApiBroadcastRecipientList list = PostRepository.getBroadcastRecipients(broadcastId, null, true, null, null);

		public AcknowledgedRecipientsAdapter() {
			// The header shows list.total as a fraction of sentCount and as a plural count. The
			// plural quantity casts total to int.
			binding.countText.setText(getString(R.string.broadcast_stats_acknowledged_count,
					DimensionUtils.formatFraction(list.total, sentCount),
					getResources().getQuantityString(R.plurals.broadcast_report_recipients_recipients_format, (int) list.total, DimensionUtils.formatNumber(list.total))));
			setAdapterListener(AcknowledgedRecipientsAdapter.this);
		}

		@Override
		public void onLoadComplete() {
		}

		@Override
		public void onLoadMore() {
			binding.progressBar.setVisibility(View.VISIBLE);
			fetchAcknowledgedRecipients(CALLBACK_UPDATE_MORE_ACKNOWLEDGED_RECIPIENTS_LIST);
		}

		@Override
		public int getItemCount() {
			return list.recipients.size();
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			AcknowledgedRecipientViewHolder viewHolder = (AcknowledgedRecipientViewHolder) holder;
			DsApiBroadcastRecipient recipient = list.recipients.get(position);
			// Entries that are null are not bound.
			if (recipient != null) {
				viewHolder.bind(recipient);
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemRecipientBinding binding = ItemRecipientBinding.inflate(LayoutInflater.from(getContext()), parent, false);
			return new AcknowledgedRecipientViewHolder(binding);
		}

		class AcknowledgedRecipientViewHolder extends RecyclerView.ViewHolder {
			ItemRecipientBinding binding;

			AcknowledgedRecipientViewHolder(ItemRecipientBinding binding) {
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
