/*
 * Binding for the new-message screen that owns one child binding, the included layout in slot 1
 * exposed as toolbar, next to six views found by id. It has no variables of its own. Its work is
 * to keep the child in step: invalidation, pending-binding checks, the lifecycle owner and each
 * bind pass are all passed on to toolbar. Its single dirty bit 0x1 only records that a pass is
 * due.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class FragmentNewMessageBindingImpl extends FragmentNewMessageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots, 0 to 7, matching the count given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // The include is a child of slot 0, the root, and goes into slot 1 with the item_search
    // layout, so mapBindings builds a child binding for that slot.
    sIncludes.setIncludes(0, 
      new String[] {"item_search"},
      new int[] {1},
      new int[] {R.layout.item_search});
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 7 are plain views found by id.
    sViewsWithIds.put(R.id.attachment_container, 2);
    sViewsWithIds.put(R.id.avatar_image, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.editor, 5);
    sViewsWithIds.put(R.id.recycler_view, 6);
    sViewsWithIds.put(R.id.message_bar_container, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentNewMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentNewMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the superclass's parameter order, not slot order: slots 3, 7, 4, 5 and 2, then
    // the child binding from slot 1, then slot 6.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      , (android.widget.FrameLayout) bindings[7]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
      , (com.garlevio.android.voicestorm.customviews.RichUserEditorView) bindings[5]
      , (android.widget.LinearLayout) bindings[2]
      , (com.garlevio.android.voicestorm.databinding.ComposeToolbarBinding) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers toolbar as a child of this binding, so a rebind request from the child is passed
    // up to this binding.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The child is invalidated too, so a full invalidation here also redraws the included layout.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here, even when this binding's own flag is
    // clear.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the child uses the same lifecycle owner as this binding.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
    // Runs the child's pending bindings as part of this pass; this binding updates no view of its
    // own.
    executeBindingsOn(toolbar);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): null
  flag mapping end*/
  //end
}
