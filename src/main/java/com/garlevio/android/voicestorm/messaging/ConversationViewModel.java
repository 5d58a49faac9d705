/*
 * Holds one conversation for the message screen and drives its loading. An existing id is fetched;
 * a manager conversation is first looked up among the member's conversations; any other new
 * conversation is shown empty until the first sent message creates it through MessageCounter.
 * Results reach the screen through ConversationCallback, which may be detached and reattached, and
 * setCallback either replays a loaded conversation or starts a load. Requests this model starts on
 * the shared ConversationCache and MessageCounter carry REQUEST_ID, so onEvent and onRequestError
 * can pick out its own results, while relay messages for the open conversation are added live.
 */
package com.garlevio.android.voicestorm.messaging;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.customviews.MessageView;
import com.garlevio.android.voicestorm.relay.RelayClient;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiConversation;
import com.garlevio.dsapi.v1.type.DsApiConversationMessage;
import com.garlevio.dsapi.v1.type.DsApiConversationParticipant;
import com.garlevio.dsapi.v1.type.DsApiConversationSummary;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * State of one open conversation: loads it (or, for a new one, waits for the first message to
 * create it), sends messages and tells the screen through its callback.
 */
public class ConversationViewModel extends AndroidViewModel implements ObserverRegistry.Observer<DsApiConversation>,
        MessageCounter.RequestErrorListener {
    /**
     * Messages per page, and also the size of the conversation list scanned for the manager
     * conversation.
     */
    static final int PAGE_SIZE = 50;
    /**
     * Passed as the which argument on cache updates and on conversation creation; events carrying
     * other values are ignored.
     */
    private static final int REQUEST_ID = 451702;

    private String conversationId;
    /**
     * MemberToMember until a caller or a loaded conversation sets another type;
     * setConversationType ignores null.
     */
    private DsApiEnums.ConversationTypeEnum conversationType = DsApiEnums.ConversationTypeEnum.MemberToMember;
    private List<Long> recipientIds = new ArrayList<>();
    private String postId;
    private List<DsApiConversationParticipant> participants = new ArrayList<>();
    private DsApiConversation conversation;
    private ConversationCallback callback;
    private boolean loading;
    /**
     * Index of the newest unread message, set by showConversation; null until then, and read as 0.
     */
    private Integer scrollTarget;
    /**
     * Text of the message that is creating the conversation; non-null only between sendMessage and
     * the create result or error, and used for the retry on error.
     */
    private String pendingText;
    /** A message that another member sent to this conversation, from the relay (which holds its listeners weakly). */
    private final RelayClient.RelayListener relayListener = (event, data) -> {
        // Parsed on the relay's calling thread; only the callback is posted to the main thread.
        // Messages of other conversations, and any arriving before conversationId is known, are
        // dropped.
        DsApiConversationMessage message = new Gson().fromJson(data, DsApiConversationMessage.class);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null && conversationId != null && conversationId.equals(message.conversationId)) {
                callback.onMessageAdded(message);
            }
        });
    };

    public ConversationViewModel(@NonNull Application application) {
        super(application);
        ConversationCache.getInstance().addObserver(this);
        MessageCounter.getInstance().addErrorListener(this);
        // Each registration made here is undone in onCleared.
        RelayClient.getInstance().addListener("conversationMessage", relayListener);
    }

    public interface ConversationCallback {
        void onConversationLoaded(DsApiConversation conversation, boolean checkReceipts);

        void onMessagesLoaded(List<DsApiConversationMessage> messages, boolean checkReceipts);

        void onMessageAdded(DsApiConversationMessage message);

        void onMessageSent(DsApiConversationMessage message);

        void onRequestFailed(DsApiResponse response, Runnable retry);

        void showProgress();
    }

    public static CharSequence[] getParticipantNames(Context context, List<DsApiConversationParticipant> participants) {
        CharSequence[] names = new CharSequence[participants.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = participantName(context, participants.get(i));
        }
        return names;
    }

    public static CharSequence getParticipantsLabel(Context context, List<DsApiConversationParticipant> participants) {
        SpannableBuilder builder = new SpannableBuilder();
        ConversationListViewModel.appendParticipantNames(context, builder, participants);
        return builder.build();
    }

    /**
     * Falls back from the full name to the first name, and then to the anonymous label, when a
     * name is null or empty.
     */
    static String participantName(Context context, DsApiConversationParticipant participant) {
        return !TextUtils.isEmpty(participant.fullName) ? participant.fullName
                : !TextUtils.isEmpty(participant.firstName) ? participant.firstName : context.getString(R.string.anonymous_user);
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationType(DsApiEnums.ConversationTypeEnum type) {
        if (type != null) {
            conversationType = type;
        }
    }

    public void setRecipientIds(Long[] ids) {
        // Copied into a mutable list; null gives an empty list.
        recipientIds = ids != null ? new ArrayList<>(java.util.Arrays.asList(ids)) : new ArrayList<>();
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }

    public void setParticipants(List<DsApiConversationParticipant> participants) {
        // Null is stored as an empty list, so the participant filters need no null checks.
        this.participants = participants != null ? participants : new ArrayList<>();
    }

    /** Everyone in the conversation but the signed-in member. */
    public List<DsApiConversationParticipant> getVisibleParticipants() {
        List<DsApiConversationParticipant> visible = new ArrayList<>();
        for (DsApiConversationParticipant participant : participants) {
            if (!isCurrentUser(participant.userId)) {
                visible.add(participant);
            }
        }
        return visible;
    }

    /** The participants whose profile can be opened: active members other than oneself. */
    public List<DsApiConversationParticipant> getSelectableParticipants() {
        List<DsApiConversationParticipant> selectable = new ArrayList<>();
        for (DsApiConversationParticipant participant : getVisibleParticipants()) {
            if (participant.isActive && participant.getStatus() != DsApiEnums.UserStatusEnum.Suspended) {
                selectable.add(participant);
            }
        }
        return selectable;
    }

    @Nullable
    public DsApiConversationParticipant findParticipant(long userId) {
        for (DsApiConversationParticipant participant : participants) {
            if (participant.userId == userId) {
                return participant;
            }
        }
        return null;
    }

    /** Manager conversations show messages of managers who are not listed as participants. */
    public boolean allowsUnknownParticipants() {
        return conversationType == DsApiEnums.ConversationTypeEnum.ManagerToMember;
    }

    /**
     * Builds an active participant from a message's sender fields, for managers who are not in the
     * participant list.
     */
    public DsApiConversationParticipant createParticipant(DsApiConversationMessage message) {
        DsApiConversationParticipant participant = new DsApiConversationParticipant();
        participant.userId = message.userId;
        participant.fullName = message.userDisplayName;
        participant.userProfilePictureSquare40Url = message.userProfilePictureSquare40Url;
        participant.isActive = true;
        return participant;
    }

    public boolean isCurrentUser(long userId) {
        return userId == CurrentUser.getInstance().getUserId();
    }

    public MessageView.DisplayMode getMessageDisplayMode() {
        // GROUP for manager conversations or when there are two or more other participants; SINGLE
        // otherwise, including when there are none.
        return allowsUnknownParticipants() || getVisibleParticipants().size() > 1
                ? MessageView.DisplayMode.GROUP : MessageView.DisplayMode.SINGLE;
    }

    /** A member conversation whose other members have all left or been suspended takes no replies. */
    public boolean isReadOnly() {
        // Manager conversations, and ones whose participants are not known yet, are never
        // read-only. Example: [me, Ann] with Ann suspended leaves no selectable participant, so
        // the conversation is read-only.
        if (conversationType == DsApiEnums.ConversationTypeEnum.ManagerToMember || participants.isEmpty()) {
            return false;
        }
        return getSelectableParticipants().isEmpty();
    }

    /** Member conversations need member-to-member messaging switched on in the community. */
    public boolean canReply() {
        return conversationType == DsApiEnums.ConversationTypeEnum.ManagerToMember
                || DsApiSettings.getInstance().getCommunitySettings().enableMemberToMemberMessages;
    }

    public CharSequence getStartMessage(Context context) {
        List<DsApiConversationParticipant> visible = getVisibleParticipants();
        // With no other participant, the managers' start text is used even for a member
        // conversation.
        if (conversationType == DsApiEnums.ConversationTypeEnum.ManagerToMember || visible.isEmpty()) {
            return context.getString(R.string.message_start_managers);
        }
        return context.getString(R.string.message_start_with, getParticipantsLabel(context, visible));
    }

    public int getPurgeThreshold() {
        return DsApiSettings.getInstance().getCommunitySettings().durationOfMessagesToStoreInDays;
    }

    public boolean hasPurgedMessages() {
        return getPurgeThreshold() > 0;
    }

    public boolean hasMoreMessages() {
        // False for the empty placeholder, whose next is -1; otherwise more messages exist while
        // fewer are held than total.
        return conversation != null && conversation.next > 0
                && conversation.messages != null && conversation.messages.size() < conversation.total;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The newest unread message, counted from the bottom of the reversed list. */
    public int getScrollTargetPosition() {
        return scrollTarget != null ? scrollTarget : 0;
    }

    public void setScrollTarget(Integer position) {
        scrollTarget = position;
    }

    public void setCallback(@Nullable ConversationCallback callback) {
        this.callback = callback;
        // Detaching only drops the reference. A conversation that loads meanwhile is replayed by
        // the next setCallback, and after a failure the next setCallback loads again.
        if (callback == null) {
            return;
        }
        if (conversation != null) {
            callback.onConversationLoaded(conversation, true);
        } else if (!loading) {
            load();
        }
    }

    private void load() {
        loading = true;
        if (conversationId != null) {
            fetch(conversationId);
        } else if (conversationType == DsApiEnums.ConversationTypeEnum.ManagerToMember) {
            // the member's conversation with the managers, if there is one yet
            ApiJob.run(() -> ApiCalls.getConversations(0, PAGE_SIZE, null, null), response -> {
                if (ApiResponses.isSuccess(response) && response.result.conversations != null) {
                    for (DsApiConversationSummary summary : response.result.conversations) {
                        if (summary.getConversationType() == DsApiEnums.ConversationTypeEnum.ManagerToMember) {
                            // conversationId is set before fetch, so this model's own onEvent
                            // ignores the cache update that fetch makes.
                            conversationId = summary.conversationId;
                            fetch(conversationId);
                            return;
                        }
                    }
                    showEmpty();
                } else {
                    failed(response, this::load);
                }
            });
        } else {
            showEmpty();
        }
    }

    /** A conversation not started yet: nothing to show until the first message creates it. */
    private void showEmpty() {
        loading = false;
        DsApiConversation empty = new DsApiConversation();
        empty.setConversationType(conversationType);
        empty.messages = new ArrayList<>();
        empty.participants = new ArrayList<>();
        // A next of -1 keeps hasMoreMessages false.
        empty.next = -1;
        conversation = empty;
        if (callback != null) {
            callback.onConversationLoaded(empty, true);
        }
    }

    private void fetch(String id) {
        ApiJob.run(() -> ApiCalls.getConversation(id, 0, PAGE_SIZE), response -> {
            // Cleared first, so a retry or setCallback can start a new request.
            loading = false;
            if (ApiResponses.isSuccess(response)) {
                ConversationCache.getInstance().upsertConversation(REQUEST_ID, response.result, null);
                showConversation(response.result);
                // The read mark is sent only after the conversation is cached and shown.
                markRead(response.result);
            } else {
                failed(response, () -> fetch(id));
            }
        });
    }

    private void showConversation(DsApiConversation loaded) {
        conversation = loaded;
        // A null message list is replaced, so callers and hasMoreMessages see an empty list.
        if (loaded.messages == null) {
            loaded.messages = new ArrayList<>();
        }
        // The loaded type overrides the one the caller set, unless the conversation reports none.
        setConversationType(loaded.getConversationType());
        // Example: 3 unread of 50 loaded gives 2; 80 unread of 50 loaded gives 49; none unread
        // gives 0. With unread messages but none loaded, it gives -1.
        scrollTarget = loaded.unreadMessageCount > 0 ? Math.min(loaded.unreadMessageCount, loaded.messages.size()) - 1 : 0;
        if (callback != null) {
            callback.onConversationLoaded(loaded, true);
        }
    }

    private void markRead(DsApiConversation loaded) {
        if (loaded.unreadMessageCount > 0) {
            // The count is taken from the load, so the badge drops by what was unread at that
            // time.
            int unread = loaded.unreadMessageCount;
            ApiJob.run(() -> ApiCalls.markConversationRead(loaded.conversationId), response -> {
                if (ApiResponses.isSuccess(response)) {
                    // The cache and the badge change only once the server has accepted the read
                    // mark; a failure is not reported.
                    ConversationCache.getInstance().markAsRead(REQUEST_ID, loaded.conversationId, null);
                    MessageCounter.getInstance().onMessagesRead(unread);
                }
            });
        }
    }

    private void failed(DsApiResponse response, Runnable retry) {
        loading = false;
        if (callback != null) {
            callback.onRequestFailed(response, retry);
        }
    }

    /** Sends to this conversation, or creates it with the message when it does not exist yet. */
    public void sendMessage(String text) {
        if (conversationId == null) {
            pendingText = text;
            // The result comes back through the cache as onEvent with REQUEST_ID, or as
            // onRequestError; pendingText keeps the text for the retry there.
            MessageCounter.getInstance().createConversation(REQUEST_ID, conversationType, text, postId, null, PAGE_SIZE,
                    recipientIds, null, Boolean.TRUE);
            return;
        }
        // id and postId are captured now, so the request sends the values current at the time of
        // sending even if the fields change before it runs.
        String id = conversationId;
        String attached = postId;
        ApiJob.run(() -> ApiCalls.postConversationMessage(id, text, null, attached), response -> {
            if (ApiResponses.isSuccess(response)) {
                // Cleared after success, so the post is attached only to the first message sent.
                postId = null;
                if (ConversationCache.getInstance().getItem(id) != null) {
                    // the cached conversation is the one shown: the message joins it, and the lists follow
                    ConversationCache.getInstance().addMessage(REQUEST_ID, response.result, false);
                }
                if (callback != null) {
                    callback.onMessageSent(response.result);
                }
            } else {
                // The retry sends the same text again through sendMessage.
                failed(response, () -> sendMessage(text));
            }
        });
    }

    @Override
    public void onEvent(int which, int reason, @NonNull DsApiConversation data, @Nullable Object out) {
        // the conversation this screen created with its first message
        if (which == REQUEST_ID && conversationId == null && data.conversationId != null) {
            // Adopting the id first means later sends post to this conversation instead of
            // creating another.
            conversationId = data.conversationId;
            postId = null;
            pendingText = null;
            showConversation(data);
        }
    }

    @Override
    public void onListEvent(int which, @NonNull List<DsApiConversation> data, @Nullable Object out) {
    }

    @Override
    public void onRequestError(int which, DsApiResponse response, Object tag) {
        // Only errors of this model's own create request, while it is pending, reach the screen.
        if (which == REQUEST_ID && pendingText != null) {
            String text = pendingText;
            failed(response, () -> sendMessage(text));
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ConversationCache.getInstance().removeObserver(this);
        MessageCounter.getInstance().removeErrorListener(this);
        RelayClient.getInstance().removeListener("conversationMessage", relayListener);
    }
}
