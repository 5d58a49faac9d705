/*
 * Keeps a process-wide, static, in-memory cache of posts, comments, notifications, feed categories
 * and settings, broadcasts, users and the public feed, with one shared monitor guarding the
 * collections. Writers such as savePost, setComments or addComment change the maps and lists under
 * that monitor, then release it before notifying a per-post or per-discussion observable. The
 * observable re-sends each callback through onMain, so registered listeners run on the main
 * thread. Observables are created the first time they are asked for, keyed by post id or by a post
 * and parent-comment key, so a screen can register before any data arrives. Many scalar flags and
 * fields are plain statics, set and read without the monitor. clear() resets most sections and
 * then BaseRepository.
 */
package com.garlevio.android.voicestorm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiBroadcastDetails;
import com.garlevio.dsapi.v1.type.DsApiBroadcastInfo;
import com.garlevio.dsapi.v1.type.DsApiBroadcastRecipientList;
import com.garlevio.dsapi.v1.type.DsApiCategory;
import com.garlevio.dsapi.v1.type.DsApiCursors;
import com.garlevio.dsapi.v1.type.DsApiCustomLink;
import com.garlevio.dsapi.v1.type.DsApiCustomLinks;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComments;
import com.garlevio.dsapi.v1.type.DsApiDivision;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiMatchRegion;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPosts;
import com.garlevio.dsapi.v1.type.DsApiSearchResult;
import com.garlevio.dsapi.v1.type.DsApiSurveyResults;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.garlevio.dsapi.v1.type.DsApiUser;
import com.garlevio.dsapi.v1.type.DsApiUserNotification;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationsPrioritySummary;
import com.garlevio.dsapi.v1.type.DsApiUserNotificationsSummary;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's in-memory model of what the signed-in member sees: posts (by id, the current feed, the
 * search results), comments per discussion, notifications and their summary, the feed's
 * categories, broadcasts and their recipients, users met in lists, and the public feed. Screens
 * read it and observe changes through the listener interfaces below; listeners are called on the
 * main thread.
 */
public final class PostRepository {
    /**
     * Bound to the main looper when the class loads, so onMain can queue work from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The one monitor for every collection below. Methods hold it only while they touch maps and
     * lists, and they dispatch to listeners after releasing it.
     */
    private static final Object lock = new Object();

    private PostRepository() {
    }

    /**
     * On the main thread the action runs at once, so a main-thread caller sees its listeners run
     * before the call returns. From any other thread the action is queued on the main looper and
     * runs later, in the order it was posted.
     */
    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    // =============================================================================================
    // Listener interfaces
    // =============================================================================================

    /** Told about changes of one post (see {@link #getPostObservable}). Override what you need. */
    public interface BroadcastListener {
        /** The post changed; reason and data tell what, e.g. a refresh or an edit. */
        default void onPostChanged(@NonNull DsApiPost post, int reason, Object... data) {
        }

        default void onPostShared(@NonNull DsApiPost post) {
        }

        default void onPostLiked(@NonNull DsApiPost post) {
        }

        default void onPostBookmarked(@NonNull DsApiPost post) {
        }

        default void onPostAdded(@NonNull DsApiPost post) {
        }

        default void onPostDeleted(@NonNull DsApiPost post) {
        }

        /**
         * requestId and data are whatever the sender passed; refreshPost passes 0 and the post id.
         */
        default void onPostError(DsApiResponse response, int requestId, Object data) {
        }

        default void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum state) {
        }

        default void onSurveyResults(@NonNull DsApiPost post, @NonNull DsApiSurveyResults results) {
        }

        /** The cached posts were dropped. */
        default void onPostsReset() {
        }

        default void onPostRefreshStarted() {
        }

