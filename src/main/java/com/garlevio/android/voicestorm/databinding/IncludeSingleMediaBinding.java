/*
 * Binds a layout rooted at a FrameLayout, with two ImageViews found by id and two variables,
 * mediaItem and attachment. Each setter stores its value, sets its own dirty bit, notifies
 * observers and requests a rebind. setVariable routes ids 17 and 49 to those setters.
 * executeBindings consumes the flags and reads both variables into locals but writes nothing to
 * the views, so setting a variable changes no view in this class.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class IncludeSingleMediaBinding extends SingleMediaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // thumbnail and remove_icon land in slots 1 and 2; slot 0 is the root.
        sViewsWithIds.put(R.id.thumbnail, 1);
        sViewsWithIds.put(R.id.remove_icon, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public IncludeSingleMediaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IncludeSingleMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, while 0x1 and 0x2 belong to mediaItem and
                // attachment. After construction the flags read 0x4 until a setter ORs in its bit.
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
        // 17 selects mediaItem, 49 selects attachment, and any other id returns false. A value of
        // the wrong class throws ClassCastException in the cast.
        if (17 == variableId) {
            setMediaItem((com.garlevio.android.voicestorm.submit.AnalyticsScreens) variable);
        }
        else if (49 == variableId) {
            setAttachment((com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMediaItem(@Nullable com.garlevio.android.voicestorm.submit.AnalyticsScreens MediaItem) {
        // The field is written before the flag is set, so the pass requested below reads the new
        // value.
        this.mediaItem = MediaItem;
        synchronized(this) {
            // OR rather than assignment, so a pending attachment or full-invalidate bit survives:
            // for example, 0x4 | 0x1 = 0x5.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners registered on this binding that variable 17 changed.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setAttachment(@Nullable com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState Attachment) {
        this.attachment = Attachment;
        synchronized(this) {
            // Bit 0x2 marks attachment; with mediaItem also pending, the flags become 0x3.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners for id 49.
        notifyPropertyChanged(49);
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
        // Both variables are read after the flags are cleared, and neither is used to set a view.
        com.garlevio.android.voicestorm.submit.AnalyticsScreens mediaItem = this.mediaItem;
        com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState attachment = this.attachment;
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaItem
        flag 1 (0x2L): attachment
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
