/*
 * Abstract data-binding type for activity_layout that exposes its ten views as public final fields
 * and holds one bindable value, the root background color. Subclasses pass in the resolved views
 * through the constructor. They implement setRootBackgroundColor to store the value and schedule a
 * rebind, while getRootBackgroundColor just returns what is stored. The static inflate and bind
 * methods create or attach a binding for activity_layout, using DataBindingUtil's default
 * component when none is given.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bain.elevate.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class BaseActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView communityLogo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fullScreenContainer;

  @NonNull
  public final AppBarLayout headerView;

  /**
   * A proxy is held rather than the ViewStub itself, so the reference stays usable after the stub
   * is replaced by its inflated layout.
   */
  @NonNull
  public final ViewStubProxy optionsListStub;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @Bindable
  protected Integer mRootBackgroundColor;

  /**
   * Parameters come in alphabetical field order, not layout order, so a subclass must pass its
   * views in exactly this sequence.
   */
  protected BaseActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView communityLogo,
      FrameLayout container,
      FrameLayout contentFrame,
      DrawerLayout drawerLayout,
      FrameLayout fullScreenContainer,
      AppBarLayout headerView,
      ViewStubProxy optionsListStub,
      TabLayout tabLayout,
      Toolbar toolbar,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityLogo = communityLogo;
    this.container = container;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.fullScreenContainer = fullScreenContainer;
    this.headerView = headerView;
    this.optionsListStub = optionsListStub;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Implementations must write mRootBackgroundColor, because getRootBackgroundColor reads only
   * that field.
   */
  public abstract void setRootBackgroundColor(@Nullable Integer rootBackgroundColor);

  @Nullable
  public Integer getRootBackgroundColor() {
    return mRootBackgroundColor;
  }

  @NonNull
  public static BaseActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static BaseActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout params and may be null; when true, the
    // inflated view is added to it.
    return ViewDataBinding.<BaseActivityLayoutBinding>inflateInternal(inflater, R.layout.activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root gets no parent layout params and is not attached.
    return ViewDataBinding.<BaseActivityLayoutBinding>inflateInternal(inflater, R.layout.activity_layout, null, false, component);
  }

  public static BaseActivityLayoutBinding bind(@NonNull View view) {
    // Looks up the binding with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this view against activity_layout and casts it to this type.
    return (BaseActivityLayoutBinding)bind(component, view, R.layout.activity_layout);
  }
}
