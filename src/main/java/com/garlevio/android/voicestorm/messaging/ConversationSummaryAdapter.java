/*
 * Shows conversation summaries in a RecyclerView and keeps its own copy of the rows. The list
 * screen edits that copy through whole replacement, appends, inserts, removals and in-place
 * updates, each followed by the matching notify call so that row animations line up. Row clicks
 * and long presses go to the item listener with the adapter position, while reaching the end of
 * the list goes to the paging listener given to the constructor.
 */
package com.garlevio.android.voicestorm.messaging;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BaseRecyclerAdapter;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.dsapi.v1.type.DsApiConversationParticipant;
import com.garlevio.dsapi.v1.type.DsApiConversationSummary;
import com.garlevio.dsapi.v1.type.DsApiEnums;

import java.util.ArrayList;
import java.util.List;

/** Rows of conversation summaries: who, the last message, when, and the unread count. */
public class ConversationSummaryAdapter extends BaseRecyclerAdapter {
    /**
     * Owned copy: setItems copies the list it is given, so later changes to the caller's list do
     * not reach the rows shown.
     */
    private List<DsApiConversationSummary> items = new ArrayList<>();
    private ConversationAdapterListener itemListener;

    public interface ConversationAdapterListener extends AdapterListener {
        void openConversation(View view, int position);

        boolean onConversationLongPress(View view, int position);

        /** The end of the list was reached: load the next page of the list shown. */
        void refreshCurrentView();

        /**
         * Any adapter listener of this type turns the paging signal into refreshCurrentView.
         */
        @Override
        default void onLoadMore() {
            refreshCurrentView();
        }
    }

    public ConversationSummaryAdapter(AdapterListener pagingListener) {
        setAdapterListener(pagingListener);
    }

    public void setItemListener(ConversationAdapterListener listener) {
        itemListener = listener;
    }

    public void setItems(List<DsApiConversationSummary> list) {
        items = new ArrayList<>(list);
        resetState();
        notifyDataSetChanged();
    }

    public void appendItems(List<DsApiConversationSummary> list) {
        int start = items.size();
        items.addAll(list);
        // A range notify lets existing rows keep their views; an empty list inserts nothing.
        notifyItemRangeInserted(start, list.size());
    }

    /** Puts the conversation at the position; an earlier row of the same conversation goes. */
    public void insertItem(int position, DsApiConversationSummary summary) {
        // Matching is by conversationId. Example: with rows [A, B, C] and B inserted at 0, B is
        // removed from index 1 and then added at 0, giving [B, A, C]. position counts in the list
        // after that removal, and a position past the end is clamped so the row is appended.
        for (int i = 0; i < items.size(); i++) {
            if (DimensionUtils.areEqual(items.get(i).conversationId, summary.conversationId)) {
                items.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        position = Math.min(position, items.size());
        items.add(position, summary);
        notifyItemInserted(position);
    }

    public void removeItem(int position, DsApiConversationSummary summary) {
        // The given position is used only if that row holds the very same object; otherwise the
        // row is found with indexOf, and nothing happens when it is absent.
        int index = position < items.size() && items.get(position) == summary ? position : items.indexOf(summary);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void updateItem(int position, DsApiConversationSummary summary) {
        // Out-of-range positions are ignored rather than thrown.
        if (position >= 0 && position < items.size()) {
            items.set(position, summary);
            notifyItemChanged(position);
        }
    }

    public DsApiConversationSummary getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((Holder) holder).bind(items.get(position));
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView preview;
        final TextView date;
        final TextView unread;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.conversation_avatar);
            title = view.findViewById(R.id.conversation_title);
            preview = view.findViewById(R.id.conversation_preview);
            date = view.findViewById(R.id.conversation_date);
            unread = view.findViewById(R.id.conversation_unread);
            view.setOnClickListener(v -> {
                // getAdapterPosition is NO_POSITION while the row is being removed or is not yet
                // laid out; clicks in that state are dropped.
                if (itemListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemListener.openConversation(v, getAdapterPosition());
                }
            });
            // Returns false, leaving the long press unconsumed, when there is no listener or no
            // position.
            view.setOnLongClickListener(v -> itemListener != null && getAdapterPosition() != RecyclerView.NO_POSITION
                    && itemListener.onConversationLongPress(v, getAdapterPosition()));
        }

        void bind(DsApiConversationSummary summary) {
            // Manager conversations get a fixed title and the app logo instead of participant
            // names and an avatar.
            if (summary.getConversationType() == DsApiEnums.ConversationTypeEnum.ManagerToMember) {
                title.setText(R.string.messages_community_managers);
                ImageLoadHelper.loadAppLogo(avatar);
            } else {
                title.setText(ConversationListViewModel.appendParticipantNames(title.getContext(), new SpannableBuilder(),
                        summary.participants).build());
                // With no other participant, the avatar is loaded with a null URL and user id 0.
                DsApiConversationParticipant other = firstOther(summary.participants);
                ImageLoadHelper.loadAvatar(avatar, other != null ? other.userProfilePictureSquare40Url : null,
                        other != null ? other.userId : 0);
            }
            // An unread count above zero makes the title bold and shows the badge; the count text
            // is set even while the badge is gone.
            boolean hasUnread = summary.unreadMessageCount > 0;
            title.setTypeface(null, hasUnread ? Typeface.BOLD : Typeface.NORMAL);
            preview.setText(summary.lastMessage != null ? summary.lastMessage.messageTextPreview : null);
            date.setText(summary.lastMessage != null && summary.lastMessage.createdDate != null
                    ? DateFormatter.formatTimestamp(date.getContext(), summary.lastMessage.createdDate.getTime()) : null);
            unread.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
            unread.setText(String.valueOf(summary.unreadMessageCount));
        }

        /**
         * The first participant who is not the signed-in member, or null for a null list or one
         * holding only that member.
         */
        private DsApiConversationParticipant firstOther(List<DsApiConversationParticipant> participants) {
            if (participants != null) {
                for (DsApiConversationParticipant participant : participants) {
                    if (participant.userId != com.garlevio.dsapi.session.CurrentUser.getInstance().getUserId()) {
                        return participant;
                    }
                }
            }
            return null;
        }
    }
}
