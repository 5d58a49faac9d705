/*
 * Binds the custom page sheet to its views. The root NestedScrollView sits in slot 0 and the close
 * ImageButton in slot 1, while the content layout and toolbar are found by id in slots 2 and 3.
 * Its one bound expression sizes the close button with ChannelImageLoader.setViewSize. That call
 * is applied when invalidateAll, called by the constructor, sets bit 0x1 and the following pass
 * runs.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class FragmentCustomPageBinding extends CustomPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.custom_page_layout, 2);
        sViewsWithIds.put(R.id.custom_sheet_toolbar, 3);
    }
    private long mDirtyFlags = -1L;

    public FragmentCustomPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCustomPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Tags are cleared on the close button and on the root scroll view after the views have
        // been collected from bindings.
        this.closeButton.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Every id is reported as handled, but nothing is stored because the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is only ever set by invalidateAll, so the size is reapplied only after a full
        // invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            com.garlevio.android.voicestorm.ChannelImageLoader.setViewSize(closeButton, 40f);
        }
    }
}
