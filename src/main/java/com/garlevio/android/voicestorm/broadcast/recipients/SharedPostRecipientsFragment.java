/*
 * Shows a broadcast's recipients for one filter combination as a vertical list and loads them one
 * page at a time. onCreateView either reads the list cached in PostRepository or requests the
 * first page through BroadcastComposeTaskFragment. Each reply is saved to PostRepository and then
 * handed to showRecipients. For the first page, showRecipients installs a RecipientAdapter; for
 * later pages, it reports the new rows as inserted. The adapter's onLoadMore requests the page
 * that starts at loadedCount, and a failed request gives the host a callback that repeats the same
 * request. Tapping a row opens that user's profile.
 */
package com.garlevio.android.voicestorm.broadcast.recipients;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.ActivityFragment;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.broadcast.BroadcastComposeTaskFragment;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.databinding.FragmentRecipientsBinding;
import com.garlevio.android.voicestorm.databinding.ItemRecipientBinding;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipient;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipientList;

public class SharedPostRecipientsFragment extends ActivityFragment {
    // Request codes: first page of recipients, and each following page
    private static final int APICODE_RIPPLE_RECIPIENTS_SUMMARY = 691916;
    private static final int APICODE_RIPPLE_RECIPIENTS_DETAILS = 131916;
    /**
     * Number of recipients asked for in each request. The first request starts at offset 0 and
     * each later one starts at loadedCount.
     */
    private static int pageSize = 25;
    /**
     * Offset of the next page to request. It is static, so every instance of this class shares it.
     * Only the first-page branch of showRecipients resets it.
     */
    private static int loadedCount;
    private FragmentRecipientsBinding binding;
    /**
     * Read in onCreate from the arguments bundle, and 0 when the key is absent. Every request and
     * every PostRepository call in this class is keyed by it.
     */
    private long broadcastId;
    /**
     * Used only in the count text, where it is passed with the total to
     * DimensionUtils.formatPercent.
     */
    private long postId;

    public static SharedPostRecipientsFragment newInstance(Bundle bundle, long postId) {
        SharedPostRecipientsFragment fragment = new SharedPostRecipientsFragment();
        fragment.setArguments(bundle);
        // Set on the instance rather than in the arguments bundle, and carried through saved state
        // when the system recreates the fragment.
        fragment.postId = postId;
        return fragment;
    }

    /**
     * Requests one page of recipients. The summary code asks from offset 0 and sends the reply to
     * onSharedPostRecipients; the details code asks from loadedCount and sends it to
     * onMoreSharedPostRecipients. Any other code sends nothing. Callback targets are given as
     * strings equal to method names, so renaming a CallbackKeep method means changing those
     * strings as well.
     */
    @CallbackKeep
    private void fetchSharedPostRecipients(int src) {
        if (src == APICODE_RIPPLE_RECIPIENTS_SUMMARY) {
            // The four filter arguments (null, null, null, TRUE) match the ones given to
            // PostRepository everywhere in this class. If one place changes without the others,
            // the request and the cache describe different lists.
            BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getManagerBroadcastRecipients(broadcastId, 0, pageSize, null, null, null, Boolean.TRUE, callback("onSharedPostRecipients"));
        } else if (src == APICODE_RIPPLE_RECIPIENTS_DETAILS) {
            BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getManagerBroadcastRecipients(broadcastId, loadedCount, pageSize, null, null, null, Boolean.TRUE, callback("onMoreSharedPostRecipients"));
        }
    }

