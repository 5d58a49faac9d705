/*
 * Inflates or binds the fragment_language_setting layout and exposes six of its views as final
 * fields. Four are LinearLayout rows (displayLanguageRow, contentLanguageRow, passwordRow,
 * notificationSettingsRow), and two are TextViews named as the values for the display and content
 * languages. The constructor fills the fields once. The static factories either inflate a new tree
 * or bind an existing root, with component-free overloads defaulting to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class BaseFragmentLanguageSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout displayLanguageRow;

  @NonNull
  public final android.widget.TextView displayLanguageValue;

  @NonNull
  public final android.widget.LinearLayout contentLanguageRow;

  @NonNull
  public final android.widget.TextView contentLanguageValue;

  @NonNull
  public final android.widget.LinearLayout passwordRow;

  @NonNull
  public final android.widget.LinearLayout notificationSettingsRow;

  /**
   * Four of the six parameters are LinearLayout, so argument order alone decides which row each
   * field holds, and the compiler cannot catch a swap.
   */
  protected BaseFragmentLanguageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout displayLanguageRow,
      android.widget.TextView displayLanguageValue,
      android.widget.LinearLayout contentLanguageRow,
      android.widget.TextView contentLanguageValue,
      android.widget.LinearLayout passwordRow,
      android.widget.LinearLayout notificationSettingsRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.displayLanguageRow = displayLanguageRow;
    this.displayLanguageValue = displayLanguageValue;
    this.contentLanguageRow = contentLanguageRow;
    this.contentLanguageValue = contentLanguageValue;
    this.passwordRow = passwordRow;
    this.notificationSettingsRow = notificationSettingsRow;
  }

  public static BaseFragmentLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; in that case LayoutInflater ignores attachToRoot and the view comes back
    // unattached.
    return ViewDataBinding.<BaseFragmentLanguageSettingBinding>inflateInternal(inflater, R.layout.fragment_language_setting, root, attachToRoot, component);
  }

  public static BaseFragmentLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout_ attributes on the root element are not turned into LayoutParams
    // until the caller adds the view to a container.
    return ViewDataBinding.<BaseFragmentLanguageSettingBinding>inflateInternal(inflater, R.layout.fragment_language_setting, null, false, component);
  }

  public static BaseFragmentLanguageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentLanguageSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_language_setting; the binding's fields then
    // point into that existing tree rather than a new one.
    return (BaseFragmentLanguageSettingBinding)bind(component, view, R.layout.fragment_language_setting);
  }
}
