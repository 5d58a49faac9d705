/*
 * Exposes the ten views of the fragment_email_setting layout as direct references: an email edit
 * field, a PIN entry view, buttons, layout containers and alert text views. The static inflate and
 * bind methods build the binding from that layout, filling in
 * DataBindingUtil.getDefaultComponent() when no component is given. All fields are final and are
 * set in one pass by the constructor.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.settings.PinEntryView;

public abstract class EmailSettingsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout emailAlertContainer;

  @NonNull
  public final LinearLayout emailAlertFailureContainer;

  @NonNull
  public final DsTextView emailAlertFailureText;

  @NonNull
  public final LinearLayout emailAlertSuccessContainer;

  @NonNull
  public final DsTextView emailAlertSuccessText;

  @NonNull
  public final Button emailClear;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final PinEntryView emailPin;

  @NonNull
  public final Button emailResendVerification;

  @NonNull
  public final LinearLayout emailVerificationContainer;

  /**
   * Parameters follow the alphabetical order of the field names, and a subclass must pass the
   * views in that order; swapping two views of the same type, such as the two DsTextViews or two
   * LinearLayouts, would still compile but assign the wrong view.
   */
  protected EmailSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout emailAlertContainer,
      LinearLayout emailAlertFailureContainer,
      DsTextView emailAlertFailureText,
      LinearLayout emailAlertSuccessContainer,
      DsTextView emailAlertSuccessText,
      Button emailClear,
      EditText emailEdit,
      PinEntryView emailPin,
      Button emailResendVerification,
      LinearLayout emailVerificationContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailAlertContainer = emailAlertContainer;
    this.emailAlertFailureContainer = emailAlertFailureContainer;
    this.emailAlertFailureText = emailAlertFailureText;
    this.emailAlertSuccessContainer = emailAlertSuccessContainer;
    this.emailAlertSuccessText = emailAlertSuccessText;
    this.emailClear = emailClear;
    this.emailEdit = emailEdit;
    this.emailPin = emailPin;
    this.emailResendVerification = emailResendVerification;
    this.emailVerificationContainer = emailVerificationContainer;
  }

  @NonNull
  public static EmailSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Callers that inflate into a parent use this overload, and the default component is filled in
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static EmailSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Both four-argument paths end here with R.layout.fragment_email_setting.
    return ViewDataBinding.<EmailSettingsBinding>inflateInternal(inflater, R.layout.fragment_email_setting, root, attachToRoot, component);
  }

  @NonNull
  public static EmailSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmailSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // root is null and attachToRoot is false, so the view is created without a parent.
    return ViewDataBinding.<EmailSettingsBinding>inflateInternal(inflater, R.layout.fragment_email_setting, null, false, component);
  }

  public static EmailSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmailSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type for the fragment_email_setting layout.
    return (EmailSettingsBinding)bind(component, view, R.layout.fragment_email_setting);
  }
}
