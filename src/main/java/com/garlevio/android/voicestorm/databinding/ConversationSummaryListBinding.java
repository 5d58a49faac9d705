/*
 * Collects the five views of fragment_conversation_summary_list: the conversation RecyclerView, an
 * empty-state DsTextView, a focus container and two progress bars. A fragment can toggle them
 * directly while loading and paging. The binding declares no variables, so every state change goes
 * through these fields. It is created by inflating the layout, usually into a fragment container,
 * or by binding an existing root. Overloads without a component substitute
 * DataBindingUtil.getDefaultComponent() and delegate.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class ConversationSummaryListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView conversationList;

  @NonNull
  public final DsTextView emptyText;

  @NonNull
  public final LinearLayout focusContainer;

  /**
   * A separate bar from progressBar, so a later page can show loading without hiding a list
   * already on screen.
   */
  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Receives the located views in the order of the parameter list and stores each in its final
   * field.
   */
  protected ConversationSummaryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView conversationList,
      DsTextView emptyText,
      LinearLayout focusContainer,
      ProgressBar loadMoreProgress,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationList = conversationList;
    this.emptyText = emptyText;
    this.focusContainer = focusContainer;
    this.loadMoreProgress = loadMoreProgress;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ConversationSummaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ConversationSummaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // From a fragment's onCreateView the usual call passes the container with attachToRoot false,
    // so layout params come from the container and the fragment attaches the view itself.
    return ViewDataBinding.<ConversationSummaryListBinding>inflateInternal(inflater, R.layout.fragment_conversation_summary_list, root, attachToRoot, component);
  }

  @NonNull
  public static ConversationSummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConversationSummaryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, layout params from the XML root are dropped.
    return ViewDataBinding.<ConversationSummaryListBinding>inflateInternal(inflater, R.layout.fragment_conversation_summary_list, null, false, component);
  }

  public static ConversationSummaryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConversationSummaryListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of fragment_conversation_summary_list.
    return (ConversationSummaryListBinding)bind(component, view, R.layout.fragment_conversation_summary_list);
  }
}
