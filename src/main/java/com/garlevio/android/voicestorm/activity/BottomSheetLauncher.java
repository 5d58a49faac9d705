package com.garlevio.android.voicestorm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.analytics.DocumentDownloadTrack;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.customviews.BranchDialogFragment;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiCategoryOverview;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPosts;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserBookmark;
import com.garlevio.dsapi.v1.type.DsApiUserBookmarks;

import java.util.Collections;
import java.util.List;

/**
 * A headless fragment, kept across recreation, that shows the bottom sheets of posts and documents
 * and runs the requests behind them (load a post, add or remove a bookmark). Results go to the
 * given {@link Callback} once an activity is attached.
 */
public class BottomSheetLauncher extends QueuedActionFragment {
    /**
     * getOrCreate finds the single launcher of a fragment manager by this tag.
     */
    public static final String FRAGMENT_TAG = BottomSheetLauncher.class.getName() + ".FRAGMENT_TAG";
    private static final int POST_INCLUDES = 465;
    private static final int BRANCH_OPEN_DOCUMENT = 1;

    /** The launcher in this fragment manager, added when there is none. */
    @NonNull
    public static BottomSheetLauncher getOrCreate(@NonNull FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof BottomSheetLauncher) {
            return (BottomSheetLauncher) fragment;
        }
        BottomSheetLauncher launcher = new BottomSheetLauncher();
        // commitNow lets a second getOrCreate right after this find the launcher by tag. Allowing
        // state loss keeps it from throwing after the state was saved.
        fragmentManager.beginTransaction().add(launcher, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return launcher;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained so requests in flight and queued actions survive recreation,
        // and their results reach the new activity.
        setRetainInstance(true);
    }

    /** Delivers a result to the callback once an activity is attached. */
    private void deliver(@Nullable Callback callback, Object... args) {
        if (callback != null) {
            // getActivity() is read only when the action runs, so the result goes to the activity
            // attached at that time.
            runWhenActive(() -> callback.onResult(getActivity(), args));
        }
    }

    // ---- posts

