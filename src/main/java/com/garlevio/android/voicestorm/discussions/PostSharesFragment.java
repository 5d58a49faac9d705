/*
 * Shows the users who shared a post, loaded ten at a time, with a checkbox that starts the share
 * flow. onCreateView builds the adapter from the cached post, requests the first page and
 * subscribes to changes to the post. fetchUsers runs each request as a background ApiTask: success
 * goes to onUsersLoaded and failure to onPostError, each with the same request code. nextPage
 * links onUsersLoaded to onLoadMore for paging. Returning from the share activity reloads the
 * first page and refreshes the checkbox.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.activity.CallbackKeep;
import com.garlevio.android.voicestorm.activity.ProgressContentFragment;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment;
import com.garlevio.android.voicestorm.util.ErrorMessages;
import com.garlevio.android.voicestorm.util.ItemClickSupport;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostUsersShared;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.List;

public class PostSharesFragment extends ProgressContentFragment implements PostRepository.BroadcastListener, BaseRecyclerAdapter.AdapterListener {
    public static final String TAG = PostSharesFragment.class.getName();
    /**
     * The page code makes results append to the list and the initial code makes them replace it;
     * the react code marks the share activity's result.
     */
    private static final int REQ_LOAD_LIKES_PAGE = 456;
    private static final int REQ_LOAD_INITIAL_LIKES = 789;
    private static final int REQ_REACT_TO_SHARE = 11446;
    private DsApiPost post;

    /**
     * Skip count for the next page. It stays 0 until the first response, so onLoadMore does
     * nothing before then, and -1 means there are no more pages.
     */
    private int nextPage;
    private PostSharesAdapter sharesAdapter;
    private AppCompatCheckBox shareCheckBox;

    /**
     * fetchUsers is called by name through callback("fetchUsers") in onPostError, so renaming
     * it or changing its parameters breaks the retry path.
     */
    @CallbackKeep
    private void fetchUsers(String postId, Integer toSkip, Integer next, final int requestCode) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiPostUsersShared>() {
            @Override
            public DsApiResponse<DsApiPostUsersShared> execute() {
                return ApiCalls.getPostUsersShared(postId, toSkip, next);
            }

            @Override
            protected void onSuccess() {
                onUsersLoaded(getResponse().result.users, getResponse().result.next, getResponse().result.total, requestCode);
            }

            @Override
            protected void onFailure() {
                onPostError(getResponse(), requestCode, null);
            }
        });
    }

    private void launchReactionActivity(DsApiEnums.ProviderReactionTypeEnum reactionType, String postType) {
        BundleBuilder builder = BundleBuilder.create();
        builder.putString("com.garlevio.android.voicestorm.PostId", postType);
        builder.putSerializable("com.garlevio.android.voicestorm.ReactionType", reactionType);
        Bundle b = builder.build();
        Intent i = ActivityNavigator.createShareIntent(getContext(), b);
        startActivityForResult(i, REQ_REACT_TO_SHARE);
    }

    /**
     * Position 0 never opens a profile; other rows use the adapter's item id as the user id.
     */
    private void onShareUserClick(RecyclerView parent, int position, View view) {
        if (position > 0) {
            long userId = parent.getAdapter().getItemId(position);
            ActivityNavigator.openUserProfile(getContext(), userId);
        }
    }

    /**
     * Puts the checkbox back to the post's shared state so the tap alone does not toggle it. The
     * state changes only through updateShareCheckBox after the share activity returns.
     */
    private void onShareCheckClick(View v) {
        shareCheckBox.setChecked(post.isSharedByUser);
        launchReactionActivity(null, post.postId);
    }

    public static PostSharesFragment newInstance(Bundle args) {
        // onCreate looks the post up by this argument, so creation fails at once without it.
        if (!args.containsKey("com.garlevio.android.voicestorm.PostId")) {
            throw new RuntimeException(TAG + " args must have key com.garlevio.android.voicestorm.PostId");
        }
        PostSharesFragment result = new PostSharesFragment();
        result.setArguments(args);
        return result;
    }

    @Override
    public void onLoadMore() {
        // nextPage is the skip count and 10 the page size. Example: a response with next 10 sets
        // nextPage to 10, so this call skips 10 users and asks for 10 more.
        if (nextPage > 0) {
            fetchUsers(post.postId, nextPage, 10, REQ_LOAD_LIKES_PAGE);
        }
    }

    private void onUsersLoaded(List<DsApiUserOverview> users, int next, int total, int requestCode) {
        // Calls showMessage with no text and no progress, which ends the loading state shown while
        // the request ran.
        showMessage(null, false);
        // A next value of zero or below becomes -1, which stops onLoadMore from asking for
        // more.
        if (next > 0) {
            nextPage = next;
        } else {
            nextPage = -1;
        }

        // Any other request code still updates nextPage but leaves the list unchanged.
        switch (requestCode) {
            case REQ_LOAD_LIKES_PAGE:
                sharesAdapter.addUsers(users, total);
                break;
            case REQ_LOAD_INITIAL_LIKES:
                sharesAdapter.setUsers(users, total);
                break;
        }
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        getHostActivity().hideKeyboard(null);
    }

    @Override
    public void onPostError(DsApiResponse response, int requestCode, Object cookie) {
        String message = ErrorMessages.getErrorMessage(getContext(), getString(R.string.fragment_post_discussion_likes_error_default), response.error);
        // Each case gives the host a retry callback that calls fetchUsers by name with the same
        // arguments. Only if the host does not handle the error is the message shown: in the
        // content area for the first load, or as a toast for later pages. A page retry uses
        // nextPage as it is at this moment.
        switch (requestCode) {
            case REQ_LOAD_INITIAL_LIKES:
                if (!handleErrorsInHost(false, null, callback("fetchUsers").withArgs(post.postId, 0, 10, REQ_LOAD_INITIAL_LIKES), response.error)) {
                    showMessage(message, false);
                }
                break;
            case REQ_LOAD_LIKES_PAGE:
                if (!handleErrorsInHost(false, null, callback("fetchUsers").withArgs(post.postId, nextPage, 10, REQ_LOAD_LIKES_PAGE), response.error)) {
                    ViewUtils.showToast(getContext(), message);
                }
                break;
        }
    }

    @Override
    public void onPostChanged(@NonNull DsApiPost post, int requestCode, Object... extras) {
        // Only request code 1 is handled. The incoming post replaces the held one, the checkbox is
        // enabled and the share summary counts are refreshed.
        if (requestCode == 1) {
            this.post = post;
            shareCheckBox.setEnabled(true);
            sharesAdapter.setShareSummary((int) post.statistics.shareCount, post.userShareInfo.shareCount, post.userShareInfo.mostRecentShareDate);
        }
    }

    /**
     * None of the remaining broadcast events needs any action on this screen.
     */
    @Override
    public void onPostLiked(@NonNull DsApiPost post) {

    }

    @Override
    public void onPostShared(@NonNull DsApiPost post) {

    }

    @Override
    public void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum lsse) {

    }

    @Override
    public void onSurveyResults(@NonNull DsApiPost post, @NonNull DsApiSurveyResults surveyResults) {

    }

    @Override
    public void onPostRefreshStarted() {

    }

    @Override
    public void onPostRefreshed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the share activity returns, the list reloads from skip 0 and the checkbox shows
        // isSharedByUser from the post currently held; other request codes go to the superclass.
        if (requestCode == REQ_REACT_TO_SHARE) {
            SharePostFragment.handleShareResult(resultCode, data, getFragmentManager());
            showMessage(getString(R.string.progress_bar_loading), true);
            fetchUsers(post.postId, 0, 10, REQ_LOAD_INITIAL_LIKES);
            updateShareCheckBox();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rest of the fragment dereferences post without checks, so the repository must hold a
        // post for this id.
        post = PostRepository.getPost(getArguments().getString("com.garlevio.android.voicestorm.PostId"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentLayout(R.layout.fragment_view_discussions_share);
        // Pull-to-refresh is off, so the list reloads only after the share activity returns.
        swipeRefreshLayout.setEnabled(false);
        View result = getRootLayout();

        sharesAdapter = new PostSharesAdapter(CurrentUser.getInstance().getUserId(), getContext());
        // Seeded from the cached post; onPostChanged refreshes it later.
        sharesAdapter.setShareSummary((int) post.statistics.shareCount, post.userShareInfo.shareCount, post.userShareInfo.mostRecentShareDate);
        RecyclerView sharesRecycler = result.findViewById(R.id.fragment_view_discussion_shares_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        shareCheckBox = result.findViewById(R.id.fragment_view_discussion_share_checkbox);

        sharesRecycler.setLayoutManager(layoutManager);
        sharesRecycler.setAdapter(sharesAdapter);
        ItemClickSupport.from(sharesRecycler).setOnItemClickListener((recyclerView, position, view) -> onShareUserClick(recyclerView, position, view));

        CompoundButtonCompat.setButtonTintList(shareCheckBox, ViewUtils.createTintList(getContext(), VoiceStormApp.getAccentColor()));
        shareCheckBox.setOnClickListener(v -> onShareCheckClick(v));
        shareCheckBox.setTextColor(VoiceStormApp.getAccentColor());

        updateShareCheckBox();

        sharesAdapter.setAdapterListener(this);
        fetchUsers(post.postId, 0, 10, REQ_LOAD_INITIAL_LIKES);
        // The observer registered here is removed in onDestroyView.
        PostRepository.getPostObservable(post.postId).registerObserver(this);
        showMessage(getString(R.string.progress_bar_loading), true);

        return result;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onCreateView, so the repository stops calling this fragment
        // once its views are gone.
        PostRepository.getPostObservable(post.postId).unregisterObserver(this);
    }

    private void updateShareCheckBox() {
        // Both the checked state and the label follow isSharedByUser, and a post the user already
        // shared reads as share again.
        shareCheckBox.setChecked(post.isSharedByUser);
        shareCheckBox.setText(getString(post.isSharedByUser ? R.string.post_share_again : R.string.post_share));
    }
}
