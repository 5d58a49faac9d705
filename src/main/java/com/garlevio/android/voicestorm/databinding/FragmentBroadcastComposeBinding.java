/*
 * Connects the broadcast compose layout to a BroadcastComposeFragment held as the handler
 * variable. The constructor maps 14 views, passes twelve to the base class, keeps the root and one
 * text view locally, and creates eight listeners carrying source ids 1 to 8. The first
 * executeBindings installs those listeners. A click or checkbox change then comes back through
 * onItemClicked or onItemChecked, which forward to whatever handler is set at that moment, so
 * setHandler needs no view updates and works whether it is called before or after the first bind.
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
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.broadcast.BroadcastComposeFragment;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.listeners.CheckedChangeListener;
import com.garlevio.android.voicestorm.listeners.ClickListener;

public class FragmentBroadcastComposeBinding extends BroadcastComposeBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // IDs listed here map views that have no binding expression to slots 9 to 13; mapBindings
    // fills slots 0 to 8 from the views' binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headline_input, 9);
    sViewsWithIds.put(R.id.custom_message_view, 10);
    sViewsWithIds.put(R.id.body_input, 11);
    sViewsWithIds.put(R.id.attachment_placeholder, 12);
    sViewsWithIds.put(R.id.header_view, 13);
  }
  // views
  @NonNull
  private final NestedScrollView mboundView0;
  /**
   * Slot 2 is not passed to the base class, so the binding keeps it here to attach the second
   * click listener.
   */
  @NonNull
  private final DsTextView mboundView2;
  // variables
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback4;
  @Nullable
  private final View.OnClickListener mCallback5;
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback7;
  /**
   * The checkbox gets a CheckedChangeListener instead, so the new checked state reaches the
   * handler too.
   */
  @Nullable
  private final android.widget.CompoundButton.OnCheckedChangeListener mCallback8;
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentBroadcastComposeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentBroadcastComposeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order: slot 4 comes first
    // and slot 1 last.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[4]
      , (android.widget.RelativeLayout) bindings[6]
      , (android.widget.LinearLayout) bindings[12]
      , (android.widget.Button) bindings[5]
      , (android.widget.EditText) bindings[11]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.LinearLayout) bindings[13]
      , (android.widget.EditText) bindings[9]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      , (android.widget.ImageButton) bindings[7]
      , (android.widget.CheckBox) bindings[8]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
      );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Tags are cleared on the views that carry binding tags; the ID-only views in slots 9 to 13
    // are left alone.
    this.senderView.setTag(null);
    this.mboundView2 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.priorityView.setTag(null);
    this.attachImage.setTag(null);
    this.attachPost.setTag(null);
    this.attachmentContainer.setTag(null);
    this.removeAttachmentButton.setTag(null);
    this.requireAckCheckbox.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    mCallback3 = new ClickListener(this, 3);
    mCallback4 = new ClickListener(this, 4);
    mCallback5 = new ClickListener(this, 5);
    mCallback6 = new ClickListener(this, 6);
    mCallback7 = new ClickListener(this, 7);
    mCallback8 = new CheckedChangeListener(this, 8);
    // invalidateAll replaces the all-ones start value of mDirtyFlags with 0x2 and schedules the
    // first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets flag 1, which executeBindings tests to install listeners; the handler flag 0x1 is not
      // needed for that.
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
    // An id other than BR.fragment returns false without touching the binding, telling the caller
    // this layout has no such variable.
    if (BR.fragment == variableId) {
      setHandler((com.garlevio.android.voicestorm.broadcast.BroadcastComposeFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable BroadcastComposeFragment handler) {
    this.mHandler = handler;
    synchronized(this) {
      // The handler flag schedules a rebind, but executeBindings does not test it: the listeners
      // look up mHandler at event time, so a new handler takes effect without reinstalling them.
      mDirtyFlags |= 0x1L;
    }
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BroadcastComposeFragment handler = mHandler;
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
      this.senderView.setOnClickListener(mCallback1);
      this.mboundView2.setOnClickListener(mCallback2);
      this.priorityView.setOnClickListener(mCallback3);
      this.attachImage.setOnClickListener(mCallback4);
      this.attachPost.setOnClickListener(mCallback5);
      this.attachmentContainer.setOnClickListener(mCallback6);
      this.removeAttachmentButton.setOnClickListener(mCallback7);
      this.requireAckCheckbox.setOnCheckedChangeListener(mCallback8);
    }
  }

  // callback impls
  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // Each case copies mHandler into a local, so the null check and the call see the same
        // object; with no handler set, the click is dropped.
        BroadcastComposeFragment handler = mHandler;
        if (handler != null) {
          handler.onClickRecipients(callbackArg_0);
        }
        break;
      }
      case 2: {
        BroadcastComposeFragment handler = mHandler;
        if (handler != null) {
          handler.onSenderClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        BroadcastComposeFragment handler = mHandler;
        if (handler != null) {
          handler.onPriorityClick(callbackArg_0);
        }
        break;
      }
      case 4: {
        BroadcastComposeFragment handler = mHandler;
        if (handler != null) {
          handler.onAttachClick(callbackArg_0);
        }
        break;
      }
      // Source ids 4 and 5, the two attach buttons, go to the same onAttachClick method; only the
      // view argument differs.
      case 5: {
        BroadcastComposeFragment handler = mHandler;
        if (handler != null) {
          handler.onAttachClick(callbackArg_0);
        }
        break;
      }
      case 6: {
        BroadcastComposeFragment handler = mHandler;
        if (handler != null) {
          handler.onNoOp(callbackArg_0);
        }
        break;
      }
      case 7: {
        BroadcastComposeFragment handler = mHandler;
        if (handler != null) {
          handler.onRemoveAttachment(callbackArg_0);
        }
        break;
      }
    }
  }
  @Override
  public final void onItemChecked(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
    // Source id 8 is the one case wired to this callback; any other id does nothing.
    switch(sourceId) {
      case 8: {
        BroadcastComposeFragment handler = mHandler;
        if (handler != null) {
          handler.onCheckChangedRequireAck(callbackArg_0, callbackArg_1);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): handler
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
