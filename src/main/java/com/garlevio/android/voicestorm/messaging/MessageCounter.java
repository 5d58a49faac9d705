package com.garlevio.android.voicestorm.messaging;

import androidx.databinding.ObservableInt;

import com.garlevio.android.voicestorm.search.SearchHelper;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiConversation;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's messaging state: the unread message count behind the Messages tab badge, the
 * conversation cache, and the requests that start conversations and find people to write to.
 */
public class MessageCounter {
    private static MessageCounter instance;

    private final ObservableInt unreadCount = new ObservableInt(0);
    private final List<RequestErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private DsApiUser currentUser;

    public interface RequestErrorListener {
        void onRequestError(int which, DsApiResponse response, Object tag);
    }

    public static MessageCounter getInstance() {
        if (instance == null) {
            instance = new MessageCounter();
        }
        return instance;
    }

    public ObservableInt getUnreadCountObservable() {
        return unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount.get();
    }

    public void setUnreadCount(int count) {
        unreadCount.set(Math.max(0, count));
    }

    void onMessagesRead(int count) {
        setUnreadCount(unreadCount.get() - count);
    }

    /** The messages are on screen: the badge clears. */
    public void markAsRead() {
        unreadCount.set(0);
    }

    public ConversationCache getConversations() {
        return ConversationCache.getInstance();
    }

    public void addErrorListener(RequestErrorListener listener) {
        if (!errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
    }

    public void removeErrorListener(RequestErrorListener listener) {
        errorListeners.remove(listener);
    }

    /** The member picked as a recipient on the new message screen (their manager). */
    public DsApiUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(DsApiUser user) {
        currentUser = user;
    }

    /** The id of the member's conversation with the community managers, once it is cached. */
    public String getSessionId() {
        for (String id : getConversations().keySet()) {
            DsApiConversation conversation = getConversations().getItem(id);
            if (conversation != null && conversation.getConversationType() == DsApiEnums.ConversationTypeEnum.ManagerToMember) {
                return id;
            }
        }
        return null;
    }

    /**
     * Starts a conversation with its first message; the cache then tells its observers under
     * requesterId (with meta), and a failure goes to the error listeners.
     */
    public void createConversation(int requesterId, DsApiEnums.ConversationTypeEnum type, String message, String postId,
                                   Object meta, int take, List<Long> userIds, List<String> emails, Boolean markRead) {
        ApiJob.run(() -> {
            DsApiResponse<DsApiConversation> created = ApiCalls.createConversation(type, userIds, emails, message, postId);
            return ApiResponses.isSuccess(created) ? ApiCalls.getConversation(created.result.conversationId, 0, take) : created;
        }, response -> {
            if (ApiResponses.isSuccess(response)) {
                if (Boolean.TRUE.equals(markRead)) {
                    response.result.unreadMessageCount = 0;
                }
                getConversations().upsertConversation(requesterId, response.result, meta);
            } else {
                for (RequestErrorListener listener : errorListeners) {
                    listener.onRequestError(requesterId, response, meta);
                }
            }
        });
    }

    /** People (and allowed email addresses) matching the text, for the recipient field. */
    public void searchUsers(String constraint, SearchHelper.SearchListener listener) {
        ApiJob.run(() -> ApiCalls.searchTypeAhead(null, constraint, DsApiEnums.SearchRequestType.User, 10,
                true, true, false, false, false, 33, true),
                response -> listener.onSearchResponse(constraint, response));
    }
}
