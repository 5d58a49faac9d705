/*
 * Binding for the channels layout with one variable, a Channel stored in the base class's channel
 * field. The constructor maps eight slots (the root LinearLayout and seven views found by ID),
 * hands the seven to ChannelsBinding and calls invalidateAll. setVariable routes BR.channel to
 * setChannel, which stores the value, raises flag 0x1, notifies property observers and requests a
 * rebind; executeBindings then clears the flags and reads the current channel.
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
import com.garlevio.android.voicestorm.channel.Channel;

public class FragmentChannelsBinding extends ChannelsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 7 come from these IDs; slot 0 is the root, found by its binding tag.
    sViewsWithIds.put(R.id.empty_frame, 1);
    sViewsWithIds.put(R.id.empty_text, 2);
    sViewsWithIds.put(R.id.channels_scroll, 3);
    sViewsWithIds.put(R.id.channels_container, 4);
    sViewsWithIds.put(R.id.check_box, 5);
    sViewsWithIds.put(R.id.action_bar, 6);
    sViewsWithIds.put(R.id.action_button, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentChannelsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentChannelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base expects slot 2 first and slot 7 last, so the order here is not slot order.
    super(bindingComponent, root, 0
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.ScrollView) bindings[3]
      , (android.widget.FrameLayout) bindings[6]
      , (android.widget.CheckBox) bindings[5]
      , (android.widget.Button) bindings[7]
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
      // invalidateAll sets flag 1 (0x2), the full-rebind flag, and leaves the channel flag clear.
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
    // Any other id returns false and leaves the channel unchanged.
    if (BR.channel == variableId) {
      setChannel((com.garlevio.android.voicestorm.channel.Channel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setChannel(@Nullable Channel channel) {
    this.channel = channel;
    synchronized(this) {
      // OR-ing in bit 0 keeps a pending full-rebind bit, e.g. 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Observers registered on this binding for BR.channel hear of the change before the rebind
    // runs.
    notifyPropertyChanged(BR.channel);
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
    Channel channel = this.channel;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): channel
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
