/*
 * Keeps the signed-in user's scheduled shares and posted comments in local caches and publishes
 * them through LiveData, running all network work on one background thread. A fetch first loads
 * the shares or comments, then the posts they point to. It stores those posts in PostRepository
 * and keeps only the items whose post is found there. Reschedule and delete requests go to the
 * server one share at a time and update the cache after each successful response. The re-sorted
 * groups are then published once for the whole batch. switchUser clears both caches when the user
 * id changes, while the reset methods only set the caches' refreshing flags.
 */
package com.garlevio.android.voicestorm.shares;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garlevio.android.voicestorm.BaseRepository;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiError;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiPostComment;
import com.garlevio.dsapi.v1.type.DsApiPostComments;
import com.garlevio.dsapi.v1.type.DsApiPosts;
import com.garlevio.dsapi.v1.type.DsApiScheduledShare;
import com.garlevio.dsapi.v1.type.DsApiScheduledShares;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * A repository for managed shares data, including shares and comments
 * This class is singleton.
 * */
public class ScheduledShareRepository extends BaseRepository {
    public static final String TAG = ScheduledShareRepository.class.getName() + ".TAG";
    private static ScheduledShareRepository instance = null;
    /**
     * -1 means no user yet, and switchUser always treats -1 as a change.
     */
    private long userId = -1;
    /**
     * Serialises fetches, updates and cache clears in the order they are submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private MutableLiveData<List<DsApiPostComments>> commentsLiveData;
    private MutableLiveData<List<DsApiScheduledShares>> sharesLiveData;
    private MutableLiveData<DsApiError> errorLiveData;
    private PostCommentCache commentCache;
    private ScheduledShareCache scheduledCache;
    private static int pageSize = 20;
    /**
     * Comment page offset. A fresh load resets it to 0, and it moves on by pageSize after each
     * successful comments response, even when the posts lookup that follows fails.
     */
    private int offset;
    /**
     * Written on the executor thread and read by callers through getLastPostId.
     */
    private String lastPostId;

