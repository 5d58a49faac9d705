/*
 * Gives typed access to the branch_dialog layout's container and title text, and static helpers
 * that create a binding either by inflating that layout or by wrapping a view that already shows
 * it. Overloads that take no component supply DataBindingUtil.getDefaultComponent() and delegate
 * to the ones that do.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public abstract class DialogBranchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout branchContainer;

  @NonNull
  public final TextView titleText;

  /**
   * The two views arrive already found by the subclass and are stored once; neither field is
   * reassigned after construction.
   */
  protected DialogBranchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout branchContainer,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.branchContainer = branchContainer;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogBranchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root; root may be null when the caller
    // attaches the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static DialogBranchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogBranchBinding>inflateInternal(inflater, R.layout.branch_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBranchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, for a caller that places the returned root
    // view itself.
    return ViewDataBinding.<DialogBranchBinding>inflateInternal(inflater, R.layout.branch_dialog, null, false, component);
  }

  public static DialogBranchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBranchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for branch_dialog on this view and casts it to this type.
    return (DialogBranchBinding)bind(component, view, R.layout.branch_dialog);
  }
}
