/*
 * Binds one discussion comment into an item layout and handles taps and long presses on it. bind
 * stores the comment and uses its visibility status to choose between the full view and a
 * placeholder. The full view builds styled text with buildCommentText, refreshes the like controls
 * with updateLikeState, and sets the reply and date rows. The stored comment is read by the later
 * calls (updateLikeState, the can* checks, onLongClick), so they need bind to have run first with
 * a non-null comment. A long press opens a popup whose choices return through onMenuItemClick to
 * the listener held in the binding, and two static helpers turn raw mention markup into spanned
 * text.
 */
package com.garlevio.android.voicestorm.discussions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.SpannableBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.databinding.ItemDiscussionCommentBinding;
import com.garlevio.android.voicestorm.PopupMenuFactory;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ImageLoadHelper;
import com.garlevio.android.voicestorm.util.ShareIntents;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiDiscussionComment;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentViewBinder implements View.OnLongClickListener, PopupMenuFactory.OnItemClickListener {
    private ItemDiscussionCommentBinding binding;
    private Context context;
    private DsApiDiscussionComment comment;

    /**
     * Horizontal space the avatar takes: its width plus its start and end margins, computed once.
     * Placeholders indent their text, the replies label and the footer divider by this amount, so
     * these rows line up with the content column while the avatar is hidden. Example: a 40px
     * avatar with an 8px start margin and a 12px end margin gives 60.
     */
    private int contentWidth;

    public CommentViewBinder(Context context, ItemDiscussionCommentBinding binding) {
        this.binding = binding;
        this.context = context;
        binding.setAccentColor(VoiceStormApp.getAccentColor());
        ImageViewCompat.setImageTintList(binding.likeIcon, ViewUtils.createTintList(context, VoiceStormApp.getAccentColor()));
        // The cast requires the avatar's layout params to be MarginLayoutParams, and lp.width is
        // the declared width, so the avatar needs a fixed size for this sum to be a pixel count.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.avatar.getLayoutParams();
        contentWidth = lp.width + lp.getMarginEnd() + lp.getMarginStart();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Every callback receives the tapped view; onMenuItemClick first stores the comment in that
     * view's tag.
     */
    public interface CommentActionListener {
        void onLikeClick(@NonNull View view);

        void onReply(@NonNull View view);

        void onCommentClick(@NonNull View view);

        void onShowLikes(@NonNull View view);

        void onDelete(@NonNull View view);

        void onRepliesClick(@NonNull View view);

        void onEdit(@NonNull View view);
    }


    /**
     * Matches mention markup such as @[User:42:Ann], where group 1 is the numeric user id and
     * group 2 is the name up to the closing bracket.
     */
    private static String MENTION_REGEX = "@\\[User:([0-9]+):([^\\]]+)\\]";
    private static String EMAIL_REGEX = "[a-zA-Z0-9_!#$%&’*+/=?`{|}~^.-]+@[a-zA-Z0-9.-]+";
    /**
     * Here the whole mention is group 1, so its id and name move to groups 2 and 3. The email
     * character class has no '@', so a match that starts with '@' is always a mention, and
     * buildCommentText relies on that test.
     */
    private static Pattern COMBINED_PATTERN = Pattern.compile("(" + MENTION_REGEX + ")|(" + EMAIL_REGEX + ")");
    /**
     * CASE_INSENSITIVE lets the static helpers match user or USER as well, while the combined
     * pattern stays case-sensitive.
     */
    private static Pattern MENTION_PATTERN = Pattern.compile(MENTION_REGEX, Pattern.CASE_INSENSITIVE);

    /**
     * The result starts with the author's name as a bold, black, tappable prefix and a space.
     * Every mention and email address in the entity text then becomes a bold, accent-coloured,
     * tappable run. Without entity text the method returns plain commentText with no prefix.
     * SpannableBuilder keeps pushed spans on a stack, and spansToClose counts the open ones so
     * each match pops exactly what it pushed.
     */
    private CharSequence buildCommentText(DsApiDiscussionComment comment) {
        if (TextUtils.isEmpty(comment.commentTextWithEntities)) {
            return comment.commentText;
        }
        SpannableBuilder result = new SpannableBuilder();
        int spansToClose = 0;
        spansToClose++;
        result.pushSpan(new StyleSpan(Typeface.BOLD));
        spansToClose++;
        result.pushSpan(new ForegroundColorSpan(Color.BLACK));

        spansToClose++;
        // An empty updateDrawState stops ClickableSpan from applying its default link colour and
        // underline, so the spans pushed earlier set the look; the two click spans below do the
        // same.
        result.pushWithFlags(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openUserProfile(getContext(), comment.creatorInfo.userId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.append(ApiResponses.getDisplayName(context, comment.creatorInfo));
        result.popSpan();
        spansToClose--;
        result.popSpan();
        spansToClose--;
        result.popSpan();
        spansToClose--;
        // The space is appended after the three pops, so it carries none of the name's styling or
        // click area.
        result.append(" ");

        Matcher m = COMBINED_PATTERN.matcher(comment.commentTextWithEntities);
        int lastIndex = 0;
        // Text between matches is copied unstyled. Example: for "hi @[User:7:Bo] x" the loop
        // appends "hi ", then a styled "@Bo", then the tail " x".
        while (m.find(lastIndex)) {
            result.append(comment.commentTextWithEntities.substring(lastIndex, m.start()));

            spansToClose++;
            result.pushSpan(new StyleSpan(Typeface.BOLD));
            spansToClose++;
            result.pushSpan(new ForegroundColorSpan(VoiceStormApp.getAccentColor()));
            if (m.group(0).charAt(0) == '@') {
                String name = m.group(3);
                if ("null".equals(name)) { // special case for anonymous mention
                    result.append("@" + VoiceStormApp.getInstance().getString(R.string.anonymous_user));

                } else {
                    // The regex allows only digits, but a run too long for a long makes parseLong
                    // throw NumberFormatException.
                    final long userId = Long.parseLong(m.group(2));
                    spansToClose++;
                    result.pushWithFlags(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ActivityNavigator.openUserProfile(getContext(), userId);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                        }
                    }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.append("@" + name);
                }
            } else {
                final String email = m.group(0);
                spansToClose++;
                result.pushWithFlags(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = ShareIntents.createEmailIntent(getContext(), null, null, new String[]{email}, null);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                result.append(email);
            }
            // Pops everything opened for this match (two spans for an anonymous mention, three
            // otherwise), so no styling runs into the plain text that follows.
            while (spansToClose > 0) {
                spansToClose--;
                result.popSpan();
            }
            lastIndex = m.end();
        }
        result.append(comment.commentTextWithEntities.substring(lastIndex));
        return result.build();
    }

    private void onRootClick(View view) {
        binding.getListener().onCommentClick(view);
    }

    private void onCreatorClick(DsApiDiscussionComment comment, View view) {
        ActivityNavigator.openUserProfile(getContext(), comment.creatorInfo.userId);
    }

    /**
     * Hides the comment body and avatar and shows a message row instead. The contentWidth indent
     * keeps the rows below aligned with the content column even without the avatar.
     */
    private void showPlaceholder(@NonNull String message) {
        binding.placeholderText.setVisibility(View.VISIBLE);
        binding.placeholderIcon.setVisibility(View.VISIBLE);
        binding.placeholderDivider.setVisibility(View.VISIBLE);
        binding.placeholderText.setText(message);
        ViewUtils.setMarginStart(contentWidth, binding.placeholderText, binding.showRepliesText, binding.footerDivider);
        binding.commentContent.setVisibility(View.GONE);
        binding.avatar.setVisibility(View.GONE);
    }

    @NonNull
    public static CharSequence linkMentions(MentionSpanConfig config, String comment) {
        if (TextUtils.isEmpty(comment)) {
            return "";
        }
        Matcher m = MENTION_PATTERN.matcher(comment);
        int index = 0;
        SpannableBuilder result = new SpannableBuilder();
        while (m.find(index)) {
            result.append(comment.substring(index, m.start()));
            long id = Long.valueOf(m.group(1));
            String n = m.group(2);
            result.pushWithFlags(new MentionSpan(new MyMention(id, n), config), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append("@" + n);
            result.popSpan();
            index = m.end();
        }
        result.append(comment.substring(index));
        return result.build();
    }

    @NonNull
    public static CharSequence highlightMentions(String comment, @ColorInt int color, Long... toHighlight) {
        if (TextUtils.isEmpty(comment)) {
            return "";
        }
        Matcher m = MENTION_PATTERN.matcher(comment);
        int index = 0;
        SpannableBuilder result = new SpannableBuilder();
        int spansToClose = 0;
        while (m.find(index)) {
            result.append(comment.substring(index, m.start()));
            if (toHighlight == null || toHighlight.length == 0 || DimensionUtils.contains(toHighlight, Long.parseLong(m.group(1)))) {
                spansToClose++;
                result.pushWithFlags(new ForegroundColorSpan(color), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            String n = m.group(2);
            result.append("@" + ApiResponses.getMentionDisplayName(VoiceStormApp.getInstance(), n));
            // At most one span is open per mention, so this pops it if one was pushed and
            // otherwise does nothing.
            while (spansToClose > 0) {
                spansToClose--;
                result.popSpan();
            }
            index = m.end();
        }
        result.append(comment.substring(index));
        return result.build();
    }


    /**
     * Follows the same rule as the end of bind, but without the preview check. The count is cast
     * to int to pick the plural form and passed unchanged as the format argument.
     */
    void updateRepliesLabel() {
        if (comment.numberOfReplies > 0) {
            binding.showRepliesText.setVisibility(View.VISIBLE);
            binding.showRepliesText.setText(context.getResources().getQuantityString(R.plurals.comment_show_more_replies, (int) comment.numberOfReplies, comment.numberOfReplies));
        } else {
            binding.showRepliesText.setVisibility(View.GONE);
        }
    }

    protected boolean canShowLikes() {
        return canLike();
    }

    protected boolean canLike() {
        return PostUtils.isLikingEnabled()
                && PostUtils.canLike(PostRepository.getPost(comment.postId));
    }

    /**
     * bind uses this for the reply button, and onLongClick repeats the same two checks inline.
     */
    protected boolean canEdit() {
        return PostUtils.isCommentingEnabled()
                && PostUtils.canComment(PostRepository.getPost(comment.postId));
    }

    /**
     * A null comment hides every section, placeholders included, and returns before any listener
     * is set or the stored comment changes.
     */
    public void bind(DsApiDiscussionComment comment, boolean preview) {
        if (comment == null) {
            ViewUtils.hideViews(binding.placeholderText, binding.placeholderIcon, binding.placeholderDivider, binding.commentContent, binding.showRepliesText, binding.footerDivider, binding.avatar);
            return;
        }
        binding.getRoot().setOnClickListener(v -> onRootClick(v));
        this.comment = comment;
        // Visible comments get the full layout. BlockedByManager and every other status get a
        // placeholder with no long-press menu.
        switch (comment.getVisibilityStatus()) {
            case Visible:
                binding.commentContainer.setOnLongClickListener(this);
                ViewUtils.hideViews(binding.placeholderText, binding.placeholderIcon, binding.placeholderDivider);
                binding.commentContent.setVisibility(View.VISIBLE);
                binding.avatar.setVisibility(View.VISIBLE);
                binding.avatar.setOnClickListener(v -> onCreatorClick(comment, v));
                // Removes the indent that a placeholder may have left on a recycled view.
                ViewUtils.setMarginStart(0, binding.showRepliesText, binding.footerDivider);
                ImageLoadHelper.setUserAvatar(binding.avatar, comment.creatorInfo);
                binding.avatar.setVisibility(View.VISIBLE);
                // The movement method is what lets the click spans from buildCommentText respond
                // to taps.
                binding.commentText.setMovementMethod(LinkMovementMethod.getInstance());
                binding.commentText.setText(buildCommentText(comment));
                // Runs after setText because it scans the text already in the view and adds web
                // URL links to it.
                Linkify.addLinks(binding.commentText, Linkify.WEB_URLS);

                // Must run before the reply row, because replySeparator copies likeButton's
                // visibility, which this call sets.
                updateLikeState();
                if (canEdit()) {
                    binding.replyButton.setVisibility(View.VISIBLE);
                    binding.replySeparator.setVisibility(binding.likeButton.getVisibility());
                } else {
                    binding.replyButton.setVisibility(View.GONE);
                    binding.replySeparator.setVisibility(View.GONE);
                }
                if ((binding.likeButton.getVisibility() == View.VISIBLE) ||
                        binding.replyButton.getVisibility() == View.VISIBLE) {
                    binding.actionsContainer.setVisibility(View.VISIBLE);
                } else {
                    binding.actionsContainer.setVisibility(View.GONE);
                }
                // An edited comment shows its modification time and the edited label; otherwise
                // the creation time is shown without the label.
                if (comment.modifiedDate != null) {
                    binding.dateText.setText(DateFormatter.formatTimestamp(binding.getRoot().getContext(), comment.modifiedDate.getTime()));
                    binding.editedSeparator.setVisibility(View.VISIBLE);
                    binding.editedLabel.setVisibility(View.VISIBLE);
                } else {
                    binding.dateText.setText(DateFormatter.formatTimestamp(binding.getRoot().getContext(), comment.createdDate.getTime()));
                    binding.editedSeparator.setVisibility(View.GONE);
                    binding.editedLabel.setVisibility(View.GONE);
                }
                break;
            case BlockedByManager:
                binding.commentContainer.setOnLongClickListener(null);
                showPlaceholder(context.getString(R.string.comment_blocked));
                break;
            default:
                binding.commentContainer.setOnLongClickListener(null);
                showPlaceholder(context.getString(R.string.comment_deleted));
                break;
        }

        // Applies to every status, so a placeholder can still show its reply count; in preview
        // mode the label is hidden. Clearing the text keeps a recycled view from showing a stale
        // count.
        if (comment.numberOfReplies > 0 && !preview) {
            binding.showRepliesText.setVisibility(View.VISIBLE);
            binding.showRepliesText.setText(context.getResources().getQuantityString(R.plurals.comment_show_more_replies, (int) comment.numberOfReplies, comment.numberOfReplies));
        } else {
            binding.showRepliesText.setVisibility(View.GONE);
            binding.showRepliesText.setText(null);
        }
    }

    public ItemDiscussionCommentBinding getBinding() {
        return binding;
    }

    /**
     * If liking is allowed, the toggle is reset to not activated, and the label and icon enabled
     * state follow isLikedByUser. The count shows only when it is allowed and above zero.
     */
    void updateLikeState() {
        ViewUtils.animateLayoutChanges(binding.likesCountContainer);
        if (canLike()) {
            binding.likeToggle.setVisibility(View.VISIBLE);
            binding.likeButton.setVisibility(View.VISIBLE);
            binding.likeToggle.setActivated(false);
            if (comment.isLikedByUser) {
                binding.likeButton.setText(context.getString(R.string.comment_unlike));
                binding.likeIcon.setEnabled(true);
            } else {
                binding.likeButton.setText(context.getString(R.string.comment_like));
                binding.likeIcon.setEnabled(false);
            }
        } else {
            binding.likeToggle.setVisibility(View.GONE);
            binding.likeButton.setVisibility(View.GONE);
        }

        if (canShowLikes()) {
            if (comment.numberOfLikes > 0) {
                binding.likesCountContainer.setVisibility(View.VISIBLE);
                binding.likesCountText.setText(String.valueOf(comment.numberOfLikes));
            } else {
                binding.likesCountContainer.setVisibility(View.GONE);
                binding.likesCountText.setText(null);
            }
        } else {
            binding.likesCountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * onRootClick and onMenuItemClick read the listener from the binding, so it must be set before
     * the first tap.
     */
    public void setActionListener(CommentActionListener listener) {
        binding.setListener(listener);

    }

    @Override
    public void onMenuItemClick(int idString, String tag, View anchor, int actionId) {
        anchor.setTag(binding.getComment());
        switch (idString) {
            case R.string.context_menu_edit:
                binding.getListener().onEdit(anchor);
                break;
            case R.string.context_menu_delete:
                binding.getListener().onDelete(anchor);
                break;
            case R.string.context_menu_reply:
                binding.getListener().onReply(anchor);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (comment == null || !PostUtils.isCommentingEnabled() || !PostUtils.canComment(PostRepository.getPost(comment.postId))) {
            return false;
        }

        PopupMenuFactory.Builder builder = PopupMenuFactory.create(v.getContext());
        builder.addItem(R.string.context_menu_reply, R.string.context_menu_reply);

        if (comment.creatorInfo != null && comment.creatorInfo.userId == CurrentUser.getInstance().getUserId()) {
            builder.addItem(R.string.context_menu_edit, R.string.context_menu_edit);
            builder.addItem(R.string.context_menu_delete, R.string.context_menu_delete);
        }
        builder.addItem(R.string.context_menu_cancel, R.string.context_menu_cancel);
        builder.setAnchor(binding.commentText);
        builder.setOnItemClickListener(this);
        ListPopupWindow m = builder.build();
        m.setWidth(DimensionUtils.dpToPx(v.getContext(), 128.0F));
        m.show();
        return true;
    }
}
