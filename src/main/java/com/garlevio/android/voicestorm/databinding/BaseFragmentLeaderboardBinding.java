/*
 * Wraps the fragment_leaderboard layout. Five final fields hold its views: two DsTextView labels,
 * a LinearLayout container, a RecyclerView and a SwipeRefreshLayout. One bindable variable holds a
 * LeaderboardAdapter; it is set through the abstract setAdapter, which a concrete subclass
 * provides, and read back with getAdapter. Factories either inflate the layout or bind an existing
 * root, with component-free overloads using DataBindingUtil.getDefaultComponent().
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.leaderboard.LeaderboardFragment.LeaderboardAdapter;

public abstract class BaseFragmentLeaderboardBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView leaderboardMyRankLastUpdate;

  @NonNull
  public final DsTextView leaderboardMyRankName;

  @NonNull
  public final LinearLayout myRankContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @Bindable
  protected LeaderboardAdapter mAdapter;

  /**
   * Only the five views are constructor arguments; the adapter is not, so it must be supplied
   * afterwards through setAdapter.
   */
  protected BaseFragmentLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView leaderboardMyRankLastUpdate,
      DsTextView leaderboardMyRankName,
      LinearLayout myRankContainer,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leaderboardMyRankLastUpdate = leaderboardMyRankLastUpdate;
    this.leaderboardMyRankName = leaderboardMyRankName;
    this.myRankContainer = myRankContainer;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Abstract, so the concrete binding decides how a new adapter is stored and applied; the
   * annotation allows null.
   */
  public abstract void setAdapter(@Nullable LeaderboardAdapter adapter);

  @Nullable
  public LeaderboardAdapter getAdapter() {
    // Returns the field as last stored, which stays null until a subclass assigns it.
    return mAdapter;
  }

  @NonNull
  public static BaseFragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static BaseFragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_leaderboard; when root is non-null and attachToRoot is true, the inflated
    // tree is added to root, otherwise root only shapes its layout parameters.
    return ViewDataBinding.<BaseFragmentLeaderboardBinding>inflateInternal(inflater, R.layout.fragment_leaderboard, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentLeaderboardBinding>inflateInternal(inflater, R.layout.fragment_leaderboard, null, false, component);
  }

  public static BaseFragmentLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Binding an existing view needs it to be the root of fragment_leaderboard, since that layout
    // id decides the binding type the cast expects.
    return (BaseFragmentLeaderboardBinding)bind(component, view, R.layout.fragment_leaderboard);
  }
}