    /**
     * Handles a later page. On success it stores the page and then appends it to the list. On
     * failure the host gets a callback that repeats the details request, and since loadedCount has
     * not moved, a retry asks for the same offset.
     */
    @CallbackKeep
    private void onMoreSharedPostRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
        if (ApiResponses.isSuccess(response)) {
            PostRepository.saveBroadcastRecipients(broadcastId, null, null, null, Boolean.TRUE, response.result);
            showRecipients(response.result, APICODE_RIPPLE_RECIPIENTS_DETAILS);
        } else {
            handleErrorsInHost(true, null, callback("fetchSharedPostRecipients").withArgs(APICODE_RIPPLE_RECIPIENTS_DETAILS), response.error);
        }
    }

    /**
     * Handles the first page. It follows the same pattern as onMoreSharedPostRecipients, using the
     * summary code on both paths.
     */
    @CallbackKeep
    private void onSharedPostRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
        if (ApiResponses.isSuccess(response)) {
            // The save must come before showRecipients, because the first-page branch builds a
            // RecipientAdapter whose constructor reads the list back from PostRepository rather
            // than from response.result.
            PostRepository.saveBroadcastRecipients(broadcastId, null, null, null, Boolean.TRUE, response.result);
            showRecipients(response.result, APICODE_RIPPLE_RECIPIENTS_SUMMARY);
        } else {
            handleErrorsInHost(true, null, callback("fetchSharedPostRecipients").withArgs(APICODE_RIPPLE_RECIPIENTS_SUMMARY), response.error);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        broadcastId = getBundle().getLong("com.garlevio.android.voicestorm.BroadcastId", (long) 0);
        if (savedInstanceState != null) {
            // The postId set by newInstance survives recreation only through this key. If the key
            // is absent, the field keeps its current value.
            postId = savedInstanceState.getLong("com.garlevio.android.voicestorm.PostId", postId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.garlevio.android.voicestorm.PostId", postId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentRecipientsBinding.inflate(inflater, container, false);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(recyclerLayoutManager);

        // When PostRepository reports that no fetch is needed, the cached list is shown without a
        // network request. Both paths end in showRecipients with the summary code.
        if (PostRepository.needsBroadcastRecipients(broadcastId, null, null, null, Boolean.TRUE)) {
            fetchSharedPostRecipients(APICODE_RIPPLE_RECIPIENTS_SUMMARY);
        } else {
            DsApiBroadcastRecipientList recipients = PostRepository.getBroadcastRecipients(broadcastId, null, null, null, Boolean.TRUE);
            showRecipients(recipients, APICODE_RIPPLE_RECIPIENTS_SUMMARY);
        }

        return binding.getRoot();
    }

    /**
     * Requires response and its recipients list to be non-null, since size() is called on them
     * directly. Example: a first page of 25 sets loadedCount to 25 and creates the adapter; a next
     * page of 25 reports rows 25 to 49 as inserted and raises loadedCount to 50.
     */
    private void showRecipients(DsApiBroadcastRecipientList response, int src) {
        switch (src) {
            case APICODE_RIPPLE_RECIPIENTS_SUMMARY:
                loadedCount = response.recipients.size();
                // A new adapter is built for each first page, which also rewrites the count text.
                binding.recyclerView.setAdapter(new RecipientAdapter());
                break;
            case APICODE_RIPPLE_RECIPIENTS_DETAILS:
                // Hides the progress bar that onLoadMore made visible.
                binding.progressBar.setVisibility(View.GONE);
                // Must come before the increment below, because the old loadedCount is the
                // position of the first new row.
                binding.recyclerView.getAdapter().notifyItemRangeInserted(loadedCount, response.recipients.size());
                loadedCount += response.recipients.size();
                break;
        }
    }

    /**
     * The adapter registers itself as its own AdapterListener, so BaseRecyclerAdapter's load-more
     * events reach onLoadMore here.
     */
    class RecipientAdapter extends BaseRecyclerAdapter implements BaseRecyclerAdapter.AdapterListener {
        DsApiBroadcastRecipientList recipients;

        public RecipientAdapter() {
            // Read once at construction. getItemCount and onBindViewHolder then use this same
            // object.
            recipients = PostRepository.getBroadcastRecipients(broadcastId, null, null, null, Boolean.TRUE);
            // Fills a format string with two values: the formatPercent result for total and
            // postId, and a plural phrase for the formatted total. The total is cast to int only
            // to choose the plural form.
            binding.countText.setText(getString(R.string.broadcast_stats_shared_post_count, DimensionUtils.formatPercent(recipients.total, postId), getResources().getQuantityString(R.plurals.broadcast_report_recipients_recipients_format, (int) recipients.total, DimensionUtils.formatNumber(recipients.total))));
            setAdapterListener(this);
        }

        /**
         * Makes the progress bar visible and requests the page at loadedCount. showRecipients
         * hides the bar again when that page arrives.
         */
        @Override
        public void onLoadMore() {
            binding.progressBar.setVisibility(View.VISIBLE);
            fetchSharedPostRecipients(APICODE_RIPPLE_RECIPIENTS_DETAILS);
        }

        @Override
        public void onLoadComplete() {

        }

        @Override
        public int getItemCount() {
            return recipients.recipients.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecipientViewHolder(ItemRecipientBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            RecipientViewHolder recipientHolder = (RecipientViewHolder) holder;
            DsApiBroadcastRecipient recipient = recipients.recipients.get(position);
            // Null entries are skipped, so bind is never called for those rows.
            if (recipient != null) {
                recipientHolder.bind(recipient);
            }
        }

        class RecipientViewHolder extends RecyclerView.ViewHolder {
            ItemRecipientBinding binding;

            RecipientViewHolder(ItemRecipientBinding b) {
                super(b.getRoot());
                this.binding = b;
            }

            /**
             * Opens the user's profile by id, so recipient.user must be non-null.
             */
            private void openProfile(DsApiBroadcastRecipient recipient, View view) {
                ActivityNavigator.openUserProfile(getContext(), recipient.user.userId);
            }

            public void bind(DsApiBroadcastRecipient recipient) {
                binding.setUser(recipient.user);
                binding.nameText.setText(ApiResponses.getDisplayName(getContext(), recipient.user));
                // The lambda captures this row's recipient, so each rebind replaces the listener
                // with one for the new recipient.
                binding.itemContainer.setOnClickListener(view -> openProfile(recipient, view));
            }
        }
    }
}
