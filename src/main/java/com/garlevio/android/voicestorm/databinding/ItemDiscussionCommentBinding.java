/*
 * Declares the binding type for a discussion comment row: public references to twenty views fixed
 * at construction, three bindable variables with getters, and static inflate and bind factories
 * for R.layout.item_internal_discussion_comment. The setters are abstract, so a concrete subclass
 * stores mComment, mListener and mAccentColor and decides which views to update. The getters only
 * return what that subclass stored, which is null before any set. Factory overloads without a
 * component use DataBindingUtil's default component and delegate to the deprecated overloads,
 * which call inflateInternal.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

/**
 * Binding for item_internal_discussion_comment: one comment of a discussion. The like, reply,
 * likes-count and show-replies actions call the listener; the comment is kept for the row.
 */
public abstract class ItemDiscussionCommentBinding extends ViewDataBinding {
    /**
     * The three placeholder views come first in the constructor's parameter list, and a subclass
     * must pass every view in the order the fields are declared.
     */
    @NonNull
    public final android.view.View placeholderDivider;

    @NonNull
    public final android.widget.ImageView placeholderIcon;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView placeholderText;

    /**
     * Plain LinearLayout groups such as this one, commentContent, actionsContainer and
     * likesCountContainer are held alongside their child views, so callers can change a whole
     * group at once.
     */
    @NonNull
    public final android.widget.LinearLayout commentContainer;

    @NonNull
    public final android.widget.ImageView avatar;

    @NonNull
    public final android.widget.LinearLayout commentContent;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView commentText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView dateText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView editedSeparator;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView editedLabel;

    @NonNull
    public final android.widget.LinearLayout actionsContainer;

    /**
     * likeToggle and likeIcon are separate ImageView fields and are assigned from separate
     * constructor arguments.
     */
    @NonNull
    public final android.widget.ImageView likeToggle;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView likeButton;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView replySeparator;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView replyButton;

    @NonNull
    public final android.widget.LinearLayout likesCountContainer;

    @NonNull
    public final android.widget.ImageView likeIcon;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView likesCountText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView showRepliesText;

    @NonNull
    public final android.view.View footerDivider;

    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiDiscussionComment mComment;

    /**
     * Null until setListener is called with a listener.
     */
    @Bindable
    protected com.garlevio.android.voicestorm.discussions.CommentViewBinder.CommentActionListener mListener;

    /**
     * A boxed Integer, so null means no accent color has been set. Callers must check
     * getAccentColor for null before unboxing.
     */
    @Bindable
    protected java.lang.Integer mAccentColor;

    /**
     * Views are assigned by position. Many neighbours share a type, such as likeButton,
     * replySeparator and replyButton as DsTextView, so a misordered argument still compiles but
     * wires the wrong view.
     */
    protected ItemDiscussionCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View placeholderDivider, android.widget.ImageView placeholderIcon, com.garlevio.android.voicestorm.customviews.DsTextView placeholderText, android.widget.LinearLayout commentContainer, android.widget.ImageView avatar, android.widget.LinearLayout commentContent, com.garlevio.android.voicestorm.customviews.DsTextView commentText, com.garlevio.android.voicestorm.customviews.DsTextView dateText, com.garlevio.android.voicestorm.customviews.DsTextView editedSeparator, com.garlevio.android.voicestorm.customviews.DsTextView editedLabel, android.widget.LinearLayout actionsContainer, android.widget.ImageView likeToggle, com.garlevio.android.voicestorm.customviews.DsTextView likeButton, com.garlevio.android.voicestorm.customviews.DsTextView replySeparator, com.garlevio.android.voicestorm.customviews.DsTextView replyButton, android.widget.LinearLayout likesCountContainer, android.widget.ImageView likeIcon, com.garlevio.android.voicestorm.customviews.DsTextView likesCountText, com.garlevio.android.voicestorm.customviews.DsTextView showRepliesText, android.view.View footerDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placeholderDivider = placeholderDivider;
        this.placeholderIcon = placeholderIcon;
        this.placeholderText = placeholderText;
        this.commentContainer = commentContainer;
        this.avatar = avatar;
        this.commentContent = commentContent;
        this.commentText = commentText;
        this.dateText = dateText;
        this.editedSeparator = editedSeparator;
        this.editedLabel = editedLabel;
        this.actionsContainer = actionsContainer;
        this.likeToggle = likeToggle;
        this.likeButton = likeButton;
        this.replySeparator = replySeparator;
        this.replyButton = replyButton;
        this.likesCountContainer = likesCountContainer;
        this.likeIcon = likeIcon;
        this.likesCountText = likesCountText;
        this.showRepliesText = showRepliesText;
        this.footerDivider = footerDivider;
    }

    /**
     * Abstract: the subclass stores the value in mComment and decides what to rebind.
     */
    public abstract void setComment(@Nullable com.garlevio.dsapi.v1.type.DsApiDiscussionComment comment);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiDiscussionComment getComment() {
        // Returns the stored field as is, null before setComment or after it was given null.
        return mComment;
    }

    /**
     * Abstract, like setComment, so the subclass owns storing mListener.
     */
    public abstract void setListener(@Nullable com.garlevio.android.voicestorm.discussions.CommentViewBinder.CommentActionListener listener);

    @Nullable
    public com.garlevio.android.voicestorm.discussions.CommentViewBinder.CommentActionListener getListener() {
        return mListener;
    }

    /**
     * Accepts null, which leaves getAccentColor returning null.
     */
    public abstract void setAccentColor(@Nullable java.lang.Integer accentColor);

    @Nullable
    public java.lang.Integer getAccentColor() {
        // Returns the stored boxed value, which may be null.
        return mAccentColor;
    }

    @NonNull
    public static ItemDiscussionCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the view is not added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemDiscussionCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_internal_discussion_comment through DataBindingUtil and casts the
        // resulting binding to this type.
        return ViewDataBinding.<ItemDiscussionCommentBinding>inflateInternal(inflater, R.layout.item_internal_discussion_comment, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDiscussionCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is detached and gets no parent layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDiscussionCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false attachToRoot give a detached view.
        return ViewDataBinding.<ItemDiscussionCommentBinding>inflateInternal(inflater, R.layout.item_internal_discussion_comment, null, false, component);
    }

    public static ItemDiscussionCommentBinding bind(@NonNull View view) {
        // Uses the default component to get the binding for a view already inflated from this
        // layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDiscussionCommentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binding lookup which class to build, and the result is cast to
        // this type.
        return (ItemDiscussionCommentBinding)bind(component, view, R.layout.item_internal_discussion_comment);
    }
}
