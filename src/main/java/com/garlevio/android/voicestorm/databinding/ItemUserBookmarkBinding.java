/*
 * Fills a bookmark row by extending ItemBookmarkBinding, whose fields hold the bookmark, the
 * accent colour and the container and permalink views. The bookmark's post title goes to a private
 * text view, and the accent colour tints the permalink view. Each variable has a dirty bit, and a
 * third bit forces everything to rebind. Setters mark their bit and request a rebind, and
 * executeBindings applies only the groups whose bits are set.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemUserBookmarkBinding extends ItemBookmarkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the post image needs an id slot (3); the root, title and permalink views are found
        // through binding tags at 0, 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.post_image, 3);
    }
    // views
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemUserBookmarkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemUserBookmarkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the root layout, the image from slot 3 and the text view from slot 2
        // in its constructor's order; itemContainer and permalinkView below are parent fields
        // filled from these.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            );
        this.itemContainer.setTag(null);
        this.mboundView1 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.permalinkView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit, included in both masks of executeBindings.
                mDirtyFlags = 0x4L;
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
        // The ids match those passed to notifyPropertyChanged in the two setters below; any other
        // id returns false.
        if (7 == variableId) {
            setBookmark((com.garlevio.dsapi.v1.type.DsApiUserBookmark) variable);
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
    public void setBookmark(@Nullable com.garlevio.dsapi.v1.type.DsApiUserBookmark Bookmark) {
        this.mBookmark = Bookmark;
        synchronized(this) {
            // The bookmark uses bit 0x1, and the accent colour uses 0x2 in the setter below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setAccentColor(@Nullable java.lang.Integer AccentColor) {
        this.mAccentColor = AccentColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        com.garlevio.dsapi.v1.type.DsApiUserBookmark bookmark = this.mBookmark;
        java.lang.Integer accentColor = this.mAccentColor;

        // 0x5 is the bookmark bit plus the catch-all bit. The two null checks mean that a null
        // bookmark and a bookmark without a post both give a null title.
        if ((dirtyFlags & 0x5L) != 0) {
            com.garlevio.dsapi.v1.type.DsApiUserPostBookmark bookmarkPost = null;
            java.lang.String bookmarkPostTitle = null;
            if (bookmark != null) {
                // read bookmark.post
                bookmarkPost = bookmark.post;
            }
            if (bookmarkPost != null) {
                // read bookmark.post.title
                bookmarkPostTitle = bookmarkPost.title;
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, bookmarkPostTitle);
        }

        // 0x6 is the accent bit plus the catch-all bit.
        if ((dirtyFlags & 0x6L) != 0) {
            // the permalink takes the community accent colour
            if (accentColor != null) {
                // A null colour skips the call, so setting null after a colour leaves the earlier
                // colour on the permalink.
                this.permalinkView.setTextColor(accentColor.intValue());
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookmark
        flag 1 (0x2L): accentColor
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
