package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.broadcast.BroadcastComposeFragment;
import com.garlevio.android.voicestorm.customviews.DsTextView;

/**
 * Abstract data binding for the broadcast compose fragment layout. It exposes the headline and
 * body inputs, the attachment buttons and container, the acknowledgement checkbox, and the sender
 * and priority labels. It holds one bindable variable, the compose fragment, as its handler. A
 * subclass implements setHandler, and callers get a binding through the inflate overloads or by
 * binding a view that is already inflated.
 */
public abstract class BroadcastComposeBinding extends ViewDataBinding {
  @NonNull
  public final Button attachImage;

  @NonNull
  public final RelativeLayout attachmentContainer;

  @NonNull
  public final LinearLayout attachmentPlaceholder;

  @NonNull
  public final Button attachPost;

  @NonNull
  public final EditText bodyInput;

  @NonNull
  public final LinearLayout customMessageView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final EditText headlineInput;

  @NonNull
  public final DsTextView priorityView;

  @NonNull
  public final ImageButton removeAttachmentButton;

  @NonNull
  public final CheckBox requireAckCheckbox;

  @NonNull
  public final DsTextView senderView;

  /**
   * Read back by getHandler, which returns null until the setHandler implementation stores a
   * fragment here.
   */
  @Bindable
  protected BroadcastComposeFragment mHandler;

  protected BroadcastComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button attachImage,
      RelativeLayout attachmentContainer,
      LinearLayout attachmentPlaceholder,
      Button attachPost,
      EditText bodyInput,
      LinearLayout customMessageView,
      LinearLayout headerView,
      EditText headlineInput,
      DsTextView priorityView,
      ImageButton removeAttachmentButton,
      CheckBox requireAckCheckbox,
      DsTextView senderView) {
    // The local field count is passed on so the base class can track that many observed fields;
    // the view arguments are then kept as final references for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachImage = attachImage;
    this.attachmentContainer = attachmentContainer;
    this.attachmentPlaceholder = attachmentPlaceholder;
    this.attachPost = attachPost;
    this.bodyInput = bodyInput;
    this.customMessageView = customMessageView;
    this.headerView = headerView;
    this.headlineInput = headlineInput;
    this.priorityView = priorityView;
    this.removeAttachmentButton = removeAttachmentButton;
    this.requireAckCheckbox = requireAckCheckbox;
    this.senderView = senderView;
  }

  public abstract void setHandler(@Nullable BroadcastComposeFragment handler);

  @Nullable
  public BroadcastComposeFragment getHandler() {
    return mHandler;
  }

  @NonNull
  public static BroadcastComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil; the overloads that take a
    // component explicitly are deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static BroadcastComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_broadcast_compose under root, attaching it only when
    // attachToRoot is true, and returns the binding for that layout.
    return ViewDataBinding.<BroadcastComposeBinding>inflateInternal(inflater, R.layout.fragment_broadcast_compose, root, attachToRoot, component);
  }

  @NonNull
  public static BroadcastComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BroadcastComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container and is left
    // unattached for the caller to add.
    return ViewDataBinding.<BroadcastComposeBinding>inflateInternal(inflater, R.layout.fragment_broadcast_compose, null, false, component);
  }

  public static BroadcastComposeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BroadcastComposeBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates a binding for a view already inflated from fragment_broadcast_compose and casts the
    // result to this type.
    return (BroadcastComposeBinding)bind(component, view, R.layout.fragment_broadcast_compose);
  }
}
