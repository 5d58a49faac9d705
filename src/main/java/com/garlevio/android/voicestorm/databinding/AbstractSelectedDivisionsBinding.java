/*
 * Holds the three views of the division-selection layout and the SelectDivisionsFragment bound to
 * it as broadcast, which subclasses store through setBroadcast. Every static inflate and bind
 * overload ends in the library's inflateInternal or bind with this layout. The overloads without a
 * component fill in the default data binding component.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.broadcast.SelectDivisionsFragment;
import com.garlevio.android.voicestorm.customviews.DivisionsView;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class AbstractSelectedDivisionsBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView divisionsHeader;

  @NonNull
  public final DivisionsView divisionsView;

  @NonNull
  public final DsTextView selectedDivisions;

  /**
   * Returned as is by getBroadcast; null until a value is set.
   */
  @Bindable
  protected SelectDivisionsFragment mBroadcast;

  protected AbstractSelectedDivisionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView divisionsHeader,
      DivisionsView divisionsView,
      DsTextView selectedDivisions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divisionsHeader = divisionsHeader;
    this.divisionsView = divisionsView;
    this.selectedDivisions = selectedDivisions;
  }

  public abstract void setBroadcast(@Nullable SelectDivisionsFragment broadcast);

  @Nullable
  public SelectDivisionsFragment getBroadcast() {
    return mBroadcast;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered here, so no field change asks for a rebind.
    return false;
  }

  @NonNull
  public static AbstractSelectedDivisionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static AbstractSelectedDivisionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<AbstractSelectedDivisionsBinding>inflateInternal(inflater, R.layout.fragment_broadcast_select_divisions, root, attachToRoot, component);
  }

  @NonNull
  public static AbstractSelectedDivisionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbstractSelectedDivisionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<AbstractSelectedDivisionsBinding>inflateInternal(inflater, R.layout.fragment_broadcast_select_divisions, null, false, component);
  }

  public static AbstractSelectedDivisionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AbstractSelectedDivisionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from the same layout and casts the result to this type.
    return (AbstractSelectedDivisionsBinding)bind(component, view, R.layout.fragment_broadcast_select_divisions);
  }
}