        default void onPostRefreshed() {
        }
    }

    /** A simpler post listener: told that the post changed, went away, or that updates pause and resume. */
    public interface PostObserver extends BroadcastListener {
        /**
         * The no-argument hooks are reached through the overrides below. onPostChanged(post, ...)
         * calls onPostChanged(), onPostDeleted calls onPostRemoved, onPostsReset calls
         * onItemsCleared, and the start and end of a refresh call onUpdatesPaused and
         * onUpdatesResumed. The other callbacks keep the empty defaults they inherit.
         */
        default void onPostChanged() {
        }

        default void onPostRemoved() {
        }

        default void onItemsCleared() {
        }

        default void onUpdatesPaused() {
        }

        default void onUpdatesResumed() {
        }

        /**
         * Drops the post, reason and data. An implementer that overrides this detailed form no
         * longer gets onPostChanged() unless it calls it.
         */
        @Override
        default void onPostChanged(@NonNull DsApiPost post, int reason, Object... data) {
            onPostChanged();
        }

        @Override
        default void onPostDeleted(@NonNull DsApiPost post) {
            onPostRemoved();
        }

        @Override
        default void onPostsReset() {
            onItemsCleared();
        }

        /**
         * refreshPost sends onPostRefreshStarted before queuing its job and onPostRefreshed from
         * the job's onFinished, so this pause and the resume below bracket the load.
         */
        @Override
        default void onPostRefreshStarted() {
            onUpdatesPaused();
        }

        @Override
        default void onPostRefreshed() {
            onUpdatesResumed();
        }
    }

    /** Told about the comments of one discussion (see {@link #getCommentsObservable}). */
    public interface CommentsListener {
        /** The first page (or a reload) of the discussion's comments. */
        default void onCommentsFetched(String postId, Long parentCommentId, int commentCount,
                                       List<DsApiDiscussionComment> comments) {
        }

        /**
         * setComments sends either this or onCommentsEmpty right after onCommentsFetched,
         * depending on whether the first page had any comments. addPage sends this one after every
         * page.
         */
        default void onCommentsAvailable() {
        }

        default void onCommentsEmpty() {
        }

        /**
         * requestCode is the position value that onCommentRequestFailed was given.
         */
        default void onCommentsError(DsApiResponse response, int requestCode) {
        }

        /**
         * position is the index the comment was inserted at in the cached newest-first list: 0, or
         * the list size when it was added at the end.
         */
        default void onCommentCreated(DsApiDiscussionComment comment, int position) {
        }

        /**
         * addComment and updateComment both send request code 0 and a null error message.
         */
        default void onCommentUpdated(DsApiDiscussionComment comment, int requestCode, String errorMessage) {
        }

        default void onCommentRemoved(DsApiDiscussionComment comment, int requestCode) {
        }

        default void onCommentError(DsApiDiscussionComment comment, int position, String errorMessage) {
        }

        default void onCommentSaveError(DsApiResponse response, int requestCode) {
        }

        default void onTypeAheadUpdated(String query, Long startMarker, int requestId, List<DsApiDiscussionComment> results) {
        }
    }

    /** Told about the member's notifications (see {@link #addNotificationListener}). */
    public interface NotificationListener {
        /**
         * requestId comes unchanged from PostRepository.onNotificationsLoaded. The page is not
         * stored before this call.
         */
        default void onNotificationsLoaded(List<DsApiUserNotification> notifications, DsApiCursors cursors, int requestId) {
        }

        /** The unread summary changed by countChange. */
        default void onBadgeUpdated(NotificationSummaryState summary, int countChange) {
        }

        /** changeType: 0, 1, 3 changed; 4 removed; 5 inserted (at extra "…Position"). */
        default void onNotificationChanged(DsApiUserNotification notification, int changeType, Bundle extra) {
        }

        /**
         * requestId is the position passed to onNotificationError, and identity is the object
         * given there, which may be null.
         */
        default void onRequestFailed(DsApiResponse response, int requestId, Object identity) {
        }

        /** A notification asks the feed to show something (e.g. a post) of this type. */
        default void onFeedSelectionChanged(NotificationSummaryState summary, int notificationType) {
        }

        /** The member's notification preferences (name to value) were loaded. */
        default void onSettingsLoaded(Map<String, String> preferences, int requestId) {
        }

        /** A notifications request finished, successfully or not (after the calls above). */
        default void onRequestComplete(DsApiResponse response) {
        }
    }

    /** The unread notifications in short: how many, and the post the newest one points at. */
    public static class NotificationSummaryState {
        /**
         * setBadgeCount sets this together with unreadCount, but clearSummary zeroes only this
         * field, so the two can differ afterwards.
         */
        public int count;
        /**
         * Read by getUnreadNotificationCount. It is set only through setBadgeCount and zeroed by
         * clear.
         */
        public int unreadCount;
        /**
         * Set by openNotification from a post id and handed to listeners in
         * onFeedSelectionChanged. clearSummary and clear set it back to null.
         */
        @Nullable
        public String postId;
    }

    /** The listeners of one post. It is itself a listener that passes every call on to them. */
    public static class PostObservable implements BroadcastListener {
        /**
         * A copy-on-write list, so each forwarding loop iterates a snapshot. A listener that
         * registers or unregisters during a callback does not disturb the loop that is running.
         */
        private final List<BroadcastListener> observers = new CopyOnWriteArrayList<>();

        /**
         * A listener already present (by equals) is not added again, so registering twice still
         * delivers each callback once.
         */
        public void registerObserver(BroadcastListener observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        /**
         * Removing a listener that is not registered changes nothing.
         */
        public void unregisterObserver(BroadcastListener observer) {
            observers.remove(observer);
        }

        public void unregisterIfRegistered(BroadcastListener observer) {
            observers.remove(observer);
        }

        public boolean isRegistered(BroadcastListener observer) {
            return observers.contains(observer);
        }

        /**
         * Each forwarder captures its arguments and hands the whole loop to onMain, so every
         * observer gets the call on the main thread, in registration order. When the loop is
         * queued, the snapshot is taken when it runs, so a listener added before then still
         * receives the call.
         */
        @Override
        public void onPostChanged(@NonNull DsApiPost post, int reason, Object... data) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostChanged(post, reason, data);
                }
            });
        }

        @Override
        public void onPostShared(@NonNull DsApiPost post) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostShared(post);
                }
            });
        }

        @Override
        public void onPostLiked(@NonNull DsApiPost post) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostLiked(post);
                }
            });
        }

        @Override
        public void onPostBookmarked(@NonNull DsApiPost post) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostBookmarked(post);
                }
            });
        }

        @Override
        public void onPostAdded(@NonNull DsApiPost post) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostAdded(post);
                }
            });
        }

        @Override
        public void onPostDeleted(@NonNull DsApiPost post) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostDeleted(post);
                }
            });
        }

        @Override
        public void onPostError(DsApiResponse response, int requestId, Object data) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostError(response, requestId, data);
                }
            });
        }

        @Override
        public void onLiveStreamStateChanged(@NonNull DsApiPost post, @NonNull DsApiEnums.LiveStreamStateEnum state) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onLiveStreamStateChanged(post, state);
                }
            });
        }

        @Override
        public void onSurveyResults(@NonNull DsApiPost post, @NonNull DsApiSurveyResults results) {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onSurveyResults(post, results);
                }
            });
        }

        /**
         * clearPosts sends this to every observable it holds. The observables themselves are kept,
         * so registrations survive the reset.
         */
        @Override
        public void onPostsReset() {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostsReset();
                }
            });
        }

        @Override
        public void onPostRefreshStarted() {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostRefreshStarted();
                }
            });
        }

        @Override
        public void onPostRefreshed() {
            onMain(() -> {
                for (BroadcastListener o : observers) {
                    o.onPostRefreshed();
                }
            });
        }
    }

    /** The listeners of one discussion. It is itself a listener that passes every call on to them. */
    public static class CommentsObservable implements CommentsListener {
        /**
         * Copy-on-write for the same reason as in PostObservable: the forwarding loops iterate a
         * snapshot.
         */
        private final List<CommentsListener> observers = new CopyOnWriteArrayList<>();

        /**
         * Duplicate registrations are ignored, so each listener hears each callback once.
         */
        public void registerObserver(CommentsListener observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void unregisterObserver(CommentsListener observer) {
            observers.remove(observer);
        }

        public boolean isRegistered(CommentsListener observer) {
            return observers.contains(observer);
        }

        /**
         * Every listener receives the same list instance. setComments passes the list it keeps in
         * the cache, while addPage passes a copy.
         */
        @Override
        public void onCommentsFetched(String postId, Long parentCommentId, int count, List<DsApiDiscussionComment> comments) {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentsFetched(postId, parentCommentId, count, comments);
                }
            });
        }

        @Override
        public void onCommentsAvailable() {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentsAvailable();
                }
            });
        }

        @Override
        public void onCommentsEmpty() {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentsEmpty();
                }
            });
        }

        @Override
        public void onCommentsError(DsApiResponse response, int requestCode) {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentsError(response, requestCode);
                }
            });
        }

        @Override
        public void onCommentCreated(DsApiDiscussionComment comment, int position) {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentCreated(comment, position);
                }
            });
        }

        @Override
        public void onCommentUpdated(DsApiDiscussionComment comment, int requestCode, String errorMessage) {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentUpdated(comment, requestCode, errorMessage);
                }
            });
        }

        @Override
        public void onCommentRemoved(DsApiDiscussionComment comment, int requestCode) {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentRemoved(comment, requestCode);
                }
            });
        }

        @Override
        public void onCommentError(DsApiDiscussionComment comment, int position, String errorMessage) {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentError(comment, position, errorMessage);
                }
            });
        }

        @Override
        public void onCommentSaveError(DsApiResponse response, int requestCode) {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onCommentSaveError(response, requestCode);
                }
            });
        }

        @Override
        public void onTypeAheadUpdated(String query, Long startMarker, int requestId, List<DsApiDiscussionComment> results) {
            onMain(() -> {
                for (CommentsListener o : observers) {
                    o.onTypeAheadUpdated(query, startMarker, requestId, results);
                }
            });
        }
    }

    // =============================================================================================
    // Posts
    // =============================================================================================

    private static final Map<String, DsApiPost> posts = new HashMap<>();
    /** The posts of the feed as shown (the selected category). */
    private static final List<DsApiPost> feedPosts = new ArrayList<>();
    /**
     * Search results in server order, deduplicated by post id through appendNew. Each entry is
     * also stored in posts by savePost.
     */
    private static final List<DsApiPost> searchPosts = new ArrayList<>();
    /**
     * Maps a post id to the field-keyed match regions of its latest search hit. A new search and
     * clearPosts empty it.
     */
    private static final Map<String, Map<String, DsApiMatchRegion>> matchRegions = new HashMap<>();
    /**
     * Observables are created on demand. Neither clearPosts nor clear removes them, so listeners
     * stay registered across resets.
     */
    private static final Map<String, PostObservable> postObservables = new HashMap<>();
    /**
     * The text of the current search. Callers set it, and clear sets it back to null.
     */
    @Nullable
    private static String searchQuery;
    /**
     * These flags are set through the setters below, and markShared also sets sharesChanged. clear
     * leaves all of them as they are.
     */
    private static boolean postsChanged;
    private static boolean sharesChanged;
    private static boolean scheduledChanged;
    private static boolean surveyChanged;
    private static boolean postsNeedRefresh;

    /**
     * A null id returns null without a map lookup. The post returned is the cached instance
     * itself, so a caller that changes its fields changes what every other holder sees.
     */
    @Nullable
    public static DsApiPost getPost(@Nullable String postId) {
        synchronized (lock) {
            return postId != null ? posts.get(postId) : null;
        }
    }

    /** The cached post with this id, permalink or link. */
    @Nullable
    public static DsApiPost findPost(@Nullable String idOrLink) {
        // First looks the value up as a map key, then scans every cached post, comparing both link
        // fields, and returns the first match in HashMap iteration order. A null or empty argument
        // returns null at once.
        if (TextUtils.isEmpty(idOrLink)) {
            return null;
        }
        synchronized (lock) {
            DsApiPost post = posts.get(idOrLink);
            if (post != null) {
                return post;
            }
            for (DsApiPost candidate : posts.values()) {
                if (idOrLink.equals(candidate.permaLink) || idOrLink.equals(candidate.cleanPermaLink)) {
                    return candidate;
                }
            }
            return null;
        }
    }

    /** Keeps the post (replacing an older copy) and tells its listeners. */
    public static void savePost(@Nullable DsApiPost post) {
        // Posts without an id are dropped silently, because the id is both the map key and the
        // observable key.
        if (post == null || post.postId == null) {
            return;
        }
        synchronized (lock) {
            // The post replaces the older copy by id in the map and, in place, in the feed and
            // search lists, so lists indexed by screens hold the new copy at the same positions.
            posts.put(post.postId, post);
            replaceIn(feedPosts, post);
            replaceIn(searchPosts, post);
        }
        // Listeners are told after the monitor is released, with reason 0 and no extra data.
        getPostObservable(post.postId).onPostChanged(post, 0);
    }

    /**
     * Replaces every entry with a matching id, duplicates included. A post that is not in the list
     * is not added.
     */
    private static void replaceIn(List<DsApiPost> list, DsApiPost post) {
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(list.get(i).postId, post.postId)) {
                list.set(i, post);
            }
        }
    }

    /** Keeps the posts by id, without touching the feed. */
    public static void storePosts(@Nullable List<DsApiPost> list) {
        // Each post goes through savePost, so each one fires its own onPostChanged, and null posts
        // or posts without an id are skipped there.
        if (list == null) {
            return;
        }
        for (DsApiPost post : list) {
            savePost(post);
        }
    }

    /** The posts of the selected category: kept by id and as the feed's list. */
    public static void cachePosts(@Nullable List<DsApiPost> list) {
        // The feed is emptied before storePosts, so savePost's replaceIn finds nothing in it to
        // replace. The page is then appended exactly as given, in its own order.
        synchronized (lock) {
            feedPosts.clear();
        }
        storePosts(list);
        if (list != null) {
            synchronized (lock) {
                feedPosts.addAll(list);
            }
        }
    }

    @NonNull
    public static List<DsApiPost> getCachedPosts() {
        synchronized (lock) {
            // Returns a copy, so callers can iterate it while the feed changes.
            return new ArrayList<>(feedPosts);
        }
    }

    /** Adds the next page to the feed and returns the posts that were not in it yet. */
    @NonNull
    public static List<DsApiPost> filterPosts(@Nullable List<DsApiPost> page) {
        // Example: the feed holds A and B, and the page is B, C, C. Only C is appended and
        // returned, once.
        return appendNew(feedPosts, page);
    }

    /**
     * Collects the ids already in target in a set, then keeps each page post whose id enters the
     * set for the first time. This drops nulls, posts already present and repeats within the page.
     * The new posts are appended in page order under the monitor and saved afterwards, so their
     * observables fire without the monitor held.
     */
    private static List<DsApiPost> appendNew(List<DsApiPost> target, @Nullable List<DsApiPost> page) {
        List<DsApiPost> added = new ArrayList<>();
        if (page == null) {
            return added;
        }
        synchronized (lock) {
            Set<String> known = new HashSet<>();
            for (DsApiPost post : target) {
                known.add(post.postId);
            }
            for (DsApiPost post : page) {
                if (post != null && known.add(post.postId)) {
                    added.add(post);
                }
            }
            target.addAll(added);
        }
        for (DsApiPost post : added) {
            savePost(post);
        }
        return added;
    }

    /** The posts of a new search, replacing the former results. */
    public static void cacheSearchResults(@Nullable List<DsApiSearchResult> results) {
        // Results and regions are cleared first, so filterSearchResults treats every post as new.
        synchronized (lock) {
            searchPosts.clear();
            matchRegions.clear();
        }
        filterSearchResults(results);
    }

    /** Adds the next page of search results; returns the posts that were not in the results yet. */
    @NonNull
    public static List<DsApiPost> filterSearchResults(@Nullable List<DsApiSearchResult> results) {
        // Results without a post are skipped. Regions are stored for every result that has
        // matches, even when its post is a duplicate and is not appended, in which case the newer
        // regions replace the earlier ones.
        List<DsApiPost> page = new ArrayList<>();
        if (results != null) {
            for (DsApiSearchResult result : results) {
                if (result.post != null) {
                    page.add(result.post);
                    if (result.matches != null) {
                        synchronized (lock) {
                            matchRegions.put(result.post.postId, result.matches);
                        }
                    }
                }
            }
        }
        return appendNew(searchPosts, page);
    }

    @NonNull
    public static List<DsApiPost> getCachedSearchResults() {
        synchronized (lock) {
            return new ArrayList<>(searchPosts);
        }
    }

    /** Where the search words were found in the post, by field. */
    @Nullable
    public static Map<String, DsApiMatchRegion> getMatchRegions(String postId) {
        // Returns the stored map itself, as it came with the search result, not a copy.
        synchronized (lock) {
            return matchRegions.get(postId);
        }
    }

    public static void setSearchQuery(@Nullable String query) {
        searchQuery = query;
    }

    @Nullable
    public static String getSearchQuery() {
        return searchQuery;
    }

    /** The listeners of the post with this id. */
    @NonNull
    public static PostObservable getPostObservable(String postId) {
        // An observable is created and stored the first time an id is asked for, so a listener can
        // register before the post is loaded. A null id is a valid HashMap key and gets an
        // observable of its own.
        synchronized (lock) {
            PostObservable observable = postObservables.get(postId);
            if (observable == null) {
                observable = new PostObservable();
                postObservables.put(postId, observable);
            }
            return observable;
        }
    }

    /** Takes the listener off every post it listens to. */
    public static void unregisterBroadcastListener(BroadcastListener listener) {
        // Takes a snapshot of the observables under the monitor, then unregisters outside it. A
        // listener that is registered nowhere causes no change.
        List<PostObservable> all;
        synchronized (lock) {
            all = new ArrayList<>(postObservables.values());
        }
        for (PostObservable observable : all) {
            observable.unregisterObserver(listener);
        }
    }

    /**
     * Changes the cached instance in place and raises only onPostShared. sharesChanged is set even
     * when the post is not cached.
     */
    public static void markShared(String postId) {
        DsApiPost post = getPost(postId);
        if (post != null) {
            post.isSharedByUser = true;
            getPostObservable(postId).onPostShared(post);
        }
        sharesChanged = true;
    }

    /**
     * Only the first view of a cached post notifies. Later calls find isViewedByUser already true
     * and do nothing.
     */
    public static void markViewed(String postId) {
        DsApiPost post = getPost(postId);
        if (post != null && !post.isViewedByUser) {
            post.isViewedByUser = true;
            getPostObservable(postId).onPostChanged(post, 0);
        }
    }

    /**
     * Listeners are told even when the value did not change.
     */
    public static void setBookmarked(String postId, boolean bookmarked) {
        DsApiPost post = getPost(postId);
        if (post != null) {
            post.isBookmarkedByUser = bookmarked;
            getPostObservable(postId).onPostBookmarked(post);
        }
    }

    /** Loads the post again from the server, then tells its listeners. */
    public static void refreshPost(final String postId) {
        // The start is dispatched before the background job is queued, so listeners pause before
        // any result can arrive.
        getPostObservable(postId).onPostRefreshStarted();
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiPosts>() {
            @Override
            public DsApiResponse<DsApiPosts> execute() {
                return ApiCalls.getPosts(Collections.singletonList(postId), 465, CurrentUser.getInstance().getUserId());
            }

            @Override
            protected void onSuccess() {
                // The result goes through storePosts, so the reloaded post replaces the cached one
                // and fires onPostChanged. A null result stores nothing.
                storePosts(getResponse().result != null ? getResponse().result.posts : null);
            }

            @Override
            protected void onFailure() {
                // Errors are reported with request id 0 and the post id as data.
                getPostObservable(postId).onPostError(getResponse(), 0, postId);
            }

            @Override
            protected void onFinished(boolean success) {
                // Sent with either outcome, closing the pair opened by onPostRefreshStarted.
                getPostObservable(postId).onPostRefreshed();
            }
        });
    }

    public static void setPostsChanged(boolean changed) {
        postsChanged = changed;
    }

    public static void setSharesChanged(boolean changed) {
        sharesChanged = changed;
    }

    public static void setScheduledChanged(boolean changed) {
        scheduledChanged = changed;
    }

    public static void setSurveyChanged(boolean changed) {
        surveyChanged = changed;
    }

    /** The posts must be loaded again (e.g. after a share changed what they show). */
    public static void setNeedsRefresh(boolean needsRefresh) {
        postsNeedRefresh = needsRefresh;
    }

    /** Drops the posts, the feed and the search results, and tells the posts' listeners. */
    public static void clearPosts() {
        // Empties all four post collections and takes a snapshot of the observables under the
        // monitor, then sends onPostsReset to each one outside it. The observables and their
        // listeners are kept.
        List<PostObservable> all;
        synchronized (lock) {
            posts.clear();
            feedPosts.clear();
            searchPosts.clear();
            matchRegions.clear();
            all = new ArrayList<>(postObservables.values());
        }
        for (PostObservable observable : all) {
            observable.onPostsReset();
        }
    }

    // =============================================================================================
    // Comments
    // =============================================================================================

    private static final Map<String, CommentsObservable> commentObservables = new HashMap<>();
    /**
     * Maps a discussion key to its cached comments, newest first. addPage and addComment create
     * the list when the discussion was never loaded.
     */
    private static final Map<String, List<DsApiDiscussionComment>> comments = new HashMap<>();
    /**
     * Maps a discussion key to its paging cursors. addPage updates only the end it paged.
     */
    private static final Map<String, DsApiCursors> commentCursors = new HashMap<>();
    /**
     * Refresh keys of single comments. clearPendingRefresh removes one key, and clear empties the
     * set.
     */
    private static final Set<String> pendingRefreshes = new HashSet<>();

    /**
     * Builds "postId/parent", writing a null parent as 0. The top-level discussion of post abc is
     * therefore "abc/0" whether the caller passes null or 0L. A null postId gives "null/0".
     */
    private static String discussionKey(@Nullable String postId, @Nullable Long parentCommentId) {
        return postId + "/" + (parentCommentId != null ? parentCommentId : 0L);
    }

    /** The key of a pending refresh of one comment. */
    public static String refreshKey(String postId, long parentCommentId, long commentId) {
        // Example: post abc, parent 0 and comment 42 give "abc/0/42".
        return discussionKey(postId, parentCommentId) + "/" + commentId;
    }

    public static void clearPendingRefresh(String refreshKey) {
        synchronized (lock) {
            pendingRefreshes.remove(refreshKey);
        }
    }

    /** The listeners of the comments on the post (parentCommentId 0) or the replies to a comment. */
    @NonNull
    public static CommentsObservable getCommentsObservable(String postId, @Nullable Long parentCommentId) {
        // Uses the same key scheme as the comment lists, so a null parent and a zero parent share
        // one observable.
        String key = discussionKey(postId, parentCommentId);
        synchronized (lock) {
            CommentsObservable observable = commentObservables.get(key);
            if (observable == null) {
                observable = new CommentsObservable();
                commentObservables.put(key, observable);
            }
            return observable;
        }
    }

    @Nullable
    public static DsApiCursors getCursors(String postId, @Nullable Long parentCommentId) {
        synchronized (lock) {
            // Returns the stored cursors object itself, which addPage later updates in place.
            return commentCursors.get(discussionKey(postId, parentCommentId));
        }
    }

    /** Forgets the discussion's comments, so the next fetch starts over. */
    public static void resetComments(String postId, @Nullable Long parentCommentId) {
        // The observable and its listeners stay in place, and no listener is told.
        String key = discussionKey(postId, parentCommentId);
        synchronized (lock) {
            comments.remove(key);
            commentCursors.remove(key);
        }
    }

    /** The first page of a discussion. Lists are kept newest first (the order they are shown in). */
    public static void setComments(String postId, long parentCommentId, DsApiDiscussionComments page, @Nullable DsApiCursors cursors) {
        // The page is reversed before it is stored. Example: a page c1, c2, c3 is kept as c3, c2,
        // c1. A null page or a null comments list gives an empty list.
        String key = discussionKey(postId, parentCommentId);
        List<DsApiDiscussionComment> list = page != null && page.comments != null ? new ArrayList<>(page.comments) : new ArrayList<>();
        Collections.reverse(list);
        synchronized (lock) {
            comments.put(key, list);
            // The cursors are replaced outright, even by null.
            commentCursors.put(key, cursors);
        }
        CommentsObservable observable = getCommentsObservable(postId, parentCommentId);
        // Listeners get the stored list itself, followed by exactly one of onCommentsEmpty or
        // onCommentsAvailable.
        observable.onCommentsFetched(postId, parentCommentId, list.size(), list);
        if (list.isEmpty()) {
            observable.onCommentsEmpty();
        } else {
            observable.onCommentsAvailable();
        }
    }

    /** Older comments, before the ones shown. */
    public static void addCommentsBefore(String postId, long parentCommentId, @Nullable List<DsApiDiscussionComment> page,
                                         @Nullable DsApiCursors cursors) {
        addPage(postId, parentCommentId, page, cursors, true);
    }

    /** Newer comments, after the ones shown. */
    public static void addCommentsAfter(String postId, long parentCommentId, @Nullable List<DsApiDiscussionComment> page,
                                        @Nullable DsApiCursors cursors) {
        addPage(postId, parentCommentId, page, cursors, false);
    }

    /**
     * Reverses the page to newest first. Paging older comments (before) appends it after the shown
     * ones, and paging newer ones puts it in front. Example: stored c5, c4 with the older page c1,
     * c2, c3 becomes c5, c4, c3, c2, c1. With the newer page c6, c7 it becomes c7, c6, c5, c4.
     */
    private static void addPage(String postId, long parentCommentId, @Nullable List<DsApiDiscussionComment> page,
                                @Nullable DsApiCursors cursors, boolean before) {
        String key = discussionKey(postId, parentCommentId);
        List<DsApiDiscussionComment> all;
        synchronized (lock) {
            List<DsApiDiscussionComment> list = comments.get(key);
            if (list == null) {
                list = new ArrayList<>();
                comments.put(key, list);
            }
            if (page != null) {
                List<DsApiDiscussionComment> newestFirst = new ArrayList<>(page);
                Collections.reverse(newestFirst);
                list.addAll(before ? list.size() : 0, newestFirst);
            }
            // When cursors are both stored and given, only the end that was paged is copied into
            // the stored object. If either is missing, the given cursors replace the stored ones,
            // so a null argument drops cursors that existed.
            DsApiCursors known = commentCursors.get(key);
            if (known != null && cursors != null) {
                // Paging backwards moves the "before" end, forwards the "after" end.
                if (before) {
                    known.beforeId = cursors.beforeId;
                } else {
                    known.afterId = cursors.afterId;
                }
            } else {
                commentCursors.put(key, cursors);
            }
            // The copy is taken under the monitor, so listeners get a stable snapshot.
            all = new ArrayList<>(list);
        }
        // Unlike setComments, an empty result still ends in onCommentsAvailable.
        getCommentsObservable(postId, parentCommentId).onCommentsFetched(postId, parentCommentId, all.size(), all);
        getCommentsObservable(postId, parentCommentId).onCommentsAvailable();
    }

    /** A new comment (or reply) from the server: the newest, so first unless atEnd. */
    public static void addComment(String postId, long parentCommentId, @Nullable DsApiDiscussionComment comment, boolean atEnd) {
        if (comment == null) {
            return;
        }
        // The list is created if the discussion was never loaded. The comment goes in at index 0
        // (newest first), or at the list size when atEnd is set.
        String key = discussionKey(postId, parentCommentId);
        int position;
        synchronized (lock) {
            List<DsApiDiscussionComment> list = comments.get(key);
            if (list == null) {
                list = new ArrayList<>();
                comments.put(key, list);
            }
            position = atEnd ? list.size() : 0;
            list.add(position, comment);
        }
        DsApiPost post = getPost(postId);
        // Only top-level comments (parent 0 or less) add one to the post's comment count, once per
        // call, and notify with reason 2. A post that is not cached, or has no statistics, is left
        // alone.
        if (post != null && post.statistics != null && parentCommentId <= 0) {
            post.statistics.commentCount++;
            getPostObservable(postId).onPostChanged(post, 2);
        }
        // Listeners first get the insert with its index, then the update below, with request code
        // 0 and no error.
        getCommentsObservable(postId, parentCommentId).onCommentCreated(comment, position);
        // The comment bar resets on an update of its thread.
        getCommentsObservable(postId, parentCommentId).onCommentUpdated(comment, 0, null);
    }

    /** An edited (or deleted) comment from the server. */
    public static void updateComment(String postId, @Nullable DsApiDiscussionComment comment) {
        // The discussion is found from the comment's own parentCommentId, not from a caller
        // argument. Every entry with the same commentId is replaced, and an unloaded discussion
        // changes nothing, but listeners are told either way.
        if (comment == null) {
            return;
        }
        String key = discussionKey(postId, comment.parentCommentId);
        synchronized (lock) {
            List<DsApiDiscussionComment> list = comments.get(key);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).commentId == comment.commentId) {
                        list.set(i, comment);
                    }
                }
            }
        }
        getCommentsObservable(postId, comment.parentCommentId).onCommentUpdated(comment, 0, null);
    }

    /** A comment request failed; the discussion's listeners get the error. */
    public static void onCommentRequestFailed(int position, String postId, long parentCommentId, DsApiResponse response) {
        // The position is passed as the request code of both error callbacks: first the load
        // error, then the save error.
        getCommentsObservable(postId, parentCommentId).onCommentsError(response, position);
        getCommentsObservable(postId, parentCommentId).onCommentSaveError(response, position);
    }

    // =============================================================================================
    // Notifications
    // =============================================================================================

    private static final List<Long> notificationIds = new ArrayList<>();
    /**
     * Keyed by toNotificationId. It can hold ids that are not in notificationIds, because
     * onUserNotificationFetched stores here only.
     */
    private static final Map<Long, DsApiUserNotification> notifications = new HashMap<>();
    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot even while listeners are added or
     * removed.
     */
    private static final List<NotificationListener> notificationListeners = new CopyOnWriteArrayList<>();
    /**
     * Any object can be added here. Objects that are also NotificationListeners are registered in
     * that list too, which is how they receive badge updates.
     */
    private static final List<Object> summaryListeners = new CopyOnWriteArrayList<>();
    /**
     * A single shared instance. Listeners receive this object itself, so they see later changes to
     * its fields.
     */
    private static final NotificationSummaryState summary = new NotificationSummaryState();
    @Nullable
    private static DsApiCursors notificationCursors;
    /**
     * Set by setRefreshing and set back to false by storeNotifications.
     */
    private static boolean notificationsRefreshing;
    private static boolean notificationsFetching;
    private static boolean notificationPending;
    /**
     * Starts true, so the first check asks for a load. storeNotifications clears it, and
     * setRefreshing(true), registerListener and clear set it again.
     */
    private static boolean notificationsNeedRefresh = true;

    /** The id a notification is listed under: its first grouped id. */
    public static Long toNotificationId(DsApiUserNotification notification) {
        // A notification whose notificationIds is null or empty gets null, and is then skipped by
        // appendNotifications and rejected by onUserNotificationFetched. Example: grouped ids 17
        // and 18 are listed under 17.
        return notification.notificationIds != null && !notification.notificationIds.isEmpty()
                ? notification.notificationIds.get(0) : null;
    }

    /** The ids of the listed notifications, in list order (the list may be changed in place). */
    @NonNull
    public static List<Long> getNotificationIds() {
        // Returns the backing list itself, read and changed outside the monitor.
        return notificationIds;
    }

    @Nullable
    public static DsApiUserNotification getNotification(@Nullable Long notificationId) {
        synchronized (lock) {
            return notificationId != null ? notifications.get(notificationId) : null;
        }
    }

    public static int indexOf(DsApiUserNotification notification) {
        // Matches by the listing id, so any copy with the same first grouped id is found. Returns
        // -1 when the notification is not listed or has no ids.
        return notificationIds.indexOf(toNotificationId(notification));
    }

    /** The first page of notifications, replacing the list. */
    public static void storeNotifications(@Nullable List<DsApiUserNotification> list) {
        // Clears both collections, appends the list, and marks the list fresh and not refreshing.
        // No listener is told here.
        synchronized (lock) {
            notificationIds.clear();
            notifications.clear();
        }
        appendNotifications(list);
        notificationsNeedRefresh = false;
        notificationsRefreshing = false;
    }

    public static void appendNotifications(@Nullable List<DsApiUserNotification> list) {
        if (list == null) {
            return;
        }
        // An id already present keeps its position in the list, but its stored object is replaced
        // by the newer one, so repeats across pages never add a row. Example: the list 5, 7 plus
        // the page 7, 9 gives 5, 7, 9, holding the page's copy of 7.
        synchronized (lock) {
            for (DsApiUserNotification notification : list) {
                Long id = toNotificationId(notification);
                if (id != null && !notifications.containsKey(id)) {
                    notificationIds.add(id);
                }
                if (id != null) {
                    notifications.put(id, notification);
                }
            }
        }
    }

    public static void setCursors(@Nullable DsApiCursors cursors) {
        notificationCursors = cursors;
    }

    @Nullable
    public static DsApiCursors getCursors() {
        return notificationCursors;
    }

    /**
     * Starting a refresh marks both the notification list and the broadcast infos as stale. Ending
     * one changes only the refreshing flag.
     */
    public static void setRefreshing(boolean refreshing) {
        notificationsRefreshing = refreshing;
        if (refreshing) {
            notificationsNeedRefresh = true;
            broadcastInfosStale = true;
        }
    }

    public static void setFetching(boolean fetching) {
        notificationsFetching = fetching;
    }

    /** True until the notification list has been loaded (again). */
    public static boolean needsRefresh() {
        return notificationsNeedRefresh;
    }

    /**
     * Adding the same listener twice keeps a single entry.
     */
    public static void addNotificationListener(NotificationListener listener) {
        if (!notificationListeners.contains(listener)) {
            notificationListeners.add(listener);
        }
    }

    public static void removeNotificationListener(NotificationListener listener) {
        notificationListeners.remove(listener);
    }

    /** Listeners of the unread summary only (e.g. the list's adapter). */
    public static void addSummaryListener(Object listener) {
        if (!summaryListeners.contains(listener)) {
            summaryListeners.add(listener);
        }
        if (listener instanceof NotificationListener) {
            addNotificationListener((NotificationListener) listener);
        }
    }

    /**
     * Removes the object from both lists, mirroring addSummaryListener.
     */
    public static void releaseSummaryListener(Object listener) {
        summaryListeners.remove(listener);
        if (listener instanceof NotificationListener) {
            removeNotificationListener((NotificationListener) listener);
        }
    }

    /** The notification list listens for changes that reach the app (push, relay). */
    public static void registerListener() {
        // Only marks the list as needing a refresh. No listener object is registered here.
        notificationsNeedRefresh = true;
    }

    @NonNull
    public static NotificationSummaryState getNotificationSummary() {
        // Returns the shared instance itself, so any change a caller makes is seen by every
        // listener.
        return summary;
    }

    public static int getUnreadNotificationCount() {
        return summary.unreadCount;
    }

    /**
     * unreadCount is left as it is, and no badge update is sent.
     */
    public static void clearSummary() {
        summary.count = 0;
        summary.postId = null;
    }

    /** Sets the unread badge count and tells the listeners how it changed. */
    public static void setBadgeCount(int count) {
        // The change is the difference from the old unread count. Example: going from 3 to 5 sends
        // +2, and setting 0 after 5 sends -5. Setting the same value still dispatches, with 0.
        // count is overwritten to match unreadCount.
        int change = count - summary.unreadCount;
        summary.unreadCount = count;
        summary.count = count;
        dispatchBadge(change);
    }

    private static void dispatchBadge(int change) {
        onMain(() -> {
            for (NotificationListener listener : notificationListeners) {
                listener.onBadgeUpdated(summary, change);
            }
        });
    }

    /** The unread summary from the server. */
    public static void onNotificationsSummary(@Nullable DsApiResponse<DsApiUserNotificationsSummary> response) {
        // Counts every id in every priority group as one unread item and sets the badge to that
        // sum. Example: groups holding 2 and 3 ids give 5. A result without a notifications list
        // keeps the old badge, but listeners are still told the request completed.
        if (response == null) {
            return;
        }
        if (response.result != null && response.result.notifications != null) {
            int unread = 0;
            for (DsApiUserNotificationsPrioritySummary priority : response.result.notifications) {
                if (priority.ids != null) {
                    unread += priority.ids.size();
                }
            }
            setBadgeCount(unread);
        }
        onMain(() -> {
            for (NotificationListener listener : notificationListeners) {
                listener.onRequestComplete(response);
            }
        });
    }

    /**
     * Each listener gets its own new, empty Bundle.
     */
    private static void dispatchChanged(DsApiUserNotification notification, int changeType) {
        onMain(() -> {
            for (NotificationListener listener : notificationListeners) {
                listener.onNotificationChanged(notification, changeType, new Bundle());
            }
        });
    }

    /**
     * Stamps the read time on the object given and sends change type 1. openNotification calls
     * this only when groupedReadDate is still null.
     */
    public static void onNotificationRead(DsApiUserNotification notification) {
        notification.groupedReadDate = new java.util.Date();
        dispatchChanged(notification, 1);
    }

    /**
     * Stamps the confirmation time and sends change type 3.
     */
    public static void onNotificationAcknowledged(DsApiUserNotification notification) {
        notification.readConfirmationDate = new java.util.Date();
        dispatchChanged(notification, 3);
    }

    /**
     * A notification fetched by id: it replaces the listed copy. Returns false when it can't be
     * shown (no id).
     */
    public static boolean onUserNotificationFetched(@Nullable DsApiUserNotification notification) {
        // A listed id replaces the stored copy and is announced as change 0. An unlisted one is
        // stored by id but not added to notificationIds, and listeners get change 5 with position
        // 0 in the extra.
        Long id = notification != null ? toNotificationId(notification) : null;
        if (id == null) {
            return false;
        }
        boolean listed;
        synchronized (lock) {
            listed = notifications.containsKey(id);
            notifications.put(id, notification);
        }
        if (listed) {
            dispatchChanged(notification, 0);
        } else {
            Bundle extra = new Bundle();
            // This one Bundle is shared by every listener, unlike the per-listener bundles of
            // dispatchChanged.
            extra.putInt("com.garlevio.android.voicestorm.Position", 0);
            onMain(() -> {
                for (NotificationListener listener : notificationListeners) {
                    listener.onNotificationChanged(notification, 5, extra);
                }
            });
        }
        return true;
    }

    /** A page of notifications arrived for the request; the listeners store and show it. */
    public static void onNotificationsLoaded(@Nullable List<DsApiUserNotification> page, @Nullable DsApiCursors cursors, int requestId) {
        // Passes the page, cursors and request id on unchanged. Nothing is stored here.
        onMain(() -> {
            for (NotificationListener listener : notificationListeners) {
                listener.onNotificationsLoaded(page, cursors, requestId);
            }
        });
    }

    /** A notification request failed; the listeners get the error with the row it concerns. */
    public static void onNotificationError(DsApiResponse response, int position, @Nullable Object notification) {
        // Listeners receive position as their requestId.
        onMain(() -> {
            for (NotificationListener listener : notificationListeners) {
                listener.onRequestFailed(response, position, notification);
            }
        });
    }

    /** Opens what a notification (by id) or a post id points at: marks it read and selects it in the feed. */
    public static void openNotification(@Nullable Object notificationOrPostId) {
        // A Long is a notification id: if that notification is cached and unread, it is marked
        // read, and nothing else happens. A String is a post id: it is kept in the summary and
        // announced as a feed selection of type 0. Any other type, or null, does nothing.
        if (notificationOrPostId instanceof Long) {
            DsApiUserNotification notification = getNotification((Long) notificationOrPostId);
            if (notification != null && notification.groupedReadDate == null) {
                onNotificationRead(notification);
            }
            return;
        }
        if (notificationOrPostId instanceof String) {
            summary.postId = (String) notificationOrPostId;
            onMain(() -> {
                for (NotificationListener listener : notificationListeners) {
                    listener.onFeedSelectionChanged(summary, 0);
                }
            });
        }
    }

    public static boolean hasPendingNotification() {
        return notificationPending;
    }

    public static void setNotificationPending(boolean pending) {
        notificationPending = pending;
    }

    // =============================================================================================
    // Feed: categories, stream, showcase
    // =============================================================================================

    private static final List<DsApiCategory> categories = new ArrayList<>();
    /**
     * Set from outside. While no categories are cached, isCategoriesRequired stays true even when
     * this flag is set.
     */
    private static boolean categoriesAvailable;
    private static boolean subscriptionEnabled;
    /**
     * Stays 0 until storeCategories or selectCategory picks an id, and clear sets it back to 0.
     */
    private static long selectedCategoryId;
    private static long defaultCategoryId;
    /**
     * Starts true and is set again on each change of selection. clear sets it back to true.
     */
    private static boolean categoryLoadPending = true;
    /**
     * A category shown outside the member's list. selectCategory drops it once a different id is
     * selected.
     */
    @Nullable
    private static DsApiCategory cachedCategory;
    @Nullable
    private static String streamRef;
    /**
     * While this is set, hasPendingCategoryLoad returns true.
     */
    private static boolean refreshRequested;
    /**
     * Maps an area id to its pages by position. Pages are stored as LinkedHashMap copies, so the
     * order the caller gave is kept.
     */
    private static final Map<String, Map<Long, ?>> customPages = new HashMap<>();
    /**
     * While this is null, lookups fall back to the dedicated areas in the community settings.
     */
    @Nullable
    private static Map<String, String> roles;
    /**
     * While this is null, getCachedCustomLinks falls back to the links in the community settings.
     */
    @Nullable
    private static DsApiCustomLinks customLinks;
    @Nullable
    private static Object showCard;
    @Nullable
    private static Object postSettings;

    /** The member's categories; the default one is selected when nothing is. */
    public static void storeCategories(@Nullable List<DsApiCategory> list, long defaultId) {
        // The selection is kept when the new list still contains it. Otherwise the default id is
        // chosen if it is positive and listed, else the first category's id, else 0, and a load is
        // marked pending. Example: with selected 7 missing and default 3 listed, 3 is chosen. With
        // default 0 and the list 9, 4, 9 is chosen.
        synchronized (lock) {
            categories.clear();
            if (list != null) {
                categories.addAll(list);
            }
            defaultCategoryId = defaultId;
            // indexOfCategory takes the same monitor again, which Java allows because monitors are
            // reentrant.
            if (indexOfCategory(selectedCategoryId) < 0) {
                selectedCategoryId = defaultId > 0 && indexOfCategory(defaultId) >= 0 ? defaultId
                        : categories.isEmpty() ? 0 : categories.get(0).id;
                categoryLoadPending = true;
            }
        }
    }

    /** The categories, or null before they were loaded. */
    @Nullable
    public static List<DsApiCategory> getCachedCategories() {
        synchronized (lock) {
            // An empty list reads as not loaded, so a member with zero categories also gets null.
            return categories.isEmpty() ? null : new ArrayList<>(categories);
        }
    }

    /** A category opened on its own (not one of the member's list), shown instead of the list's. */
    public static void cacheCategory(@Nullable DsApiCategory category, long categoryId) {
        // A null category only clears the cached one and leaves the selection unchanged. When the
        // selection does change and the category's own id differs from categoryId, selectCategory
        // drops the category again at once.
        cachedCategory = category;
        if (category != null) {
            selectCategory(categoryId);
        }
    }

    public static boolean isCategoryCached() {
        return cachedCategory != null;
    }

    public static int indexOfCategory(long categoryId) {
        synchronized (lock) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).id == categoryId) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** Selects the category; true when that changed the selection (its posts must be loaded). */
    public static boolean selectCategory(long categoryId) {
        // Selecting the current id again changes nothing and returns false. A new id marks a load
        // pending and drops a cached category that has another id.
        if (categoryId == selectedCategoryId) {
            return false;
        }
        selectedCategoryId = categoryId;
        categoryLoadPending = true;
        if (cachedCategory != null && cachedCategory.id != categoryId) {
            cachedCategory = null;
        }
        return true;
    }

    /** True until the posts of the selected category have been loaded. */
    public static boolean hasPendingCategoryLoad() {
        return categoryLoadPending || refreshRequested;
    }

    public static long getSelectedCategoryId() {
        return selectedCategoryId;
    }

    @Nullable
    private static DsApiCategory selectedCategory() {
        // A cached category with the selected id takes precedence over the list entry. Otherwise
        // the list is searched, and null is returned when the id is not in it.
        if (cachedCategory != null && cachedCategory.id == selectedCategoryId) {
            return cachedCategory;
        }
        int index = indexOfCategory(selectedCategoryId);
        synchronized (lock) {
            return index >= 0 ? categories.get(index) : null;
        }
    }

    @Nullable
    public static String getSelectedCategoryName() {
        DsApiCategory category = selectedCategory();
        return category != null ? category.name : null;
    }

    /** The spinner position of the selected category (0 when it isn't listed). */
    public static int getSelectedIndex() {
        // Example: a selected id that is not in the list gives -1, which is returned as 0.
        return Math.max(0, indexOfCategory(selectedCategoryId));
    }

    /** The title for screens opened from the feed: the selected category's name. */
    @Nullable
    public static String getSelectedTitle() {
        return getSelectedCategoryName();
    }

    /** True when the categories must be fetched before the feed can show. */
    public static boolean isCategoriesRequired() {
        // True when the categories are not flagged as available, or when none are cached.
        return !categoriesAvailable || getCachedCategories() == null;
    }

    public static void setCategoriesAvailable(boolean available) {
        categoriesAvailable = available;
    }

    public static void setSubscriptionEnabled(boolean enabled) {
        subscriptionEnabled = enabled;
    }

    /** The member may manage which categories they follow. */
    public static boolean isManageFeedSelected() {
        return subscriptionEnabled;
    }

    /** Feed type 1 is the member's subscribed categories, 0 a single stream. */
    public static int getFeedType() {
        return subscriptionEnabled ? 1 : 0;
    }

    /** The feed starts on the landing category the community set. */
    public static boolean isLandingPageEnabled() {
        // Any positive default id counts, whether or not it is in the list.
        return defaultCategoryId > 0;
    }

    /** Sets the stream reference; true when it changed. */
    public static boolean setStreamRef(@Nullable String ref) {
        // Compares with TextUtils.equals, so two nulls count as unchanged. The new value is stored
        // either way.
        boolean changed = !TextUtils.equals(streamRef, ref);
        streamRef = ref;
        return changed;
    }

    @Nullable
    public static String getStreamRefName() {
        return streamRef;
    }

    public static void setRefreshRequested(boolean requested) {
        refreshRequested = requested;
    }

    /** The empty feed may offer its action (manage categories) when categories can be managed. */
    public static boolean canShowEmptyAction() {
        return subscriptionEnabled;
    }

    /** The id of the dedicated page of an area (from the community's page roles), or null. */
    @Nullable
    public static String getShowcaseAreaId(DsApiEnums.DedicatedAreaEnum area) {
        // getDedicatedPageId and this method both end in getCachedFeedShowcase, so all three
        // return the same value.
        return getCachedFeedShowcase(area);
    }

    @Nullable
    public static String getDedicatedPageId(DsApiEnums.DedicatedAreaEnum area) {
        return getShowcaseAreaId(area);
    }

    /** The dedicated page id of the area as the server gave it, or null. */
    @Nullable
    public static String getCachedFeedShowcase(DsApiEnums.DedicatedAreaEnum area) {
        // Roles set through setCachedRoles take precedence over the community settings. The lookup
        // uses the enum constant's name, so an area missing from the map gives null.
        Map<String, String> known = roles != null ? roles : DsApiSettings.getInstance().getCommunity().dedicatedAreas;
        return known != null ? known.get(area.name()) : null;
    }

    /** The community's page roles: area name to dedicated page id. */
    public static void setCachedRoles(@Nullable Map<String, String> pageRoles) {
        roles = pageRoles;
    }

    /** The custom pages shown with the feed of an area, by position. */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Map<Long, T> getCustomPages(@Nullable String areaId) {
        // Returns a copy in insertion order, or a new empty map for an unknown area. The cast is
        // unchecked, so T must match what setCustomPages stored, or a ClassCastException comes
        // where a value is used.
        synchronized (lock) {
            Map<Long, ?> pages = customPages.get(areaId);
            return pages != null ? (Map<Long, T>) new LinkedHashMap<>(pages) : new LinkedHashMap<>();
        }
    }

    public static void setCustomPages(@Nullable String areaId, @Nullable Map<Long, ?> pages) {
        // Null removes the area, which makes isMultiStream true for it again. An empty map is
        // still stored and counts as present.
        synchronized (lock) {
            if (pages == null) {
                customPages.remove(areaId);
            } else {
                customPages.put(areaId, new LinkedHashMap<>(pages));
            }
        }
    }

    /**
     * True when the feed must request the area's custom page: none is kept for it yet. Once kept (its
     * sections, however many), the feed shows that copy until a refresh loads it again.
     */
    public static boolean isMultiStream(@Nullable String areaId) {
        synchronized (lock) {
            // Whether the key exists decides this, not how many pages there are: an area stored
            // with an empty map returns false.
            return !customPages.containsKey(areaId);
        }
    }

    /** The home tab shows when the community has a dedicated home page. */
    public static boolean isHomeTabEnabled() {
        return getDedicatedPageId(DsApiEnums.DedicatedAreaEnum.MobileHomeTab) != null;
    }

    public static void setCachedCustomLinks(@Nullable DsApiCustomLinks links) {
        customLinks = links;
    }

    @Nullable
    public static DsApiCustomLinks getCachedCustomLinks() {
        return customLinks != null ? customLinks : DsApiSettings.getInstance().getCommunity().links;
    }

    /** The links of the drawer menu. */
    @Nullable
    public static List<DsApiCustomLink> getCustomLinks() {
        // Returns null when neither the cached links nor the community settings have any.
        DsApiCustomLinks links = getCachedCustomLinks();
        return links != null ? links.menu : null;
    }

    /** The card a custom page hands to the show-card screen. */
    public static void setShowCard(@Nullable Object card) {
        showCard = card;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T getShowCard() {
        // The cast is unchecked, so the caller's type must match what setShowCard stored, or a
        // ClassCastException follows where the value is used.
        return (T) showCard;
    }

    /**
     * clear resets showCard but leaves this value as it is.
     */
    public static void setPostSettings(@Nullable Object settings) {
        postSettings = settings;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T getPostSettings() {
        return (T) postSettings;
    }

    // =============================================================================================
    // Broadcasts
    // =============================================================================================

    private static final Map<Long, DsApiBroadcastInfo> broadcastInfos = new HashMap<>();
    /**
     * Keyed by broadcast id. needsRefresh(long) treats a missing entry as out of date.
     */
    private static final Map<Long, DsApiBroadcastDetails> broadcastDetails = new HashMap<>();
    /**
     * Keyed by the broadcast id plus the four filter flags, as built by recipientsKey.
     */
    private static final Map<String, DsApiBroadcastRecipientList> recipients = new HashMap<>();
    /**
     * Ids whose details are out of date. putBroadcastDetails removes the id it stores, and clear
     * empties the set.
     */
    private static final Set<Long> staleBroadcasts = new HashSet<>();
    /**
     * setRefreshing(true) sets this, and storing any broadcast info clears it.
     */
    private static boolean broadcastInfosStale;

    /**
     * Stores the info by id and marks the infos fresh, then stores its posts outside the monitor,
     * so each post fires onPostChanged.
     */
    public static void setBroadcastInfo(@Nullable DsApiBroadcastInfo info) {
        if (info != null) {
            synchronized (lock) {
                broadcastInfos.put(info.id, info);
                broadcastInfosStale = false;
            }
            storePosts(info.posts);
        }
    }

    @Nullable
    public static DsApiBroadcastInfo getBroadcastInfo(long broadcastId) {
        synchronized (lock) {
            return broadcastInfos.get(broadcastId);
        }
    }

    /** True when the notifications were refreshed after the broadcast info was loaded, so a shown one is loaded again. */
    public static boolean isLoaded() {
        // Returns false after any setBroadcastInfo until the next setRefreshing(true).
        synchronized (lock) {
            return broadcastInfosStale;
        }
    }

    /**
     * Stores the details by id and clears that id's stale mark, then stores the posts outside the
     * monitor, so their listeners are told.
     */
    public static void putBroadcastDetails(@Nullable DsApiBroadcastDetails details) {
        if (details != null) {
            synchronized (lock) {
                broadcastDetails.put(details.id, details);
                staleBroadcasts.remove(details.id);
            }
            storePosts(details.posts);
        }
    }

    @Nullable
    public static DsApiBroadcastDetails getBroadcastDetails(long broadcastId) {
        synchronized (lock) {
            return broadcastDetails.get(broadcastId);
        }
    }

    /** True when the broadcast's details are missing or out of date. */
    public static boolean needsRefresh(long broadcastId) {
        synchronized (lock) {
            return !broadcastDetails.containsKey(broadcastId) || staleBroadcasts.contains(broadcastId);
        }
    }

    private static String recipientsKey(long broadcastId, Boolean a, Boolean b, Boolean c, Boolean d) {
        // Each flag is written as true, false or null, so null ("any") and false make different
        // keys. Example: broadcast 8 with the flags true, null, null, false gives
        // "8/true/null/null/false".
        return broadcastId + "/" + a + "/" + b + "/" + c + "/" + d;
    }

    /** The recipients of a broadcast under a filter (each flag null for "any"). */
    public static void saveBroadcastRecipients(long broadcastId, Boolean a, Boolean b, Boolean c, Boolean d,
                                               @Nullable DsApiBroadcastRecipientList list) {
        // A null list is stored as an entry, but getBroadcastRecipients then returns null for it,
        // so hasCachedRecipients still reports it missing.
        synchronized (lock) {
            recipients.put(recipientsKey(broadcastId, a, b, c, d), list);
        }
    }

    @Nullable
    public static DsApiBroadcastRecipientList getBroadcastRecipients(long broadcastId, Boolean a, Boolean b, Boolean c, Boolean d) {
        synchronized (lock) {
            return recipients.get(recipientsKey(broadcastId, a, b, c, d));
        }
    }

    public static boolean hasCachedRecipients(long broadcastId, Boolean a, Boolean b, Boolean c, Boolean d) {
        return getBroadcastRecipients(broadcastId, a, b, c, d) != null;
    }

    public static boolean needsBroadcastRecipients(long broadcastId, Boolean a, Boolean b, Boolean c, Boolean d) {
        return !hasCachedRecipients(broadcastId, a, b, c, d);
    }

    // =============================================================================================
    // Users and divisions met in lists
    // =============================================================================================

    private static final Map<Long, DsApiUserOverview> users = new HashMap<>();
    /**
     * Keyed by the result's string id. getUsers looks numeric ids up through their decimal text.
     */
    private static final Map<String, DsApiTypeAheadResult> typeAheadResults = new HashMap<>();
    private static final Map<Long, DsApiDivision> divisions = new HashMap<>();

    /** Keeps the user; returns the user's id. */
    public static Long cacheUser(DsApiUserOverview user) {
        // The user must not be null. A later user with the same id replaces the earlier one.
        synchronized (lock) {
            users.put(user.userId, user);
        }
        return user.userId;
    }

    /** Keeps the users; returns their ids in order. */
    @NonNull
    public static List<Long> cacheUsers(@Nullable List<DsApiUserOverview> list) {
        // Ids come back in input order, duplicates included.
        List<Long> ids = new ArrayList<>();
        if (list != null) {
            for (DsApiUserOverview user : list) {
                ids.add(cacheUser(user));
            }
        }
        return ids;
    }

    @Nullable
    public static DsApiUserOverview getCachedUser(@Nullable Long userId) {
        synchronized (lock) {
            return userId != null ? users.get(userId) : null;
        }
    }

    /** A person, group or tag picked from a search. */
    public static void cacheTypeAheadResult(@Nullable DsApiTypeAheadResult result) {
        // Results without an id are ignored.
        if (result != null && result.id != null) {
            synchronized (lock) {
                typeAheadResults.put(result.id, result);
            }
        }
    }

    @Nullable
    public static DsApiTypeAheadResult findUserById(@Nullable String id) {
        synchronized (lock) {
            return id != null ? typeAheadResults.get(id) : null;
        }
    }

    /** The picked people with these ids, in order (unknown ones left out). */
    @NonNull
    public static List<DsApiTypeAheadResult> getUsers(@Nullable List<Long> ids) {
        List<DsApiTypeAheadResult> result = new ArrayList<>();
        if (ids != null) {
            for (Long id : ids) {
                // Example: id 42 is looked up as "42". Unknown ids are skipped, so the result can
                // be shorter than ids.
                DsApiTypeAheadResult user = findUserById(String.valueOf(id));
                if (user != null) {
                    result.add(user);
                }
            }
        }
        return result;
    }

    public static void cacheDivisions(@Nullable List<DsApiDivision> list) {
        if (list != null) {
            synchronized (lock) {
                for (DsApiDivision division : list) {
                    divisions.put(division.divisionId, division);
                }
            }
        }
    }

    /** The divisions with these ids (the member's own and those met in lists), in order. */
    @NonNull
    public static List<DsApiDivision> getDivisions(@Nullable List<Long> ids) {
        // When a member is signed in, their own divisions are merged into the cache on every call,
        // so those ids can always be found.
        DsApiUser user = CurrentUser.getInstance().getCurrentUser();
        if (user != null) {
            cacheDivisions(user.divisions);
        }
        List<DsApiDivision> result = new ArrayList<>();
        if (ids != null) {
            synchronized (lock) {
                for (Long id : ids) {
                    // Null and unknown ids are skipped, and the rest keep their order.
                    DsApiDivision division = id != null ? divisions.get(id) : null;
                    if (division != null) {
                        result.add(division);
                    }
                }
            }
        }
        return result;
    }

    // =============================================================================================
    // Public feed (before sign-in) and the sphere
    // =============================================================================================

    private static final List<DsApiPost> publicPosts = new ArrayList<>();
    /**
     * The sphere the cached content belongs to. clear leaves it set.
     */
    @Nullable
    private static DsApiAuthGetSphere sphere;

    /** The posts of the public feed. */
    public static void setCachedPosts(@Nullable List<DsApiPost> list) {
        // Replaces the list. Unlike cachePosts, the posts are not stored by id and no listener is
        // told.
        synchronized (lock) {
            publicPosts.clear();
            if (list != null) {
                publicPosts.addAll(list);
            }
        }
    }

    /** The public feed's posts, or null before they were loaded. */
    @Nullable
    public static List<DsApiPost> getCachedPostStream() {
        synchronized (lock) {
            // An empty list reads as not loaded, so an empty public feed returns null.
            return publicPosts.isEmpty() ? null : new ArrayList<>(publicPosts);
        }
    }

    @Nullable
    public static DsApiPost getPublicNewsFeedPost(@Nullable String postId) {
        // Searches only the public list, not the posts map. A null id matches a post whose id is
        // null.
        synchronized (lock) {
            for (DsApiPost post : publicPosts) {
                if (Objects.equals(post.postId, postId)) {
                    return post;
                }
            }
        }
        return null;
    }

    /** The sphere signed into; switching to another sphere drops what belonged to the former. */
    public static void saveSphere(@Nullable DsApiAuthGetSphere newSphere) {
        // Whether to clear is decided against the old sphere before it is replaced, so these two
        // steps must stay in this order.
        clearForSphere(newSphere);
        sphere = newSphere;
    }

    /** Drops the cached content when the sphere is another than the one it came from. */
    public static void clearForSphere(@Nullable DsApiAuthGetSphere newSphere) {
        DsApiAuthGetSphere current = sphere;
        // Nothing is dropped when no sphere was saved yet or when the ids match. A null new sphere
        // after a saved one clears everything.
        if (current != null && (newSphere == null || current.id != newSphere.id)) {
            clear();
        }
    }

    // =============================================================================================

    /** Forgets everything (sign-out, another community), including every other repository. */
    public static void clear() {
        // clearPosts runs first, outside the block below, so post listeners get onPostsReset
        // before the other collections are emptied.
        clearPosts();
        synchronized (lock) {
            comments.clear();
            commentCursors.clear();
            pendingRefreshes.clear();
            notificationIds.clear();
            notifications.clear();
            categories.clear();
            customPages.clear();
            broadcastInfos.clear();
            broadcastDetails.clear();
            recipients.clear();
            staleBroadcasts.clear();
            users.clear();
            typeAheadResults.clear();
            divisions.clear();
            publicPosts.clear();
        }
        // The scalars are reset outside the monitor, as elsewhere. The observables, the sphere,
        // the post-change flags, postSettings, subscriptionEnabled, refreshRequested,
        // broadcastInfosStale and the refreshing, fetching and pending notification flags keep
        // their values.
        notificationCursors = null;
        notificationsNeedRefresh = true;
        // The summary is zeroed in place without any onBadgeUpdated, so badge listeners are not
        // told.
        summary.count = 0;
        summary.unreadCount = 0;
        summary.postId = null;
        selectedCategoryId = 0;
        defaultCategoryId = 0;
        categoriesAvailable = false;
        cachedCategory = null;
        categoryLoadPending = true;
        streamRef = null;
        searchQuery = null;
        roles = null;
        customLinks = null;
        showCard = null;
        BaseRepository.clearAll();
    }
}
