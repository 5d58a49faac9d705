/*
 * Wraps an inflated terms dialog layout as a TermsDialogViewBinding. The public constructor lets
 * mapBindings fill a four-slot array from the root, with the root in slot 0 and the title, web
 * view and accept button in the slots that sViewsWithIds gives their ids. The private constructor
 * then casts each slot into the matching superclass field. The layout declares no variables, so
 * the invalidateAll, requestRebind and executeBindings cycle only sets and clears the dirty flag.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class TermsDialogViewBindingImpl extends TermsDialogViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's number is its slot in the bindings array and must match the cast in the
        // private constructor; for example, accept_button at 3 is read back as bindings[3], the
        // Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.terms_web_view, 2);
        sViewsWithIds.put(R.id.accept_button, 3);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public TermsDialogViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 sizes the array: slot 0 for the root plus one slot for each of the three mapped
        // ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TermsDialogViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (com.garlevio.android.voicestorm.customviews.CustomWebView) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
            );
        // Clears the tag the root carried for mapping; setRootTag then stores this binding on the
        // root, so a later bind of the same view returns it.
        this.dialogContainer.setTag(null);
        setRootTag(root);
        // listeners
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
        boolean variableSet = true;
        // No variable ids exist for this layout, so every id is reported as unhandled.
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
