/*
 * Shows a list of posts from the approved-post repository and lets each item open a share composer
 * or the full post. In onCreate the fragment takes an id from the session, resets the repository's
 * live data through the view model, and observes the post list and load errors. onCreateView then
 * builds the RecyclerView and SharesAdapter that the post observer fills. A composer opened for a
 * result triggers an unforced reload when it returns, while onRefresh asks for a forced one.
 */
package com.garlevio.android.voicestorm.approved;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;
import com.garlevio.android.voicestorm.shares.ShareListType;
import com.garlevio.android.voicestorm.shares.SharesAdapter;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiScheduledShares;
import com.garlevio.dsapi.v1.helper.DsApiHelper;

import java.util.List;

public class ApprovedPostFragment extends ProgressContentFragment implements SharesAdapter.SharesListener, BaseRecyclerAdapter.AdapterListener {
    public static final String TAG = ApprovedPostFragment.class.getName() + ".TAG";

    private RecyclerView recyclerView;
    private SharesAdapter adapter;
    private long communityId;
    private ApprovedPostViewModel viewModel;

    public ApprovedPostFragment() {
    }

    public static ApprovedPostFragment newInstance() {
        return new ApprovedPostFragment();
    }

    /**
     * Hides the progress message and hands the new list to the adapter; notifyDataSetChanged
     * redraws every row because the whole list is replaced.
     */
    private void showPosts(List<DsApiPost> posts) {
        showMessage(null, false);
        adapter.setPosts(posts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Forced reload: passes true as the repository's second argument, where fetchPosts passes
        // false.
        viewModel.refreshPosts(communityId);
    }


    @Override
    public void openReplyComposer(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType) {
        // The request code 11446 must match the check in onActivityResult; otherwise the result
        // goes to the superclass and the posts are not reloaded.
        BundleBuilder bundleBuilder = BundleBuilder.create();
        bundleBuilder.putString("com.garlevio.android.voicestorm.PostId", postId);
        bundleBuilder.putEnum("com.garlevio.android.voicestorm.ReactionType", reactionType);
        Bundle extras = bundleBuilder.build();
        // the result is handled in onActivityResult, which reloads the posts
        startActivityForResult(ActivityNavigator.createShareIntent(getContext(), extras), 11446);
    }

    @Override
    public void openPostFull(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType) {
        // Unlike the composer, the full post view is opened without waiting for a result, with
        // native video playback off and the repository's selected title.
        BundleBuilder bundleBuilder = BundleBuilder.create();
        bundleBuilder.putString("com.garlevio.android.voicestorm.PostId", postId);
        bundleBuilder.putString("com.garlevio.android.voicestorm.Title", PostRepository.getSelectedTitle());
        bundleBuilder.putBoolean("BUNDLE_NATIVE_VIDEO_PLAYING", false);
        bundleBuilder.putEnum("com.garlevio.android.voicestorm.ReactionType", reactionType);
        Bundle extras = bundleBuilder.build();
        ActivityNavigator.navigate(getActivity(), ActivityNavigator.Destination.ViewPostFull, extras);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SharePostFragment handles the share outcome, then the loading message is shown and posts
        // are fetched again; the new list reaches showPosts through the observer attached in
        // onCreate.
        if (requestCode == 11446) {
            SharePostFragment.handleShareResult(resultCode, data, getFragmentManager());
            showMessage(getString(R.string.progress_bar_loading), true);
            viewModel.fetchPosts(communityId);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session's user id serves as the community id for every load in this fragment.
        communityId = DsApiHelper.getInstance(getActivity()).getSession().getUserId();
        // ViewModelProviders scopes the view model to this fragment, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(ApprovedPostViewModel.class);
        // Runs before getPosts and getLoadErrors are observed, so the observers subscribe after
        // the reset.
        viewModel.initRepository();
        // LiveData delivers values only once the fragment is started, which comes after
        // onCreateView has created the adapter that showPosts uses.
        viewModel.getPosts(communityId).observe(this, list -> {
            showPosts(list);
        });
        viewModel.getLoadErrors().observe(this, error -> {
            showLoadError(error);
        });
    }

    private void showLoadError(DsApiError error) {
        // Clears the message text and passes the error to the host with the default load-error
        // string.
        showMessage(null, true);
        handleErrorsInHost(true, getString(R.string.submitted_post_post_load_error_default), null, error);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setContentLayout(R.layout.approved_post_fragment);
        View root = getRootLayout();
        recyclerView = (RecyclerView) findViewInRoot(R.id.approved_post_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SharesAdapter(getContext(), ShareListType.APPROVED);
        adapter.setListener(this);
        adapter.setAdapterListener(this);
        recyclerView.setAdapter(adapter);
        // Starts in the loading state, and showPosts clears it when the first list arrives. Swipe
        // refresh is disabled, so a swipe gesture does not reach onRefresh.
        showMessage(getString(R.string.progress_bar_loading), true);
        swipeRefreshLayout.setEnabled(false);
        return root;
    }

    /**
     * The scheduled-share and load-complete callbacks do nothing for this list.
     */
    @Override
    public void onScheduleView(DsApiScheduledShares share) {

    }

    @Override
    public void onScheduleEdit(DsApiScheduledShares share) {

    }

    @Override
    public void onLoadComplete() {

    }

}
