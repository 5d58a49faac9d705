/*
 * Binds the language settings layout by passing its six id-mapped rows and value labels to the
 * base class, with one dirty flag for a rebind cycle that applies nothing. The private constructor
 * reads slots 1 to 6 in the same order as the static id table and keeps slot 0 as the root
 * LinearLayout. Every read and write of the flag happens under the object's lock.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class FragmentLanguageSettingBinding extends BaseFragmentLanguageSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 alternate between a row LinearLayout and its value TextView, for example slot 3
    // and slot 4; slots 5 and 6 are rows only, and the constructor casts each slot to match.
    sViewsWithIds.put(R.id.display_language_row, 1);
    sViewsWithIds.put(R.id.display_language_value, 2);
    sViewsWithIds.put(R.id.content_language_row, 3);
    sViewsWithIds.put(R.id.content_language_value, 4);
    sViewsWithIds.put(R.id.password_row, 5);
    sViewsWithIds.put(R.id.notification_settings_row, 6);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentLanguageSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Length 7 covers the root plus the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentLanguageSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[6]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the only flag and then schedules executeBindings through requestRebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings clears the flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock ends the pending state that hasPendingBindings reports.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits set at first, so the binding counts as pending even before invalidateAll runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
