/*
 * Produces bindings for the fragment_mobile_home layout, either from a fresh inflation or from a
 * root view that was already inflated. Each overload without a component falls back to
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated counterpart.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public abstract class BaseFragmentMobileHomeBinding extends ViewDataBinding {
  /**
   * With no view fields declared, only the three base arguments are passed to ViewDataBinding.
   */
  protected BaseFragmentMobileHomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseFragmentMobileHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static BaseFragmentMobileHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root inserts the new view into root; false leaves it
    // detached, with root used only for layout parameters.
    return ViewDataBinding.<BaseFragmentMobileHomeBinding>inflateInternal(inflater, R.layout.fragment_mobile_home, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentMobileHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentMobileHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent, so layout_ attributes on the layout's root element are not applied until the
    // view is placed in a container.
    return ViewDataBinding.<BaseFragmentMobileHomeBinding>inflateInternal(inflater, R.layout.fragment_mobile_home, null, false, component);
  }

  public static BaseFragmentMobileHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentMobileHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of fragment_mobile_home, the layout id that selects
    // this binding type.
    return (BaseFragmentMobileHomeBinding)bind(component, view, R.layout.fragment_mobile_home);
  }
}
