/*
 * Runs post searches in the background from a headless, retained fragment and hands results to a
 * FragmentCallback. getOrCreate returns the instance registered under FRAGMENT_TAG, adding one if
 * none exists. searchPosts queues an API task on the app's messaging manager; its outcome goes
 * through runWhenActive before reaching the callback.
 */
package com.garlevio.android.voicestorm.feed;

import androidx.fragment.app.FragmentManager;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.FragmentCallback;
import com.garlevio.android.voicestorm.activity.QueuedActionFragment;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiSearch;

public class PostSearchFragment extends QueuedActionFragment {

  public static final String FRAGMENT_TAG = PostSearchFragment.class.getName() + ".FRAGMENT_TAG";

  public static PostSearchFragment getOrCreate(FragmentManager fragmentManager) {
    PostSearchFragment postSearchFragment = (PostSearchFragment)
        fragmentManager.findFragmentByTag(FRAGMENT_TAG);
    if (postSearchFragment == null) {
      postSearchFragment = new PostSearchFragment();
      postSearchFragment.setRetainInstance(true);
      // commit schedules the add rather than running it at once, so an immediate second call may
      // not yet find this instance by tag.
      fragmentManager.beginTransaction().add(postSearchFragment, FRAGMENT_TAG).commit();
    }
    return postSearchFragment;
  }

  public void searchPosts(final String query, final FragmentCallback callback, final int offset,
      final int limit) {
    VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiSearch>() {
      @Override
      public DsApiResponse<DsApiSearch> execute() {
        // Searches posts sorted by relevance within the offset/limit window; the response is
        // logged before it is returned to the task.
        DsApiResponse<DsApiSearch> response = ApiCalls.search(query,
            DsApiEnums.SearchRequestType.Post, DsApiEnums.ArticleSearchSortModeEnum.Relevance,
            offset, limit, 465);
        ApiResponses.logResponse("FeedTaskFragment", "postSearch", response);
        return response;
      }

      @Override
      protected void onSuccess() {
        PostSearchFragment.this.runWhenActive(() -> {
          deliverResult(callback, query);
        });
      }

      @Override
      protected void onFailure() {
        PostSearchFragment.this.runWhenActive(() -> {
          deliverError(callback, query);
        });
      }

      private void deliverResult(FragmentCallback callback, String s) {
        callback.onResult(PostSearchFragment.this.getFragmentManager(), s, getResponse());
      }

      private void deliverError(FragmentCallback callback, String s) {
        callback.onResult(PostSearchFragment.this.getFragmentManager(), s, getResponse());
      }
    });
  }
}
