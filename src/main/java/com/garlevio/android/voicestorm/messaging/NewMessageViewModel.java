/*
 * Holds the new-message state that is shared at activity scope: whether the manager is selected,
 * the attached post id, and the collected user ids and emails. It wraps the MessageCounter
 * singleton, registering as its error listener and conversation observer in the constructor and
 * unregistering in onCleared. search() creates a conversation under a fixed request id. Events and
 * errors for that id are forwarded to the ConversationListener set by the fragment.
 */
package com.garlevio.android.voicestorm.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.garlevio.android.voicestorm.search.SearchHelper;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiConversation;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiTypeAheadResult;
import com.garlevio.dsapi.v1.type.DsApiUser;

import java.util.ArrayList;
import java.util.List;

public class NewMessageViewModel extends AndroidViewModel implements MessageCounter.RequestErrorListener,
        ObserverRegistry.Observer<DsApiConversation> {

    /**
     * True while the direct manager is chosen as a recipient. It starts as false.
     */
    private MutableLiveData<Boolean>     postingEnabled = new MutableLiveData<>(false);
    /**
     * The attached post's id, or null when no post is attached.
     */
    private MutableLiveData<String>      query          = new MutableLiveData<>();
    private MessageCounter               chatManager;
    private ConversationListener         listener;
    private List<Long>                   userIds;
    private List<String>                 emails;
    /**
     * Set to MemberToMember in the constructor and not changed anywhere in this class.
     */
    private DsApiEnums.ConversationTypeEnum conversationType;

    public NewMessageViewModel(@NonNull Application application) {
        super(application);
        chatManager = MessageCounter.getInstance();
        chatManager.addErrorListener(this);
        chatManager.getConversations().addObserver(this);
        userIds = new ArrayList<>();
        conversationType = DsApiEnums.ConversationTypeEnum.MemberToMember;
    }

    /**
     * Applies only to email results whose id equals their email. The id becomes the decimal string
     * of the email's hashCode, and the name becomes the email.
     */
    static void normalizeEmailResult(DsApiTypeAheadResult result) {
        if (isEmailResult(result)) {
            result.id = String.valueOf(result.id.hashCode());
            result.name = result.email;
        }
    }

    /**
     * Each id must parse as a long, otherwise Long.parseLong throws NumberFormatException. A new
     * list is returned and the input list is left unchanged.
     */
    private List<DsApiTypeAheadResult> removeUser(List<DsApiTypeAheadResult> results, long userId) {
        List<DsApiTypeAheadResult> filtered = new ArrayList<>(results.size());
        for (DsApiTypeAheadResult result : results) {
            if (Long.parseLong(result.id) != userId) {
                filtered.add(result);
            }
        }
        return filtered;
    }

    public static boolean isMemberToMemberEnabled() {
        return DsApiSettings.getInstance().getCommunitySettings().enableMemberToMemberMessages;
    }

    private static boolean isEmailResult(DsApiTypeAheadResult result) {
        return result.getType() == DsApiEnums.SearchRequestResponseType.Email && DimensionUtils.areEqual(result.id, result.email);
    }

    void observeQuery(LifecycleOwner owner, Observer<String> observer) {
        query.observe(owner, observer);
    }

    @Override
    public void onEvent(int which, int reason, @NonNull DsApiConversation conversation, Object data) {
        // 234234632 is the request id used when creating the conversation in search()
        if ((reason == 0 || reason == 6) && which == 234234632) {
            listener.onConversationSelected(conversation);
        }
    }

    @Override
    public void onListEvent(int which, @NonNull List<DsApiConversation> members, Object data) {

    }

    /**
     * Passes the attached post id (or null), the user ids, and the email list, which stays null
     * until an email has been added.
     */
    public void search(@NonNull String message) {
        chatManager.createConversation(234234632, conversationType, message, query.getValue(), null, 15, userIds, emails, Boolean.TRUE);
    }

    void setQuery(String q) {
        query.setValue(q);
    }

    public void setConversationListener(ConversationListener listener) {
        this.listener = listener;
    }

    void selectUser(DsApiUser user) {
        chatManager.setCurrentUser(user);
    }

    /**
     * Uses postValue, so the new value lands asynchronously, and getValue called straight after
     * may still return the old one.
     */
    public void setSendEnabled(boolean enabled) {
        postingEnabled.postValue(enabled);
    }

    @Override
    public void onRequestError(int which, DsApiResponse r, Object tag) {
        // Errors for other request ids are ignored. Forwarded errors carry no callback.
        if (which == 234234632) {
            listener.onResponse(r, null);
        }
    }

    /**
     * User ids are parsed from the result id. The email list is created on the first Email result.
     * Results of any other type are ignored.
     */
    void addSelection(DsApiTypeAheadResult result) {
        switch (result.getType()) {
            case User:
                userIds.add(Long.parseLong(result.id));
                break;
            case Email:
                if (null == emails) {
                    emails = new ArrayList<>();
                }
                emails.add(result.email);
                break;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // MessageCounter is a singleton that outlives this view model, so both registrations made
        // in the constructor are removed here.
        chatManager.getConversations().removeObserver(this);
        chatManager.removeErrorListener(this);
    }

    void addUserId(DsApiUser user) {
        userIds.add(user.id);
    }

    /**
     * With no current user, 0 is passed, so only results whose id is 0 are dropped.
     */
    public List<DsApiTypeAheadResult> excludeCurrentUser(List<DsApiTypeAheadResult> results) {
        DsApiUser user = getCurrentUser();
        return removeUser(results, null != user ? user.id : 0);
    }

    public String getSessionId() {
        return chatManager.getSessionId();
    }

    public String getQuery() {
        return query.getValue();
    }

    /**
     * Serves both as the adapter's selection cap and as the base of the counter shown by
     * updateRecipientCount.
     */
    int getSearchLimit() {
        return 50;
    }

    DsApiUser getCurrentUser() {
        return chatManager.getCurrentUser();
    }

    public LiveData<Boolean> getSendEnabledData() {
        return postingEnabled;
    }

    public void searchUsers(String constraint, SearchHelper.SearchListener listener) {
        chatManager.searchUsers(constraint, listener);
    }

    public interface ConversationListener {
        void onResponse(@NonNull DsApiResponse r, @Nullable Runnable callback);
        void onConversationSelected(@NonNull DsApiConversation conversation);
    }
}
