/*
 * Loads and deletes the current user's post bookmarks through background ApiTask jobs and keeps
 * the fetched list in a static CacheValue shared by all instances. Both jobs call the listener
 * from onSuccess and from onFailure, so the listener must be set before a job finishes and must
 * check the response itself. Position-based lookups read the cached list directly, so callers
 * store a list with setBookmarks before using them.
 */
package com.garlevio.android.voicestorm.bookmark;

import androidx.lifecycle.ViewModel;

import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.messaging.CacheValue;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUserBookmark;
import com.garlevio.dsapi.v1.type.DsApiUserBookmarks;

import java.util.Arrays;
import java.util.List;

public class BookmarkViewModel extends ViewModel {

    /**
     * Because this is static, the list outlives any one view model and a new instance starts with
     * the last stored bookmarks.
     */
    private static CacheValue<List<DsApiUserBookmark>> cachedBookmarks;
    private BookmarkListener listener;

    interface BookmarkListener {
        void onBookmarksFetched(DsApiResponse<DsApiUserBookmarks> response);

        void onBookmarkDeleted(int position, DsApiResponse<DsApiSuccess> response);
    }

    public void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false for the id -1, which getBookmarkId gives when it cannot resolve a position. On
     * a match the post is marked unbookmarked and the element removed; returning right away keeps
     * the for-each loop from going on over the changed list.
     */
    public boolean removeBookmark(long id) {
        if (id != -1) {
            List<DsApiUserBookmark> bookmarks = getBookmarks();
            for (DsApiUserBookmark bookmark : bookmarks) {
                if (bookmark.bookmarkId == id) {
                    PostRepository.setBookmarked(bookmark.post.postId, false);
                    bookmarks.remove(bookmark);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The request does not use position; it is only handed back so the caller can match the
     * response to its swipe.
     */
    public void deleteBookmark(int position, long userId, long bookmarkId) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiSuccess>() {
            @Override
            public DsApiResponse<DsApiSuccess> execute() {
                return ApiCalls.deleteBookmark(userId, bookmarkId);
            }

            @Override
            protected void onSuccess() {
                listener.onBookmarkDeleted(position, getResponse());
            }

            @Override
            protected void onFailure() {
                listener.onBookmarkDeleted(position, getResponse());
            }
        });
    }


    public void loadBookmarks() {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiUserBookmarks>() {

            @Override
            public DsApiResponse<DsApiUserBookmarks> execute() {
                // Requests only bookmarks of type Post for the current user.
                return ApiCalls.fetchBookmarks(CurrentUser.getInstance().getUserId(), Arrays.asList(DsApiEnums.BookmarkTypeEnum.Post));
            }

            @Override
            protected void onSuccess() {
                listener.onBookmarksFetched(getResponse());
            }

            @Override
            protected void onFailure() {
                listener.onBookmarksFetched(getResponse());
            }
        });
    }

    /**
     * Returns -1 for a negative position or when no list is cached.
     */
    public long getBookmarkId(int position) {
        if (position > -1) {
            List<DsApiUserBookmark> bookmarks = getBookmarks();
            if (bookmarks != null) {
                return bookmarks.get(position).bookmarkId;
            }
        }
        return -1;
    }

    public List<DsApiUserBookmark> getBookmarks() {
        return cachedBookmarks != null ? cachedBookmarks.getItem() : null;
    }

    public boolean isEmpty() {
        return getBookmarks() == null || getBookmarks().isEmpty();
    }

    /**
     * A null list is ignored and the previous cache is kept; otherwise a fresh CacheValue replaces
     * the old one.
     */
    public void setBookmarks(List<DsApiUserBookmark> bookmarks) {
        if (bookmarks == null) {
            return;
        }
        cachedBookmarks = new CacheValue<>();
        cachedBookmarks.setItem(bookmarks);
    }
}
