/*
 * Binds the fragment_submit_preview layout. It exposes the category, tag and target texts, the
 * details button, two checkboxes, a post preview and a progress overlay as final fields, plus one
 * SubmitFormState variable. A concrete subclass built by the data binding library receives the
 * views found during inflation through the constructor and implements setViewModel. The static
 * inflate and bind methods return that subclass, typed as this class. getViewModel returns null
 * until a model has been set, so callers inflate or bind first and then set the model.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.customviews.PostView;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;

public abstract class BaseFragmentSubmitPreviewBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView categoriesText;

  @NonNull
  public final DsTextView detailsButton;

  @NonNull
  public final CheckBox limitToggle;

  @NonNull
  public final CheckBox optionCheckbox;

  @NonNull
  public final PostView postPreview;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final DsTextView tagsText;

  @NonNull
  public final DsTextView targetsText;

  @Bindable
  protected SubmitFormState mViewModel;

  /**
   * View arguments are matched by position. Five of them are DsTextView or CheckBox pairs of the
   * same type, so swapping two would compile and wire the wrong view into a field.
   */
  protected BaseFragmentSubmitPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView categoriesText,
      DsTextView detailsButton,
      CheckBox limitToggle,
      CheckBox optionCheckbox,
      PostView postPreview,
      FrameLayout progressOverlay,
      DsTextView tagsText,
      DsTextView targetsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesText = categoriesText;
    this.detailsButton = detailsButton;
    this.limitToggle = limitToggle;
    this.optionCheckbox = optionCheckbox;
    this.postPreview = postPreview;
    this.progressOverlay = progressOverlay;
    this.tagsText = tagsText;
    this.targetsText = targetsText;
  }

  /**
   * The concrete subclass implements this. getViewModel reads back whatever was last stored in
   * mViewModel, null included.
   */
  public abstract void setViewModel(@Nullable SubmitFormState viewModel);

  @Nullable
  public SubmitFormState getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BaseFragmentSubmitPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root is used only to
    // build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static BaseFragmentSubmitPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentSubmitPreviewBinding>inflateInternal(inflater, R.layout.fragment_submit_preview, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentSubmitPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentSubmitPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false leaves the root without parent-derived layout parameters until it
    // is added somewhere.
    return ViewDataBinding.<BaseFragmentSubmitPreviewBinding>inflateInternal(inflater, R.layout.fragment_submit_preview, null, false, component);
  }

  public static BaseFragmentSubmitPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentSubmitPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding subclass registered for
    // fragment_submit_preview for this view.
    return (BaseFragmentSubmitPreviewBinding)bind(component, view, R.layout.fragment_submit_preview);
  }
}
