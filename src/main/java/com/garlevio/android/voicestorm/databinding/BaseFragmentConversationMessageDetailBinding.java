/*
 * Connects the fragment_conversation_message_detail layout to typed fields for the message bar
 * container, message list, participants text and progress indicator. It also carries a bindable
 * listener of type ConversationMessageFragment for the layout's expressions. A fragment inflates
 * the layout or binds an existing view, then hands itself in through setListener. The view fields
 * are final and fixed at construction. The listener is the one value that can change over the
 * binding's life.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.messaging.ConversationMessageFragment;

public abstract class BaseFragmentConversationMessageDetailBinding extends ViewDataBinding {
  /**
   * Container the message bar is placed into. It is final, so the container itself is never
   * swapped.
   */
  @NonNull
  public final FrameLayout messageBarContainer;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final DsTextView participantsView;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Marked Bindable so that layout expressions can read it. This class never assigns it, so it
   * stays null until a subclass stores a value.
   */
  @Bindable
  protected ConversationMessageFragment mListener;

  /**
   * Receives the four views already resolved from the layout. The listener is not part of
   * construction and must be supplied later through setListener.
   */
  protected BaseFragmentConversationMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout messageBarContainer,
      RecyclerView messageList,
      DsTextView participantsView,
      ProgressBar progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageBarContainer = messageBarContainer;
    this.messageList = messageList;
    this.participantsView = participantsView;
    this.progressView = progressView;
  }

  /**
   * The concrete subclass decides how the listener is stored and when bound expressions pick it
   * up. Passing null is allowed.
   */
  public abstract void setListener(@Nullable ConversationMessageFragment listener);

  @Nullable
  public ConversationMessageFragment getListener() {
    return mListener;
  }

  @NonNull
  public static BaseFragmentConversationMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(), which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static BaseFragmentConversationMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. A null root leaves the view without parent layout
    // params.
    return ViewDataBinding.<BaseFragmentConversationMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_conversation_message_detail, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentConversationMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentConversationMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached view, so the caller must add getRoot() to a container.
    return ViewDataBinding.<BaseFragmentConversationMessageDetailBinding>inflateInternal(inflater, R.layout.fragment_conversation_message_detail, null, false, component);
  }

  public static BaseFragmentConversationMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentConversationMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_conversation_message_detail layout.
    return (BaseFragmentConversationMessageDetailBinding)bind(component, view, R.layout.fragment_conversation_message_detail);
  }
}
