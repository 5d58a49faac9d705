/*
 * Typed access to the fragment_broadcast_select_organization layout: an options ListView and a
 * DsTextView for the selected manager, with no bound variables. The inflate overloads inflate that
 * layout, with or without a parent, and return its binding. bind wraps a view already inflated
 * from it. Overloads without a component forward the default DataBindingComponent from
 * DataBindingUtil.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class OrganizationSelectBinding extends ViewDataBinding {
  @NonNull
  public final ListView optionsList;

  @NonNull
  public final DsTextView selectedManager;

  protected OrganizationSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView optionsList,
      DsTextView selectedManager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionsList = optionsList;
    this.selectedManager = selectedManager;
  }

  @NonNull
  public static OrganizationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static OrganizationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is non-null and attachToRoot is false, root only supplies LayoutParams and the
    // inflated view is not added to it.
    return ViewDataBinding.<OrganizationSelectBinding>inflateInternal(inflater, R.layout.fragment_broadcast_select_organization, root, attachToRoot, component);
  }

  @NonNull
  public static OrganizationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OrganizationSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same layout with no parent and no attaching, which matches the four-argument overload called
    // with root null and attachToRoot false.
    return ViewDataBinding.<OrganizationSelectBinding>inflateInternal(inflater, R.layout.fragment_broadcast_select_organization, null, false, component);
  }

  public static OrganizationSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OrganizationSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (OrganizationSelectBinding)bind(component, view, R.layout.fragment_broadcast_select_organization);
  }
}
