/*
 * Binds the post-composition layout. mapBindings collects the root LinearLayout and 23 id-mapped
 * views into a 24-slot array, and the constructor passes them to FragmentSubmitPostBinding in that
 * superclass's parameter order. Two variables are set through setSubmitViewState and setPostItem.
 * Each setter stores its value, raises its own dirty bit, notifies observers and requests a
 * rebind. setVariable sends the BR.viewModel and BR.fragment ids to those setters and returns
 * false for any other id.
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
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.submit.RegularFlowFragment;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;

public class FragmentSubmitPostBindingImpl extends FragmentSubmitPostBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots run from 1 to 23 in the order of the ids; slot 0 is kept for the root.
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(R.id.avatar_image, 2);
    sViewsWithIds.put(R.id.chapter_name, 3);
    sViewsWithIds.put(R.id.close_icon, 4);
    sViewsWithIds.put(R.id.title_edit, 5);
    sViewsWithIds.put(R.id.subject_edit, 6);
    sViewsWithIds.put(R.id.body_edit, 7);
    sViewsWithIds.put(R.id.tags_edit, 8);
    sViewsWithIds.put(R.id.counter_text, 9);
    sViewsWithIds.put(R.id.error_text, 10);
    sViewsWithIds.put(R.id.hint_text, 11);
    sViewsWithIds.put(R.id.media_container, 12);
    sViewsWithIds.put(R.id.media_pager, 13);
    sViewsWithIds.put(R.id.image_preview, 14);
    sViewsWithIds.put(R.id.preview_container, 15);
    sViewsWithIds.put(R.id.preview_image, 16);
    sViewsWithIds.put(R.id.thumbnail, 17);
    sViewsWithIds.put(R.id.media_group, 18);
    sViewsWithIds.put(R.id.button_bar, 19);
    sViewsWithIds.put(R.id.attach_button, 20);
    sViewsWithIds.put(R.id.media_button, 21);
    sViewsWithIds.put(R.id.clear_button, 22);
    sViewsWithIds.put(R.id.buttons, 23);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentSubmitPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 is the highest slot plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private FragmentSubmitPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass constructor's parameters, not the slot order. The avatar at
    // slot 2 comes first and the button bar at slot 19 comes second, so renumbering the ids above
    // must be matched here.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
      , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
      , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
      , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
      , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
      , (androidx.constraintlayout.widget.Barrier) bindings[23]
      , (androidx.appcompat.widget.AppCompatImageButton) bindings[20]
      , (androidx.appcompat.widget.AppCompatImageButton) bindings[21]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatImageButton) bindings[22]
      , (android.widget.ImageView) bindings[14]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[9]
      , (androidx.viewpager.widget.ViewPager) bindings[13]
      , (androidx.constraintlayout.widget.Group) bindings[18]
      , (android.widget.FrameLayout) bindings[12]
      , (android.widget.ImageView) bindings[17]
      , (android.widget.FrameLayout) bindings[15]
      , (android.widget.ImageView) bindings[16]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[10]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[11]
      , (android.widget.ImageView) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the bit with no variable. invalidateAll sets only that bit and leaves 0x1 and 0x2
      // for the two setters.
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
    // Returns true only for the two known ids, so the caller learns whether this layout accepted
    // the variable.
    if (BR.viewModel == variableId) {
      // A non-null value that is not a SubmitFormState throws ClassCastException here; null passes
      // through.
      setSubmitViewState((com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState) variable);
    }
    else if (BR.fragment == variableId) {
      setPostItem((com.garlevio.android.voicestorm.submit.RegularFlowFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSubmitViewState(@Nullable SubmitFormState submitViewState) {
    // The value is stored before bit 0x1 is raised, so the rebind requested below reads the new
    // state.
    this.submitViewState = submitViewState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners registered for BR.viewModel, the id that setVariable maps to this setter.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setPostItem(@Nullable RegularFlowFragment postItem) {
    // The value goes into submitPostItem, which executeBindings reads back as postItem; bit 0x2
    // records the change.
    this.submitPostItem = postItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so every change report returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Example: after construction and one setSubmitViewState call, the flags are 0x4 | 0x1 =
      // 0x5. This step copies 0x5 and leaves 0.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SubmitFormState submitViewState = this.submitViewState;
    RegularFlowFragment postItem = submitPostItem;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): submitViewState
    flag 1 (0x2L): postItem
    flag 2 (0x4L): null
  flag mapping end*/
  //end
}
