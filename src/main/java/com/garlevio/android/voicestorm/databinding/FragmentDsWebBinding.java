/*
 * Exposes typed references to the six views of the fragment_ds_web layout: an address bar, a close
 * button, a padlock image, a WebView, a ProgressLayout and a horizontal ProgressBar. It declares
 * no bindable variables and observes no fields, so its role is view lookup plus the inflate and
 * bind entry points, all of which resolve to that layout.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customlayouts.ProgressLayout;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class FragmentDsWebBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView addressBar;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ProgressLayout progressBar;

  @NonNull
  public final WebView loginWebView;

  @NonNull
  public final ImageView padLock;

  @NonNull
  public final ProgressBar progressBarHorizontal;

  /**
   * Callers must supply views in this exact order; the two progress views have different types, a
   * ProgressLayout and a ProgressBar, held in separate fields.
   */
  protected FragmentDsWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView addressBar,
      ImageButton closeButton,
      ProgressLayout progressBar,
      WebView loginWebView,
      ImageView padLock,
      ProgressBar progressBarHorizontal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressBar = addressBar;
    this.closeButton = closeButton;
    this.progressBar = progressBar;
    this.loginWebView = loginWebView;
    this.padLock = padLock;
    this.progressBarHorizontal = progressBarHorizontal;
  }

  /**
   * No observable fields are registered, so a field change never triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Delegates with the default DataBindingComponent; the result is typed as this abstract class
   * even though a concrete subclass is created.
   */
  @NonNull
  public static FragmentDsWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentDsWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDsWebBinding>inflateInternal(inflater, R.layout.fragment_ds_web, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no parent layout params.
   */
  @NonNull
  public static FragmentDsWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDsWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDsWebBinding>inflateInternal(inflater, R.layout.fragment_ds_web, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static FragmentDsWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from fragment_ds_web for the cast to hold.
   */
  @Deprecated
  public static FragmentDsWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDsWebBinding)bind(component, view, R.layout.fragment_ds_web);
  }
}
