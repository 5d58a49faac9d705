/*
 * Declares the divisions editing layout's three views and its four bindable inputs: the editing
 * fragment, the current user, the divisions data and an error message. Setters are abstract so the
 * concrete binding can store each value and schedule a rebind, while the getters return whatever
 * was last stored. Static inflate and bind overloads all resolve to the fragment_divisions layout,
 * and the shorter forms fill in the default DataBindingComponent.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DivisionsView;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.profile.edit.DivisionsEditFragment;
import com.garlevio.dsapi.v1.type.DsApiDivisions;
import com.garlevio.dsapi.v1.type.DsApiUser;

public abstract class FragmentDivisionsBinding extends ViewDataBinding {
  @NonNull
  public final DsTextView profileDivisionPrompt;

  @NonNull
  public final DivisionsView profileDivisionsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @Bindable
  protected DivisionsEditFragment mFragment;

  @Bindable
  protected DsApiUser mCurrentUser;

  @Bindable
  protected DsApiDivisions mDivisions;

  @Bindable
  protected String mErrorMessage;

  /**
   * The subclass passes views in prompt, list, refresh-layout order; the fields are final, so
   * these references stay fixed for the binding's lifetime.
   */
  protected FragmentDivisionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DsTextView profileDivisionPrompt,
      DivisionsView profileDivisionsList,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileDivisionPrompt = profileDivisionPrompt;
    this.profileDivisionsList = profileDivisionsList;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Each setter and getter pair follows one contract: setX stores the value and requests a rebind
   * in the concrete class, and getX returns the stored reference, possibly null.
   */
  public abstract void setFragment(@Nullable DivisionsEditFragment fragment);

  @Nullable
  public DivisionsEditFragment getFragment() {
    return mFragment;
  }

  public abstract void setCurrentUser(@Nullable DsApiUser currentUser);

  @Nullable
  public DsApiUser getCurrentUser() {
    return mCurrentUser;
  }

  public abstract void setDivisions(@Nullable DsApiDivisions divisions);

  @Nullable
  public DsApiDivisions getDivisions() {
    return mDivisions;
  }

  public abstract void setErrorMessage(@Nullable String errorMessage);

  @Nullable
  public String getErrorMessage() {
    return mErrorMessage;
  }

  /**
   * attachToRoot true adds the inflated root to root; false uses root only to generate layout
   * params.
   */
  @NonNull
  public static FragmentDivisionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static FragmentDivisionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDivisionsBinding>inflateInternal(inflater, R.layout.fragment_divisions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDivisionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDivisionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDivisionsBinding>inflateInternal(inflater, R.layout.fragment_divisions, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_divisions, using the default component; the cast
   * in the overload holds only for that layout.
   */
  public static FragmentDivisionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDivisionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDivisionsBinding)bind(component, view, R.layout.fragment_divisions);
  }
}
