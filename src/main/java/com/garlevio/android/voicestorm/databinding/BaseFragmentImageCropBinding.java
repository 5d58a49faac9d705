/*
 * Inflates or binds the fragment_image_crop layout and exposes five of its views as final fields:
 * a FrameLayout container, a CropImageView, a plain ImageView and two CropOverlayView instances.
 * The fields are filled once in the constructor, so after any factory call they point to views
 * inside that binding's root and cannot be reassigned. Factory overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.crop.view.CropImageView;
import com.garlevio.android.voicestorm.crop.view.CropOverlayView;

public abstract class BaseFragmentImageCropBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cropContainer;

  @NonNull
  public final CropOverlayView cropOverlayView;

  @NonNull
  public final CropImageView cropperView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CropOverlayView overlayCircle;

  /**
   * A subclass passes each view in the same order as the parameters; swapping the two
   * CropOverlayView arguments would compile but put each overlay in the other's field, because
   * both share a type.
   */
  protected BaseFragmentImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cropContainer,
      CropOverlayView cropOverlayView,
      CropImageView cropperView,
      ImageView image,
      CropOverlayView overlayCircle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropContainer = cropContainer;
    this.cropOverlayView = cropOverlayView;
    this.cropperView = cropperView;
    this.image = image;
    this.overlayCircle = overlayCircle;
  }

  @NonNull
  public static BaseFragmentImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static BaseFragmentImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_image_crop; with attachToRoot true and a non-null root, the new tree is
    // added to root before the binding is returned.
    return ViewDataBinding.<BaseFragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseFragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, null, false, component);
  }

  public static BaseFragmentImageCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentImageCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding's five fields refer to views under the given root, and the cast assumes
    // that root was inflated from fragment_image_crop.
    return (BaseFragmentImageCropBinding)bind(component, view, R.layout.fragment_image_crop);
  }
}
