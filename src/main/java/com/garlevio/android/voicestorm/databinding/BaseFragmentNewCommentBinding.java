/*
 * Creates bindings for the fragment_new_comment layout, by inflating it or by binding an existing
 * root view. Overloads lacking a component fill in DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated overloads that call ViewDataBinding.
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

public abstract class BaseFragmentNewCommentBinding extends ViewDataBinding {
  /**
   * The constructor only forwards the component, root view and observed-field count, since no view
   * fields are kept here.
   */
  protected BaseFragmentNewCommentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseFragmentNewCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static BaseFragmentNewCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A null root makes attachToRoot irrelevant; a non-null root with true attaches the inflated
    // tree to it.
    return ViewDataBinding.<BaseFragmentNewCommentBinding>inflateInternal(inflater, R.layout.fragment_new_comment, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentNewCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentNewCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a binding whose root is not attached to any parent, so the caller places it.
    return ViewDataBinding.<BaseFragmentNewCommentBinding>inflateInternal(inflater, R.layout.fragment_new_comment, null, false, component);
  }

  public static BaseFragmentNewCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentNewCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from fragment_new_comment, because that layout id decides the
    // binding type the cast expects.
    return (BaseFragmentNewCommentBinding)bind(component, view, R.layout.fragment_new_comment);
  }
}
