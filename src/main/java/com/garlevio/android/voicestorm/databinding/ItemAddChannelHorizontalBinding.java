/*
 * Binds a horizontal row with a LinearLayout root, a DsButton, a warning text view and one
 * variable, handler. setHandler stores the handler, sets bit 0x1 and requests a rebind. The
 * scheduled executeBindings then attaches a click listener to the button that calls
 * handler.onClickChannelList(), or removes the listener when handler is null. Only the warning
 * text view reaches the superclass; the root and the button stay private to this class.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemAddChannelHorizontalBinding extends ShareFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // channel_warning is the only id-mapped view and goes into slot 2. Slots 0 and 1 hold the
        // tagged root and the button.
        sViewsWithIds.put(R.id.channel_warning, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsButton mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemAddChannelHorizontalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the button and the warning text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAddChannelHorizontalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 2 goes to the superclass constructor.
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garlevio.android.voicestorm.customviews.DsButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 is handler.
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
        // Id 28 is routed to setHandler, and any other id returns false. A value of another class
        // throws ClassCastException.
        if (28 == variableId) {
            setHandler((com.garlevio.android.voicestorm.sharepost.SharePostFragment2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.garlevio.android.voicestorm.sharepost.SharePostFragment2 Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // ORed so that a pending full invalidation survives: 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners that id 28 changed.
        notifyPropertyChanged(28);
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
        // The lambda below captures this local. A later setHandler therefore takes effect only
        // after the next pass replaces the listener.
        com.garlevio.android.voicestorm.sharepost.SharePostFragment2 handler = this.mHandler;

        // Runs on a handler change or a full invalidation. After construction 0x2 & 0x3 is
        // non-zero, so the listener is settled even before any handler is given, and it is cleared
        // while handler is null.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:onClick="@{() -> handler.onClickChannelList()}"
            if (handler != null) {
                this.mboundView1.setOnClickListener(v -> handler.onClickChannelList());
            }
            else {
                // A null handler leaves the button with no click listener, rather than one whose
                // call on the null handler would throw NullPointerException on click.
                this.mboundView1.setOnClickListener(null);
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
