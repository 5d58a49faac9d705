/*
 * Turns an inflated member_award_fragment tree into the ten typed fields of
 * MemberAwardFragmentBinding. A static table assigns each view ID a slot. mapBindings walks the
 * tree with it into an array whose slot 0 is the root LinearLayout, and the private constructor
 * casts slots 1 to 10 into the superclass fields. With no variables or observed fields,
 * executeBindings only clears the dirty flags that invalidateAll set.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class MemberAwardFragmentBindingImpl extends MemberAwardFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because 0 is kept for the root, and each slot must match its cast
        // below; for example, R.id.date_text gets slot 5 and bindings[5] becomes the dateText
        // field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.award_view, 1);
        sViewsWithIds.put(R.id.award_title, 2);
        sViewsWithIds.put(R.id.award_description, 3);
        sViewsWithIds.put(R.id.granted_text, 4);
        sViewsWithIds.put(R.id.date_text, 5);
        sViewsWithIds.put(R.id.reset_date_text, 6);
        sViewsWithIds.put(R.id.award_time_frame, 7);
        sViewsWithIds.put(R.id.like_stats, 8);
        sViewsWithIds.put(R.id.comment_stats, 9);
        sViewsWithIds.put(R.id.share_stats, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MemberAwardFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MemberAwardFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing in this layout is observed, and onFieldChange accordingly
        // handles no field id.
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.AwardIconView) bindings[1]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[6]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[7]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[8]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[9]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag attaches this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, per the mapping below, and requestRebind then schedules
                // executeBindings.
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
        // No variables exist here, so any id is refused.
        variableSet = false;
            return variableSet;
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
        // After this, hasPendingBindings reports false until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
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
