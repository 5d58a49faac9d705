/*
 * Maps the inflated top post row into an array of views, passes four of them to the parent and
 * keeps the title text view for itself. The shared state is the dirty-flag word, guarded by
 * synchronizing on the binding. Setters set bits in it, and invalidateAll sets the catch-all bit.
 * executeBindings takes the word, resets it to zero and redraws only what the bits name.
 * requestRebind defers that view work to the library's next binding pass.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemTopPostBindingImpl extends ItemTopPostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids get fixed slots: the thumbnail at 2, the share count at 3 and its label
        // at 4, while slot 0 is the root and slot 1 the title view without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail, 2);
        sViewsWithIds.put(R.id.post_shares_count, 3);
        sViewsWithIds.put(R.id.post_shares_cta, 4);
    }
    // views
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemTopPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 through 4, one more than the highest index used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTopPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.garlevio.android.voicestorm.customviews.PostImageThumbnail) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
            );
        // Clearing the tags removes the markers the layout carried for mapping, so they do not
        // stay on the views.
        this.postView.setTag(null);
        this.mboundView1 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the catch-all bit is set. The 0x3 mask in executeBindings also tests it, so
                // the title is rebound even when setPost was never called.
                mDirtyFlags = 0x2L;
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
        // The id compared here is the same one setPost reports through notifyPropertyChanged. Any
        // other id returns false, telling the caller that the variable is not part of this layout.
        if (50 == variableId) {
            setPost((com.garlevio.dsapi.v1.type.DsApiPost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPost(@Nullable com.garlevio.dsapi.v1.type.DsApiPost Post) {
        this.mPost = Post;
        synchronized(this) {
            // Bit 0x1 marks the post, and OR-ing keeps any bit already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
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
            // Copying and clearing under the lock means a setter that runs during the pass sets a
            // fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlevio.dsapi.v1.type.DsApiPost post = this.mPost;

        // Example: after invalidateAll the word is 0x2, and 0x2 & 0x3 is nonzero, so the title is
        // set; a null post yields a null title.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String postTitle = null;
            if (post != null) {
                // read post.title
                postTitle = post.title;
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, postTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
