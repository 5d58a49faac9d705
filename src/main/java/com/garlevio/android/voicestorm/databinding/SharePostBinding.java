/*
 * Exposes the eight views of fragment_share_post, covering the channel area, the post preview and
 * the share-more controls, and provides factories to inflate or bind that layout. This binding
 * declares no variables, so callers fill the views in code after creating it. Each overload
 * without a component argument uses DataBindingUtil's default component and forwards to a
 * deprecated overload that calls ViewDataBinding with this layout's id.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.customviews.LinkButton;
import com.garlevio.android.voicestorm.customviews.MediaView;

public abstract class SharePostBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so references taken right after
   * inflation stay valid for the binding's lifetime.
   */
  @NonNull
  public final LinearLayout channelContainer;

  @NonNull
  public final DsTextView channelHeader;

  @NonNull
  public final LinearLayout contentRoot;

  /**
   * Channel controls: channelContainer holds channel rows, channelHeader and noChannelsView are
   * text views, and editChannelsButton is a LinkButton.
   */
  @NonNull
  public final LinkButton editChannelsButton;

  @NonNull
  public final DsTextView noChannelsView;

  @NonNull
  public final MediaView postPreview;

  /**
   * shareMoreButton and shareMoreIcons are both LinearLayouts rather than Button widgets, so they
   * can hold several child views.
   */
  @NonNull
  public final LinearLayout shareMoreButton;

  @NonNull
  public final LinearLayout shareMoreIcons;

  /**
   * Takes the views in the same order as the fields are declared; several share the same type, so
   * a reordered call would still compile but wire the wrong views.
   */
  protected SharePostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout channelContainer,
      DsTextView channelHeader,
      LinearLayout contentRoot,
      LinkButton editChannelsButton,
      DsTextView noChannelsView,
      MediaView postPreview,
      LinearLayout shareMoreButton,
      LinearLayout shareMoreIcons) {
    // The component, root and observed-field count go to ViewDataBinding before any field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelContainer = channelContainer;
    this.channelHeader = channelHeader;
    this.contentRoot = contentRoot;
    this.editChannelsButton = editChannelsButton;
    this.noChannelsView = noChannelsView;
    this.postPreview = postPreview;
    this.shareMoreButton = shareMoreButton;
    this.shareMoreIcons = shareMoreIcons;
  }

  @NonNull
  public static SharePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static SharePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_share_post, adding it to root only when attachToRoot is true.
    return ViewDataBinding.<SharePostBinding>inflateInternal(inflater, R.layout.fragment_share_post, root, attachToRoot, component);
  }

  @NonNull
  public static SharePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SharePostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attachment; root layout parameters are ignored until the
    // view is added to a parent.
    return ViewDataBinding.<SharePostBinding>inflateInternal(inflater, R.layout.fragment_share_post, null, false, component);
  }

  public static SharePostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SharePostBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from fragment_share_post, cast to this type.
    return (SharePostBinding)bind(component, view, R.layout.fragment_share_post);
  }
}
