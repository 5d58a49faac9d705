/*
 * Concrete profile binding that maps 29 slots onto the base class's views and turns four variables
 * into view state. Each setter sets one dirty bit (ownProfile 0x1, loading 0x2, editable 0x4,
 * profile 0x8), and invalidateAll sets 0x10. executeBindings copies and clears the flags, then
 * updates only the views whose mask shares a set bit. Every mask includes 0x10, so a full
 * invalidation refreshes everything, and because values are read from fields on each pass, the
 * setters may be called in any order.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.profile.data.CurrentUserHolder;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 8 to 28 are found by id; slots 0 to 7 (root refreshLayout, nameText, title, subtitle,
    // roleText, editRow, editButton, followRow) are found through binding tags, which the
    // constructor clears.
    sViewsWithIds.put(R.id.scroll_view_inner, 8);
    sViewsWithIds.put(R.id.body, 9);
    sViewsWithIds.put(R.id.header, 10);
    sViewsWithIds.put(R.id.subtitle_row, 11);
    sViewsWithIds.put(R.id.status_text, 12);
    sViewsWithIds.put(R.id.shadow, 13);
    sViewsWithIds.put(R.id.stats_row, 14);
    sViewsWithIds.put(R.id.count_text, 15);
    sViewsWithIds.put(R.id.stats_container, 16);
    sViewsWithIds.put(R.id.stats_table, 17);
    sViewsWithIds.put(R.id.divider, 18);
    sViewsWithIds.put(R.id.actions_row, 19);
    sViewsWithIds.put(R.id.follow_button, 20);
    sViewsWithIds.put(R.id.menu_button, 21);
    sViewsWithIds.put(R.id.share_button, 22);
    sViewsWithIds.put(R.id.more_button, 23);
    sViewsWithIds.put(R.id.info_row, 24);
    sViewsWithIds.put(R.id.details_table, 25);
    sViewsWithIds.put(R.id.links_row, 26);
    sViewsWithIds.put(R.id.link_text, 27);
    sViewsWithIds.put(R.id.report_row, 28);
  }
  // views
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 slots, indices 0 to 28.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order while slot indices jump around
    // (header is slot 10, body slot 9), so a reorder must change both sides together.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.LinearLayout) bindings[9]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
      , (android.widget.LinearLayout) bindings[11]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      , (android.widget.LinearLayout) bindings[14]
      , (android.view.View) bindings[18]
      , (android.view.View) bindings[13]
      , (android.widget.TableLayout) bindings[17]
      , (android.widget.FrameLayout) bindings[16]
      , (android.widget.LinearLayout) bindings[19]
      , (android.widget.LinearLayout) bindings[5]
      , (com.garlevio.android.voicestorm.customviews.DsButton) bindings[6]
      , (android.widget.LinearLayout) bindings[7]
      , (com.garlevio.android.voicestorm.customviews.DsButton) bindings[20]
      , (android.widget.ImageButton) bindings[21]
      , (android.widget.LinearLayout) bindings[24]
      , (android.widget.TableLayout) bindings[25]
      , (android.widget.ImageButton) bindings[22]
      , (android.widget.LinearLayout) bindings[28]
      , (android.widget.ImageButton) bindings[23]
      , (android.widget.LinearLayout) bindings[26]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[27]
      , (androidx.core.widget.NestedScrollView) bindings[8]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[15]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[12]
      , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
      );
    // Slot 0 is the root itself, the SwipeRefreshLayout.
    this.refreshLayout.setTag(null);
    this.nameText.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    this.roleText.setTag(null);
    this.editRow.setTag(null);
    this.editButton.setTag(null);
    this.followRow.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 alone is enough for a full refresh, because every mask in executeBindings includes
      // it.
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
    // Each variable id is mapped to a setter: BR.isCurrentUser to setOwnProfile, BR.state to
    // setLoading, BR.editable to setEditable and BR.currentUser to setProfile.
    if (BR.isCurrentUser == variableId) {
      // Cast to boolean unboxes: a null value throws NullPointerException and a non-Boolean value
      // throws ClassCastException.
      setOwnProfile((boolean) variable);
    }
    else if (BR.state == variableId) {
      setLoading((boolean) variable);
    }
    else if (BR.editable == variableId) {
      setEditable((boolean) variable);
    }
    else if (BR.currentUser == variableId) {
      setProfile((com.garlevio.android.voicestorm.profile.data.CurrentUserHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOwnProfile(boolean ownProfile) {
    // Bit 0x1 is part of masks 0x11 and 0x15, which cover row visibility and the edit button's
    // enabled state.
    this.isOwnProfile = ownProfile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isCurrentUser);
    super.requestRebind();
  }

  @Override
  public void setLoading(boolean loading) {
    this.isLoading = loading;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  public void setEditable(boolean editable) {
    // Stored in this class's own field; only mask 0x15 reads it, together with ownProfile.
    this.mEditable = editable;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.editable);
    super.requestRebind();
  }

  @Override
  public void setProfile(@Nullable CurrentUserHolder profile) {
    // Only the 0x18 branches read this, recomputing the four profile texts.
    this.profile = profile;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.currentUser);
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
    // Copy and clear under the lock; bits set while views are being updated stay for the next
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean ownProfile = isOwnProfile;
    boolean loading = isLoading;
    boolean editable = mEditable;
    CurrentUserHolder profile = this.profile;
    boolean ownProfileAndEditable = false;
    String profileUserDisplayName = null;
    String profileUserTitle = null;
    String profileUserLocation = null;
    String profileUserOrganizationName = null;
    // Mask 0x18 means a profile change or a full invalidation: after setProfile the flags are 0x8,
    // and 0x8 & 0x18 is nonzero, so the texts are recomputed; after setLoading alone (0x2) this is
    // skipped.
    if ((dirtyFlags & 0x18L) != 0) {
        com.garlevio.dsapi.v1.type.DsApiUser profileUser = null;
        // A null profile, or a null user, leaves all four strings null, and those nulls are
        // written to the texts below.
        if (profile != null) {
            // read profile.user
            profileUser = profile.getUser();
        }
        if (profileUser != null) {
            // read profile.user.displayName
            profileUserDisplayName = profileUser.displayName;
            // read profile.user.title
            profileUserTitle = profileUser.title;
            // read profile.user.location
            profileUserLocation = profileUser.location;
            // read profile.user.organizationName
            profileUserOrganizationName = profileUser.organizationName;
        }
    }
    // Mask 0x15 is ownProfile 0x1 plus editable 0x4 plus full 0x10; for example, ownProfile true
    // with editable false gives a disabled edit button.
    if ((dirtyFlags & 0x15L) != 0) {
        // read ownProfile && editable
        ownProfileAndEditable = ownProfile && editable;
    }
    // batch finished
    if ((dirtyFlags & 0x11L) != 0) {
        // On the user's own profile editRow is shown and followRow hidden, and the reverse
        // otherwise; both are set in the same branch, so exactly one is visible.
        this.editRow.setVisibility(ownProfile ? View.VISIBLE : View.GONE);
        this.followRow.setVisibility(ownProfile ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x15L) != 0) {
        // ownProfileAndEditable starts false, but this branch runs only when it has been
        // recomputed under the same mask.
        this.editButton.setEnabled(ownProfileAndEditable);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        // Only bit 0x2 or 0x10 reaches the refresh indicator, so a profile change does not stop a
        // running refresh.
        this.refreshLayout.setRefreshing(loading);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // Display name, title, location and organization name go to nameText, title, subtitle and
        // roleText respectively.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, profileUserDisplayName);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, profileUserTitle);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, profileUserLocation);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleText, profileUserOrganizationName);
    }
  }

  /**
   * Backing value for setEditable, since the base class has no field for it; it starts false, so
   * editButton stays disabled until setEditable(true) is called on the user's own profile.
   */
  private boolean mEditable;
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): ownProfile
    flag 1 (0x2L): loading
    flag 2 (0x4L): editable
    flag 3 (0x8L): profile
    flag 4 (0x10L): null
  flag mapping end*/
  //end
}
