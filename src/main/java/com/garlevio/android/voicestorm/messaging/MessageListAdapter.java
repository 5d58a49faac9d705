/*
 * Turns a conversation's messages, plus optional header and warning texts, into RecyclerView rows.
 * Each Item wraps either a message, whose view type, stable id and sender are resolved through the
 * ConversationViewModel, or a plain text with a fixed id. replaceMessages rebuilds the list,
 * appendMessages adds older messages at the end, insertMessage puts new ones at a given index, and
 * header and warning items are appended last. Message taps are forwarded with their adapter
 * position to the MessageClickListener.
 */
package com.garlevio.android.voicestorm.messaging;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.customviews.MessageView;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.dsapi.v1.type.DsApiConversationMessage;
import com.garlevio.dsapi.v1.type.DsApiConversationParticipant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter {
	private List<Item> items;
	private MessageClickListener clickListener;

	private ConversationViewModel viewModel;

	public MessageListAdapter(ConversationViewModel viewModel, @NonNull MessageClickListener clickListener) {
		this.viewModel = viewModel;
		this.clickListener = clickListener;
		// Starts with an immutable empty list, so replaceMessages must run before any append or
		// insert; otherwise add throws UnsupportedOperationException.
		this.items = Collections.emptyList();
		// Stable ids come from Item.itemId.
		setHasStableIds(true);
	}

	private void appendMessage(DsApiConversationMessage message) {
		items.add(new Item(message));
	}

	private void appendInitialMessage(DsApiConversationMessage message) {
		items.add(new Item(message));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public long getItemId(int position) {
		return items.get(position).itemId;
	}

	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	public void insertMessage(int index, DsApiConversationMessage message) {
		// Messages from another conversation are ignored, so a message for a different id never
		// lands in this list.
		if(DimensionUtils.areEqual(viewModel.getConversationId(), message.conversationId)) {
			this.items.add(index, new Item(message));
			notifyItemInserted(index);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);
		// Holders are bound by their class, not by view type.
		if (holder instanceof MessageHolder) {
			MessageHolder messageViewHolder = (MessageHolder) holder;
			messageViewHolder.bind(items.get(position));
		} else if (holder instanceof TextHolder) {
			TextHolder textViewHolder = (TextHolder) holder;
			textViewHolder.bind(items.get(position));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Message bubbles are capped at three quarters of the parent's width, for example 720 px
		// for a 960 px list.
		int maxMessageContainerWidth = (int) (parent.getWidth() * 0.75);

		// 1: own message, 2: header text, 3: warning text, otherwise: message of another participant
		switch (viewType) {
			case 1: {
				MessageView messageView = (MessageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_message_user, parent, false);
				messageView.setMaxWidth(maxMessageContainerWidth);
				// The current user's own messages are tinted with the app accent color.
				messageView.setBackgroundTintList(ColorStateList.valueOf(VoiceStormApp.getAccentColor()));
				return new MessageHolder(messageView);
			}
			case 2: {
				View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_messages_end_description, parent, false);
				TextView textView = headerView.findViewById(R.id.item_conversation_messages_start_message);
				return new TextHolder(textView);
			}
			case 3: {
				View textWarningView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_messages_warning_text, parent, false);
				TextView textView = textWarningView.findViewById(R.id.item_conversation_messages_warning_text);
				return new TextHolder(textView);
			}
			default: {
				MessageView messageView = (MessageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_message_default, parent, false);
				messageView.setMaxWidth(maxMessageContainerWidth);
				// Messages from other participants use the view model's display mode.
				messageView.setDisplayMode(viewModel.getMessageDisplayMode());
				return new MessageHolder(messageView);
			}
		}
	}

	public void appendMessages(List<DsApiConversationMessage> messages) {
		// Inserts after the current last row; with 10 rows and 5 messages, positions 10 to 14 are
		// announced as inserted.
		int initialPos = items.size();
		DimensionUtils.forEach(messages, this::appendMessage);
		notifyItemRangeInserted(initialPos, messages.size());
	}

	public void addHeaderItem(CharSequence message) {
		// The header row has the fixed id -1 and view type 2, and is appended after the last row.
		Item item = new Item(-1, message);
		item.viewType = 2;
		items.add(item);
		notifyItemInserted(items.size() - 1);
	}

	public void addWarningItem(CharSequence message) {
		// The warning row has the fixed id -2 and view type 3.
		Item item = new Item(-2, message);
		item.viewType = 3;
		items.add(item);
		notifyItemInserted(items.size() - 1);
	}

	DsApiConversationMessage getMessage(int position) {
		return items.get(position).message;
	}

	public void replaceMessages(@NonNull List<DsApiConversationMessage> messages,
								@NonNull List<DsApiConversationParticipant> participants) {
		// Builds a new list rather than clearing the old one. Participants go to the view model
		// first, so each new Item can resolve its sender; then the base adapter state is reset and
		// every row is redrawn.
		items = new ArrayList<>();
		viewModel.setParticipants(participants);
		DimensionUtils.forEach(messages, this::appendInitialMessage);
		resetState();
		notifyDataSetChanged();
	}

	/**
	 * Holds either a message row or a text row; a text row leaves message and participant null.
	 */
	class Item {
		int itemId;
		DsApiConversationMessage message;
		DsApiConversationParticipant participant;
		CharSequence text;
		int viewType;

		Item(DsApiConversationMessage message) {
			this.message = message;
			// The stable id is the hash of the message id, so the message id must not be null.
			this.itemId = message.conversationMessageId.hashCode();
			// Type 1 marks the current user's own message and 0 any other sender's.
			this.viewType = viewModel.isCurrentUser(message.userId) ? 1 : 0;
			participant = viewModel.findParticipant(message.userId);
			// An unknown sender gets a participant built from the message only when the view model
			// allows it; otherwise participant stays null.
			if(participant == null && viewModel.allowsUnknownParticipants()) {
				participant = viewModel.createParticipant(message);
			}
		}

		Item(int itemId, CharSequence text) {
			this.itemId = itemId;
			this.text = text;
		}
	}

	class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		MessageView view;

		MessageHolder(MessageView view) {
			super(view);
			this.view = view;
			view.setOnClickListener(this);
		}

		public void bind(Item item) {
			view.bind(item.message, item.participant);
		}

		@Override
		public void onClick(View v) {
			// Passes the current adapter position, which the listener hands to getMessage to find
			// the tapped message.
			clickListener.onItemClicked(v, getAdapterPosition());
		}
	}

	public interface MessageClickListener {
		void onItemClicked(View v, int index);
	}

	class TextHolder extends RecyclerView.ViewHolder {
		TextView textView;

		TextHolder(TextView view) {
			super(view);
			this.textView = view;
		}

		public void bind(Item Item) {
			textView.setText(Item.text);
		}
	}
}
