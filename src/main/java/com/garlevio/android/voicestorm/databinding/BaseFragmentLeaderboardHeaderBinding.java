/*
 * Wraps the fragment_leaderboard_header layout, which exposes no view fields but has three
 * bindable variables: a list of DsApiLeaderboardUser, a color and a text color. Each variable has
 * an abstract setter, implemented by a concrete subclass, and a getter that returns the protected
 * field. The static factories inflate the layout or bind an existing root, defaulting the
 * component to DataBindingUtil.getDefaultComponent().
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiLeaderboardUser;

import java.util.List;

public abstract class BaseFragmentLeaderboardHeaderBinding extends ViewDataBinding {
  @Bindable
  protected List<DsApiLeaderboardUser> mUsers;

  @Bindable
  protected Integer mColor;

  @Bindable
  protected Integer mTextColor;

  /**
   * The three variables are not constructor arguments, so they are filled through the setters
   * after the binding exists.
   */
  protected BaseFragmentLeaderboardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUsers(@Nullable List<DsApiLeaderboardUser> users);

  @Nullable
  public List<DsApiLeaderboardUser> getUsers() {
    // Returns the mUsers reference directly, with no copy, so later changes to that list are
    // visible to whoever called getUsers.
    return mUsers;
  }

  public abstract void setColor(@Nullable Integer color);

  @Nullable
  public Integer getColor() {
    return mColor;
  }

  public abstract void setTextColor(@Nullable Integer textColor);

  @Nullable
  public Integer getTextColor() {
    return mTextColor;
  }

  @NonNull
  public static BaseFragmentLeaderboardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static BaseFragmentLeaderboardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentLeaderboardHeaderBinding>inflateInternal(inflater, R.layout.fragment_leaderboard_header, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentLeaderboardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentLeaderboardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the header view is returned detached and must be added to a
    // container by the caller.
    return ViewDataBinding.<BaseFragmentLeaderboardHeaderBinding>inflateInternal(inflater, R.layout.fragment_leaderboard_header, null, false, component);
  }

  public static BaseFragmentLeaderboardHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentLeaderboardHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of fragment_leaderboard_header, because that layout
    // id selects the binding type.
    return (BaseFragmentLeaderboardHeaderBinding)bind(component, view, R.layout.fragment_leaderboard_header);
  }
}