    /** Loads the post; the callback gets (DsApiResponse<DsApiPosts>, List<String> postIds). */
    public void fetchPost(final String postId, @Nullable final Callback callback) {
        // The ids are passed back with the response so the callback knows which post was asked
        // for.
        final List<String> postIds = Collections.singletonList(postId);
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiPosts>() {
            @Override
            public DsApiResponse<DsApiPosts> execute() {
                return ApiCalls.getPosts(postIds, POST_INCLUDES, CurrentUser.getInstance().getUserId());
            }

            @Override
            protected void onFinished(boolean success) {
                deliver(callback, getResponse(), postIds);
            }
        });
    }

    /** Bookmarks the post; the callback gets the response. */
    public void addBookmark(@Nullable final Callback callback, final long userId, final String postId) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiUserBookmark>() {
            @Override
            public DsApiResponse<DsApiUserBookmark> execute() {
                return ApiCalls.addBookmark(userId, postId);
            }

            @Override
            protected void onFinished(boolean success) {
                deliver(callback, getResponse());
            }
        });
    }

    /** Removes the user's bookmark of the post; the callback gets the response. */
    public void removeBookmark(@Nullable final Callback callback, final long userId, final String postId) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiSuccess>() {
            @Override
            public DsApiResponse<DsApiSuccess> execute() {
                DsApiResponse<DsApiUserBookmarks> bookmarks =
                        ApiCalls.fetchBookmarks(userId, Collections.singletonList(DsApiEnums.BookmarkTypeEnum.Post));
                // A failed fetch is passed on with its error and nothing is deleted; a missing
                // list is treated the same way.
                if (!bookmarks.success || bookmarks.result == null || bookmarks.result.bookmarks == null) {
                    return new DsApiResponse<>(bookmarks.error, bookmarks.exception);
                }
                for (DsApiUserBookmark bookmark : bookmarks.result.bookmarks) {
                    // Only the first bookmark of the post is deleted. TextUtils.equals also
                    // accepts a null post id.
                    if (bookmark.post != null && TextUtils.equals(postId, bookmark.post.postId)) {
                        return ApiCalls.deleteBookmark(userId, bookmark.bookmarkId);
                    }
                }
                // Nothing to remove: the post is not bookmarked.
                return new DsApiResponse<>(new DsApiSuccess());
            }

            @Override
            protected void onFinished(boolean success) {
                deliver(callback, getResponse());
            }
        });
    }

    /** A sheet listing the post's categories; picking one opens its feed. */
    public void showPostOptions(final DsApiPost post) {
        runWhenActive(() -> {
            BranchDialogFragment.Builder builder = BranchDialogFragment.builder();
            builder.setTitleResId(R.string.dialog_title_view_categories);
            addCategoryBranches(builder, post);
            // The sheet's tag, the post id, comes back as the second argument of
            // onBottomSheetBuild.
            builder.setTag(post.postId);
            builder.setCallback(FragmentCallback.forFragment(this, "onBottomSheetBuild"));
            builder.show(getParentFragmentManager());
        });
    }

    /** Adds one branch per category of the post, with the category id as branch id; the sheet's tag is the post id. */
    public void addCategoryBranches(BranchDialogFragment.Builder builder, DsApiPost post) {
        builder.setTag(post.postId);
        if (post.categories == null) {
            return;
        }
        for (DsApiCategoryOverview category : post.categories) {
            // Branch ids are ints, so the long category id is narrowed. Ids up to
            // Integer.MAX_VALUE arrive unchanged in onBottomSheetBuild.
            builder.addBranch(category.name, (int) category.id);
        }
    }

    /** A category branch picked in a post's sheet: opens the feed of that category. */
    @CallbackKeep
    public void onBottomSheetBuild(int categoryId, String postId) {
        runWhenActive(() -> {
            Bundle extras = new Bundle();
            extras.putLong("com.garlevio.android.voicestorm.CategoryId", categoryId);
            extras.putString("com.garlevio.android.voicestorm.PostId", postId);
            ActivityNavigator.navigate(requireActivity(), ActivityNavigator.Destination.FeedList, extras);
        });
    }

    // ---- documents

    /** A sheet for a document the app can't show itself; its one branch opens it outside the app. */
    public void openDocument(final DsApiDocumentInfo document) {
        runWhenActive(() -> BranchDialogFragment.builder()
                .setTitleResId(R.string.document_open_title)
                .addBranch(R.string.document_open_outside, BRANCH_OPEN_DOCUMENT)
                .setTag(document.url)
                .setCallback(FragmentCallback.forFragment(this, "onDocumentBranch").withArgs(document.id))
                .show(getParentFragmentManager()));
    }

    @CallbackKeep
    private void onDocumentBranch(String documentId, int branchId, String url) {
        // Other branches, or a document without a url, do nothing.
        if (branchId != BRANCH_OPEN_DOCUMENT || TextUtils.isEmpty(url)) {
            return;
        }
        runWhenActive(() -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // The download is counted only after the viewer was started.
            EventBus.INSTANCE.dispatchEvent(new DocumentDownloadTrack(documentId, DsApiEnums.UserActivityReasonEnum.Organic, null));
        });
    }

    // ---- share actions (sharing)

    /** Share modes handled here: an e-mail, or the chooser of other apps. SharePostTaskFragment adds 5 to 10. */
    protected static final int SHARE_BY_EMAIL = 1;
    protected static final int SHARE_WITH_OTHER_APPS = 2;

    public void shareByEmail(final DsApiPost post) {
        runWhenActive(() -> shareWithShortUrl(post.postId, post.title, post.description, SHARE_BY_EMAIL, null));
    }

    public void shareWithOtherApps(final DsApiPost post) {
        runWhenActive(() -> shareWithShortUrl(post.postId, post.title, post.description, SHARE_WITH_OTHER_APPS, null));
    }

    /** Gets the post's short link (counted for the given network, if any) and passes it to handleShareAction. */
    protected void shareWithShortUrl(final String postId, final String title, final String description, final int shareMode,
                                     @Nullable final DsApiEnums.ShortUrlTypeEnum type) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<com.garlevio.dsapi.v1.type.DsApiShortenUrl>() {
            @Override
            public DsApiResponse<com.garlevio.dsapi.v1.type.DsApiShortenUrl> execute() {
                return ApiCalls.getPostShortUrl(postId, type);
            }

            @Override
            protected void onFinished(boolean success) {
                runWhenActive(() -> {
                    if (success) {
                        // An e-mail uses emailUrl when the server gave one; everything else uses
                        // shortUrl.
                        String url = shareMode == SHARE_BY_EMAIL && !TextUtils.isEmpty(getResult().emailUrl) ? getResult().emailUrl : getResult().shortUrl;
                        handleShareAction(postId, title, description, url, shareMode);
                    } else {
                        // Unless the host resolves the error, the default share-failure message is
                        // shown. No retry is given.
                        handleErrorsInHost(true, getString(R.string.share_failure_error_default), null, getResponse().error);
                    }
                });
            }
        });
    }

    /** Opens an e-mail (title as subject, description and link as text) or the chooser of other apps. */
    protected void handleShareAction(String postId, String title, String description, String shortUrl, int shareMode) {
        // For example, description "Read this" gives the text "Read this", a blank line, then the
        // link. An empty description gives the link alone.
        String text = TextUtils.isEmpty(description) ? shortUrl : description + "\n\n" + shortUrl;
        Intent intent = shareMode == SHARE_BY_EMAIL
                ? com.garlevio.android.voicestorm.util.ShareIntents.createEmailIntent(requireContext(), title, text, null, null)
                : com.garlevio.android.voicestorm.util.ShareIntents.createShareIntent(requireActivity(), title, text, false, true);
        try {
            // A null intent is handled like a missing app, so both end in the same toast.
            if (intent == null) {
                throw new android.content.ActivityNotFoundException();
            }
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            com.garlevio.android.voicestorm.util.ViewUtils.showToast(requireContext(), getString(R.string.share_no_app));
        }
    }
}
