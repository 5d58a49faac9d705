/*
 * Shows a post's like, comment and share counts in a metrics row and the matching action check
 * boxes in an icons row, and reports taps to an ActionListener. bindPost resets two counters and
 * sets up the three sections in order. Each shown count raises metricsCount and each VISIBLE
 * action raises actionCount. updateVisibility then uses the counters to hide the whole header,
 * either row, or the check-box labels. The order like, comment, share matters because the comment
 * and share setters read actionCount to decide whether they draw a divider or act as the first
 * action. Child views are looked up in onFinishInflate, so no setter works before inflation
 * finishes.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.discussions.DiscussionCommentsFragment;
import com.garlevio.android.voicestorm.discussions.DiscussionLikesFragment;
import com.garlevio.android.voicestorm.discussions.PostSharesFragment;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.dsapi.v1.type.DsApiPost;

/**
 * A view that shows the count of likes, comments, and shares on a post
 * and displays the action buttons the user can use to interact with the post.
 */
public class DiscussionHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * The callback that is notified when the user interacts with one of the
     * action buttons or counts.
     */
    public interface ActionListener {
        /**
         * className comes from classNameForId for the tapped count label: a fragment class name
         * for the likes, comments or shares list.
         */
        void onCountClicked(DiscussionHeaderView instance, @Nullable String className);

        void onCommentClicked(DiscussionHeaderView instance);

        void onLikeClicked(DiscussionHeaderView instance);

        void onShareClicked(DiscussionHeaderView instance);
    }

    private AppCompatCheckBox commentCheckBox;
    private View commentContainer;
    private TextView commentCountText;
    private AppCompatCheckBox likeCheckBox;
    private View likeContainer;
    private TextView likeCountText;
    private View actionIconsContainer;
    /**
     * actionCount and metricsCount are zeroed at the start of each bindPost, then raised by the
     * action setters and the count branches.
     */
    private int actionCount = 0;
    private int metricsCount = 0;
    private View metricsBottomBorder;
    private View metricsView;
    private ActionListener callback;
    private View shareContainer;
    private TextView shareCountText;
    private AppCompatCheckBox shareCheckBox;
    /**
     * The top border's layout params are kept so that setHorizontalMarginsForTopBorder can change
     * its margins later.
     */
    private ViewGroup.MarginLayoutParams topBorderParams;

    public DiscussionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps the three count label ids to the fragment classes that list likes, comments and shares;
     * any other id gives null.
     */
    private static String classNameForId(int id) {
        switch (id) {
            case R.id.like_count_text:
                return DiscussionLikesFragment.class.getName();

            case R.id.comment_count_text:
                return DiscussionCommentsFragment.class.getName();

            case R.id.share_count_text:
                return PostSharesFragment.class.getName();
        }
        return null;
    }

    private void setCommentCountText(String text) {
        setCountText(commentCountText, text);
    }

    /**
     * Non-empty text shows the label and routes its taps to onClick. Null or empty text clears,
     * hides and unhooks it, so a count label is clickable only while it has text.
     */
    private void setCountText(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        } else {
            view.setText(null);
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
    }

    private void setLikeCountText(String text) {
        setCountText(likeCountText, text);
    }

    private void setShareCountText(String text) {
        setCountText(shareCountText, text);
    }

    public void bind(final DsApiPost post) {
        bindPost(post, false);
    }

    /**
     * Configures the view for the post specified by the DsApiPost instance.
     * @param post The DsApiPost instance for which a view is needed.
     * @param isDetailView Used to decide the visibility of the share action.
     */
    public void bindPost(final DsApiPost post, final boolean isDetailView) {
        ViewUtils.animateLayoutChanges(this);

        // Both counters must be reset here because the setters only ever add to them; without
        // this, a rebind would keep counting the previous post.
        actionCount = 0;
        metricsCount = 0;

        // LIKE
        if (PostUtils.canLike(post)) {
            if (post.statistics.likeCount > 0) {
                metricsCount++;
                // The count is cast to int to choose the plural form and is also passed as the
                // format argument.
                setLikeCountText(getResources().getQuantityString(R.plurals.internal_discussions_likes_count, (int) post.statistics.likeCount, post.statistics.likeCount));
            } else {
                setLikeCountText(null);
            }
            // The like action is set first, so when it is visible the comment and share actions
            // see actionCount above zero and draw dividers.
            setLikeAction(View.VISIBLE,
                    post.isLikedByUser);
        } else {
            setLikeCountText(null);
            setLikeAction(View.GONE, false);
        }

        // COMMENT
        if (PostUtils.canComment(post)) {
            setCommentAction(View.VISIBLE, post.isCommentedByUser, getResources().getString(R.string.post_comment));
        } else {
            setCommentAction(View.GONE, false, null);
        }
        // The comment count depends on internalDiscussionsEnabled, not on canComment, so a post
        // can show a count without a comment action.
        if (post.internalDiscussionsEnabled && post.statistics.commentCount > 0) {
            metricsCount++;
            setCommentCountText(getResources().getQuantityString(R.plurals.internal_discussions_comments_count, (int) post.statistics.commentCount, post.statistics.commentCount));
        } else {
            setCommentCountText(null);
        }

        // SHARE
        if (PostUtils.canShare(post)) {
            if(PostUtils.hasShares(post)) {
                metricsCount++;
                setShareCountText(getResources().getQuantityString(R.plurals.post_view_shares_count, (int) post.statistics.shareCount, post.statistics.shareCount));
            } else {
                setShareCountText(null);
            }
            // PostUtils decides the visibility, which can depend on isDetailView; the share action
            // is counted only when this returns VISIBLE.
            int visibility = PostUtils.getShareVisibility(post, isDetailView);
            String text = getResources().getString(post.isSharedByUser ? R.string.post_share_again : R.string.post_share);
            setShareAction(visibility, post.isSharedByUser, text);
        } else {
            setShareAction(View.GONE, false, null);
            setShareCountText(null);
        }

        updateVisibility();
    }

    public void updateVisibility() {
        // For example, with no counts and no actions the whole header is gone; with two counts and
        // no actions the metrics row and its border are shown and the icons row is hidden.
        if (metricsCount + actionCount == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            if (metricsCount == 0) {
                metricsView.setVisibility(GONE);
                metricsBottomBorder.setVisibility(View.GONE);
            } else {
                metricsView.setVisibility(VISIBLE);
                metricsBottomBorder.setVisibility(View.VISIBLE);
            }

            if (actionCount == 0) {
                actionIconsContainer.setVisibility(GONE);
            } else {
                actionIconsContainer.setVisibility(VISIBLE);
            }

            // With two or three visible actions every check box loses its label; with a single
            // action the label set during binding stays.
            if (actionCount > 1) {
                likeCheckBox.setText(null);
                commentCheckBox.setText(null);
                shareCheckBox.setText(null);
            }
        }
    }

    /**
     * If an action was already counted, the comment container gets a left divider and its check
     * box keeps its current text. Otherwise it has no background and gets the given text and
     * drawable.
     */
    public void setCommentAction(int visibility, boolean isCommented, String commentText) {
        if (actionCount > 0) {
            commentContainer.setBackgroundResource(R.drawable.bg_left_vertical_divider);
        } else {
            commentContainer.setBackground(null);
            commentCheckBox.setText(commentText);
            commentCheckBox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.margin), null, null, null);
        }
        commentContainer.setVisibility(visibility);
        commentCheckBox.setChecked(isCommented);
        // Only VISIBLE counts as an action; INVISIBLE and GONE leave actionCount unchanged.
        if (visibility == View.VISIBLE) {
            actionCount++;
        }
    }

    /**
     * Unlike the other two setters, this always sets the liked or like label and the drawable, and
     * re-enables the check box on every bind.
     */
    public void setLikeAction(int visibility, boolean isLiked) {
        likeContainer.setVisibility(visibility);
        likeCheckBox.setVisibility(visibility);
        likeCheckBox.setChecked(isLiked);
        likeCheckBox.setText(isLiked ? getResources().getString(R.string.post_liked) : getResources().getString(R.string.post_like));
        likeCheckBox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.margin), null, null, null);
        setEnabledForLike(true);
        if (visibility == View.VISIBLE) {
            actionCount++;
        }
    }

    public void setShareAction(int visibility, boolean isShared, String shareText) {
        // The share action gets a divider when the like or comment action was already counted;
        // only as the first visible action does it get a label.
        if (actionCount > 0) {
            shareContainer.setBackgroundResource(R.drawable.bg_left_vertical_divider);
        } else {
            shareContainer.setBackground(null);
            shareCheckBox.setText(shareText);
            shareCheckBox.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.margin), null, null, null);
        }
        shareContainer.setVisibility(visibility);
        shareCheckBox.setChecked(isShared);
        if (visibility == View.VISIBLE) {
            actionCount++;
        }
    }

    @Override
    public void onClick(View v) {
        // Check-box taps flip the checked state and then notify the callback; all callbacks are
        // skipped while no listener is set.
        switch (v.getId()) {
            case R.id.discussion_view_like_check_box:
                likeCheckBox.setChecked(!likeCheckBox.isChecked());
                if (callback != null) {
                    callback.onLikeClicked(DiscussionHeaderView.this);
                }
                break;
            case R.id.discussion_view_comment_check_box:
                commentCheckBox.setChecked(!commentCheckBox.isChecked());
                if (callback != null) {
                    callback.onCommentClicked(DiscussionHeaderView.this);
                }
                break;
            case R.id.discussion_view_share_check_box:
                shareCheckBox.setChecked(!shareCheckBox.isChecked());
                if (callback != null) {
                    callback.onShareClicked(DiscussionHeaderView.this);
                }
                break;
            case R.id.like_count_text:
            case R.id.comment_count_text:
            case R.id.share_count_text:
                if (callback != null) {
                    // Count labels reach this case only while setCountText has given them text and
                    // set this listener.
                    callback.onCountClicked(this, classNameForId(v.getId()));
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        likeCountText = findViewById(R.id.like_count_text);
        commentCountText = findViewById(R.id.comment_count_text);
        shareCountText = findViewById(R.id.share_count_text);

        // One tint list built from the accent color is shared by all three check boxes.
        ColorStateList colors = ViewUtils.createTintList(getContext(), ViewUtils.getAccentColor(this));

        likeCheckBox = findViewById(R.id.discussion_view_like_check_box);
        CompoundButtonCompat.setButtonTintList(likeCheckBox, colors);
        likeContainer = findViewById(R.id.discussion_view_like_check_box_container);

        commentCheckBox = findViewById(R.id.discussion_view_comment_check_box);
        CompoundButtonCompat.setButtonTintList(commentCheckBox, colors);
        commentContainer = findViewById(R.id.discussion_view_comment_button_container);

        shareCheckBox = findViewById(R.id.discussion_view_share_check_box);
        CompoundButtonCompat.setButtonTintList(shareCheckBox, colors);
        shareContainer = findViewById(R.id.discussion_view_share_check_box_container);

        actionIconsContainer = findViewById(R.id.discussion_view_action_icons_container);

        metricsView = findViewById(R.id.discussion_header_metrics);
        metricsBottomBorder = findViewById(R.id.discussion_header_metrics_bottom_border);

        View metricsTopBorder = findViewById(R.id.discussion_header_metrics_top_border);
        // Assumes the top border's parent uses margin layout params;
        // setHorizontalMarginsForTopBorder changes this stored object.
        topBorderParams = (ViewGroup.MarginLayoutParams) metricsTopBorder.getLayoutParams();

        // Listeners on the check boxes are set once here, while the count labels get theirs from
        // setCountText on each bind.
        likeCheckBox.setOnClickListener(this);
        commentCheckBox.setOnClickListener(this);
        shareCheckBox.setOnClickListener(this);

        ((DsApiCheckBox) likeCheckBox).setContentDescriptionForCheckedState(getContext().getString(R.string.post_unlike_description));
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    /**
     * Any change made here lasts only until the next bind, because setLikeAction enables the check
     * box again.
     */
    public void setEnabledForLike(boolean enabled) {
        likeCheckBox.setEnabled(enabled);
    }

    /**
     * Applies the same size to the start and end margins of the top border.
     */
    public void setHorizontalMarginsForTopBorder(int size) {
        topBorderParams.setMarginEnd(size);
        topBorderParams.setMarginStart(size);
    }
}
