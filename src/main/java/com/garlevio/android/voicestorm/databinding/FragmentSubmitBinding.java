/*
 * Declares the view handles for the fragment_submit_list layout and the static factories that
 * inflate it or attach to an existing tree. Each inflate variant without a component argument
 * passes the default DataBindingComponent to its deprecated twin, which calls inflateInternal with
 * that layout id. bind works the same way for a view tree that is already inflated. A concrete
 * subclass supplies the view instances through the protected constructor and implements the
 * binding lifecycle.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.google.android.material.chip.ChipGroup;

public abstract class FragmentSubmitBinding extends ViewDataBinding {
  /**
   * All nine handles are final and assigned once in the constructor, so they refer to the same
   * views for the life of the binding.
   */
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView helperText;
  @NonNull
  public final LinearLayout searchBar;
  @NonNull
  public final EditText searchInput;
  @NonNull
  public final ImageButton clearButton;
  @NonNull
  public final ScrollView chipScroll;
  @NonNull
  public final ChipGroup chipGroup;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final RecyclerView resultsList;

  /**
   * The views arrive in the same order as the fields. _localFieldCount tells the superclass how
   * many observable slots to track.
   */
  protected FragmentSubmitBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
      TextView helperText, LinearLayout searchBar, EditText searchInput, ImageButton clearButton, ScrollView chipScroll,
      ChipGroup chipGroup, RecyclerView recyclerView, RecyclerView resultsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.helperText = helperText;
    this.searchBar = searchBar;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.chipScroll = chipScroll;
    this.chipGroup = chipGroup;
    this.recyclerView = recyclerView;
    this.resultsList = resultsList;
  }

  @NonNull
  public static FragmentSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null when none has been set; it is forwarded unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The caller's parent and attachToRoot choice pass straight through to the inflater.
    return ViewDataBinding.<FragmentSubmitBinding>inflateInternal(inflater, R.layout.fragment_submit_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentSubmitBinding>inflateInternal(inflater, R.layout.fragment_submit_list, null, false, component);
  }

  public static FragmentSubmitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubmitBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for this view; the
    // result is then cast to this type.
    return (FragmentSubmitBinding)bind(component, view, R.layout.fragment_submit_list);
  }
}
