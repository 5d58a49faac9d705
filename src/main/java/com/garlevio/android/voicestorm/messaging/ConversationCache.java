/*
 * Keeps one shared in-memory store of conversations keyed by conversation id, and tells registered
 * observers about each change through postNotify with an event code: 0 when a conversation is
 * stored whole, 6 when a stored one is changed. upsertConversation and refreshConversation fill
 * the store, addMessage and markAsRead change a stored entry in place, and getConversationPage
 * cuts a page of messages out of a stored entry. addMessage needs its parent conversation to be
 * stored already, so an upsert has to come first. reset clears the registry and drops the
 * singleton, so the next getInstance builds a fresh, empty cache.
 */
package com.garlevio.android.voicestorm.messaging;

import android.util.Log;

import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.v1.type.DsApiConversation;
import com.garlevio.dsapi.v1.type.DsApiConversationMessage;

import java.util.ArrayList;
import java.util.Date;

public class ConversationCache extends ObserverRegistry<String, DsApiConversation> {
    private static ConversationCache instance;

	private ConversationCache() {
	}

	/**
	 * Creates the instance on the first call, and again after reset has cleared the static
	 * reference.
	 */
	public static ConversationCache getInstance() {
		if (instance == null) {
			instance = new ConversationCache();
		}
		return instance;
	}

	/**
	 * Only logs a warning for a conversation with no participants; it rejects nothing, so the
	 * upsert carries on either way.
	 */
	private void validateParticipants(DsApiConversation conversation) {
		if(conversation.participants.size() < 1) {
			Log.w("isValidConversation", "Participant count must be equal or more than 1. It's " + conversation.participants.size());
		}
	}

	public boolean addMessage(int requesterId, DsApiConversationMessage message, boolean isUnread) {
		DsApiConversation conversation = getItem(message.conversationId);
		if(conversation == null) {
			throw new IllegalStateException("addConversationMessage() where parent conversation was not found in cache");
		}
		// Index 0 holds the newest message, so a new message goes to the front. Observers get a
		// deep copy, while the cache keeps the original.
		conversation.messages.add(0, message);
		if(isUnread) {
			conversation.unreadMessageCount++;
		}
		postNotify(requesterId, 6, DimensionUtils.deepCopy(conversation), null);
		return true;
	}

	/**
	 * Returns null in three cases, and callers should then fetch over the network: when the cache
	 * has expired (it is cleared first), when the id is not cached, or when the cached messages
	 * can't fill the page and the cached conversation still has more pages.
	 */
	public DsApiConversation getConversationPage(String conversationId, int startIndex, int expectedCount) {
		if(isExpired()) {
			invalidate();
			return null;
		}
		DsApiConversation conversation = getItem(conversationId);
		if(conversation != null) {
			DsApiConversation requestedPage = new DsApiConversation();
			// conversation metadata
			requestedPage.total = conversation.total;
			requestedPage.participants = DimensionUtils.copyList(conversation.participants);
			requestedPage.conversationId = conversation.conversationId;
			requestedPage.conversationType = conversation.conversationType;
			requestedPage.lastPostingUserId = conversation.lastPostingUserId;
			requestedPage.unreadMessageCount = conversation.unreadMessageCount;
			requestedPage.lastMessageDate = new Date(conversation.lastMessageDate.getTime());
			// message list
			int nextIndex = startIndex + expectedCount;
			requestedPage.next = nextIndex;
			requestedPage.next = requestedPage.next > requestedPage.total ? -1 : requestedPage.next;
			requestedPage.messages = new ArrayList<>(nextIndex);
			for(int i = startIndex; i < conversation.messages.size() && i < nextIndex; i++) {
				requestedPage.messages.add(conversation.messages.get(i));
			}
			// A short page is still returned when the cached conversation has no further pages
			// (next is -1), because nothing more can be fetched for it.
			boolean endOfList = conversation.next == -1;
			if(requestedPage.messages.size() == expectedCount || endOfList) {
				return requestedPage;
			}
		}
		return null;
	}

	public void markAsRead(int requesterId, String conversationId, Object meta) {
		DsApiConversation conversation = getItem(conversationId);
		if (conversation != null) {
			conversation.unreadMessageCount = 0;
			postNotify(requesterId, 6, conversation, meta);
		}
	}

	/**
	 * Passes the conversation's own next index as the notification meta.
	 */
	public void refreshConversation(int requesterId, DsApiConversation conversation) {
		upsertConversation(requesterId, conversation, conversation.next);
	}

	public void upsertConversation(int requesterId, DsApiConversation conversation, Object meta) {
		validateParticipants(conversation);
		DsApiConversation cachedConversation = getItem(conversation.conversationId);
		if (cachedConversation != null && cachedConversation.messages.size() > 0
				&& conversation.messages.size() > 0) {
			// An incoming list that does not hold the cached first message id is taken as a further
			// page, which is appended after the cached messages; otherwise it replaces them.
			boolean holdsCachedFirst = false;
			for (DsApiConversationMessage incomingMessage : conversation.messages) {
				if (DimensionUtils.areEqual(cachedConversation.messages.get(0).conversationMessageId, incomingMessage.conversationMessageId)) {
					holdsCachedFirst = true;
					break;
				}
			}
			if(!holdsCachedFirst) {
				// it's a different list!
				cachedConversation.messages.addAll(conversation.messages);
				cachedConversation.currentTime.setTime(conversation.currentTime.getTime());
				cachedConversation.lastMessageDate.setTime(conversation.lastMessageDate.getTime());
				cachedConversation.lastPostingUserId = conversation.lastPostingUserId;
				cachedConversation.next = conversation.next;
				cachedConversation.total = conversation.total;
				// Observers receive the incoming page here, not the merged cached conversation.
				postNotify(requesterId, 6, conversation, meta);
				return;
			}
		}
		// new
		put(conversation.conversationId, conversation);
		postNotify(requesterId, 0, DimensionUtils.deepCopy(conversation), meta);
	}

	@Override
	public void reset() {
		super.reset();
		// Dropping the static reference makes getInstance build a new, empty cache next time.
		instance = null;
	}
}
