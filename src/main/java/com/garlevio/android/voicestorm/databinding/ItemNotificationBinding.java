/*
 * Binds a notification row layout to typed view references. The constructor uses an id-to-slot
 * table to collect nine views from the inflated hierarchy and passes them to the superclass. No
 * variables or observable fields are declared, so the rebind cycle tracks a single dirty bit.
 * invalidateAll sets that bit and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemNotificationBinding extends NotificationItemBinding {

    /**
     * No included layouts, so mapBindings fills no include slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.avatar_view maps
        // to 2, so the ImageView found with that id lands in bindings[2]. Slot 0 is left for the
        // root row.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unread_indicator, 1);
        sViewsWithIds.put(R.id.avatar_view, 2);
        sViewsWithIds.put(R.id.award_icon, 3);
        sViewsWithIds.put(R.id.action_area, 4);
        sViewsWithIds.put(R.id.title_view, 5);
        sViewsWithIds.put(R.id.subtitle_view, 6);
        sViewsWithIds.put(R.id.timestamp_view, 7);
        sViewsWithIds.put(R.id.message_view, 8);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is root slot 0 plus the eight id slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout declares a different view type for
        // that slot. The 0 matches onFieldChange having no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.AwardIconView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[6]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[7]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[8]
            );
        // Drops the root row's tag once mapBindings has read it.
        this.rowBackground.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to flag 0, the only flag this binding defines, under the same lock
                // executeBindings takes.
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
        // Every variable id is rejected because none are declared.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 under the lock makes hasPendingBindings return false until the next
            // invalidateAll. There are no variables, so nothing is written to the views.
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
