/*
 * Binds the item_search layout, which nests an item_user layout and has a check box, under the
 * base ComposeToolbarBinding. Construction maps the root, the check box and the nested binding. It
 * passes the check box and the nested binding to the base class, then links personItem as a
 * contained binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * act on this binding and then forward to personItem. The parent's own state is a single dirty
 * bit, so a pass over it only rebinds the nested item.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemSearchBinding extends ComposeToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Inside the view at slot 0, the include named item_user goes to slot 1 and is inflated
        // from R.layout.item_user.
        sIncludes.setIncludes(0,
            new String[] {"item_user"},
            new int[] {1},
            new int[] {R.layout.item_user});
        sViewsWithIds = new SparseIntArray();
        // The check box takes slot 2.
        sViewsWithIds.put(R.id.check_box, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, included item and check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 holds the nested binding object, not a view, so it is cast to ItemUserBinding.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            , (com.garlevio.android.voicestorm.databinding.ItemUserBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Linking personItem as contained routes its rebind requests through this binding.
        setContainedBinding(this.personItem);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The nested item is invalidated too, so a full invalidation reaches its views.
        personItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in personItem counts as pending here even when this binding's own flag is
        // clear.
        if (personItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables belong to this layout, so every id is refused.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so personItem observes with the same lifecycle.
        personItem.setLifecycleOwner(lifecycleOwner);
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
        // Runs the nested item's pending bindings on each pass, whatever the flags were.
        executeBindingsOn(personItem);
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
