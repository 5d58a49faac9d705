/*
 * Binds a layout rooted at a ShareView, with nine child views found by id and no variables.
 * mapBindings fills a ten-slot array: slot 0 is the tagged root, and slots 1 to 9 come from the id
 * table. The private constructor passes slots 1 to 9 to the superclass in table order, keeps slot
 * 0 as mboundView0 and invalidates. Each binding pass only resets the dirty flags.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class IncludeShareViewBinding extends BaseIncludeShareViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run 1 to 9 in the order the superclass constructor expects. First come the
        // text and points views, then a container and button pair three times, then the share-all
        // button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_text, 1);
        sViewsWithIds.put(R.id.share_points, 2);
        sViewsWithIds.put(R.id.share_twitter_container, 3);
        sViewsWithIds.put(R.id.share_twitter_button, 4);
        sViewsWithIds.put(R.id.share_linkedin_container, 5);
        sViewsWithIds.put(R.id.share_linkedin_button, 6);
        sViewsWithIds.put(R.id.share_facebook_container, 7);
        sViewsWithIds.put(R.id.share_facebook_button, 8);
        sViewsWithIds.put(R.id.share_all_button, 9);
    }
    // views
    @NonNull
    private final com.garlevio.android.voicestorm.feed.ShareView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public IncludeShareViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private IncludeShareViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout at that slot; a mismatch throws
        // ClassCastException here, at construction.
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            );
        this.mboundView0 = (com.garlevio.android.voicestorm.feed.ShareView) bindings[0];
        // Clears the root's binding tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the lone flag and means everything is dirty.
                mDirtyFlags = 0x1L;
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
        // Every variable id is refused with false, as none is declared.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are tracked, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flags under the lock ends the pass; there is nothing else to apply.
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
