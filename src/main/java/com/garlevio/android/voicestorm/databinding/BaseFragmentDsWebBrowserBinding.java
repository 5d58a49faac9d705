/*
 * Connects the fragment_ds_web_browser layout to typed fields for a close button, a loading
 * animation, a login footer, and the community logo and name shown while loading. The footer is
 * held as its own LoginFooterBinding, so its views are reached through that nested object rather
 * than directly from this class. Callers inflate the layout or bind an existing view. Both paths
 * pass R.layout.fragment_ds_web_browser to ViewDataBinding, with the default component filled in
 * when none is given. All fields are final and set once by the constructor.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.garlevio.dscore.ui.components.LogoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dscore.ui.components.MultiDotLoadingView;

public abstract class BaseFragmentDsWebBrowserBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MultiDotLoadingView loadingView;

  /**
   * A nested binding object rather than a view. Reach the footer's own views through its fields,
   * and its root through getRoot().
   */
  @NonNull
  public final LoginFooterBinding loginFooter;

  /**
   * Holds the logo shown alongside loginLoadingSsoCommunityName while the page loads.
   */
  @NonNull
  public final LogoView loginLoadingSsoCommunityLogo;

  @NonNull
  public final DsTextView loginLoadingSsoCommunityName;

  /**
   * Takes the four views and the footer binding already resolved from the layout. _localFieldCount
   * is passed unchanged to ViewDataBinding.
   */
  protected BaseFragmentDsWebBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton,
      MultiDotLoadingView loadingView,
      LoginFooterBinding loginFooter,
      LogoView loginLoadingSsoCommunityLogo,
      DsTextView loginLoadingSsoCommunityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.loadingView = loadingView;
    this.loginFooter = loginFooter;
    this.loginLoadingSsoCommunityLogo = loginLoadingSsoCommunityLogo;
    this.loginLoadingSsoCommunityName = loginLoadingSsoCommunityName;
  }

  @NonNull
  public static BaseFragmentDsWebBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent(), which is null unless one was set elsewhere.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static BaseFragmentDsWebBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root. With root null no parent layout params
    // apply.
    return ViewDataBinding.<BaseFragmentDsWebBrowserBinding>inflateInternal(inflater, R.layout.fragment_ds_web_browser, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentDsWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentDsWebBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add getRoot() to the view tree.
    return ViewDataBinding.<BaseFragmentDsWebBrowserBinding>inflateInternal(inflater, R.layout.fragment_ds_web_browser, null, false, component);
  }

  public static BaseFragmentDsWebBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentDsWebBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_ds_web_browser layout that was already inflated,
    // including its footer section.
    return (BaseFragmentDsWebBrowserBinding)bind(component, view, R.layout.fragment_ds_web_browser);
  }
}
