/*
 * Implements TranslateViewBinding for a layout that inflates to several root views. mapBindings
 * scans all of them into a six-slot array, the first root becomes the binding's root, and the
 * constructor casts each slot into a superclass field. setAccentColor stores the colour, raises
 * dirty bit 0x1 and schedules a rebind, while invalidateAll raises bit 0x2 instead.
 * executeBindings runs when either bit is set and paints both text buttons, so colour changes
 * appear at the next rebind, not at the call.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class TranslateViewBindingImpl extends TranslateViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are views found only by id. Slots 1 and 2, the two buttons, are bound views
        // whose tags are cleared below, and slot 0 is the outer LinearLayout.
        sViewsWithIds.put(R.id.loading_container, 3);
        sViewsWithIds.put(R.id.error_container, 4);
        sViewsWithIds.put(R.id.error_label, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public TranslateViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TranslateViewBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 0
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.translateButton.setTag(null);
        this.seeTranslationButton.setTag(null);
        // Records this binding on the root views so that bind can return it later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 1 is the accentColor variable id, the same id that notifyPropertyChanged reports. Any
        // other id is left unhandled and returns false, and a non-Integer value fails the cast.
        if (1 == variableId) {
            setAccentColor((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccentColor(@Nullable java.lang.Integer AccentColor) {
        this.mAccentColor = AccentColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners observing property 1 hear of the change here, while the views are updated only
        // when the scheduled rebind runs.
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
            // Taking the flags and zeroing them under the lock means a setAccentColor arriving
            // during the run marks the next rebind instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.Integer accentColor = this.mAccentColor;

        // The mask 0x3 covers both bits: after setAccentColor the flags are 0x1, and after
        // invalidateAll they are 0x2. Either value ANDed with 0x3 is non-zero, so the colour is
        // applied in both cases.
        if ((dirtyFlags & 0x3L) != 0) {
            // the buttons take the community accent colour
            if (accentColor != null) {
                this.translateButton.setTextColor(accentColor.intValue());
                this.seeTranslationButton.setTextColor(accentColor.intValue());
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accentColor
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
