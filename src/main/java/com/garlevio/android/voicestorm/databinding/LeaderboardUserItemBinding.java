/*
 * Declares the bindable state of one leaderboard row: the user, colors, alphas and view model,
 * together with the setters a concrete subclass must implement. Unlike the other bindings in this
 * package, it captures no view references and passes only the component, root and observed-field
 * count to its superclass.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel;
import com.garlevio.dsapi.v1.type.DsApiLeaderboardUser;

public abstract class LeaderboardUserItemBinding extends ViewDataBinding {
  @Bindable
  protected LeaderboardViewModel mViewModel;

  @Bindable
  protected Integer mBackgroundColor;

  @Bindable
  protected DsApiLeaderboardUser mUser;

  /**
   * A float field starts at 0f and an Integer field at null until a setter assigns it.
   */
  @Bindable
  protected float mAvatarAlpha;

  @Bindable
  protected float mCardAlpha;

  @Bindable
  protected Integer mTextColor;

  /**
   * No views are taken here, so a subclass must look up any views it updates on its own.
   */
  protected LeaderboardUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRank(@Nullable Integer rank);

  public abstract void setUser(@Nullable DsApiLeaderboardUser user);

  public abstract void setScore(float score);

  public abstract void setPoints(@Nullable Integer points);

  public abstract void setProgress(float progress);
}
