/*
 * Wraps the fragment_manage_feed_subscriptions layout and exposes one of its views, a LinearLayout
 * named categoryList, as a final field set in the constructor. Static factories inflate the layout
 * or bind an existing root. The overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones.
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

public abstract class BaseFragmentManageFeedSubscriptionsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout categoryList;

  /**
   * categoryList is the only view passed in; it is stored after the super call and, being final,
   * is never reassigned.
   */
  protected BaseFragmentManageFeedSubscriptionsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout categoryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryList = categoryList;
  }

  @NonNull
  public static BaseFragmentManageFeedSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static BaseFragmentManageFeedSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns a binding whose categoryList points into the new tree; with attachToRoot true and a
    // non-null root, that tree is already inside root.
    return ViewDataBinding.<BaseFragmentManageFeedSubscriptionsBinding>inflateInternal(inflater, R.layout.fragment_manage_feed_subscriptions, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentManageFeedSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentManageFeedSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentManageFeedSubscriptionsBinding>inflateInternal(inflater, R.layout.fragment_manage_feed_subscriptions, null, false, component);
  }

  public static BaseFragmentManageFeedSubscriptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentManageFeedSubscriptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from fragment_manage_feed_subscriptions; categoryList then refers
    // to a view inside that existing hierarchy.
    return (BaseFragmentManageFeedSubscriptionsBinding)bind(component, view, R.layout.fragment_manage_feed_subscriptions);
  }
}
