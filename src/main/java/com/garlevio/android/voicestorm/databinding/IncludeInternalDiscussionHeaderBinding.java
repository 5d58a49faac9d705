/*
 * Maps fourteen views of a discussion header into the base binding: the root DiscussionHeaderView,
 * thin border views above and below a metrics row of three DsTextViews, and a LinearLayout of
 * three FrameLayout containers, each holding a DsApiCheckBox. Thirteen of them are found by id
 * through sViewsWithIds, and the root takes slot 0. No variables or listeners are bound, so
 * executeBindings only clears the single dirty bit 0x1. Code that holds the binding must fill in
 * the counts and handle the check boxes itself through the base class's fields, since setVariable
 * rejects every id.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class IncludeInternalDiscussionHeaderBinding extends BaseIncludeInternalDiscussionHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 13 in the order the base constructor expects; slot 0 is the
        // root and needs no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.discussion_header_metrics_top_border, 1);
        sViewsWithIds.put(R.id.discussion_header_metrics, 2);
        sViewsWithIds.put(R.id.like_count_text, 3);
        sViewsWithIds.put(R.id.comment_count_text, 4);
        sViewsWithIds.put(R.id.share_count_text, 5);
        sViewsWithIds.put(R.id.discussion_header_metrics_bottom_border, 6);
        sViewsWithIds.put(R.id.discussion_view_action_icons_container, 7);
        sViewsWithIds.put(R.id.discussion_view_like_check_box_container, 8);
        sViewsWithIds.put(R.id.discussion_view_like_check_box, 9);
        sViewsWithIds.put(R.id.discussion_view_comment_button_container, 10);
        sViewsWithIds.put(R.id.discussion_view_comment_check_box, 11);
        sViewsWithIds.put(R.id.discussion_view_share_check_box_container, 12);
        sViewsWithIds.put(R.id.discussion_view_share_check_box, 13);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public IncludeInternalDiscussionHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the thirteen ids above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private IncludeInternalDiscussionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must follow the base constructor's parameter order. For
        // example, slot 9 must be the like check box, or it lands in the wrong field.
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.DiscussionHeaderView) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (com.garlevio.android.voicestorm.customviews.DsApiCheckBox) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (com.garlevio.android.voicestorm.customviews.DsApiCheckBox) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (com.garlevio.android.voicestorm.customviews.DsApiCheckBox) bindings[13]
            );
        // The base class's actionBar field is the root at slot 0, so clearing its tag handles the
        // root.
        this.actionBar.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; no child view depends on data, so the pass still
                // changes nothing.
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
        // No variables exist for this layout, so every id is refused.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never reports a change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock; the mapped views are left for other code to
        // fill.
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
