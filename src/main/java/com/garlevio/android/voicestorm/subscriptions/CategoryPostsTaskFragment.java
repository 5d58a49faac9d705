/*
 * Runs category post requests from a UI-less fragment kept across activity recreation.
 * getOrAddTaskFragment looks the fragment up by its tag, or adds a new retained one.
 * loadCategoryPosts queues an ApiTask on the messaging manager's background jobs. That task
 * fetches and logs one page of the stream, then hands the response to the callback through
 * runWhenActive.
 */
package com.garlevio.android.voicestorm.subscriptions;

import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.activity.QueuedActionFragment;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiPostStream;

/**
 * Loads pages of a category's posts in a retained, UI-less fragment, so a request in flight
 * survives configuration changes. The callback gets the response, successful or not.
 */
public class CategoryPostsTaskFragment extends QueuedActionFragment {
    /**
     * Built from the class name, so the tag is unique to this fragment class.
     */
    public static final String FRAGMENT_TAG = CategoryPostsTaskFragment.class.getName() + ".FRAGMENT_TAG";

    public static CategoryPostsTaskFragment getOrAddTaskFragment(FragmentManager fragmentManager) {
        CategoryPostsTaskFragment fragment = (CategoryPostsTaskFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new CategoryPostsTaskFragment();
            // A retained instance is the same object after recreation, so the queued task's
            // onFinished still reaches it.
            fragment.setRetainInstance(true);
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commit();
        }
        return fragment;
    }

    /** Pinned posts come first on the first page (offset 0). */
    public void loadCategoryPosts(final FragmentCallback callback, final long categoryId, final int includes,
                                  final Boolean includeHidden, final int offset, final int take) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiPostStream>() {
            @Override
            public DsApiResponse<DsApiPostStream> execute() {
                // Pinned posts are asked for only when offset is 0. For example, offset 20 with
                // take 20 gets a plain page. A null includeHidden counts as false.
                DsApiResponse<DsApiPostStream> response = ApiCalls.getPostStream(categoryId, includes, offset == 0,
                        offset, take, Boolean.TRUE.equals(includeHidden));
                ApiResponses.logResponse("CategoryPostsTask", "getPostStream", response);
                return response;
            }

            @Override
            protected void onFinished(boolean success) {
                // The success flag is not checked here: the callback gets getResponse() either
                // way. It is given the fragment manager current when runWhenActive runs it.
                runWhenActive(() -> callback.onResult(getFragmentManager(), getResponse()));
            }
        });
    }
}
