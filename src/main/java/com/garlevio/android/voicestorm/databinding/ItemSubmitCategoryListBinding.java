/*
 * Binds one selectable category row: a root LinearLayout holding a CheckBox whose text is the
 * category's name. It takes two variables, category (id 11) and listener (id 29), each setting its
 * own dirty bit; invalidateAll sets a third bit that stands for everything. executeBindings
 * updates the text only when the category or everything is dirty, and rewires the CheckBox's
 * checked-change callback when anything is dirty. That callback calls listener.setCategorySelected
 * with the category id captured at bind time and the new checked state.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemSubmitCategoryListBinding extends CategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the CheckBox in slot 1 is found by its tag, which the constructor
        // clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSubmitCategoryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSubmitCategoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBox.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only bit 0x4. It is included in both masks 0x5 and 0x7,
                // so the text and the callback are both refreshed.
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
        // Id 11 is category and id 29 is listener; an unchecked cast throws ClassCastException for
        // a value of the wrong type, and any other id returns false.
        if (11 == variableId) {
            setCategory((com.garlevio.dsapi.v1.type.DsApiCategory) variable);
        }
        else if (29 == variableId) {
            setListener((com.garlevio.android.voicestorm.submit.CategoriesFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.garlevio.dsapi.v1.type.DsApiCategory Category) {
        // The new category sets bit 0x1, which affects both the text (mask 0x5) and the callback
        // (mask 0x7), since the callback captures the category id.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.garlevio.android.voicestorm.submit.CategoriesFragment Listener) {
        // A new listener sets bit 0x2, which is only in mask 0x7, so setting it rewires the
        // callback but leaves the text alone.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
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
            // The flags and the two variables are read after the lock, so a setter running in
            // between can leave a newer value together with its bit for the next pass.
            mDirtyFlags = 0;
        }
        com.garlevio.dsapi.v1.type.DsApiCategory category = this.mCategory;
        com.garlevio.android.voicestorm.submit.CategoriesFragment listener = this.mListener;

        // Example: setListener only gives flags 0x2; 0x2 & 0x5 is 0, so the text is kept, while
        // 0x2 & 0x7 is nonzero, so the callback is rebuilt.
        if ((dirtyFlags & 0x5L) != 0) {
            java.lang.String categoryName = null;
            if (category != null) {
                // read category.name
                categoryName = category.name;
            }
            // A null category sets the CheckBox text to null, which clears it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, categoryName);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // android:onCheckedChanged="@{(v, checked) -> listener.setCategorySelected(category.id, checked)}"
            if (listener != null && category != null) {
                // The id is copied into a final local so the lambda keeps the id of the category
                // bound in this pass.
                final long categoryId = category.id;
                this.checkBox.setOnCheckedChangeListener((v, checked) -> listener.setCategorySelected(categoryId, checked));
            }
            else {
                // Without both a listener and a category, the callback is removed, so checking the
                // box then reports nothing.
                this.checkBox.setOnCheckedChangeListener(null);
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
