/*
 * Loads a user's approved posts page by page on one background thread and publishes the growing
 * list through a LiveData, with fetch failures published on a separate error LiveData. Callers
 * start a fetch through getApprovedPosts or fetchApprovedPostsAsync. Every fetch runs on the
 * executor, so fetches run one after another in the order they were submitted, and the offset
 * field changes only inside the fetch. Fetched posts are also handed to PostRepository, which
 * getPost and getPostTitles read from. One instance is shared, and clear drops it so that the next
 * getInstance builds a fresh one with empty state.
 */
package com.garlevio.android.voicestorm.shares;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garlevio.android.voicestorm.BaseRepository;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostsWithSocialComments;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * A repository for a user's approved posts
 * This class is singleton
 * */
public class ApprovedPostRepository extends BaseRepository {
    private static ApprovedPostRepository instance = null;
    /**
     * The single thread keeps fetches serial, so each loadMore fetch reads the offset left by the
     * one before it rather than racing it for the same page.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private MutableLiveData<List<DsApiPost>> postsLiveData;
    private MutableLiveData<DsApiError> errorLiveData;

    private static int pageSize = 20;
    /**
     * Offset of the next page to request. After a fresh load it is 20, and after one more page it
     * is 40.
     */
    private int offset = 0;

    private ApprovedPostRepository() {
        postsLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    public static ApprovedPostRepository getInstance() {
        if (instance == null) {
            instance = new ApprovedPostRepository();
        }
        return instance;
    }

    /*  if loadMore is true then append the new fetched posts to the existed list,
        otherwise clear the list
    */
    private void fetchApprovedPosts(boolean loadMore, @NonNull long uid) {
        List<DsApiPost> oldPosts;
        // Builds on a copy of the currently published list, so the object observers already hold
        // is never changed here.
        if (postsLiveData.getValue() == null) {
            oldPosts = new ArrayList<>();
        } else {
            oldPosts = new ArrayList<>(postsLiveData.getValue());
        }
        // A fresh load always restarts at 0 whatever the stored offset is. For example, with
        // offset 40, loadMore true requests posts 40 to 59 and loadMore false requests posts 0 to
        // 19.
        int requestOffset = offset;
        if (!loadMore) {
            requestOffset = 0;
        }
        DsApiResponse<DsApiPostsWithSocialComments> postResp = ApiCalls.getUserPostsApproved(uid, 465, requestOffset, pageSize);
        ApiResponses.logResponse("PostRepository", "getUserPostsApproved", postResp);
        if (ApiResponses.isSuccess(postResp)) {
            // The old list is emptied only after a successful response, so a failed refresh keeps
            // showing the previous posts.
            if (!loadMore) {
                oldPosts.clear();
            }
            offset = requestOffset + pageSize;
            // Posts are stored in PostRepository so that getPost and getPostTitles can find them
            // by id.
            PostRepository.storePosts(postResp.result.posts);
            oldPosts.addAll(postResp.result.posts);
        } else {
            errorLiveData.postValue(postResp.error);
        }
        // Runs on failure too, republishing the unchanged copy, so observers get one posts update
        // for every fetch.
        postsLiveData.postValue(oldPosts);
    }


    @Override
    public void clear() {
        instance = null;
    }

    public LiveData<List<DsApiPost>> getApprovedPosts(@NonNull long userId, boolean loadMore) {
        fetchApprovedPostsAsync(userId, loadMore);
        return postsLiveData;
    }

    public LiveData<DsApiError> getErrors() {
        return errorLiveData;
    }

    public DsApiPost getPost(@NonNull String postId) {
        return PostRepository.getPost(postId);
    }

    public List<String> getPostTitles(List<String> postIds) {
        List<String> titles = new ArrayList<>();
        for (String postId : postIds) {
            // Titles come back in the same order as postIds, one for each id, read from the posts
            // PostRepository holds.
            titles.add(PostRepository.getPost(postId).title);
        }
        return titles;
    }

    public void fetchApprovedPostsAsync(@NonNull long userId, boolean loadMore) {
        // Returns at once; results arrive later through postValue on the LiveData objects.
        executor.execute(() -> fetchApprovedPosts(loadMore, userId));
    }

    public void resetLiveData() {
        // Replaces both LiveData objects, so observers of the old ones get no further updates and
        // must fetch the new ones through getApprovedPosts and getErrors.
        postsLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }
}
