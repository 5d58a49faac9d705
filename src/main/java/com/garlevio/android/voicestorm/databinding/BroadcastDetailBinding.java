/*
 * Abstract data binding for the manager broadcast report layout. The screen is a swipe-to-refresh
 * scroll view with the sender's avatar, name, date and recipients, a priority icon, stats and
 * report links, report rows, and a documents list with its button and progress bar. It carries
 * four bindable variables: the broadcast details, the detail fragment as listener, a date and the
 * user overview. Each is set through an abstract setter that a subclass implements and read back
 * through a plain getter. Instances come from the inflate overloads or from bind on a view
 * inflated from the same layout.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.broadcast.BroadcastDetailFragment;
import com.garlevio.android.voicestorm.customviews.DocumentsView;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dsapi.v1.type.DsApiBroadcastDetails;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Date;

public abstract class BroadcastDetailBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView documentsButton;

  /**
   * Unlike the other views this one is nullable; it is a view binding of a broadcast_view block,
   * so code that reads it must check for null first.
   */
  @Nullable
  public final BroadcastViewBinding broadcastView;

  @NonNull
  public final LinearLayout senderContainer;

  @NonNull
  public final DsTextView dateText;

  @NonNull
  public final ImageView senderAvatar;

  @NonNull
  public final DsTextView senderName;

  @NonNull
  public final LinearLayout statsButton;

  @NonNull
  public final DsTextView recipientsText;

  @NonNull
  public final ImageView priorityIcon;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout reportRows;

  @NonNull
  public final DocumentsView documentsView;

  @NonNull
  public final LinearLayout reportStatsLink;

  @NonNull
  public final ProgressBar documentsProgress;

  /**
   * Holds what setBroadcast last stored; getBroadcast returns it as is, and returns null before
   * the first set.
   */
  @Bindable
  protected DsApiBroadcastDetails broadcast;

  @Bindable
  protected BroadcastDetailFragment listener;

  /**
   * This variable is separate from the broadcast, so setDate and getDate change it on its own;
   * null is allowed.
   */
  @Bindable
  protected Date date;

  @Bindable
  protected DsApiUserOverview user;

  protected BroadcastDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView documentsButton,
      BroadcastViewBinding broadcastView,
      LinearLayout senderContainer,
      DsTextView dateText,
      ImageView senderAvatar,
      DsTextView senderName,
      LinearLayout statsButton,
      DsTextView recipientsText,
      ImageView priorityIcon,
      SwipeRefreshLayout swipeContainer,
      NestedScrollView scrollView,
      LinearLayout reportRows,
      DocumentsView documentsView,
      LinearLayout reportStatsLink,
      ProgressBar documentsProgress) {
    // The local field count sizes the base class's tracking of observed fields; the fifteen view
    // references below stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.documentsButton = documentsButton;
    this.broadcastView = broadcastView;
    this.senderContainer = senderContainer;
    this.dateText = dateText;
    this.senderAvatar = senderAvatar;
    this.senderName = senderName;
    this.statsButton = statsButton;
    this.recipientsText = recipientsText;
    this.priorityIcon = priorityIcon;
    this.swipeContainer = swipeContainer;
    this.scrollView = scrollView;
    this.reportRows = reportRows;
    this.documentsView = documentsView;
    this.reportStatsLink = reportStatsLink;
    this.documentsProgress = documentsProgress;
  }

  public abstract void setBroadcast(@Nullable DsApiBroadcastDetails broadcast);

  @Nullable
  public DsApiBroadcastDetails getBroadcast() {
    return broadcast;
  }

  public abstract void setListener(@Nullable BroadcastDetailFragment listener);

  @Nullable
  public BroadcastDetailFragment getListener() {
    return listener;
  }

  public abstract void setDate(@Nullable Date date);

  @Nullable
  public Date getDate() {
    return date;
  }

  public abstract void setUser(@Nullable DsApiUserOverview user);

  @Nullable
  public DsApiUserOverview getUser() {
    return user;
  }

  @NonNull
  public static BroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default DataBindingComponent so the caller need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static BroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_manager_broadcast_report under root and attaches it only if attachToRoot
    // is true.
    return ViewDataBinding.<BroadcastDetailBinding>inflateInternal(inflater, R.layout.fragment_manager_broadcast_report, root, attachToRoot, component);
  }

  @NonNull
  public static BroadcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BroadcastDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses the same layout with no parent and no attachment, so the caller must add the returned
    // root itself.
    return ViewDataBinding.<BroadcastDetailBinding>inflateInternal(inflater, R.layout.fragment_manager_broadcast_report, null, false, component);
  }

  public static BroadcastDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BroadcastDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from fragment_manager_broadcast_report and casts the
    // result to this type.
    return (BroadcastDetailBinding)bind(component, view, R.layout.fragment_manager_broadcast_report);
  }
}
