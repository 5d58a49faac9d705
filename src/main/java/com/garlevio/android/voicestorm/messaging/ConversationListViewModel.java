/*
 * Keeps the regular and archived conversation lists as two Page objects, each with its own items,
 * paging offsets and loading flag. It fills them through ApiJob requests whose callbacks update
 * the Page and then notify the listener. Archive moves, read marks and search go through the same
 * request path, and every failure is routed to fail(). As an observer of ConversationCache it also
 * moves or redraws rows of the regular list when a conversation changes elsewhere, and it drops
 * that registration in onCleared.
 */
package com.garlevio.android.voicestorm.messaging;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiConversation;
import com.garlevio.dsapi.v1.type.DsApiConversationMessage;
import com.garlevio.dsapi.v1.type.DsApiConversationMessagePreview;
import com.garlevio.dsapi.v1.type.DsApiConversationParticipant;
import com.garlevio.dsapi.v1.type.DsApiConversationSummary;
import com.garlevio.dsapi.v1.type.DsApiConversations;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation lists: the regular and the archived one (each paged), a search, and the moves
 * between them. Results go to the listener on the main thread.
 */
public class ConversationListViewModel extends AndroidViewModel implements ObserverRegistry.Observer<DsApiConversation> {
    /**
     * Intent extra read, and then removed, by findConversationPosition.
     */
    static final String EXTRA_CONVERSATION_ID = "com.garlevio.android.voicestorm.ConversationId";
    private static final int PAGE_SIZE = 20;

    /**
     * Both pages start with null items, meaning not loaded: hasMore is false and indexOf returns
     * -1 until a first load succeeds.
     */
    private final Page regular = new Page(false);
    private final Page archived = new Page(true);
    /**
     * Null while no screen is attached; every callback checks it, so responses arriving then only
     * update the pages.
     */
    private ConversationViewModelListener listener;

    public interface ConversationViewModelListener {
        void onRegularListReceived(List<DsApiConversationSummary> list);

        void onArchivedListReceived(List<DsApiConversationSummary> list);

        void onRegularPageAppended(List<DsApiConversationSummary> list, int position);

        void onArchivedPageAppended(List<DsApiConversationSummary> list, int position);

        void onSearchResultsReceived(List<DsApiConversationSummary> list, String query);

        /** The item was archived (true) or brought back (false). */
        void onConversationStateChanged(boolean archived, int position, DsApiConversationSummary summary);

        void onConversationMoved(int position, DsApiConversationSummary summary);

        void onConversationUpdated(int position, DsApiConversationSummary summary);

        void onConversationChanged(int position, DsApiConversationSummary summary);

        void onRequestFailed(DsApiResponse response, Runnable retry);

        /** Asked by the retry of a failed request: load the current list again. */
        void onRetryRequested();

        void onScreenRestored();

        void onPageLeft();
    }

    /** One list with its paging state. */
    private class Page {
        final boolean archived;
        List<DsApiConversationSummary> items;
        /**
         * next and total come from the last response; hasMore treats a next of 0 or less as no
         * further page.
         */
        int next;
        int total;
        /**
         * True while a request is in flight; loadMore refuses to start another, but load(false)
         * does not check it.
         */
        boolean loading;

        Page(boolean archived) {
            this.archived = archived;
        }

        void load(boolean more) {
            // Paging skips the rows already held: with 20 items, the next request asks for items
            // 20 to 39. load(true) is reached only through loadMore, whose hasMore check
            // guarantees that items is not null here.
            int skip = more ? items.size() : 0;
            loading = true;
            ApiJob.run(() -> ApiCalls.getConversations(skip, PAGE_SIZE, archived, null), response -> {
                // Cleared before the success check, so a failed page can be requested again.
                loading = false;
                if (!ApiResponses.isSuccess(response)) {
                    fail(response);
                    return;
                }
                DsApiConversations result = response.result;
                // A response without a list counts as an empty page.
                List<DsApiConversationSummary> page = result.conversations != null ? result.conversations : new ArrayList<>();
                next = result.next;
                total = result.total;
                // A first load replaces the items, and the listener gets a copy, so later changes
                // to the page do not alter the list it holds.
                if (!more) {
                    items = new ArrayList<>(page);
                    if (!archived) {
                        // The unread badge is recomputed only from a fresh first page of the
                        // regular list.
                        countUnread();
                    }
                    if (listener != null) {
                        if (archived) listener.onArchivedListReceived(new ArrayList<>(items));
                        else listener.onRegularListReceived(new ArrayList<>(items));
                    }
                } else if (items != null) {
                    int position = items.size();
                    items.addAll(page);
                    if (listener != null) {
                        if (archived) listener.onArchivedPageAppended(page, position);
                        else listener.onRegularPageAppended(page, position);
                    }
                }
            });
        }

