/*
 * Gives typed access to the ScrollView and the TextView of the fragment_debug_text layout. The
 * inflate overloads that take no component pass DataBindingUtil's default component to the
 * deprecated overloads. Those hand the layout id to inflateInternal, and bind follows the same
 * route for a view that is already inflated. The class is abstract, so each factory returns the
 * concrete binding that the data binding library builds for this layout.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public abstract class FragmentTextDebugBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  protected FragmentTextDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView,
      TextView textView) {
    // The base class keeps the root view and the local field count; this class only adds the two
    // view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @NonNull
  public static FragmentTextDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Equivalent to the four-argument overload with the app-wide default component, which may be
    // null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentTextDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding the library creates for the inflated view.
    return ViewDataBinding.<FragmentTextDebugBinding>inflateInternal(inflater, R.layout.fragment_debug_text, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentTextDebugBinding>inflateInternal(inflater, R.layout.fragment_debug_text, null, false, component);
  }

  public static FragmentTextDebugBinding bind(@NonNull View view) {
    // For a view inflated without binding, for example by a plain LayoutInflater, this builds the
    // binding from the existing hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for the view; the cast narrows its
    // general result.
    return (FragmentTextDebugBinding)bind(component, view, R.layout.fragment_debug_text);
  }
}