    private ScheduledShareRepository() {
        commentCache = new PostCommentCache();
        scheduledCache = new ScheduledShareCache();
        commentsLiveData = new MutableLiveData<>();
        sharesLiveData = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    private void scheduleSharesAsync(long[] shareIds, Date newTime) {
        executor.execute(() -> putScheduledShares(newTime, shareIds));
    }

    private void deleteSharesAsync(long[] shareIds) {
        executor.execute(() -> deleteShares(shareIds));
    }


    /**
     * Keeps first-seen order; for example, shares for posts A, B and A give [A, B].
     */
    private List<String> uniquePostIds(List<DsApiScheduledShare> shares) {
        List<String> ids = new ArrayList<>();
        for (DsApiScheduledShare share : shares) {
            if (!ids.contains(share.postId)) {
                ids.add(share.postId);
            }
        }
        return ids;
    }

    public static ScheduledShareRepository getInstance() {
        if (instance == null) {
            instance = new ScheduledShareRepository();
        }
        return instance;
    }

    /*
     * update times of scheduled shares
     * the original schedule is replaced by the newSchedule
     * */
    private void putScheduledShares(Date newSchedule, long[] shareIds) {
        // The server call takes a list of dates, and here that list always holds the single new
        // date.
        List<Date> newScheduleList = Arrays.asList(newSchedule);
        // update each share separately
        for (long shareTimeId : shareIds) {
            DsApiResponse<DsApiScheduledShare> response = ApiCalls.sharePutScheduled(shareTimeId, newScheduleList);
            if (ApiResponses.isSuccess(response)) {
                lastPostId = response.result.postId;
                //  detect if newSchedule is before current time
                if (newSchedule.before(DateFormatter.getCalendar().getTime())) {
                    // remove share time from schedule
                    scheduledCache.removeShare(shareTimeId);
                } else {
                    // update cache with new share
                    scheduledCache.addShare(response.result);
                }
            } else {
                ApiResponses.logResponse(ScheduledShareRepository.TAG, "sharePutScheduled", response);
                // A failed share does not stop the loop; the remaining ids are still sent and the
                // groups are still published at the end.
                errorLiveData.postValue(response.error);
            }
        }
        scheduledCache.sortShares();
        // One publish after the whole batch, so observers see a single update per reschedule.
        sharesLiveData.postValue(scheduledCache.getShareGroups());
    }

    private void deleteShares(long[] shareIds) {
        for (long shareTimeId : shareIds) {
            DsApiResponse response = ApiCalls.shareDelete(shareTimeId, null);
            if (ApiResponses.isSuccess(response)) {
                // remove share time from cache
                scheduledCache.removeShare(shareTimeId);
            } else {
                ApiResponses.logResponse(ScheduledShareRepository.TAG, "shareDelete", response);
                // As with rescheduling, a failed delete is reported and the loop moves on to the
                // next id.
                errorLiveData.postValue(response.error);
            }
        }
        scheduledCache.sortShares();
        sharesLiveData.postValue(scheduledCache.getShareGroups());
    }

    private void fetchScheduledShares() {
        // Cleared before the request, so after any failure the cache stays empty while observers
        // keep the last published list.
        scheduledCache.clear();
        // fetch all scheduled share data first
        DsApiResponse<DsApiScheduledShares> sharesResp = ApiCalls.shareGetAllScheduled(null, null);
        if (ApiResponses.isSuccess(sharesResp)) {
            if (sharesResp.result.shares.isEmpty()) {
                // An empty schedule publishes the empty groups without requesting any posts.
                sharesLiveData.postValue(scheduledCache.getShareGroups());
                return;
            }

            //Fetch posts of scheduled shares
            DsApiResponse<DsApiPosts> postResp = ApiCalls.getPosts(uniquePostIds(sharesResp.result.shares), 465, userId);
            if (ApiResponses.isSuccess(postResp)) {
                PostRepository.storePosts(postResp.result.posts);
                // keep only shares whose post is cached
                for (DsApiScheduledShare shareTime : sharesResp.result.shares) {
                    if (PostRepository.getPost(shareTime.postId) != null) {
                        scheduledCache.addShare(shareTime);
                    }
                }
                // Grouping uses only the cached shares, sorted so matching shares stay together.
                scheduledCache.sortShares();
                sharesLiveData.postValue(scheduledCache.getShareGroups());
            } else {
                ApiResponses.logResponse(ScheduledShareRepository.TAG, "getPosts", postResp);
                errorLiveData.postValue(postResp.error);
            }
        } else {
            ApiResponses.logResponse(ScheduledShareRepository.TAG, "shareGetAllScheduled", sharesResp);
            errorLiveData.postValue(sharesResp.error);
        }
        scheduledCache.setRefreshing(false);
    }

    private void fetchUserComments(boolean loadMore) {
        if (!loadMore) {
            commentCache.clear();
            offset = 0;
        }
        // Requests one page of pageSize comments starting at offset; for example, the third call
        // with loadMore true asks for comments 40 to 59.
        DsApiResponse<DsApiPostComments> commentResp = ApiCalls.getUserComments(userId, offset, pageSize, 2);
        if (ApiResponses.isSuccess(commentResp)) {
            if (commentResp.result.comments.isEmpty()) {
                commentsLiveData.postValue(commentCache.getCommentGroups());
                return;
            }
            // Fetch posts of user comments
            // find unique post Ids from resp
            List<String> postIds = new ArrayList<>();
            // Collects distinct post ids in first-seen order, the same way uniquePostIds does for
            // shares.
            for (DsApiPostComment comment : commentResp.result.comments) {
                if (!postIds.contains(comment.postId)) {
                    postIds.add(comment.postId);
                }
            }
            DsApiResponse<DsApiPosts> postResp = ApiCalls.getPosts(postIds, 465, userId);
            if (ApiResponses.isSuccess(postResp)) {
                PostRepository.storePosts(postResp.result.posts);
                // keep only comments whose post is cached
                for (DsApiPostComment comment : commentResp.result.comments) {
                    if (PostRepository.getPost(comment.postId) != null) {
                        commentCache.addComment(comment);
                    }
                }
                commentsLiveData.postValue(commentCache.getCommentGroups());
            } else {
                ApiResponses.logResponse(ScheduledShareRepository.TAG, "getPosts", postResp);
                errorLiveData.postValue(postResp.error);
            }
            offset += pageSize;
        } else {
            ApiResponses.logResponse(ScheduledShareRepository.TAG, "getUserComments", commentResp);
            errorLiveData.postValue(commentResp.error);
        }
        commentCache.setRefreshing(false);
    }

    @Override
    public void clear() {
        // Drops only the static reference. The next getInstance builds a new repository with empty
        // caches and user -1, and the old instance's executor and LiveData are left as they are.
        instance = null;
    }

    public LiveData<DsApiError> getErrors() {
        return errorLiveData;
    }

    public String getLastPostId() {
        return lastPostId;
    }

    public DsApiScheduledShare getScheduledShare(long shareId) {
        return scheduledCache.getShare(shareId);
    }

    /**
     * Depending on hasShares, either publishes the cached groups at once with setValue, which
     * LiveData allows only on the main thread, or queues a full fetch whose result arrives later.
     */
    public MutableLiveData<List<DsApiScheduledShares>> getScheduledShares() {
        if (!scheduledCache.hasShares()) {
            sharesLiveData.setValue(scheduledCache.getShareGroups());
        } else {
            refreshScheduledShares();
        }
        return sharesLiveData;
    }

    public MutableLiveData<List<DsApiPostComments>> getUserComments() {
        // Always starts from a fresh first page, so the comment cache and offset are reset on the
        // executor.
        loadUserComments(false);
        return commentsLiveData;
    }

    public void refreshScheduledShares() {
        executor.execute(this::fetchScheduledShares);
    }

    /*
     * when loadMore is false, it will reset the comment cache and offset
     * and then fetch the comments
     *
     * */
    public void loadUserComments(boolean loadMore) {
        executor.execute(() -> fetchUserComments(loadMore));
    }

    public boolean switchUser(long newUserId) {
        // A new id or -1 returns true and queues clearing both caches, while the same real id
        // returns false and keeps them. For example, with userId 5, switchUser(5) gives false and
        // switchUser(8) gives true.
        if (newUserId == -1 || userId != newUserId) {
            userId = newUserId;
            // Marked refreshing at once, so the next getScheduledShares fetches instead of
            // publishing the groups held before the queued clear runs.
            scheduledCache.setRefreshing(true);
            executor.execute(() -> {
                commentCache.clear();
                scheduledCache.clear();
            });
            return true;
        }
        return false;
    }

    /**
     * A null time means delete, and any other date moves every id to that date; both run on the
     * executor.
     */
    public void updateSchedule(long[] shareIds, Date newTime) {
        if (newTime == null) {
            deleteSharesAsync(shareIds);
        } else {
            scheduleSharesAsync(shareIds, newTime);
        }
    }

    public void resetScheduledCache() {
        scheduledCache.setRefreshing(true);
    }

    /**
     * Only sets the comment cache's flag; no fetch is started here.
     */
    public void resetCommentCache() {
        commentCache.setRefreshing(true);
    }
}
