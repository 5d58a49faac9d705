/*
 * Gives typed access to three views of the bottom text suggestions layout: a LinearLayout
 * container, a FrameLayout close button and a DsTextView title. Inflation and binding go through
 * one path: the overloads without a component add DataBindingUtil's default component, then call
 * inflateInternal or ViewDataBinding.bind with fragment_bottom_text_suggestions.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

/**
 * The class is abstract, so callers never construct it directly; a subclass finds the three views
 * and passes them to the protected constructor.
 */
public abstract class TextSuggestionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout suggestionsContainer;

  /**
   * This is a FrameLayout rather than a Button, so any click handling goes on the frame.
   */
  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final DsTextView title;

  protected TextSuggestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout suggestionsContainer,
      FrameLayout closeButton,
      DsTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.suggestionsContainer = suggestionsContainer;
    this.closeButton = closeButton;
    this.title = title;
  }

  @NonNull
  public static TextSuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static TextSuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot false with a non-null root still lets the inflater apply root's layout
    // params to the panel without adding it.
    return ViewDataBinding.<TextSuggestionsBinding>inflateInternal(inflater, R.layout.fragment_bottom_text_suggestions, root, attachToRoot, component);
  }

  @NonNull
  public static TextSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TextSuggestionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the panel comes back unattached and without parent layout params.
    return ViewDataBinding.<TextSuggestionsBinding>inflateInternal(inflater, R.layout.fragment_bottom_text_suggestions, null, false, component);
  }

  public static TextSuggestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TextSuggestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from fragment_bottom_text_suggestions, cast to this
    // type.
    return (TextSuggestionsBinding)bind(component, view, R.layout.fragment_bottom_text_suggestions);
  }
}
