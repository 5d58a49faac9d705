/*
 * Binds the conversation message detail layout and holds a ConversationMessageFragment as its
 * listener variable, set through the BR.fragment id. The constructor maps five slots (the root
 * LinearLayout and four ID-mapped views passed to the base), then invalidates. setListener stores
 * the fragment in the base's mListener, sets flag 0x1, notifies observers and requests a rebind;
 * executeBindings clears the flags and reads the listener.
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
import com.garlevio.android.voicestorm.messaging.ConversationMessageFragment;

public class FragmentConversationMessageDetailBinding extends BaseFragmentConversationMessageDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 come from these IDs, and slot 0 is the root.
    sViewsWithIds.put(R.id.participants_view, 1);
    sViewsWithIds.put(R.id.progress_view, 2);
    sViewsWithIds.put(R.id.message_list, 3);
    sViewsWithIds.put(R.id.message_bar_container, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentConversationMessageDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentConversationMessageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Base parameter order takes slot 4 first and slot 2 last.
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
      , (android.widget.ProgressBar) bindings[2]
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
      // Flag 1 (0x2) is the full-rebind flag; the listener flag 0x1 is left clear.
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
    // The variable is named fragment in the layout but lands in setListener; another id returns
    // false.
    if (BR.fragment == variableId) {
      setListener((com.garlevio.android.voicestorm.messaging.ConversationMessageFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(@Nullable ConversationMessageFragment listener) {
    this.mListener = listener;
    synchronized(this) {
      // For example, a setListener right after construction turns 0x2 into 0x3, so the next pass
      // sees both bits.
      mDirtyFlags |= 0x1L;
    }
    // Observers are told under BR.fragment, the same id setVariable matches.
    notifyPropertyChanged(BR.fragment);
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
    // The flags are taken and zeroed in one locked step before the listener is read.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ConversationMessageFragment listener = mListener;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): listener
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
