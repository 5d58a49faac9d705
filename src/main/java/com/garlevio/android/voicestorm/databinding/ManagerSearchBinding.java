/*
 * Exposes the search EditText and the results RecyclerView of the
 * fragment_broadcast_select_reporting_manager layout. The static inflate methods build a new view
 * tree and bind wraps an existing one. The overloads without a component pass DataBindingUtil's
 * default one, and every path ends in ViewDataBinding, which creates the concrete subclass that
 * fills both fields.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;

public abstract class ManagerSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView resultsList;

  /**
   * Both views arrive already found by the concrete subclass and are stored once in final fields.
   */
  protected ManagerSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchInput,
      RecyclerView resultsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = searchInput;
    this.resultsList = resultsList;
  }

  @NonNull
  public static ManagerSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ManagerSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout ID passed here has to be the one whose
    // binding extends this class.
    return ViewDataBinding.<ManagerSearchBinding>inflateInternal(inflater, R.layout.fragment_broadcast_select_reporting_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ManagerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ManagerSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the view is neither attached nor given layout parameters from
    // a container.
    return ViewDataBinding.<ManagerSearchBinding>inflateInternal(inflater, R.layout.fragment_broadcast_select_reporting_manager, null, false, component);
  }

  public static ManagerSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ManagerSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_broadcast_select_reporting_manager for the
    // cast to hold.
    return (ManagerSearchBinding)bind(component, view, R.layout.fragment_broadcast_select_reporting_manager);
  }
}
