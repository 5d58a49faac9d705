/*
 * Maps the activity_live_stream layout to typed view fields, so an activity can reach the close
 * button, animated dot text, dismissible banner, progress bar, text block and video surface
 * without looking them up by id. There are two ways to get an instance: inflate the layout through
 * one of the inflate overloads, or wrap a view that is already inflated through bind. Both routes
 * end in ViewDataBinding, which returns the binding object for this layout id. The view fields are
 * final and set once by the constructor, so they stay valid for as long as the binding lives.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DotAnimatedTextView;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.red5pro.streaming.view.R5VideoView;

public abstract class BaseActivityLiveStreamBinding extends ViewDataBinding {
  @NonNull
  public final ImageView crossButton;

  @NonNull
  public final DotAnimatedTextView dotAnimatedTextView;

  @NonNull
  public final RelativeLayout liveStreamBanner;

  @NonNull
  public final DsTextView liveStreamBannerDismiss;

  @NonNull
  public final DsTextView liveStreamBannerText;

  @NonNull
  public final ProgressBar liveStreamProgress;

  @NonNull
  public final LinearLayout liveStreamText;

  @NonNull
  public final DsTextView liveStreamText1;

  @NonNull
  public final DsTextView liveStreamText2;

  /**
   * Surface the live video is drawn on. Like the other fields it is never reassigned after
   * construction.
   */
  @NonNull
  public final R5VideoView liveStreamVideo;

  /**
   * Only a subclass can call this. It receives every view already resolved from the layout, so
   * nothing here searches the hierarchy, and _localFieldCount is handed unchanged to
   * ViewDataBinding.
   */
  protected BaseActivityLiveStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView crossButton,
      DotAnimatedTextView dotAnimatedTextView,
      RelativeLayout liveStreamBanner,
      DsTextView liveStreamBannerDismiss,
      DsTextView liveStreamBannerText,
      ProgressBar liveStreamProgress,
      LinearLayout liveStreamText,
      DsTextView liveStreamText1,
      DsTextView liveStreamText2,
      R5VideoView liveStreamVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crossButton = crossButton;
    this.dotAnimatedTextView = dotAnimatedTextView;
    this.liveStreamBanner = liveStreamBanner;
    this.liveStreamBannerDismiss = liveStreamBannerDismiss;
    this.liveStreamBannerText = liveStreamBannerText;
    this.liveStreamProgress = liveStreamProgress;
    this.liveStreamText = liveStreamText;
    this.liveStreamText1 = liveStreamText1;
    this.liveStreamText2 = liveStreamText2;
    this.liveStreamVideo = liveStreamVideo;
  }

  /**
   * Shorter form that passes DataBindingUtil.getDefaultComponent() as the component. That value is
   * null unless a default component has been set elsewhere.
   */
  @NonNull
  public static BaseActivityLiveStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static BaseActivityLiveStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_live_stream under the usual LayoutInflater rules. With
    // attachToRoot true the new view is added to root. With root null, no parent layout params are
    // applied.
    return ViewDataBinding.<BaseActivityLiveStreamBinding>inflateInternal(inflater, R.layout.activity_live_stream, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the caller must add getRoot() to a
    // view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityLiveStreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseActivityLiveStreamBinding>inflateInternal(inflater, R.layout.activity_live_stream, null, false, component);
  }

  /**
   * Use this when the layout was already inflated, for example by setContentView. The view must be
   * the root of an activity_live_stream layout.
   */
  public static BaseActivityLiveStreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityLiveStreamBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind(Object, View, int) with this layout id, so the binding
    // matching that layout is built around the existing view.
    return (BaseActivityLiveStreamBinding)bind(component, view, R.layout.activity_live_stream);
  }
}
