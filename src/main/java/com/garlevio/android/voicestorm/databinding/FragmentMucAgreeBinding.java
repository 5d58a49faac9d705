/*
 * Declares the abstract data-binding type for the agree screen: four view references fixed at
 * construction, plus a bindable fragment that click handling calls back into. A concrete subclass
 * supplies setFragment and maps the layout's slots onto these fields. Every static inflate and
 * bind method goes through ViewDataBinding with the fragment_muc_gate layout and casts the result
 * to this type. FragmentMucGateBinding, which extends this type, ignores button clicks while the
 * fragment is null, so callers should call setFragment right after inflating or binding.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.MUCActivity.AgreeFragment;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dscore.ui.components.PrimaryButton;

public abstract class FragmentMucAgreeBinding extends ViewDataBinding {
  @NonNull
  public final PrimaryButton agreeButton;

  @NonNull
  public final WebView bodyWebView;

  @NonNull
  public final PrimaryButton declineButton;

  @NonNull
  public final DsTextView pageTitle;

  /**
   * FragmentMucGateBinding reads this when a click happens, not when binding, so replacing it
   * affects the next click without any view update.
   */
  @Bindable
  protected AgreeFragment mFragment;

  protected FragmentMucAgreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PrimaryButton agreeButton,
      WebView bodyWebView,
      PrimaryButton declineButton,
      DsTextView pageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeButton = agreeButton;
    this.bodyWebView = bodyWebView;
    this.declineButton = declineButton;
    this.pageTitle = pageTitle;
  }

  /**
   * In FragmentMucGateBinding this stores the fragment, sets dirty bit 0x1 and requests a rebind;
   * null is accepted and makes both buttons do nothing.
   */
  public abstract void setFragment(@Nullable AgreeFragment fragment);

  @Nullable
  public AgreeFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentMucAgreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component set on DataBindingUtil on to the deprecated overload, which may
    // be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentMucAgreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the concrete binding, and the result is cast to this abstract type.
    // attachToRoot decides whether the inflated root is added to root.
    return ViewDataBinding.<FragmentMucAgreeBinding>inflateInternal(inflater, R.layout.fragment_muc_gate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMucAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMucAgreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view is neither attached nor given layout params from a container.
    return ViewDataBinding.<FragmentMucAgreeBinding>inflateInternal(inflater, R.layout.fragment_muc_gate, null, false, component);
  }

  public static FragmentMucAgreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMucAgreeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only when the binding built for
    // fragment_muc_gate is of this type.
    return (FragmentMucAgreeBinding)bind(component, view, R.layout.fragment_muc_gate);
  }
}
