/*
 * Binds the image crop layout to typed view references held by its base class, and runs a binding
 * cycle that has no variables to apply. The static table maps five view ids to slots 1 to 5.
 * mapBindings fills a six-entry array with the root LinearLayout at slot 0, and the private
 * constructor hands slots 1 to 5 to the base class in its own argument order. A single dirty flag,
 * always read and written under the object's lock, drives the cycle: invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reports whether any bit is still set.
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

public class FragmentImageCropBinding extends BaseFragmentImageCropBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each value is the slot index that view gets in the array built by mapBindings; the
    // constructor reads these same indexes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.crop_container, 1);
    sViewsWithIds.put(R.id.cropper_view, 2);
    sViewsWithIds.put(R.id.crop_overlay_view, 3);
    sViewsWithIds.put(R.id.overlay_circle, 4);
    sViewsWithIds.put(R.id.image, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentImageCropBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the array length: slot 0 for the root plus the five ids put in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentImageCropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts take slots 1, 3, 2, 5, 4 in that order, so the id table and the base constructor's
    // parameter list must be changed together; a view of another type in the layout fails here
    // with ClassCastException.
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[1]
      , (com.garlevio.android.voicestorm.crop.view.CropOverlayView) bindings[3]
      , (com.garlevio.android.voicestorm.crop.view.CropImageView) bindings[2]
      , (android.widget.ImageView) bindings[5]
      , (com.garlevio.android.voicestorm.crop.view.CropOverlayView) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's plain tag is cleared before setRootTag records this binding on the root, so a
    // later bind on that view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag in the mapping below, so this marks the whole layout for rebinding
      // before requestRebind schedules executeBindings.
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

  /**
   * Stores nothing and returns true for any variableId.
   */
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
      // Reading and clearing happen in one locked step, so a flag set by another thread after this
      // point survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }


  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageCropBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageCropBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_image_crop, using the default component.
   */
  public static FragmentImageCropBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageCropBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentImageCropBinding)bind(component, view, R.layout.fragment_image_crop);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): null
  flag mapping end*/
  //end
}
