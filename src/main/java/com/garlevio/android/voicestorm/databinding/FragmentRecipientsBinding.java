/*
 * Declares the view fields for the layout fragment_manager_broadcast_report_stats and the static
 * methods that create a binding for it. The inflate and bind overloads without a component
 * argument fetch DataBindingUtil's default component and pass it to their deprecated counterparts.
 * Those counterparts hand the layout id to the ViewDataBinding helpers and return the result typed
 * as this class.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class FragmentRecipientsBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView countText;

  @NonNull
  public final DsTextView hint;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the four views exactly as the subclass passes them, in this parameter order; the fields
   * are final, so they stay fixed for the life of the binding.
   */
  protected FragmentRecipientsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView countText,
      DsTextView hint,
      ProgressBar progressBar,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.hint = hint;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentRecipientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentRecipientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the inflated view is not
    // added to it.
    return ViewDataBinding.<FragmentRecipientsBinding>inflateInternal(inflater, R.layout.fragment_manager_broadcast_report_stats, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipientsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means the inflated view gets no parent layout parameters and stays
    // detached.
    return ViewDataBinding.<FragmentRecipientsBinding>inflateInternal(inflater, R.layout.fragment_manager_broadcast_report_stats, null, false, component);
  }

  public static FragmentRecipientsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecipientsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from the same layout; the cast assumes the binding found for
    // that layout id is a FragmentRecipientsBinding.
    return (FragmentRecipientsBinding)bind(component, view, R.layout.fragment_manager_broadcast_report_stats);
  }
}
