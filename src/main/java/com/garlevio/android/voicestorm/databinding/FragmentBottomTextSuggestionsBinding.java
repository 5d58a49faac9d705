/*
 * Binds the bottom text suggestions sheet. Three ids map to slots 1 to 3 of the four-slot array
 * from mapBindings, and slot 0 is the NestedScrollView root. The base class receives the layout,
 * the close frame and the title view. There are no variables or bound expressions, so a rebind
 * only clears the dirty flags, and invalidateAll from the constructor is what first makes
 * hasPendingBindings true.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class FragmentBottomTextSuggestionsBinding extends TextSuggestionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment_bottom_text_suggestions, 1);
        sViewsWithIds.put(R.id.fragment_bottom_text_suggestions_title, 2);
        sViewsWithIds.put(R.id.fragment_bottom_text_suggestions_close, 3);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mScrollView;
    private long mDirtyFlags = -1L;

    public FragmentBottomTextSuggestionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentBottomTextSuggestionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in the order layout, close, title, so slot 3 is
        // passed before slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            );
        this.mScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Only the root's binding tag is cleared, because the other three views were located by
        // id.
        this.mScrollView.setTag(null);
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass just zeroes the flags under the same lock invalidateAll
        // uses, so hasPendingBindings turns false after one pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
