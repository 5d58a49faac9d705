/*
 * Binds fragment_message_bar: a message EditText, a send Button, ImageButtons to attach and remove
 * a post, and a LinearLayout holding a DsTextView for the attached post's title. Besides the six
 * view fields it holds one bindable variable of type MessageBarFragment. setFragment is left to
 * the concrete subclass, and getFragment returns whatever that subclass stored in mFragment.
 * Instances come from the static inflate and bind methods, which all end in ViewDataBinding.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.messaging.MessageBarFragment;

public abstract class MessageBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout attachedPostLayout;

  @NonNull
  public final DsTextView attachedPostTitle;

  @NonNull
  public final ImageButton attachPostButton;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ImageButton removePostButton;

  @NonNull
  public final Button sendButton;

  @Bindable
  protected MessageBarFragment mFragment;

  /**
   * Only the views are taken here; mFragment is not a constructor argument and must be set
   * afterwards.
   */
  protected MessageBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout attachedPostLayout,
      DsTextView attachedPostTitle,
      ImageButton attachPostButton,
      EditText messageEditText,
      ImageButton removePostButton,
      Button sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachedPostLayout = attachedPostLayout;
    this.attachedPostTitle = attachedPostTitle;
    this.attachPostButton = attachPostButton;
    this.messageEditText = messageEditText;
    this.removePostButton = removePostButton;
    this.sendButton = sendButton;
  }

  /**
   * Abstract here, so what happens on set, including with null, depends on the concrete subclass.
   */
  public abstract void setFragment(@Nullable MessageBarFragment fragment);

  @Nullable
  public MessageBarFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static MessageBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static MessageBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns a binding for fragment_message_bar with root and attachToRoot applied as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<MessageBarBinding>inflateInternal(inflater, R.layout.fragment_message_bar, root, attachToRoot, component);
  }

  @NonNull
  public static MessageBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MessageBarBinding>inflateInternal(inflater, R.layout.fragment_message_bar, null, false, component);
  }

  public static MessageBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageBarBinding bind(@NonNull View view, @Nullable Object component) {
    // If the view was inflated from another layout, the cast to MessageBarBinding does not hold.
    return (MessageBarBinding)bind(component, view, R.layout.fragment_message_bar);
  }
}
