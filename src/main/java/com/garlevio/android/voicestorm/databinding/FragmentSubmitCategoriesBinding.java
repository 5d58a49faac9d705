/*
 * Declares the handle for the category checkbox and two bindable variables, a
 * SubmitCategoriesFragment and a SubmitFormState, for the fragment_submit_settings layout.
 * Subclasses implement the abstract setters, which write mFragment and mViewModel; the getters
 * here only read those fields back. The static inflate and bind methods pass the default component
 * on to inflateInternal or bind with that layout id.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.submit.SubmitCategoriesFragment;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;

public abstract class FragmentSubmitCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox useCategoryCheckBox;

  @Bindable
  protected SubmitCategoriesFragment mFragment;

  @Bindable
  protected SubmitFormState mViewModel;

  protected FragmentSubmitCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox useCategoryCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.useCategoryCheckBox = useCategoryCheckBox;
  }

  /**
   * An implementation must store the value in mFragment, because getFragment reads only that
   * field.
   */
  public abstract void setFragment(@Nullable SubmitCategoriesFragment fragment);

  @Nullable
  public SubmitCategoriesFragment getFragment() {
    return mFragment;
  }

  /**
   * Likewise, the value must be stored in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable SubmitFormState viewModel);

  @Nullable
  public SubmitFormState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSubmitCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentSubmitCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The three-argument overload ends here, with root and attachToRoot passed through unchanged.
    return ViewDataBinding.<FragmentSubmitCategoriesBinding>inflateInternal(inflater, R.layout.fragment_submit_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubmitCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubmitCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached: there is no parent and attachToRoot is false.
    return ViewDataBinding.<FragmentSubmitCategoriesBinding>inflateInternal(inflater, R.layout.fragment_submit_settings, null, false, component);
  }

  public static FragmentSubmitCategoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubmitCategoriesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that is already inflated and casts the result to this type.
    return (FragmentSubmitCategoriesBinding)bind(component, view, R.layout.fragment_submit_settings);
  }
}
