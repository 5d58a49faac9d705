/*
 * Binds the decline screen's layout to a DeclineFragment listener: the root, a button, the title
 * and the body are mapped into four slots, and the button's clicks are forwarded through one
 * ClickListener to the listener's onTryAgainClicked. State lives in mDirtyFlags under the object's
 * monitor: setListener sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings clears both
 * but changes views only for 0x2. The click callback reads mListener when the click happens, so a
 * new listener takes effect without a view update.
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
import com.garlevio.android.voicestorm.MUCActivity.DeclineFragment;
import com.garlevio.android.voicestorm.listeners.ClickListener;

/**
 * Serves as its own ClickListener.ClickCallback, so clicks from any ClickListener built here
 * arrive in onItemClicked, told apart by source id.
 */
public class FragmentMucDeclineBinding extends MucDeclineBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only slots 2 and 3 are found by id; slot 0 (the root LinearLayout) and slot 1 (the button)
    // are not in this map and are located through the binding tags they carry in the layout.
    sViewsWithIds.put(R.id.muc_decline_title, 2);
    sViewsWithIds.put(R.id.muc_decline_body, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  @Nullable
  private final View.OnClickListener mCallback1;
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentMucDeclineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 root, 1 decline button, 2 title, 3 body; mapBindings fills them from the view
    // tree before the private constructor casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentMucDeclineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast to the superclass constructor's parameter types in its order: the WebView
    // from slot 3, the DsTextView from slot 2, then the PrimaryButton from slot 1.
    super(bindingComponent, root, 0
      , (android.webkit.WebView) bindings[3]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
      , (com.garlevio.dscore.ui.components.PrimaryButton) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root and the button held tags only so that mapBindings could find them; the tags are
    // cleared once the slots are read.
    this.mboundView0.setTag(null);
    this.mDeclineButton.setTag(null);
    // Stores this binding on the root view so a later lookup or bind on the same view can find the
    // existing binding.
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // Comes after mCallback1 is created, so the first rebind it requests can attach that callback
    // to the button.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: this replaces the all-ones starting value and drops a pending 0x1
      // bit, which executeBindings does not act on anyway.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts, including 0x1 alone, even though a pass for that bit changes no view.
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
      // BR.fragment is routed to setListener; a value that is not a DeclineFragment makes the cast
      // throw ClassCastException.
      setListener((com.garlevio.android.voicestorm.MUCActivity.DeclineFragment) variable);
    }
    else {
      // Other ids return false, so the caller can tell that no variable was set.
      variableSet = false;
    }
    return variableSet;
  }

  public void setListener(@Nullable DeclineFragment listener) {
    // Written outside the lock; onItemClicked reads this field directly on each click.
    this.mListener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers are notified under BR.fragment, the same id that setVariable accepts.
    notifyPropertyChanged(BR.fragment);
    // The pass this schedules sees only bit 0x1 and leaves the views as they are; the next click
    // uses the new listener.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so this never reports a
    // change.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so bits set while views are being updated
      // stay for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DeclineFragment listener = mListener;
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
      this.mDeclineButton.setOnClickListener(mCallback1);
    }
  }

  // callback impls
  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    // Source id 1 is the ClickListener built in the constructor; any other id falls through
    // without action.
    switch(sourceId) {
      case 1: {
        DeclineFragment listener = mListener;
        // The local copy is checked and used, so a click with no listener set is ignored instead
        // of throwing.
        if (listener != null) {
          listener.onTryAgainClicked(callbackArg_0);
        }
        break;
      }
    }
  }

  @NonNull
  public static FragmentMucDeclineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component on to the deprecated overload, which inflates
    // fragment_muc_decline.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMucDeclineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMucDeclineBinding>inflateInternal(inflater, R.layout.fragment_muc_decline, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMucDeclineBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMucDeclineBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMucDeclineBinding>inflateInternal(inflater, R.layout.fragment_muc_decline, null, false, component);
  }

  public static FragmentMucDeclineBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMucDeclineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only when the binding built for
    // fragment_muc_decline is this class.
    return (FragmentMucDeclineBinding)bind(component, view, R.layout.fragment_muc_decline);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): listener
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
