/*
 * Lists the posts the signed-in user has shared, using SharesAdapter in SHARED mode inside a
 * progress-capable container. In onCreate it binds to SharesViewModel for the current user id and
 * observes two LiveData streams: posts feed the adapter along with titles looked up per post, and
 * errors are reported to the host. Adapter callbacks open either the share composer or the full
 * post view. When the composer returns, the list is reloaded while a loading message is shown.
 */
package com.garlevio.android.voicestorm.shares;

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
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.v1.helper.DsApiHelper;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPostComments;
import com.garlevio.dsapi.v1.type.DsApiScheduledShares;

import java.util.List;

/**
 * show a table of posts user has shared
 */
public class SharedPostsFragment extends ProgressContentFragment implements BaseRecyclerAdapter.AdapterListener, SharesAdapter.SharesListener {

  public static final String TAG = SharedPostsFragment.class.getName() + ".TAG";

  private long userId;
  private SharesViewModel viewModel;
  private SharesAdapter adapter;
  private RecyclerView recyclerView;

  /**
   * Sets both the post groups and the per-row titles before a single full refresh of the adapter.
   * Titles come from the approved-post repository by each group's post id, then the progress
   * message is cleared.
   */
  private void showPosts(List<DsApiPostComments> posts) {
    adapter.setComments(posts);
    adapter.setLabels(viewModel.getSharedPostIds(posts));
    adapter.notifyDataSetChanged();
    showMessage(null, false);
  }

  /**
   * Hands the error to the host with a default load-failure text, then clears the progress message
   * so the spinner does not stay up.
   */
  private void showError(DsApiError error) {
    handleErrorsInHost(true, getString(R.string.shares_load_error_default), null, error);
    showMessage(null, false);
  }

  public static SharedPostsFragment newInstance() {
    return new SharedPostsFragment();
  }

  /**
   * Forces a reload of the user's shared comments through the view model, which calls the
   * repository with the force flag set.
   */
  @Override
  public void onRefresh() {
    viewModel.refresh();
  }

  /**
   * Launches the share composer for the post with request code 11446, so that onActivityResult can
   * recognise its result.
   */
  @Override
  public void openReplyComposer(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType) {
    BundleBuilder builder = BundleBuilder.create();
    builder.putString("com.garlevio.android.voicestorm.PostId", postId);
    builder.putSerializable("com.garlevio.android.voicestorm.ReactionType", reactionType);
    Bundle args = builder.build();
    startActivityForResult(ActivityNavigator.createShareIntent(getContext(), args), 11446);
  }

  /**
   * Opens the full post view titled with the repository's currently selected title; native video
   * playback starts off.
   */
  @Override
  public void openPostFull(String postId, DsApiEnums.ProviderReactionTypeEnum reactionType) {
    BundleBuilder builder = BundleBuilder.create();
    builder.putString("com.garlevio.android.voicestorm.PostId", postId);
    builder.putString("com.garlevio.android.voicestorm.Title", PostRepository.getSelectedTitle());
    builder.putBoolean("BUNDLE_NATIVE_VIDEO_PLAYING", false);
    builder.putSerializable("com.garlevio.android.voicestorm.ReactionType", reactionType);
    Bundle args = builder.build();
    ActivityNavigator.navigate(getActivity(), ActivityNavigator.Destination.ViewPostFull, args);
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // result of the composer started in openReplyComposer
    if (requestCode == 11446) {
      // The share outcome is handled first. The loading message then stays up until the posts
      // observer fires again after the view model's reload.
      SharePostFragment.handleShareResult(resultCode, data, getFragmentManager());
      showMessage(getString(R.string.progress_bar_loading), true);
      viewModel.reload();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The session user id is required by init, which also creates the error LiveData. For that
    // reason init must run before getError is observed, or the observer would receive no stream.
    // init returning true means the cache already holds this user's data, so load is skipped.
    userId = DsApiHelper.getInstance(getActivity()).getSession().getUserId();

    viewModel = ViewModelProviders.of(this).get(SharesViewModel.class);
    if (!viewModel.init(userId)) { //if already loaded in cache don't reload it
      viewModel.load();
    }
    // Observing with the fragment as owner ties both subscriptions to its lifecycle, so they stop
    // when the fragment is destroyed.
    viewModel.getPosts().observe(this, posts -> showPosts(posts));
    viewModel.getError().observe(this, error -> showError(error));
  }


  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    setContentLayout(R.layout.shared_post_fragment);
    View view = getRootLayout();
    recyclerView = (RecyclerView) findViewInRoot(R.id.shared_post_recycler);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
      RecyclerView.VERTICAL, false));
    adapter = new SharesAdapter(getContext(), ShareListType.SHARED);
    adapter.setAdapterListener(this);
    adapter.setListener(this);
    recyclerView.setAdapter(adapter);
    // A loading message is shown until the first posts or error value arrives from the view model.
    showMessage(getString(R.string.progress_bar_loading), true);
    // Pull-to-refresh is disabled here, even though onRefresh is implemented.
    swipeRefreshLayout.setEnabled(false);
    return view;
  }

  @Override
  public void onLoadMore() {

  }

  @Override
  public void onScheduleView(DsApiScheduledShares shares) {

  }

  @Override
  public void onScheduleEdit(DsApiScheduledShares shares) {

  }
}
