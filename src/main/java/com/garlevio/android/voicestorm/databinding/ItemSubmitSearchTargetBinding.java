/*
 * Declares the typed binding for the search-target row layout: three public views (a check box and
 * two text views) and three bindable variables the layout reads. Callers inflate it through the
 * static methods and then set the variables with the abstract setters. A subclass implements those
 * setters to record each change and schedule a rebind.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsApiCheckBox;
import com.garlevio.android.voicestorm.submit.viewmodel.TargetsViewModel;
import com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview;

public abstract class ItemSubmitSearchTargetBinding extends ViewDataBinding {
  @NonNull
  public final DsApiCheckBox checkBox;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  /**
   * These fields are protected and have no getters. Subclasses read them when binding, and outside
   * code can only write them through the setters.
   */
  @Bindable
  protected DsApiTargetInfoOverview targetInfo;

  @Bindable
  protected String searchQuery;

  @Bindable
  protected TargetsViewModel searchResult;

  /**
   * The views arrive already located by the subclass's mapping step; this constructor only stores
   * the references.
   */
  protected ItemSubmitSearchTargetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsApiCheckBox checkBox, TextView nameText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  public abstract void setSearchQuery(@Nullable String searchQuery);

  public abstract void setTargetInfo(@Nullable DsApiTargetInfoOverview targetInfo);

  public abstract void setSearchResult(@Nullable TargetsViewModel searchResult);

  @NonNull
  public static ItemSubmitSearchTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubmitSearchTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_submit_search_target and returns its binding.
    // attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<ItemSubmitSearchTargetBinding>inflateInternal(inflater, R.layout.item_submit_search_target, root, attachToRoot, component);
  }
}
