/*
 * Typed access to the fragment_broadcast_select_recipients layout: a search EditText, a
 * RecyclerView of results, and three DsTextViews for select-all, the selected divisions and the
 * selected recipients. It carries no bound variables. Instances come from the inflate overloads,
 * which inflate that layout with or without a parent, or from bind on a view already inflated from
 * it. Overloads without a component pass DataBindingUtil's default.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class RecipientSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final DsTextView selectAllMembers;

  @NonNull
  public final DsTextView selectedDivisions;

  @NonNull
  public final DsTextView selectedRecipients;

  /**
   * Three parameters are DsTextView, so only their position tells them apart: select-all,
   * divisions, then recipients. Swapping them would still compile and wire the fields to the wrong
   * views.
   */
  protected RecipientSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView resultsList,
      EditText searchInput,
      DsTextView selectAllMembers,
      DsTextView selectedDivisions,
      DsTextView selectedRecipients) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resultsList = resultsList;
    this.searchInput = searchInput;
    this.selectAllMembers = selectAllMembers;
    this.selectedDivisions = selectedDivisions;
    this.selectedRecipients = selectedRecipients;
  }

  @NonNull
  public static RecipientSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static RecipientSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends LayoutParams, and the view is not added
    // to it.
    return ViewDataBinding.<RecipientSelectBinding>inflateInternal(inflater, R.layout.fragment_broadcast_select_recipients, root, attachToRoot, component);
  }

  @NonNull
  public static RecipientSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecipientSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned view is detached and root attributes that need parent
    // LayoutParams are ignored.
    return ViewDataBinding.<RecipientSelectBinding>inflateInternal(inflater, R.layout.fragment_broadcast_select_recipients, null, false, component);
  }

  public static RecipientSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecipientSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding built for this layout id from an existing view.
    return (RecipientSelectBinding)bind(component, view, R.layout.fragment_broadcast_select_recipients);
  }
}
