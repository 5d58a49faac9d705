/*
 * Gives a fragment typed access to the fragment_comment_bar layout, whose one exposed view is the
 * comment editor. The binding is created either by inflating the layout or by wrapping an inflated
 * view. Both paths send R.layout.fragment_comment_bar to ViewDataBinding. The editor reference is
 * set once in the constructor and never changes afterwards.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.CommentEditorView;

public abstract class BaseFragmentCommentBarBinding extends ViewDataBinding {
  /**
   * The comment editing view from the layout. It is marked NonNull because the constructor
   * receives it already resolved.
   */
  @NonNull
  public final CommentEditorView commentEditor;

  /**
   * Only a subclass calls this, passing the editor found in the inflated layout. _localFieldCount
   * goes unchanged to ViewDataBinding.
   */
  protected BaseFragmentCommentBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommentEditorView commentEditor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentEditor = commentEditor;
  }

  @NonNull
  public static BaseFragmentCommentBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent(), which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static BaseFragmentCommentBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. A null root applies no parent layout params.
    return ViewDataBinding.<BaseFragmentCommentBarBinding>inflateInternal(inflater, R.layout.fragment_comment_bar, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFragmentCommentBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFragmentCommentBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root the returned view is detached until the caller adds it.
    return ViewDataBinding.<BaseFragmentCommentBarBinding>inflateInternal(inflater, R.layout.fragment_comment_bar, null, false, component);
  }

  public static BaseFragmentCommentBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFragmentCommentBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_comment_bar layout for commentEditor to be
    // found.
    return (BaseFragmentCommentBarBinding)bind(component, view, R.layout.fragment_comment_bar);
  }
}
