/*
 * Binds a single media attachment tile, a thumbnail image plus a remove icon. It also declares two
 * bindable inputs, the item shown and its attachment state, which a subclass applies to the views.
 * inflate inflates R.layout.include_single_media and returns the subclass matching that layout.
 * The constructor keeps both image views as public final fields.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;
import com.garlevio.android.voicestorm.submit.AnalyticsScreens;

public abstract class SingleMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView removeIcon;

  /**
   * Typed as AnalyticsScreens, so setMediaItem accepts only that type, and null is allowed.
   */
  @Bindable
  protected AnalyticsScreens mediaItem;

  @Bindable
  protected SubmitFormState attachment;

  /**
   * The thumbnail and removeIcon views are located by the subclass and passed in here, so this
   * class never searches the view tree itself.
   */
  protected SingleMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, ImageView removeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.removeIcon = removeIcon;
  }

  public abstract void setMediaItem(@Nullable AnalyticsScreens mediaItem);

  public abstract void setAttachment(@Nullable SubmitFormState attachment);

  @NonNull
  public static SingleMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this overload and the four-argument one behave
    // alike when no component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is the subclass registered for include_single_media, returned as this abstract
    // type.
    return ViewDataBinding.<SingleMediaBinding>inflateInternal(inflater, R.layout.include_single_media, root, attachToRoot, component);
  }
}
