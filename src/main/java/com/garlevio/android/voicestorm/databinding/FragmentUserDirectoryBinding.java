/*
 * Gives typed access to six views of the fragment_user_directory layout: a LinearLayout of
 * letters, a progress bar at the top and one at the bottom, a FrameLayout result container, a
 * LinearLayout for an empty search, and the RecyclerView of users. There are no bound variables
 * here, only view references fixed at construction. Every inflate overload ends in inflateInternal
 * with this layout id, and the overloads without a component pass the default from
 * DataBindingUtil. bind wraps a view tree that already exists rather than inflating a new one.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;

public abstract class FragmentUserDirectoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout directoryAlphabetList;

  @NonNull
  public final ProgressBar directoryProgressBottom;

  @NonNull
  public final ProgressBar directoryProgressTop;

  @NonNull
  public final FrameLayout directoryResultContainer;

  @NonNull
  public final LinearLayout directorySearchEmpty;

  @NonNull
  public final RecyclerView directoryUserList;

  protected FragmentUserDirectoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout directoryAlphabetList,
      ProgressBar directoryProgressBottom,
      ProgressBar directoryProgressTop,
      FrameLayout directoryResultContainer,
      LinearLayout directorySearchEmpty,
      RecyclerView directoryUserList) {
    // The view fields are final and marked NonNull, so the subclass must supply every view from
    // the mapped layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.directoryAlphabetList = directoryAlphabetList;
    this.directoryProgressBottom = directoryProgressBottom;
    this.directoryProgressTop = directoryProgressTop;
    this.directoryResultContainer = directoryResultContainer;
    this.directorySearchEmpty = directorySearchEmpty;
    this.directoryUserList = directoryUserList;
  }

  @NonNull
  public static FragmentUserDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach choice; only the binding component is defaulted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static FragmentUserDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root as part of this call.
    return ViewDataBinding.<FragmentUserDirectoryBinding>inflateInternal(inflater, R.layout.fragment_user_directory, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from the root tag of the XML are not applied
    // until the caller attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserDirectoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Both the parent and the attach flag are fixed here: null and false.
    return ViewDataBinding.<FragmentUserDirectoryBinding>inflateInternal(inflater, R.layout.fragment_user_directory, null, false, component);
  }

  public static FragmentUserDirectoryBinding bind(@NonNull View view) {
    // Looks up the binding for a view already inflated from fragment_user_directory, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserDirectoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the base class pick the matching binding for the view; the cast
    // narrows the result to this type.
    return (FragmentUserDirectoryBinding)bind(component, view, R.layout.fragment_user_directory);
  }
}
