/*
 * Binds the submit-preview layout and also provides its own static inflate and bind factories for
 * R.layout.fragment_submit_preview. mapBindings fills a nine-slot array with the root FrameLayout
 * and eight id-mapped views, and the constructor passes them to BaseFragmentSubmitPreviewBinding
 * in that class's parameter order. The one variable, a SubmitFormState, is set through
 * setViewModel or through setVariable with BR.viewModel. It raises dirty bit 0x1, while
 * invalidateAll uses bit 0x2.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;

public class FragmentSubmitPreviewBinding extends BaseFragmentSubmitPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The values are slots in the bindings array: 1 to 8 here, with 0 kept for the root.
    sViewsWithIds.put(R.id.post_preview, 1);
    sViewsWithIds.put(R.id.details_button, 2);
    sViewsWithIds.put(R.id.categories_text, 3);
    sViewsWithIds.put(R.id.tags_text, 4);
    sViewsWithIds.put(R.id.targets_text, 5);
    sViewsWithIds.put(R.id.limit_toggle, 6);
    sViewsWithIds.put(R.id.option_checkbox, 7);
    sViewsWithIds.put(R.id.progress_overlay, 8);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentSubmitPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentSubmitPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the superclass parameters, so slot 3 (categories_text) comes first and
    // slot 2 (details_button) second.
    super(bindingComponent, root, 0
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
      , (android.widget.CheckBox) bindings[6]
      , (android.widget.CheckBox) bindings[7]
      , (com.garlevio.android.voicestorm.customviews.PostView) bindings[1]
      , (android.widget.FrameLayout) bindings[8]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0x2, the bit with no variable; bit 0x1 belongs to setViewModel.
      mDirtyFlags = 0x2L;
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
    if (BR.viewModel == variableId) {
      setViewModel((com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState) variable);
    }
    else {
      // Any id other than BR.viewModel is declined with false, and nothing is stored.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SubmitFormState viewModel) {
    // Stores into the inherited mViewModel before raising bit 0x1, so the requested rebind sees
    // the new value.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
      // Reads and resets the flags in one locked step, so a setViewModel call on another thread
      // cannot be lost between the read and the reset.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SubmitFormState viewModel = mViewModel;
  }


  @NonNull
  public static FragmentSubmitPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null; it is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubmitPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads end in inflateInternal with fragment_submit_preview;
    // this one keeps the caller's parent and attach choice.
    return ViewDataBinding.<FragmentSubmitPreviewBinding>inflateInternal(inflater, R.layout.fragment_submit_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubmitPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubmitPreviewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.<FragmentSubmitPreviewBinding>inflateInternal(inflater, R.layout.fragment_submit_preview, null, false, component);
  }

  public static FragmentSubmitPreviewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubmitPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view under fragment_submit_preview and casts it to this
    // class.
    return (FragmentSubmitPreviewBinding)bind(component, view, R.layout.fragment_submit_preview);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
