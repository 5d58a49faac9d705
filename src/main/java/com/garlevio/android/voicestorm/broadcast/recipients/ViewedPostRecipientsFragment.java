/*
 * Lists, page by page, the recipients of a broadcast that match one filter combination, with a
 * count line above the list. On first display, onCreateView uses the list cached in PostRepository
 * if it needs no fetch; otherwise it asks BroadcastComposeTaskFragment for the first page. Every
 * successful reply is written to PostRepository before showRecipients uses it. The first page
 * creates the adapter, and later pages extend the list and advance loadedCount. Failures go to the
 * host together with a callback that reissues the same request code, and tapping a row opens that
 * recipient's profile.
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

public class ViewedPostRecipientsFragment extends ActivityFragment {
    // Request codes: first page of recipients, and each following page
    private static final int APICODE_RIPPLE_RECIPIENTS_SUMMARY = 692216;
    private static final int APICODE_RIPPLE_RECIPIENTS_DETAILS = 132216;
    /**
     * Page size for every request. It equals the step by which loadedCount grows when a full page
     * arrives.
     */
    private static int pageSize = 25;
    /**
     * Next offset to request. It is static, so all instances of this class see one value. The
     * first-page branch of showRecipients overwrites it.
     */
    private static int loadedCount;
    private FragmentRecipientsBinding binding;
    /**
     * Taken from the arguments bundle in onCreate, with 0 as the default. It keys every request
     * and every repository call.
     */
    private long broadcastId;
    /**
     * Only read when building the count text.
     */
    private long postId;

    public static ViewedPostRecipientsFragment newInstance(Bundle bundle, long postId) {
        ViewedPostRecipientsFragment fragment = new ViewedPostRecipientsFragment();
        fragment.setArguments(bundle);
        // Kept on the instance and carried through saved state when the system recreates the fragment.
        fragment.postId = postId;
        return fragment;
    }

    /**
     * Chooses the request from the code. The summary code fetches from offset 0 into
     * onViewedPostRecipients, and the details code fetches from loadedCount into
     * onMoreViewedPostRecipients; any other value does nothing. Because targets are named by
     * string, these strings must stay equal to the method names.
     */
    @CallbackKeep
    private void fetchViewedPostRecipients(int src) {
        if (src == APICODE_RIPPLE_RECIPIENTS_SUMMARY) {
            // The filter tuple (null, null, TRUE, null) is repeated in each PostRepository call
            // below. All of them have to change together.
            BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getManagerBroadcastRecipients(broadcastId, 0, pageSize, null, null, Boolean.TRUE, null, callback("onViewedPostRecipients"));
        } else if (src == APICODE_RIPPLE_RECIPIENTS_DETAILS) {
            BroadcastComposeTaskFragment.getOrCreate(getFragmentManager()).getManagerBroadcastRecipients(broadcastId, loadedCount, pageSize, null, null, Boolean.TRUE, null, callback("onMoreViewedPostRecipients"));
        }
    }

    /**
     * On success, saves the next page and appends it. On failure, hands the host a retry for the
     * details code; loadedCount is unchanged at that point, so a retry asks for the same offset.
     */
    @CallbackKeep
    private void onMoreViewedPostRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
        if (ApiResponses.isSuccess(response)) {
            PostRepository.saveBroadcastRecipients(broadcastId, null, null, Boolean.TRUE, null, response.result);
            showRecipients(response.result, APICODE_RIPPLE_RECIPIENTS_DETAILS);
        } else {
            // The retry callback calls the fetch method of this class.
            handleErrorsInHost(true, null, callback("fetchViewedPostRecipients").withArgs(APICODE_RIPPLE_RECIPIENTS_DETAILS), response.error);
        }
    }

    /**
     * First-page counterpart of onMoreViewedPostRecipients, using the summary code for both
     * display and retry.
     */
    @CallbackKeep
    private void onViewedPostRecipients(DsApiResponse<DsApiBroadcastRecipientList> response) {
        if (ApiResponses.isSuccess(response)) {
            // Saved first because the adapter created in showRecipients reads its list from
            // PostRepository, not from this response.
            PostRepository.saveBroadcastRecipients(broadcastId, null, null, Boolean.TRUE, null, response.result);
            showRecipients(response.result, APICODE_RIPPLE_RECIPIENTS_SUMMARY);
        } else {
            handleErrorsInHost(true, null, callback("fetchViewedPostRecipients").withArgs(APICODE_RIPPLE_RECIPIENTS_SUMMARY), response.error);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        broadcastId = getBundle().getLong("com.garlevio.android.voicestorm.BroadcastId", (long) 0);
        if (savedInstanceState != null) {
            // Restores postId after recreation, falling back to the field's current value when the
            // key is missing.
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

        // A cached list that needs no refresh is shown at once. Either way, the list first appears
        // through showRecipients with the summary code.
        if (PostRepository.needsBroadcastRecipients(broadcastId, null, null, Boolean.TRUE, null)) {
            fetchViewedPostRecipients(APICODE_RIPPLE_RECIPIENTS_SUMMARY);
        } else {
            DsApiBroadcastRecipientList recipients = PostRepository.getBroadcastRecipients(broadcastId, null, null, Boolean.TRUE, null);
            showRecipients(recipients, APICODE_RIPPLE_RECIPIENTS_SUMMARY);
        }

        return binding.getRoot();
    }

    /**
     * Both response and response.recipients must be non-null. Example with page size 25: a first
     * page of 25 gives loadedCount 25 and a new adapter; a second page of 12 reports rows 25 to 36
     * as inserted and leaves loadedCount at 37.
     */
    private void showRecipients(DsApiBroadcastRecipientList response, int src) {
        switch (src) {
            case APICODE_RIPPLE_RECIPIENTS_SUMMARY:
                loadedCount = response.recipients.size();
                // Replacing the adapter also resets the count text, which the adapter constructor
                // sets.
                binding.recyclerView.setAdapter(new RecipientAdapter());
                break;
            case APICODE_RIPPLE_RECIPIENTS_DETAILS:
                // Undoes the progress bar shown by onLoadMore.
                binding.progressBar.setVisibility(View.GONE);
                // Uses loadedCount before it is raised, since that old value is where the new rows
                // begin.
                binding.recyclerView.getAdapter().notifyItemRangeInserted(loadedCount, response.recipients.size());
                loadedCount += response.recipients.size();
                break;
        }
    }

    /**
     * Acts as its own AdapterListener, so load-more requests from BaseRecyclerAdapter come back to
     * onLoadMore here.
     */
    class RecipientAdapter extends BaseRecyclerAdapter implements BaseRecyclerAdapter.AdapterListener {
        DsApiBroadcastRecipientList recipients;

        public RecipientAdapter() {
            // The recipient list is taken from PostRepository once, here, and reused for counting
            // and binding.
            recipients = PostRepository.getBroadcastRecipients(broadcastId, null, null, Boolean.TRUE, null);
            // The count line combines formatPercent of total and postId with a plural phrase.
            // Casting total to int serves only to pick the plural.
            binding.countText.setText(getString(R.string.broadcast_stats_viewed_post_count, DimensionUtils.formatPercent(recipients.total, postId), getResources().getQuantityString(R.plurals.broadcast_report_recipients_recipients_format, (int) recipients.total, DimensionUtils.formatNumber(recipients.total))));
            setAdapterListener(this);
        }

        /**
         * Shows progress, then fetches the page at loadedCount. The bar stays visible until
         * showRecipients handles the reply.
         */
        @Override
        public void onLoadMore() {
            binding.progressBar.setVisibility(View.VISIBLE);
            fetchViewedPostRecipients(APICODE_RIPPLE_RECIPIENTS_DETAILS);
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
            // A null entry leaves bind uncalled for that position.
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
             * Navigates by recipient.user.userId, so user must be set.
             */
            private void openProfile(DsApiBroadcastRecipient recipient, View view) {
                ActivityNavigator.openUserProfile(getContext(), recipient.user.userId);
            }

            public void bind(DsApiBroadcastRecipient recipient) {
                binding.setUser(recipient.user);
                binding.nameText.setText(ApiResponses.getDisplayName(getContext(), recipient.user));
                // Each bind installs a fresh listener bound to the current recipient, replacing
                // the one from the row's previous use.
                binding.itemContainer.setOnClickListener(view -> openProfile(recipient, view));
            }
        }
    }
}
