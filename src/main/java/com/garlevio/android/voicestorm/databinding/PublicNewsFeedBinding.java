/*
 * Typed access to the fragment_public_news_feed layout: a RecyclerView feed, plus a sign-in frame,
 * sign-in text, sign-in button and create-account link. The class holds no bound variables.
 * Instances come from the inflate overloads, which inflate that layout, or from bind on a view
 * already inflated from it. The default DataBindingComponent is filled in when none is given.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class PublicNewsFeedBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView publicFeedCreateAccountLink;

  @NonNull
  public final RecyclerView publicFeedList;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final LinearLayout signInFrame;

  @NonNull
  public final DsTextView signInText;

  protected PublicNewsFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView publicFeedCreateAccountLink,
      RecyclerView publicFeedList,
      Button signInButton,
      LinearLayout signInFrame,
      DsTextView signInText) {
    // The two DsTextView parameters, the create-account link and the sign-in text, share a type,
    // so only their position tells them apart: link first, text last.
    super(_bindingComponent, _root, _localFieldCount);
    this.publicFeedCreateAccountLink = publicFeedCreateAccountLink;
    this.publicFeedList = publicFeedList;
    this.signInButton = signInButton;
    this.signInFrame = signInFrame;
    this.signInText = signInText;
  }

  @NonNull
  public static PublicNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static PublicNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only lends LayoutParams. With attachToRoot true, the
    // view is added to root.
    return ViewDataBinding.<PublicNewsFeedBinding>inflateInternal(inflater, R.layout.fragment_public_news_feed, root, attachToRoot, component);
  }

  @NonNull
  public static PublicNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicNewsFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so root-level layout attributes that need parent LayoutParams are
    // ignored.
    return ViewDataBinding.<PublicNewsFeedBinding>inflateInternal(inflater, R.layout.fragment_public_news_feed, null, false, component);
  }

  public static PublicNewsFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublicNewsFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding the library creates for this layout from the given view.
    return (PublicNewsFeedBinding)bind(component, view, R.layout.fragment_public_news_feed);
  }
}
