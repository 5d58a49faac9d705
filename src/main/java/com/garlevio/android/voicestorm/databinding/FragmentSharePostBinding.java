/*
 * Binds a layout rooted in a NestedScrollView to the eight view fields of SharePostBinding. A
 * static table assigns each id a slot from 1 to 8, and mapBindings fills a nine-entry array with
 * slot 0 as the root. The private constructor then casts the slots into the superclass. A single
 * dirty bit exists, set on construction and cleared by the next executeBindings.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class FragmentSharePostBinding extends SharePostBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must stay unique and below the size given to mapBindings, here 9, or the slot
    // falls outside the array.
    sViewsWithIds.put(R.id.content_root, 1);
    sViewsWithIds.put(R.id.post_preview, 2);
    sViewsWithIds.put(R.id.channel_header, 3);
    sViewsWithIds.put(R.id.edit_channels_button, 4);
    sViewsWithIds.put(R.id.no_channels_view, 5);
    sViewsWithIds.put(R.id.channel_container, 6);
    sViewsWithIds.put(R.id.share_more_button, 7);
    sViewsWithIds.put(R.id.share_more_icons, 8);
  }
  // views
  @NonNull
  private final NestedScrollView mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentSharePostBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentSharePostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order: slot 6 first, then 3, 1, 4, 5, 2, 7 and 8.
    // The declared type of each cast must match the view that has that id.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[6]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      , (android.widget.LinearLayout) bindings[1]
      , (com.garlevio.android.voicestorm.customviews.LinkButton) bindings[4]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
      , (com.garlevio.android.voicestorm.customviews.MediaView) bindings[2]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[8]
      );
    // The root is cast to NestedScrollView, so the layout's top element must be one.
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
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
      // Reads and resets the flags in one locked step; no view depends on their value because no
      // variables are bound.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): null
  flag mapping end*/
  //end
}
