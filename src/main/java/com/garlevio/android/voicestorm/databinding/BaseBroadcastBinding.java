/*
 * Holds typed references to the views of the broadcast list layout, plus the two bindable inputs
 * that a concrete subclass applies to them. Callers get an instance from inflate, which inflates
 * R.layout.fragment_manager_broadcast and returns whatever subclass is registered for that layout.
 * The constructor copies the located views into public final fields, so callers can reach them
 * without lookups. broadcastFragment and textColor change only through the two abstract setters,
 * and the subclass decides how each change reaches the views.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.broadcast.BroadcastFragment;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.customviews.LinkButton;

/**
 * Binding for fragment_manager_broadcast. broadcastFragment and textColor are bindable, and
 * textColor is boxed so it can be null.
 */
public abstract class BaseBroadcastBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setter and read when bindings execute, so code outside the hierarchy
   * must go through setBroadcastFragment.
   */
  @Bindable
  protected BroadcastFragment broadcastFragment;

  @NonNull
  public final LinkButton linkButton;

  @NonNull
  public final LinearLayout loadMoreContainer;

  @Bindable
  protected Integer textColor;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View emptyView;

  @NonNull
  public final DsTextView emptyTitle;

  /**
   * progress is accepted but not stored. header is exposed as emptyTitle, next to linkButton,
   * loadMoreContainer, list and emptyView.
   */
  protected BaseBroadcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinkButton linkButton, LinearLayout loadMoreContainer, DsTextView header,
      ProgressBar progress, RecyclerView list, View emptyView) {
    // The superclass keeps the component and root, and sizes its observer bookkeeping from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.linkButton = linkButton;
    this.loadMoreContainer = loadMoreContainer;
    this.list = list;
    this.emptyView = emptyView;
    this.emptyTitle = header;
  }

  public abstract void setTextColor(@Nullable Integer textColor);

  public abstract void setBroadcastFragment(@Nullable BroadcastFragment broadcastFragment);

  @NonNull
  public static BaseBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component, so this overload acts like the four-argument one
    // with no explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal picks the concrete binding class by layout id. When attachToRoot is true the
    // inflated view is added to root, just as LayoutInflater does.
    return ViewDataBinding.<BaseBroadcastBinding>inflateInternal(inflater, R.layout.fragment_manager_broadcast, root, attachToRoot, component);
  }
}
