/*
 * Holds the four views of the fragment_custom_page layout, a close button, a page container, a
 * scroll view and a toolbar header, and offers static ways to get such a binding. The inflate
 * overloads inflate that layout through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that is already inflated; each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent(). The fields are final and are set once in the constructor,
 * which subclasses call.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public abstract class CustomPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout pageContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar sheetHeader;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  protected CustomPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton,
      LinearLayout pageContainer,
      NestedScrollView scrollView,
      Toolbar sheetHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.pageContainer = pageContainer;
    this.scrollView = scrollView;
    this.sheetHeader = sheetHeader;
  }

  @NonNull
  public static CustomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static CustomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is not added to root, though root may still shape
    // its layout parameters.
    return ViewDataBinding.<CustomPageBinding>inflateInternal(inflater, R.layout.fragment_custom_page, root, attachToRoot, component);
  }

  @NonNull
  public static CustomPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<CustomPageBinding>inflateInternal(inflater, R.layout.fragment_custom_page, null, false, component);
  }

  public static CustomPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the lookup pick the binding class for this view, and the cast assumes
    // that lookup yields this type.
    return (CustomPageBinding)bind(component, view, R.layout.fragment_custom_page);
  }
}
