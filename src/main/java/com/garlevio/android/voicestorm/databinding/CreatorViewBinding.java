/*
 * Binds the creator_view layout, exposing its name, image and date views plus two bindable values,
 * a Date and a DsApiUserOverview, for the layout's expressions. The setters are abstract and the
 * getters return the protected fields, so what a set changes on screen depends on the concrete
 * instance that inflate or bind returns. Creation uses the shared chain: missing components become
 * DataBindingUtil.getDefaultComponent(), and the layout id creator_view is inflated or bound.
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
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Date;

public abstract class CreatorViewBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView creatorDate;

  @NonNull
  public final ImageView creatorImage;

  @NonNull
  public final DsTextView creatorName;

  @Bindable
  protected Date mDate;

  /**
   * Kept alongside mDate so that one binding carries both the creator and the time shown.
   */
  @Bindable
  protected DsApiUserOverview mUserOverview;

  /**
   * Stores the three located views once; the bindable fields start as null.
   */
  protected CreatorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView creatorDate,
      ImageView creatorImage,
      DsTextView creatorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creatorDate = creatorDate;
    this.creatorImage = creatorImage;
    this.creatorName = creatorName;
  }

  public abstract void setDate(@Nullable Date date);

  @Nullable
  public Date getDate() {
    // Returns the field as stored, or null if no date was written.
    return mDate;
  }

  public abstract void setUserOverview(@Nullable DsApiUserOverview userOverview);

  @Nullable
  public DsApiUserOverview getUserOverview() {
    return mUserOverview;
  }

  @NonNull
  public static CreatorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static CreatorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; otherwise root only supplies layout params.
    return ViewDataBinding.<CreatorViewBinding>inflateInternal(inflater, R.layout.creator_view, root, attachToRoot, component);
  }

  @NonNull
  public static CreatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreatorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A parentless inflate drops the XML root's layout_* attributes.
    return ViewDataBinding.<CreatorViewBinding>inflateInternal(inflater, R.layout.creator_view, null, false, component);
  }

  public static CreatorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreatorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root of creator_view.
    return (CreatorViewBinding)bind(component, view, R.layout.creator_view);
  }
}
