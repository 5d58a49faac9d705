/*
 * Binds a discussion comment row and wires its four action views to a CommentActionListener and an
 * optional accent colour. The action views are a like view, a reply view, a likes count container
 * and a show-replies text. The three setters store a value, raise that value's dirty bit under the
 * lock, notify observers of the property and schedule a pass. executeBindings later snapshots the
 * bits and reapplies only the groups whose mask matches. setVariable routes the three variable ids
 * to the same setters, so both paths raise the same flags.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemInternalDiscussionCommentBinding extends ItemDiscussionCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 20 are views found by id; slots 1 to 4 are the tagged action views and slot 0
        // is the root, giving the 21 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeholder_divider, 5);
        sViewsWithIds.put(R.id.placeholder_icon, 6);
        sViewsWithIds.put(R.id.placeholder_text, 7);
        sViewsWithIds.put(R.id.comment_container, 8);
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.comment_content, 10);
        sViewsWithIds.put(R.id.comment_text, 11);
        sViewsWithIds.put(R.id.date_text, 12);
        sViewsWithIds.put(R.id.edited_separator, 13);
        sViewsWithIds.put(R.id.edited_label, 14);
        sViewsWithIds.put(R.id.actions_container, 15);
        sViewsWithIds.put(R.id.like_toggle, 16);
        sViewsWithIds.put(R.id.reply_separator, 17);
        sViewsWithIds.put(R.id.like_icon, 18);
        sViewsWithIds.put(R.id.likes_count_text, 19);
        sViewsWithIds.put(R.id.footer_divider, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemInternalDiscussionCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemInternalDiscussionCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, so the tagged slots 1 to 4
        // appear among the id slots. For example, the 13th argument is slot 1 and the 15th is slot
        // 2.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[11]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[12]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[13]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[17]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[19]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
            , (android.view.View) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These four views are tagged bound views; their tags are cleared because executeBindings
        // sets their listeners and colours.
        this.likeButton.setTag(null);
        this.replyButton.setTag(null);
        this.likesCountContainer.setTag(null);
        this.showRepliesText.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the mapping's catch-all bit. Both masks in executeBindings include it, so
                // the first pass applies listeners and colour together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those each setter passes to notifyPropertyChanged. A value of the wrong
        // runtime type fails at the cast, and an unknown id returns false.
        if (19 == variableId) {
            setComment((com.garlevio.dsapi.v1.type.DsApiDiscussionComment) variable);
        }
        else if (28 == variableId) {
            setListener((com.garlevio.android.voicestorm.discussions.CommentViewBinder.CommentActionListener) variable);
        }
        else if (1 == variableId) {
            setAccentColor((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setComment(@Nullable com.garlevio.dsapi.v1.type.DsApiDiscussionComment Comment) {
        this.mComment = Comment;
        synchronized(this) {
            // OR-ing keeps bits raised by other setters that are still waiting for a pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // Fields are read only in the next pass, so several setter calls before it collapse into
        // one pass.
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.garlevio.android.voicestorm.discussions.CommentViewBinder.CommentActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 falls inside the 0xa mask, so the next pass re-registers or clears the four
            // click listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setAccentColor(@Nullable java.lang.Integer AccentColor) {
        this.mAccentColor = AccentColor;
        synchronized(this) {
            // Example: 0x4 & 0xa is 0 and 0x4 & 0xc is 4, so a colour change alone repaints the
            // three texts and leaves the click listeners untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals after the flags are taken. The lambdas below capture the
        // local listener, so a later setListener takes effect only on the next pass.
        com.garlevio.dsapi.v1.type.DsApiDiscussionComment comment = this.mComment;
        com.garlevio.android.voicestorm.discussions.CommentViewBinder.CommentActionListener listener = this.mListener;
        java.lang.Integer accentColor = this.mAccentColor;

        // 0xa combines the listener bit 0x2 with the catch-all 0x8, so this block runs after
        // setListener or invalidateAll.
        if ((dirtyFlags & 0xaL) != 0) {
            // android:onClick="@{listener::onLikeClick}" and the like; no listener leaves the actions inert
            if (listener != null) {
                this.likeButton.setOnClickListener(v -> listener.onLikeClick(v));
                this.replyButton.setOnClickListener(v -> listener.onReply(v));
                this.likesCountContainer.setOnClickListener(v -> listener.onShowLikes(v));
                this.showRepliesText.setOnClickListener(v -> listener.onRepliesClick(v));
            }
            else {
                this.likeButton.setOnClickListener(null);
                this.replyButton.setOnClickListener(null);
                this.likesCountContainer.setOnClickListener(null);
                this.showRepliesText.setOnClickListener(null);
            }
        }

        // 0xc combines the accentColor bit 0x4 with 0x8. A null colour skips the block and leaves
        // earlier colours in place, and likesCountContainer gets no colour either way.
        if ((dirtyFlags & 0xcL) != 0) {
            // the actions take the community accent colour
            if (accentColor != null) {
                this.likeButton.setTextColor(accentColor.intValue());
                this.replyButton.setTextColor(accentColor.intValue());
                this.showRepliesText.setTextColor(accentColor.intValue());
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): listener
        flag 2 (0x4L): accentColor
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
