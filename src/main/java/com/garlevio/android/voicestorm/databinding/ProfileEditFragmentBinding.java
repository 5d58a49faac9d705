/*
 * Typed access to the fragment_profile_edit layout: a camera icon, an avatar image inside a
 * container frame, and a RecyclerView of profile fields. It has two bindable values, the editing
 * ProfileEditFragment and an avatar URL. Both are readable here, while their setters are abstract
 * and left to a concrete binding to store and apply. Instances come from the inflate overloads or
 * from bind on a view already inflated from that layout.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.profile.edit.ProfileEditFragment;

public abstract class ProfileEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView profileEditCamera;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout profileEditImageContainer;

  @NonNull
  public final RecyclerView profileFieldRecyclerView;

  @Bindable
  protected ProfileEditFragment editor;

  @Bindable
  protected String avatarUrl;

  protected ProfileEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profileEditCamera,
      ImageView avatarImage,
      FrameLayout profileEditImageContainer,
      RecyclerView profileFieldRecyclerView) {
    // profileEditCamera and avatarImage are both ImageView, so a caller that swaps those two
    // arguments still compiles. The order is camera first, then avatar, container and field list.
    super(_bindingComponent, _root, _localFieldCount);
    this.profileEditCamera = profileEditCamera;
    this.avatarImage = avatarImage;
    this.profileEditImageContainer = profileEditImageContainer;
    this.profileFieldRecyclerView = profileFieldRecyclerView;
  }

  public abstract void setEditor(@Nullable ProfileEditFragment editor);

  @Nullable
  public ProfileEditFragment getEditor() {
    return editor;
  }

  public abstract void setAvatarUrl(@Nullable String avatarUrl);

  @Nullable
  public String getAvatarUrl() {
    return avatarUrl;
  }

  @NonNull
  public static ProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_profile_edit. When root is given but attachToRoot is false, root only
    // supplies LayoutParams.
    return ViewDataBinding.<ProfileEditFragmentBinding>inflateInternal(inflater, R.layout.fragment_profile_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileEditFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProfileEditFragmentBinding>inflateInternal(inflater, R.layout.fragment_profile_edit, null, false, component);
  }

  public static ProfileEditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already the root of fragment_profile_edit.
    return (ProfileEditFragmentBinding)bind(component, view, R.layout.fragment_profile_edit);
  }
}
