/*
 * Declares the typed view references and a DebugViewModel variable for the debug screen's layout,
 * plus the static entry points that inflate or bind it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource, so the concrete binding
 * registered for that layout is what comes back. Callers reach the views through the four final
 * fields once one of those factories has run, and read the model through getViewModel.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.debug.DebugViewModel;

public abstract class FragmentDebugBinding extends ViewDataBinding {
  @NonNull
  public final Button applyButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout environmentContainer;

  @NonNull
  public final Button submitButton;

  /**
   * Written only through setViewModel in a concrete subclass; until then it is null.
   */
  @Bindable
  protected DebugViewModel mViewModel;

  /**
   * Views arrive already resolved by the subclass; _localFieldCount is the number of observable
   * fields that subclass tracks.
   */
  protected FragmentDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button applyButton,
      TextView countText,
      LinearLayout environmentContainer,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.countText = countText;
    this.environmentContainer = environmentContainer;
    this.submitButton = submitButton;
  }

  /**
   * Abstract, so the concrete binding supplies the store-and-rebind step; getViewModel only
   * returns the last value stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable DebugViewModel viewModel);

  @Nullable
  public DebugViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the inflated view to root; false uses root only to build layout params.
   */
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.activity_debug, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout is inflated unattached and without parent layout params, so the
   * caller must add it to a container.
   */
  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDebugBinding>inflateInternal(inflater, R.layout.activity_debug, null, false, component);
  }

  public static FragmentDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class; the cast holds when the view was inflated from that
    // same layout.
    return (FragmentDebugBinding)bind(component, view, R.layout.activity_debug);
  }
}
