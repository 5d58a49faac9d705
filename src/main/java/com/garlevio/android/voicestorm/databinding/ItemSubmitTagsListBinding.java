/*
 * Implements the tag row binding declared by ItemTagBinding: a root LinearLayout holding one check
 * box that shows a tag's name. setPostTag and setViewModel store their value, set dirty bits 0x1
 * and 0x2, report property ids 51 and 74, and request a rebind. executeBindings then sets the
 * check box text from the tag. It also installs a listener that passes each toggle, together with
 * the tag, to the view model's setTagSelected.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemSubmitTagsListBinding extends ItemTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSubmitTagsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root, and 1 is the check box handed to the superclass constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSubmitTagsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // 0x4 is the invalidate bit and is in both masks of executeBindings, so the first
                // pass sets both the text and the listener. Assigning replaces the all-ones start
                // value.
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
        // Id 51 selects the tag and 74 the view model. Any other id returns false and changes
        // nothing.
        if (51 == variableId) {
            setPostTag((com.garlevio.dsapi.v1.type.DsApiPostTag) variable);
        }
        else if (74 == variableId) {
            setViewModel((com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPostTag(@Nullable com.garlevio.dsapi.v1.type.DsApiPostTag PostTag) {
        this.mPostTag = PostTag;
        synchronized(this) {
            // ORed so that a view-model change still waiting for its rebind is not lost when the
            // tag changes too.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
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
        // Snapshotted once; the listener below closes over these locals, not over the fields.
        com.garlevio.dsapi.v1.type.DsApiPostTag postTag = this.mPostTag;
        com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel viewModel = this.mViewModel;

        // 0x5 is postTag plus invalidate, so only a new tag changes the label. setViewModel alone
        // (0x2 & 0x5 = 0) leaves the text as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            java.lang.String postTagName = null;
            if (postTag != null) {
                // read postTag.name
                postTagName = postTag.name;
            }
            // The check box is its own label, and a null tag leaves it with no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, postTagName);
        }

        // 0x7 adds the view model bit because the listener needs both values. setViewModel alone
        // (0x2 & 0x7 = 0x2) reaches here and rebuilds the listener.
        if ((dirtyFlags & 0x7L) != 0) {
            // android:onCheckedChanged="@{(v, checked) -> viewModel.setTagSelected(postTag, checked)}"
            if (viewModel != null && postTag != null) {
                // The listener keeps the tag and view model from this pass until the next pass
                // replaces it.
                this.checkBox.setOnCheckedChangeListener((v, checked) -> viewModel.setTagSelected(postTag, checked));
            }
            else {
                // If either value is missing, the listener is removed and toggles go unreported.
                this.checkBox.setOnCheckedChangeListener(null);
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): postTag
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
