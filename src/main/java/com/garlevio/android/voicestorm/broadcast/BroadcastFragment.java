/*
 * Shows the manager's sent broadcasts as a paged list. onCreateView resets the list and requests
 * the first page. onBroadcasts appends each page and uses the page's size to decide whether more
 * exist, and the adapter's onLoadMore asks for the next page. Results and retries come back by
 * method name through callback, which is why those methods carry @CallbackKeep. Tapping a row
 * opens that broadcast's report by id.
 */
package com.garlevio.android.voicestorm.broadcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.databinding.BaseBroadcastBinding;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfo;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfoList;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The broadcasts the manager sent, newest first and paged; a row opens its report. */
public class BroadcastFragment extends ActivityFragment implements BaseRecyclerAdapter.AdapterListener {
    public static final String TAG = BroadcastFragment.class.getName();
    /**
     * Each request asks for 20 items; a page shorter than this means the list has reached its end.
     */
    private static final int PAGE_SIZE = 20;

    BaseBroadcastBinding binding;
    private final List<DsApiBroadcastInfo> broadcasts = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    /**
     * A short page sets this to false; while it is false, onLoadMore only resets the adapter
     * instead of loading.
     */
    private boolean hasMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BaseBroadcastBinding.inflate(inflater, container, false);
        binding.setBroadcastFragment(this);
        binding.setTextColor(VoiceStormApp.getAccentColor());
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        adapter.setAdapterListener(this);
        binding.emptyTitle.setText(R.string.broadcast_empty);
        // The list is emptied and paging restarted each time the view is created, so a recreated
        // view doesn't append to rows from before.
        broadcasts.clear();
        hasMore = true;
        loadPage();
        return binding.getRoot();
    }

    /** The link of the empty list: compose the first broadcast. */
    public void onLinkClicked() {
        ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.BroadcastCompose);
    }

    @CallbackKeep
    private void loadPage() {
        binding.getRoot().findViewById(R.id.lower_broadcast_loading).setVisibility(View.VISIBLE);
        // The offset is the number of broadcasts already held: with 40 loaded, the next request
        // starts at 40 and asks for 20 more.
        BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getManagerBroadcasts(callback("onBroadcasts"),
                broadcasts.size(), PAGE_SIZE);
    }

    @CallbackKeep
    private void onBroadcasts(DsApiResponse<DsApiBroadcastInfoList> response) {
        binding.getRoot().findViewById(R.id.lower_broadcast_loading).setVisibility(View.GONE);
        if (ApiResponses.isSuccess(response)) {
            // A null broadcast list counts as an empty page, which also sets hasMore to false.
            List<DsApiBroadcastInfo> page = response.result.broadcasts != null ? response.result.broadcasts : new ArrayList<>();
            // For example, a full page of 20 keeps hasMore true, while a page of 7 ends paging.
            hasMore = page.size() == PAGE_SIZE;
            int start = broadcasts.size();
            broadcasts.addAll(page);
            // Only the new range is announced, starting at the old size, so existing rows are not
            // rebound.
            adapter.notifyItemRangeInserted(start, page.size());
            // The empty-state container is shown only when nothing at all has been loaded.
            binding.loadMoreContainer.setVisibility(broadcasts.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            adapter.resetState();
            // If the host handles the error, with loadPage as the retry callback, nothing more
            // happens here; otherwise the error text replaces the empty title and the container is
            // shown.
            if (!handleErrorsInHost(true, null, callback("loadPage"), response.error)) {
                binding.emptyTitle.setText(ErrorMessages.getErrorMessage(getContext(), R.string.broadcast_error_default, response.error));
                binding.loadMoreContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadPage();
        } else {
            adapter.resetState();
        }
    }

    /**
     * The report screen receives the broadcast id under the BroadcastId key, the same key that
     * ManagerBroadcastReportStatsActivity reads.
     */
    private void openReport(DsApiBroadcastInfo broadcast) {
        ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.ManagerBroadcastReport,
                BundleBuilder.create().putLong("com.garlevio.android.voicestorm.BroadcastId", broadcast.id).build());
    }

    private class Adapter extends BaseRecyclerAdapter {
        @Override
        public int getItemCount() {
            return broadcasts.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_manager_broadcast, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            DsApiBroadcastInfo broadcast = broadcasts.get(position);
            ((TextView) holder.itemView.findViewById(R.id.broadcast_headline)).setText(broadcast.headline);
            ((TextView) holder.itemView.findViewById(R.id.broadcast_message)).setText(DimensionUtils.fromHtml(broadcast.customMessage));
            ((TextView) holder.itemView.findViewById(R.id.broadcast_date)).setText(broadcast.sentDate != null
                    ? DateFormatter.formatDateTime(getContext(), broadcast.sentDate.getTime()) : null);
            // The priority icon is the drawable whose name is ic_priority_ followed by the
            // priority's name in lower case (using Locale.ROOT); with no priority, the image
            // resource is 0.
            DsApiEnums.UserNotificationPriorityEnum priority = broadcast.getPriority();
            ((ImageView) holder.itemView.findViewById(R.id.broadcast_priority)).setImageResource(priority != null
                    ? DimensionUtils.getResourceId(getContext(), "ic_priority_" + priority.name().toLowerCase(Locale.ROOT), "drawable") : 0);
            // The listener captures the broadcast bound at this moment, so a click opens the item
            // that is in this row now.
            holder.itemView.setOnClickListener(v -> openReport(broadcast));
        }
    }
}
