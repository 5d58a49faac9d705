package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.dsapi.v1.type.DsApiConversationMessage;
import com.garlevio.dsapi.v1.type.DsApiConversationParticipant;

/**
 * One message of a conversation: a bubble with the message text, an attached post if any, and the
 * time, beside the sender's avatar. The layouts item_conversation_message_user (own messages) and
 * item_conversation_message_default (others) lay it out; the sender's name and avatar show only
 * in group conversations. The background tint and maximum width apply to the bubble.
 */
public class MessageView extends LinearLayout {

    /** How a conversation shows who wrote a message. */
    public enum DisplayMode {
        /** One other participant: no names or avatars. */
        SINGLE,
        /** Several participants: each message shows its sender's name and avatar. */
        GROUP
    }

    @Nullable
    private ImageView avatarView;
    private View bubble;
    @Nullable
    private TextView senderView;
    private TextView textView;
    @Nullable
    private PostSnippetView postView;
    private TextView timeView;
    private DisplayMode displayMode = DisplayMode.SINGLE;

    public MessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so they are looked up here rather than in
        // the constructor. Children missing from a layout stay null.
        avatarView = findViewById(R.id.message_avatar);
        bubble = findViewById(R.id.message_bubble);
        senderView = findViewById(R.id.message_sender);
        textView = findViewById(R.id.message_text);
        postView = findViewById(R.id.message_post);
        timeView = findViewById(R.id.message_time);
        // Applies the mode set before inflation, if any.
        applyDisplayMode();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        // Null falls back to SINGLE.
        this.displayMode = displayMode != null ? displayMode : DisplayMode.SINGLE;
        applyDisplayMode();
    }

    /** Widest the bubble's text may grow, in pixels; 0 or less leaves it unbounded. */
    public void setMaxWidth(int maxWidth) {
        // A width of 0 or less changes nothing and keeps any width set earlier.
        if (maxWidth <= 0) {
            return;
        }
        // The bubble's horizontal padding is taken off. Example: maxWidth 600 with padding 24 and
        // 24 gives the text at most 552.
        int padding = bubble.getPaddingLeft() + bubble.getPaddingRight();
        textView.setMaxWidth(maxWidth - padding);
        if (senderView != null) {
            senderView.setMaxWidth(maxWidth - padding);
        }
    }

    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {
        // bubble is still null during the constructor, for example when a tint comes from
        // attributes. The tint then goes to this view's own background.
        if (bubble != null) {
            bubble.setBackgroundTintList(tint);
        } else {
            super.setBackgroundTintList(tint);
        }
    }

    /**
     * Shows the message; the participant, when known, gives the sender's name and avatar.
     */
    public void bind(DsApiConversationMessage message, @Nullable DsApiConversationParticipant participant) {
        textView.setText(message.messageText);
        textView.setVisibility(TextUtils.isEmpty(message.messageText) ? GONE : VISIBLE);

        // The participant's full name wins. When it is empty or missing, the name stored on the
        // message is used.
        String name = participant != null && !TextUtils.isEmpty(participant.fullName)
                ? participant.fullName : message.userDisplayName;
        if (senderView != null) {
            senderView.setText(name);
        }
        if (avatarView != null) {
            // Same rule for the avatar: the participant's picture first, then the message's.
            String picture = participant != null && !TextUtils.isEmpty(participant.userProfilePictureSquare40Url)
                    ? participant.userProfilePictureSquare40Url : message.userProfilePictureSquare40Url;
            ImageLoadHelper.loadAvatar(avatarView, picture, message.userId);
            avatarView.setContentDescription(name);
        }
        if (postView != null) {
            if (message.post != null) {
                postView.setPost(message.post);
                postView.setVisibility(VISIBLE);
            } else {
                postView.setVisibility(GONE);
            }
        }
        if (message.createdDate != null) {
            // When the message carries a current time, its age is measured against that time
            // rather than the device clock.
            long now = message.currentTime != null ? message.currentTime.getTime() : System.currentTimeMillis();
            // Minute resolution means ages under a minute show in minutes, not seconds.
            timeView.setText(DateUtils.getRelativeTimeSpanString(message.createdDate.getTime(), now,
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
            timeView.setVisibility(VISIBLE);
        } else {
            timeView.setVisibility(GONE);
        }
        // Must run after the sender text is set, because the sender row's visibility depends on
        // that text.
        applyDisplayMode();
    }

    private void applyDisplayMode() {
        boolean group = displayMode == DisplayMode.GROUP;
        if (senderView != null) {
            // In a group, a sender with no name still hides the name row. The avatar shows
            // regardless.
            senderView.setVisibility(group && !TextUtils.isEmpty(senderView.getText()) ? VISIBLE : GONE);
        }
        if (avatarView != null) {
            avatarView.setVisibility(group ? VISIBLE : GONE);
        }
    }
}
