/*
 * Holds the cancel button, confirm button and RecyclerView of the fragment_submit_category_bottom
 * layout, so a bottom-sheet fragment can wire clicks and the list without findViewById. The
 * instance comes from an inflate overload or from bind on an existing root. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the component overloads, which inflate
 * or bind this one layout id.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;

public abstract class CategorySheetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each view argument is final once assigned; the layout has no bindable variables, so these
   * fields are all the binding exposes.
   */
  protected CategorySheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton,
      Button confirmButton,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CategorySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null when none was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static CategorySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout params, and
    // attachToRoot decides whether the sheet is added to it.
    return ViewDataBinding.<CategorySheetBinding>inflateInternal(inflater, R.layout.fragment_submit_category_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static CategorySheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategorySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout_* attributes of the sheet's root element are dropped.
    return ViewDataBinding.<CategorySheetBinding>inflateInternal(inflater, R.layout.fragment_submit_category_bottom, null, false, component);
  }

  public static CategorySheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategorySheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of fragment_submit_category_bottom.
    return (CategorySheetBinding)bind(component, view, R.layout.fragment_submit_category_bottom);
  }
}
