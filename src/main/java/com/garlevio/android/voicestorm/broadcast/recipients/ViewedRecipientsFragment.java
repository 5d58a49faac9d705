/*
 * Displays one filtered set of a broadcast's recipients in pages of ten, with a summary count
 * above the list. The fragment's first view either shows the list already held by PostRepository
 * or fetches the first page through BroadcastComposeTaskFragment. Replies are saved to
 * PostRepository and then passed to showRecipients. showRecipients builds the adapter for the
 * first page and, for later pages, inserts rows and moves loadedCount forward. When the list asks
 * for more, onLoadMore fetches from loadedCount. Errors are handed to the host along with a
 * callback that re-runs the same fetch, and a tap on a row opens that user's profile.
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

public class ViewedRecipientsFragment extends ActivityFragment {
    // Request codes: first page of recipients, and each following page
    private static final int APICODE_VIEWED_RECIPIENTS_SUMMARY = 692295;
    private static final int APICODE_VIEWED_RECIPIENTS_DETAILS = 131522;
    /**
     * Ten recipients per request. Every page after the first starts at loadedCount.
     */
    private static int pageSize = 10;
    private FragmentRecipientsBinding binding;
    private long broadcastId;
    /**
     * Appears only in the count text, as the second argument to formatPercent.
     */
    private long postId;
    /**
     * Per instance and starting at 0. The first page sets it, and each later page adds its size to
     * it.
     */
    private int loadedCount = 0;

    public static ViewedRecipientsFragment newInstance(Bundle bundle, long postId) {
        ViewedRecipientsFragment fragment = new ViewedRecipientsFragment();
        fragment.setArguments(bundle);
        // Not in the arguments bundle; kept across recreation through the saved instance state.
        fragment.postId = postId;
        return fragment;
    }

    /**
     * Issues the request that matches the code. The summary code starts at 0 and answers to
     * onViewedRecipients, and the details code starts at loadedCount and answers to
     * onMoreViewedRecipients; unknown codes are ignored. The reply methods are named by string, so
     * these strings and the method names must match.
     */
    @CallbackKeep
    private void fetchViewedRecipients(int src) {
        if (src == APICODE_VIEWED_RECIPIENTS_SUMMARY) {
            // The filter tuple (TRUE, null, null, null) is the same one used in every
            // PostRepository call in this class. Changing it in one place only would split the
            // request from its cache.
            BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getManagerBroadcastRecipients(broadcastId, 0, pageSize, Boolean.TRUE, null, null, null, callback("onViewedRecipients"));
        } else if (src == APICODE_VIEWED_RECIPIENTS_DETAILS) {
            BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getManagerBroadcastRecipients(broadcastId, loadedCount, pageSize, Boolean.TRUE, null, null, null, callback("onMoreViewedRecipients"));
        }
    }

    /**
     * Stores the next page and appends it, or on failure gives the host a retry. No offset has
     * been advanced by then, so the retry requests the same page again.
     */
    @CallbackKeep
    private void onMoreViewedRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
        if (ApiResponses.isSuccess(response)) {
            PostRepository.saveBroadcastRecipients(broadcastId, Boolean.TRUE, null, null, null, response.result);
            showRecipients(response.result, APICODE_VIEWED_RECIPIENTS_DETAILS);
        } else {
            // The retry callback calls the fetch method of this class with the next-page code.
            handleErrorsInHost(true, null, callback("fetchViewedRecipients").withArgs(APICODE_VIEWED_RECIPIENTS_DETAILS), response.error);
        }
    }

    /**
     * Handles the reply to the first request, using the summary code for both the display and the
     * retry.
     */
    @CallbackKeep
    private void onViewedRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
        if (ApiResponses.isSuccess(response)) {
            // Must come before showRecipients, because RecipientAdapter's constructor loads the
            // list from PostRepository.
            PostRepository.saveBroadcastRecipients(broadcastId, Boolean.TRUE, null, null, null, response.result);
            showRecipients(response.result, APICODE_VIEWED_RECIPIENTS_SUMMARY);
        } else {
            handleErrorsInHost(true, null, callback("fetchViewedRecipients").withArgs(APICODE_VIEWED_RECIPIENTS_SUMMARY), response.error);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        broadcastId = getBundle().getLong("com.garlevio.android.voicestorm.BroadcastId", (long) 0);
        if (savedInstanceState != null) {
            // When the key is present, it restores the postId that newInstance set; otherwise the
            // field is left as it is.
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

        // A fetch happens only when PostRepository asks for one. Otherwise the cached list is
        // shown straight away, through the same first-page path.
        if (PostRepository.needsBroadcastRecipients(broadcastId, Boolean.TRUE, null, null, null)) {
            fetchViewedRecipients(APICODE_VIEWED_RECIPIENTS_SUMMARY);
        } else {
            DsApiBroadcastRecipientList recipients = PostRepository.getBroadcastRecipients(broadcastId, Boolean.TRUE, null, null, null);
            showRecipients(recipients, APICODE_VIEWED_RECIPIENTS_SUMMARY);
        }

        return binding.getRoot();
    }

    /**
     * Neither response nor its recipients list may be null. Example: a first page of 10 sets
     * loadedCount to 10; a second page of 10 reports rows 10 to 19 as inserted and makes it 20; a
     * final page of 4 inserts rows 20 to 23, giving 24.
     */
    private void showRecipients(DsApiBroadcastRecipientList response, int src) {
        switch (src) {
            case APICODE_VIEWED_RECIPIENTS_SUMMARY:
                loadedCount = response.recipients.size();
                // A fresh adapter per first page, which also rewrites the count text.
                binding.recyclerView.setAdapter(new RecipientAdapter());
                break;
            case APICODE_VIEWED_RECIPIENTS_DETAILS:
                // Hides the bar that onLoadMore showed.
                binding.progressBar.setVisibility(View.GONE);
                // The start position is the old loadedCount, so this call must precede the
                // increment.
                binding.recyclerView.getAdapter().notifyItemRangeInserted(loadedCount, response.recipients.size());
                loadedCount += response.recipients.size();
                break;
        }
    }

    class RecipientAdapter extends BaseRecyclerAdapter implements BaseRecyclerAdapter.AdapterListener {
        private DsApiBroadcastRecipientList recipients;

        /**
         * Reads the list once from PostRepository. It then writes a count line from the
         * formatPercent result and a plural phrase chosen by total cast to int, and registers
         * itself for load-more events.
         */
        public RecipientAdapter() {
            recipients = PostRepository.getBroadcastRecipients(broadcastId, Boolean.TRUE, null, null, null);
            binding.countText.setText(getString(R.string.broadcast_stats_viewed_count, DimensionUtils.formatPercent(recipients.total, postId), getResources().getQuantityString(R.plurals.broadcast_report_recipients_recipients_format, (int) recipients.total, DimensionUtils.formatNumber(recipients.total))));
            setAdapterListener(this);
        }

        /**
         * Turns the progress bar on and fetches the next ten from loadedCount. showRecipients
         * turns the bar off once the page is handled.
         */
        @Override
        public void onLoadMore() {
            binding.progressBar.setVisibility(View.VISIBLE);
            fetchViewedRecipients(APICODE_VIEWED_RECIPIENTS_DETAILS);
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
            // Positions holding null are skipped, so bind is not called for them.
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
             * Needs a non-null recipient.user, whose userId selects the profile.
             */
            private void openProfile(DsApiBroadcastRecipient recipient, View view) {
                ActivityNavigator.openUserProfile(getContext(), recipient.user.userId);
            }

            public void bind(DsApiBroadcastRecipient recipient) {
                binding.setUser(recipient.user);
                binding.nameText.setText(ApiResponses.getDisplayName(getContext(), recipient.user));
                // Rebinding a recycled row replaces the click listener, so a tap always opens the
                // recipient currently shown.
                binding.itemContainer.setOnClickListener(view -> openProfile(recipient, view));
            }
        }
    }
}
