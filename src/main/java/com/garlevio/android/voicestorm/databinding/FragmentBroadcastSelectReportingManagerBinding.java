/*
 * Binds the reporting-manager search screen, a root LinearLayout with a search field and a results
 * list. It locates the EditText and the RecyclerView by id in a single tree walk and gives them to
 * ManagerSearchBinding. Nothing here is bound to data. A single dirty bit records that a rebind
 * was requested: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it
 * under the same lock.
 */
package com.garlevio.android.voicestorm.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class FragmentBroadcastSelectReportingManagerBinding extends ManagerSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The search field takes slot 1 and the results list takes slot 2. Slot 0 belongs to the
        // root, so the array holds three entries.
        sViewsWithIds.put(R.id.search_reporting_manager, 1);
        sViewsWithIds.put(R.id.select_searched_reporting_managers, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentBroadcastSelectReportingManagerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentBroadcastSelectReportingManagerBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The zero means no observable fields are watched, which is why onFieldChange never needs
        // to act.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the inflation tag on the root, then calling setRootTag, ties this binding to
        // the root view for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flag with 1 rather than OR-ing bits into it, because a single bit
                // is all this binding tracks.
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
        // Returns true for any id, and no variable is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared under the lock so a concurrent hasPendingBindings call sees either
        // the pending state or the cleared one, never a partial write.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
