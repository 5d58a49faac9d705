/*
 * Binds the message bar layout to a MessageBarFragment. The fragment's sendEnabled, inputEnabled
 * and postingAllowed observables drive the send button's enabled state, the text field's enabled
 * state and the attach button's visibility, and two click listeners route taps back to the
 * fragment. setFragment, or a change in any of the three observables, sets dirty bit 0x1 and a
 * rebind follows; invalidateAll sets bit 0x2. executeBindings reads and clears the flags, re-reads
 * and re-registers the observables when either bit is set, and installs the click listeners only
 * when 0x2 is set.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.listeners.ClickListener;
import com.garlevio.android.voicestorm.messaging.MessageBarFragment;

public class FragmentMessageBarBinding extends MessageBarBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.attached_post_layout, 4);
    sViewsWithIds.put(R.id.attached_post_title, 5);
    // Slots 4 to 6 are id-only views. Slots 1 to 3 are the three views that executeBindings
    // updates, and slot 0 is the root, giving seven slots.
    sViewsWithIds.put(R.id.remove_post_button, 6);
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

  public FragmentMessageBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentMessageBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observable field slots, matching cases 0 to 2 in onFieldChange and the
    // three updateRegistration calls.
    super(bindingComponent, root, 3
      , (android.widget.LinearLayout) bindings[4]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
      , (android.widget.ImageButton) bindings[1]
      , (android.widget.EditText) bindings[2]
      , (android.widget.ImageButton) bindings[6]
      , (android.widget.Button) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.attachPostButton.setTag(null);
    this.messageEditText.setTag(null);
    // Tags on the root and the three updated views are cleared once mapping is done.
    this.sendButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // Each listener carries a source id, 1 for the attach button and 2 for the send button, which
    // comes back to onItemClicked. They are created once here and attached to views only in
    // executeBindings.
    mCallback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only 0x2 is set, yet both update blocks run because the first one tests mask 0x3: flags
      // 0x2 gives 0x2 & 0x3 = 0x2, which is non-zero.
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
    // Only the fragment variable is accepted; any other id returns false and leaves state
    // unchanged.
    if (BR.fragment == variableId) {
      setFragment((com.garlevio.android.voicestorm.messaging.MessageBarFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable MessageBarFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      // Marks the fragment bit so the next executeBindings re-reads its observables. The click
      // listeners are not reinstalled, since 0x2 stays clear.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slots 0, 1 and 2 are sendEnabled, inputEnabled and postingAllowed, as registered in
      // executeBindings. A change in any of them marks the fragment bit and returns true so a
      // rebind follows; other slots return false.
      case 0 :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 1 :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 2 :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, so changes made during this update set new
      // bits for a later pass.
      mDirtyFlags = 0;
    }
    MessageBarFragment fragment = mFragment;
    boolean fragmentSendEnabledGet = false;
    boolean fragmentInputEnabledGet = false;
    boolean fragmentPostingAllowedGet = false;
    if ((dirtyFlags & 0x3L) != 0) {
        ObservableBoolean fragmentSendEnabled = null;
        ObservableBoolean fragmentInputEnabled = null;
        ObservableBoolean fragmentPostingAllowed = null;
        // With a null fragment all three observables stay null, so every value below stays false:
        // send and text field are disabled and the attach button is GONE.
        if (fragment != null) {
            // read fragment.sendEnabled
            fragmentSendEnabled = fragment.sendEnabled;
            // read fragment.inputEnabled
            fragmentInputEnabled = fragment.inputEnabled;
            // read fragment.postingAllowed
            fragmentPostingAllowed = fragment.postingAllowed;
        }
        // Registering each observable under its slot makes its later changes arrive in
        // onFieldChange; a null argument drops any earlier registration for that slot.
        updateRegistration(0, fragmentSendEnabled);
        updateRegistration(1, fragmentInputEnabled);
        updateRegistration(2, fragmentPostingAllowed);
        if (fragmentSendEnabled != null) {
            // read fragment.sendEnabled.get()
            fragmentSendEnabledGet = fragmentSendEnabled.get();
        }
        if (fragmentInputEnabled != null) {
            // read fragment.inputEnabled.get()
            fragmentInputEnabledGet = fragmentInputEnabled.get();
        }
        if (fragmentPostingAllowed != null) {
            // read fragment.postingAllowed.get()
            fragmentPostingAllowedGet = fragmentPostingAllowed.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        this.sendButton.setEnabled(fragmentSendEnabledGet);
        this.messageEditText.setEnabled(fragmentInputEnabledGet);
        // GONE rather than INVISIBLE, so the button takes no space when posting is not allowed.
        this.attachPostButton.setVisibility(fragmentPostingAllowedGet ? View.VISIBLE : View.GONE);
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
      // Installed only on a full invalidation; a plain fragment change (0x1) leaves the existing
      // listeners in place.
      this.attachPostButton.setOnClickListener(mCallback1);
      this.sendButton.setOnClickListener(mCallback2);
    }
  }

  // callback impls
  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // The fragment is read at click time, so taps before setFragment, or after it is set to
        // null, do nothing.
        MessageBarFragment fragment = mFragment;
        if (fragment != null) {
          fragment.openPostPicker(callbackArg_0);
        }
        break;
      }
      case 2: {
        MessageBarFragment fragment = mFragment;
        if (fragment != null) {
          fragment.onSendClicked(callbackArg_0);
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
