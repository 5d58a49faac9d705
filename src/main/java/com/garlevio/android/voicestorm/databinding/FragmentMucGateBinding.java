/*
 * Concrete binding behind FragmentMucAgreeBinding: it maps the root, two buttons, the title and
 * the web view into five slots and wires both buttons to one ClickCallback. A click with source id
 * 1 goes to the fragment's onAgreeClicked, and id 2 goes to onDeclineClicked, with mFragment read
 * at click time. Dirty bit 0x1 marks a fragment change and 0x2 a full invalidation, and only 0x2
 * makes executeBindings attach the listeners.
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
import com.garlevio.android.voicestorm.MUCActivity.AgreeFragment;
import com.garlevio.android.voicestorm.listeners.ClickListener;

public class FragmentMucGateBinding extends FragmentMucAgreeBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 3 and 4 are found by id; slots 0 to 2 (root and both buttons) are found through their
    // binding tags.
    sViewsWithIds.put(R.id.page_title, 3);
    sViewsWithIds.put(R.id.body_web_view, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentMucGateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 root, 1 agree button, 2 decline button, 3 title, 4 web view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentMucGateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Cast in the superclass's parameter order: agree button, web view, decline button, title.
    super(bindingComponent, root, 0
      , (com.garlevio.dscore.ui.components.PrimaryButton) bindings[1]
      , (android.webkit.WebView) bindings[4]
      , (com.garlevio.dscore.ui.components.PrimaryButton) bindings[2]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Both buttons' mapping tags are cleared once their slots are read.
    this.agreeButton.setTag(null);
    this.declineButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // Ids 1 and 2 select the branch in onItemClicked, so each must stay paired with the button it
    // is set on in executeBindings.
    mCallback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only 0x2 is left set, so the first pass after construction attaches both click listeners.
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
    if (BR.fragment == variableId) {
      // Only BR.fragment is accepted; a value that is not an AgreeFragment makes the cast throw.
      setFragment((com.garlevio.android.voicestorm.MUCActivity.AgreeFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable AgreeFragment fragment) {
    // Stored without the lock; the click handlers read it each time a button is pressed.
    this.mFragment = fragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    // A pass with only bit 0x1 set changes no view; none is needed, because the listeners look up
    // mFragment on every click.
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
      // Clearing under the lock keeps any bit set during the view updates for the next pass.
      mDirtyFlags = 0;
    }
    AgreeFragment fragment = mFragment;
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
      this.agreeButton.setOnClickListener(mCallback1);
      this.declineButton.setOnClickListener(mCallback2);
    }
  }

  // callback impls
  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        AgreeFragment fragment = mFragment;
        // With no fragment set, the agree click is dropped.
        if (fragment != null) {
          fragment.onAgreeClicked(callbackArg_0);
        }
        break;
      }
      // The decline button takes the same path as case 1, calling onDeclineClicked instead.
      case 2: {
        AgreeFragment fragment = mFragment;
        if (fragment != null) {
          fragment.onDeclineClicked(callbackArg_0);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): fragment
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
