/*
 * Pushes the four bindable inputs into the divisions layout's views, tracking which inputs changed
 * with one bit each in mDirtyFlags. Setters store a value, set its bit, notify observers and
 * request a rebind; executeBindings then snapshots and clears the bits and updates only the views
 * whose inputs changed. The prompt text and division list follow divisions, the list's user
 * follows currentUser, the error label follows errorMessage, and the list's selection callback
 * follows fragment.
 */
package com.garlevio.android.voicestorm.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.customviews.DivisionsView;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.profile.edit.DivisionsEditFragment;
import com.garlevio.dsapi.v1.type.DsApiDivisions;
import com.garlevio.dsapi.v1.type.DsApiUser;

public class FragmentDivisionsBindingImpl extends FragmentDivisionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no id table, mapBindings locates all four views through their binding tags.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final DsTextView mboundView2;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentDivisionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentDivisionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root SwipeRefreshLayout, slot 1 the prompt, slot 2 the error label kept here
    // as mboundView2, and slot 3 the divisions list.
    super(bindingComponent, root, 0
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
      , (com.garlevio.android.voicestorm.customviews.DivisionsView) bindings[3]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
      );
    this.swipeRefresh.setTag(null);
    this.profileDivisionPrompt.setTag(null);
    this.mboundView2 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.profileDivisionsList.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the catch-all bit and appears in every mask in executeBindings (0x14, 0x18, 0x11,
      // 0x12), so a full invalidation refreshes all views.
      mDirtyFlags = 0x10L;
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
    // Routes each variable id to its typed setter; the error message is reached through BR.name,
    // matching the id that setErrorMessage notifies.
    if (BR.fragment == variableId) {
      setFragment((com.garlevio.android.voicestorm.profile.edit.DivisionsEditFragment) variable);
    }
    else if (BR.currentUser == variableId) {
      setCurrentUser((com.garlevio.dsapi.v1.type.DsApiUser) variable);
    }
    else if (BR.divisions == variableId) {
      setDivisions((com.garlevio.dsapi.v1.type.DsApiDivisions) variable);
    }
    else if (BR.name == variableId) {
      setErrorMessage((java.lang.String) variable);
    }
    else {
      // An unrecognised id changes no state and reports false to the caller.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable DivisionsEditFragment fragment) {
    this.mFragment = fragment;
    // The bit is set under the same lock executeBindings uses to take the flags, so a value set
    // during a pass keeps its bit for the next pass instead of being cleared.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    // notifyPropertyChanged informs observers of this binding; requestRebind schedules the pass
    // that calls executeBindings.
    super.requestRebind();
  }

  @Override
  public void setCurrentUser(@Nullable DsApiUser currentUser) {
    this.mCurrentUser = currentUser;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.currentUser);
    super.requestRebind();
  }

  @Override
  public void setDivisions(@Nullable DsApiDivisions divisions) {
    this.mDivisions = divisions;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.divisions);
    super.requestRebind();
  }

  @Override
  public void setErrorMessage(@Nullable String errorMessage) {
    this.mErrorMessage = errorMessage;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.name);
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
    // Snapshot and reset happen together, so changes arriving after this point set fresh bits.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DivisionsEditFragment fragment = mFragment;
    DsApiUser currentUser = mCurrentUser;
    DsApiDivisions divisions = mDivisions;
    String errorMessage = mErrorMessage;
    // Locals default to null or false, so a null input clears the bound view rather than leaving
    // old content in it.
    String divisionsPrompt = null;
    boolean errorMessageEmpty = false;
    DivisionsView.SelectionListener fragmentUpdateSaveState = null;
    // Example: after only setDivisions, the flags are 0x4; the 0x14 tests match, so the prompt and
    // the list's divisions update, while the 0x12, 0x18 and 0x11 tests do not match and those
    // views are left alone.
    if ((dirtyFlags & 0x14L) != 0) {
        if (divisions != null) {
            // read divisions.prompt
            divisionsPrompt = divisions.prompt;
        }
    }
    // TextUtils.isEmpty is true for null or a zero-length string, which hides the label below.
    if ((dirtyFlags & 0x18L) != 0) {
        // read TextUtils.isEmpty(errorMessage)
        errorMessageEmpty = TextUtils.isEmpty(errorMessage);
    }
    if ((dirtyFlags & 0x11L) != 0) {
        // A null fragment leaves the callback null, and that null is still passed to
        // setSelectionListener.
        if (fragment != null) {
            // (canSave, message) -> fragment.updateSaveState(canSave, message)
            fragmentUpdateSaveState = fragment::updateSaveState;
        }
    }
    // batch finished
    if ((dirtyFlags & 0x14L) != 0) {
        // divisionsPrompt is null when divisions is null, so the prompt text is cleared in that
        // case.
        TextViewBindingAdapter.setText(this.profileDivisionPrompt, divisionsPrompt);
        this.profileDivisionsList.setDivisions(divisions);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        this.profileDivisionsList.setCurrentUser(currentUser);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView2, errorMessage);
        // GONE rather than INVISIBLE, so an empty error takes no layout space.
        this.mboundView2.setVisibility(errorMessageEmpty ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x11L) != 0) {
        // The listener is a method reference bound to the current fragment, so replacing the
        // fragment rebinds the callback.
        this.profileDivisionsList.setSelectionListener(fragmentUpdateSaveState);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): fragment
    flag 1 (0x2L): currentUser
    flag 2 (0x4L): divisions
    flag 3 (0x8L): errorMessage
    flag 4 (0x10L): null
  flag mapping end*/
  //end
}
