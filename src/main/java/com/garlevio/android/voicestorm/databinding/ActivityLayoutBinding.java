/*
 * Binds the activity_layout screen: ten views are resolved from the root, with the DrawerLayout in
 * slot 0, and handed to the base class. There is one variable, the root background color. It can
 * be set through setVariable with BR.backgroundColor or through its setter, which stores it, sets
 * dirty bit 0x1 and requests a rebind. executeBindings copies and clears the mask and paints the
 * drawer layout with the color when it is non-null. The static inflate and bind helpers create or
 * attach this binding, using DataBindingUtil's default component when none is given.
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

public class ActivityLayoutBinding extends BaseActivityLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id gets its slot in the bindings array: slots 1 to 9 come from this table and slot 0 is
    // the root, which is why mapBindings is asked for 10 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_view, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.community_logo, 3);
    sViewsWithIds.put(R.id.toolbar_title, 4);
    sViewsWithIds.put(R.id.tab_layout, 5);
    sViewsWithIds.put(R.id.content_frame, 6);
    sViewsWithIds.put(R.id.container, 7);
    sViewsWithIds.put(R.id.full_screen_container, 8);
    sViewsWithIds.put(R.id.options_list_stub, 9);
  }
  // views
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public ActivityLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's parameter order, not slot numbers. For example,
    // slot 3 (community_logo) comes first and slot 0, the DrawerLayout root, is fourth.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      , (android.widget.FrameLayout) bindings[7]
      , (android.widget.FrameLayout) bindings[6]
      , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
      , (android.widget.FrameLayout) bindings[8]
      , (com.google.android.material.appbar.AppBarLayout) bindings[1]
      , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
      , (com.google.android.material.tabs.TabLayout) bindings[5]
      , (androidx.appcompat.widget.Toolbar) bindings[2]
      , (android.widget.TextView) bindings[4]
      );
    this.drawerLayout.setTag(null);
    // Gives the stub proxy this binding as its parent, so a layout inflated from the stub later
    // can be bound with the same component.
    this.optionsListStub.setContainingBinding(this);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the catch-all bit, and because executeBindings tests the mask 0x3 it makes the
      // color be reapplied even if the setter never ran.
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
    // The layout's variable id is BR.backgroundColor, while the field and setter use the name
    // rootBackgroundColor. Any other id returns false, and a value that is not an Integer fails
    // the cast with ClassCastException.
    if (BR.backgroundColor == variableId) {
      setRootBackgroundColor((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRootBackgroundColor(@Nullable Integer rootBackgroundColor) {
    // The value is stored before bit 0x1 is set, so the next executeBindings reads the new color.
    // notifyPropertyChanged informs observers of the backgroundColor property, and requestRebind
    // schedules the pass.
    this.mRootBackgroundColor = rootBackgroundColor;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.backgroundColor);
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
    // A null color leaves rootBackgroundColorNotNull false, and safeUnbox yields 0 for it instead
    // of throwing.
    Integer rootBackgroundColor = mRootBackgroundColor;
    int rootBackgroundColorUnboxed = 0;
    boolean rootBackgroundColorNotNull = false;
    if ((dirtyFlags & 0x3L) != 0) {
        // read rootBackgroundColor != null
        rootBackgroundColorNotNull = rootBackgroundColor != null;
        rootBackgroundColorUnboxed = ViewDataBinding.safeUnbox(rootBackgroundColor);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0 && rootBackgroundColorNotNull) {
        this.drawerLayout.setBackgroundColor(rootBackgroundColorUnboxed);
    }
  }


  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil's default component; attachToRoot adds the inflated view to root
    // when true.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLayoutBinding>inflateInternal(inflater, R.layout.activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attach, so no parent layout params are applied to the root.
    return ViewDataBinding.<ActivityLayoutBinding>inflateInternal(inflater, R.layout.activity_layout, null, false, component);
  }

  public static ActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this view against activity_layout and casts it to this class.
    return (ActivityLayoutBinding)bind(component, view, R.layout.activity_layout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): rootBackgroundColor
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
