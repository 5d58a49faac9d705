/*
 * Wraps the fragment_password_setting layout and exposes five views as final fields: three
 * EditText inputs named for the current, new and confirmed password, a TextView named
 * passwordError and a Button named savePasswordButton. The constructor assigns each field once
 * after the super call. The static factories inflate the layout or bind an existing root, with
 * component-free overloads defaulting to DataBindingUtil.getDefaultComponent().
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

public abstract class BaseFragmentPasswordSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText currentPassword;

  @NonNull
  public final android.widget.EditText newPassword;

  @NonNull
  public final android.widget.EditText confirmPassword;

  @NonNull
  public final android.widget.TextView passwordError;

  @NonNull
  public final android.widget.Button savePasswordButton;

  /**
   * Three parameters share the EditText type, so their order alone decides which field holds which
   * input, and a swap compiles without error.
   */
  protected BaseFragmentPasswordSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText currentPassword,
      android.widget.EditText newPassword,
      android.widget.EditText confirmPassword,
      android.widget.TextView passwordError,
      android.widget.Button savePasswordButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
    this.confirmPassword = confirmPassword;
    this.passwordError = passwordError;
    this.savePasswordButton = savePasswordButton;
  }

  public static BaseFragmentPasswordSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentPasswordSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; then attachToRoot is ignored and the password form comes back detached
    // from any parent.
    return ViewDataBinding.<BaseFragmentPasswordSettingBinding>inflateInternal(inflater, R.layout.fragment_password_setting, root, attachToRoot, component);
  }

  public static BaseFragmentPasswordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentPasswordSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentPasswordSettingBinding>inflateInternal(inflater, R.layout.fragment_password_setting, null, false, component);
  }

  public static BaseFragmentPasswordSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentPasswordSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_password_setting; the five fields then point
    // at the inputs already in that tree.
    return (BaseFragmentPasswordSettingBinding)bind(component, view, R.layout.fragment_password_setting);
  }
}