        boolean hasMore() {
            // Example: total 45, 40 items held and next 40 gives true; with 45 held, or with next
            // 0, it gives false.
            return items != null && next > 0 && items.size() < total;
        }

        int indexOf(String conversationId) {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (DimensionUtils.areEqual(items.get(i).conversationId, conversationId)) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    public ConversationListViewModel(@NonNull Application application) {
        super(application);
        ConversationCache.getInstance().addObserver(this);
    }

    /**
     * Joins names with commas, skipping the signed-in member unless they are the only participant:
     * [me, Ann, Bo] gives "Ann, Bo", while [me] alone gives my own name. A null list appends
     * nothing.
     */
    public static SpannableBuilder appendParticipantNames(Context context, SpannableBuilder builder,
                                                          List<DsApiConversationParticipant> participants) {
        boolean first = true;
        if (participants != null) {
            for (DsApiConversationParticipant participant : participants) {
                if (participant.userId == CurrentUser.getInstance().getUserId() && participants.size() > 1) {
                    continue;
                }
                if (!first) {
                    builder.append(", ");
                }
                builder.append(ConversationViewModel.participantName(context, participant));
                first = false;
            }
        }
        return builder;
    }

    public void setListener(@Nullable ConversationViewModelListener listener) {
        this.listener = listener;
    }

    private void fail(DsApiResponse response) {
        if (listener != null) {
            // The retry only asks the listener to reload its current list, whatever request
            // failed.
            listener.onRequestFailed(response, () -> {
                if (listener != null) listener.onRetryRequested();
            });
        }
    }

    /**
     * Sums unreadMessageCount over the loaded regular items only, so archived conversations do not
     * add to the badge.
     */
    private void countUnread() {
        int unread = 0;
        for (DsApiConversationSummary summary : regular.items) {
            unread += summary.unreadMessageCount;
        }
        MessageCounter.getInstance().setUnreadCount(unread);
    }

    /** The screen is shown again: lists loaded before are fetched afresh on the next load. */
    public void activate() {
        regular.items = null;
        archived.items = null;
    }

    public void reset() {
        activate();
        regular.next = archived.next = 0;
    }

    public void loadConversations() {
        regular.load(false);
    }

    public void loadArchivedConversations() {
        archived.load(false);
    }

    /** @return whether another page is being fetched */
    public boolean loadMoreConversations() {
        return loadMore(regular);
    }

    public boolean loadMoreArchivedConversations() {
        return loadMore(archived);
    }

    private boolean loadMore(Page page) {
        // Refused while a page is loading or when hasMore is false, which includes the time before
        // the first load.
        if (page.loading || !page.hasMore()) {
            return false;
        }
        page.load(true);
        return true;
    }

    public void search(boolean inArchived, String query) {
        // A search asks for the first PAGE_SIZE matches and leaves both pages untouched; a result
        // without a list is reported as empty.
        ApiJob.run(() -> ApiCalls.getConversations(0, PAGE_SIZE, inArchived, query), response -> {
            if (!ApiResponses.isSuccess(response)) {
                fail(response);
            } else if (listener != null) {
                List<DsApiConversationSummary> found = response.result.conversations;
                listener.onSearchResultsReceived(found != null ? found : new ArrayList<>(), query);
            }
        });
    }

    public void archiveConversation(String conversationId, int position) {
        move(conversationId, true);
    }

    public void unarchiveConversation(String conversationId, int position) {
        move(conversationId, false);
    }

    /**
     * After the server confirms, the summary moves to the top of the other page, but only if that
     * page is loaded. An id not found in the source page changes nothing locally and sends no
     * callback. The index reported is the row the summary left.
     */
    private void move(String conversationId, boolean toArchive) {
        ApiJob.run(() -> ApiCalls.archiveConversation(conversationId, toArchive), response -> {
            if (!ApiResponses.isSuccess(response)) {
                fail(response);
                return;
            }
            Page from = toArchive ? regular : archived;
            Page to = toArchive ? archived : regular;
            int index = from.indexOf(conversationId);
            if (index < 0) {
                return;
            }
            DsApiConversationSummary summary = from.items.remove(index);
            if (to.items != null) {
                to.items.add(0, summary);
            }
            if (listener != null) {
                listener.onConversationStateChanged(toArchive, index, summary);
            }
        });
    }

    public void markConversationRead(String conversationId, int position) {
        ApiJob.run(() -> ApiCalls.markConversationRead(conversationId), response -> {
            if (!ApiResponses.isSuccess(response)) {
                fail(response);
                return;
            }
            ConversationCache.getInstance().markAsRead(0, conversationId, null);
            // Both pages are checked because the id may be in either. Only a row of the regular
            // page lowers MessageCounter, matching countUnread, which counts regular items alone;
            // the row's count is then zeroed and the row redrawn.
            for (Page page : new Page[] {regular, archived}) {
                int index = page.indexOf(conversationId);
                if (index >= 0) {
                    DsApiConversationSummary summary = page.items.get(index);
                    MessageCounter.getInstance().onMessagesRead(page == regular ? summary.unreadMessageCount : 0);
                    summary.unreadMessageCount = 0;
                    if (listener != null) listener.onConversationUpdated(index, summary);
                }
            }
        });
    }

    /** The row of the conversation a launching intent (a push) names, once; null when none. */
    @Nullable
    public Integer findConversationPosition(Intent intent) {
        String id = intent != null ? intent.getStringExtra(EXTRA_CONVERSATION_ID) : null;
        if (id == null) {
            return null;
        }
        // The extra is removed so that a recreated screen reading the same intent does not jump to
        // the row again. The answer is null when the regular page is not loaded or lacks the id.
        intent.removeExtra(EXTRA_CONVERSATION_ID);
        int index = regular.indexOf(id);
        return index >= 0 ? index : null;
    }

    /** A conversation changed in the cache (a message was sent or read): its row follows. */
    @Override
    public void onEvent(int which, int reason, @NonNull DsApiConversation data, @Nullable Object out) {
        // Only rows of the regular page follow cache changes, and nothing is done while no
        // listener is attached.
        int index = regular.indexOf(data.conversationId);
        if (index < 0 || listener == null) {
            return;
        }
        DsApiConversationSummary summary = regular.items.get(index);
        summary.unreadMessageCount = data.unreadMessageCount;
        // The first entry of data.messages is taken as the newest. When it differs from the row's
        // preview, a new preview is built from it and the row moves to the top; otherwise only the
        // row's unread count changed, and the row is redrawn in place.
        if (data.messages != null && !data.messages.isEmpty()) {
            DsApiConversationMessage last = data.messages.get(0);
            if (summary.lastMessage == null || !DimensionUtils.areEqual(summary.lastMessage.conversationMessageId, last.conversationMessageId)) {
                DsApiConversationMessagePreview preview = new DsApiConversationMessagePreview();
                preview.conversationMessageId = last.conversationMessageId;
                preview.messageTextPreview = last.messageText;
                preview.createdDate = last.createdDate;
                preview.userId = last.userId;
                preview.userDisplayName = last.userDisplayName;
                summary.lastMessage = preview;
                regular.items.remove(index);
                regular.items.add(0, summary);
                listener.onConversationMoved(0, summary);
                return;
            }
        }
        listener.onConversationChanged(index, summary);
    }

    @Override
    public void onListEvent(int which, @NonNull List<DsApiConversation> data, @Nullable Object out) {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pairs with addObserver in the constructor, so the cache stops notifying this model once
        // it is cleared.
        ConversationCache.getInstance().removeObserver(this);
    }
}
