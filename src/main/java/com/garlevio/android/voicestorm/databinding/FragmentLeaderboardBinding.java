/*
 * Binds the leaderboard layout and keeps its RecyclerView's adapter in step with a
 * LeaderboardAdapter variable. setVariable routes BR.leaderboardAdapter to setAdapter, which
 * stores the adapter, sets flag 0x1, notifies observers and requests a rebind. executeBindings
 * copies and clears the flags under the lock, then sets the stored adapter on recyclerView when
 * either the adapter bit 0x1 or the full-invalidate bit 0x2 is set. The id table covers slots 2 to
 * 5; the RecyclerView in slot 1 has no entry there.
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
import com.garlevio.android.voicestorm.leaderboard.LeaderboardFragment.LeaderboardAdapter;

public class FragmentLeaderboardBinding extends BaseFragmentLeaderboardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is not listed here, yet the constructor still reads bindings[1] as the RecyclerView.
    sViewsWithIds.put(R.id.my_rank_container, 2);
    sViewsWithIds.put(R.id.leaderboard_my_rank_name, 3);
    sViewsWithIds.put(R.id.leaderboard_my_rank_last_update, 4);
    sViewsWithIds.put(R.id.swipe_refresh, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentLeaderboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Length 6 covers slots 0 to 5: the root, the RecyclerView and the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentLeaderboardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the base class in the order 4, 3, 2, 1, 5, so the parameter order does not
    // follow the slot numbers.
    super(bindingComponent, root, 0
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      , (android.widget.LinearLayout) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[1]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The RecyclerView's tag is cleared like the root's; it is the one child view that
    // executeBindings writes to.
    this.recyclerView.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-invalidate bit, separate from the adapter bit 0x1; the 0x3 mask in
      // executeBindings makes either bit push the current adapter.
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
    // Any other id leaves variableSet false, telling the caller this binding has no such variable.
    if (BR.leaderboardAdapter == variableId) {
      setAdapter((com.garlevio.android.voicestorm.leaderboard.LeaderboardFragment.LeaderboardAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAdapter(@Nullable LeaderboardAdapter adapter) {
    this.mAdapter = adapter;
    synchronized(this) {
      // OR-ing keeps any pending full-invalidate bit; for example, flags 0x2 become 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding registered for BR.leaderboardAdapter hear of the change before the
    // rebind is requested.
    notifyPropertyChanged(BR.leaderboardAdapter);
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
      // Copy and clear in one locked step, so a setAdapter call during this pass sets a fresh bit
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // mAdapter is read after the lock is released, so the adapter applied is the latest one
    // stored, even if it changed after the flags were copied.
    LeaderboardAdapter adapter = mAdapter;
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        this.recyclerView.setAdapter(adapter);
    }
  }


  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLeaderboardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLeaderboardBinding>inflateInternal(inflater, R.layout.fragment_leaderboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLeaderboardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLeaderboardBinding>inflateInternal(inflater, R.layout.fragment_leaderboard, null, false, component);
  }

  public static FragmentLeaderboardBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLeaderboardBinding)bind(component, view, R.layout.fragment_leaderboard);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): adapter
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
