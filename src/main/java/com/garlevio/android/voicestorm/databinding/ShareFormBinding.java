/*
 * Holds the views of fragment_share_post_v8, the share form, together with two bindable variables:
 * a SharePostFragment2 handler and a flag for whether Twitter is selected. Each field is final and
 * filled once by the constructor, in alphabetical order matching the parameter list. The setters
 * are abstract: a concrete binding stores the new value and re-evaluates the layout expressions
 * that depend on it. Callers create the binding through the inflate or bind factories, set the
 * handler and flag, and then work with the view fields directly. Factories without a component
 * argument pass DataBindingUtil's default to their deprecated overloads.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.customviews.MediaView;
import com.garlevio.android.voicestorm.customviews.TwitterCharProgressView;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment2;

public abstract class ShareFormBinding extends ViewDataBinding {
  /**
   * Container the selected channel rows are placed in.
   */
  @NonNull
  public final LinearLayout channelsContainer;

  @NonNull
  public final DsTextView channelWarning;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The option fields copyLinkOption, emailOption, facebookOption, linkedInOption, moreOption,
   * twitterOption and xingOption are each a DsTextView from the same layout.
   */
  @NonNull
  public final DsTextView copyLinkOption;

  @NonNull
  public final DsTextView emailOption;

  /**
   * Facebook, Twitter and other channels each get a matching set of views: an editor layout, an
   * EditText, an icon button inside an icon layout, and a SwitchCompat.
   */
  @NonNull
  public final LinearLayout facebookEditorLayout;

  @NonNull
  public final EditText facebookEditText;

  @NonNull
  public final ImageButton facebookIconButton;

  @NonNull
  public final LinearLayout facebookIconLayout;

  @NonNull
  public final DsTextView facebookOption;

  @NonNull
  public final SwitchCompat facebookSwitchButton;

  @NonNull
  public final DsTextView linkedInOption;

  @NonNull
  public final DsTextView moreOption;

  @NonNull
  public final DsTextView otherCountText;

  @NonNull
  public final LinearLayout otherEditorLayout;

  @NonNull
  public final EditText otherEditText;

  @NonNull
  public final ImageButton otherIconButton;

  @NonNull
  public final LinearLayout otherIconLayout;

  @NonNull
  public final SwitchCompat otherSwitchButton;

  /**
   * Preview of the post being shared, held inside previewContainer.
   */
  @NonNull
  public final MediaView postPreview;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText reactionEditText;

  @NonNull
  public final LinearLayout reactionLayout;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * Character counter for the Twitter editor; only the Twitter group has one.
   */
  @NonNull
  public final TwitterCharProgressView twitterCharCounter;

  @NonNull
  public final LinearLayout twitterEditorLayout;

  @NonNull
  public final EditText twitterEditText;

  @NonNull
  public final ImageButton twitterIconButton;

  @NonNull
  public final LinearLayout twitterIconLayout;

  @NonNull
  public final DsTextView twitterOption;

  @NonNull
  public final DsTextView twitterOptionLabel;

  @NonNull
  public final SwitchCompat twitterSwitchButton;

  @NonNull
  public final DsTextView xingOption;

  /**
   * Handler referenced by layout expressions; it is null until setHandler is called, so
   * expressions that dereference it see null before then.
   */
  @Bindable
  protected SharePostFragment2 mHandler;

  /**
   * Defaults to false until setTwitterSelected is called; Bindable so that dependent expressions
   * update when it changes.
   */
  @Bindable
  protected boolean mTwitterSelected;

  /**
   * Takes every view found by the concrete subclass; the argument order must match the field list,
   * because two views of the same type could be swapped without any compile error.
   */
  protected ShareFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout channelsContainer,
      DsTextView channelWarning,
      LinearLayout contentLayout,
      DsTextView copyLinkOption,
      DsTextView emailOption,
      LinearLayout facebookEditorLayout,
      EditText facebookEditText,
      ImageButton facebookIconButton,
      LinearLayout facebookIconLayout,
      DsTextView facebookOption,
      SwitchCompat facebookSwitchButton,
      DsTextView linkedInOption,
      DsTextView moreOption,
      DsTextView otherCountText,
      LinearLayout otherEditorLayout,
      EditText otherEditText,
      ImageButton otherIconButton,
      LinearLayout otherIconLayout,
      SwitchCompat otherSwitchButton,
      MediaView postPreview,
      FrameLayout previewContainer,
      ProgressBar progressBar,
      EditText reactionEditText,
      LinearLayout reactionLayout,
      Button shareButton,
      LinearLayout shareLayout,
      TwitterCharProgressView twitterCharCounter,
      LinearLayout twitterEditorLayout,
      EditText twitterEditText,
      ImageButton twitterIconButton,
      LinearLayout twitterIconLayout,
      DsTextView twitterOption,
      DsTextView twitterOptionLabel,
      SwitchCompat twitterSwitchButton,
      DsTextView xingOption) {
    // Passes the component, root and observed-field count to ViewDataBinding before storing the
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelsContainer = channelsContainer;
    this.channelWarning = channelWarning;
    this.contentLayout = contentLayout;
    this.copyLinkOption = copyLinkOption;
    this.emailOption = emailOption;
    this.facebookEditorLayout = facebookEditorLayout;
    this.facebookEditText = facebookEditText;
    this.facebookIconButton = facebookIconButton;
    this.facebookIconLayout = facebookIconLayout;
    this.facebookOption = facebookOption;
    this.facebookSwitchButton = facebookSwitchButton;
    this.linkedInOption = linkedInOption;
    this.moreOption = moreOption;
    this.otherCountText = otherCountText;
    this.otherEditorLayout = otherEditorLayout;
    this.otherEditText = otherEditText;
    this.otherIconButton = otherIconButton;
    this.otherIconLayout = otherIconLayout;
    this.otherSwitchButton = otherSwitchButton;
    this.postPreview = postPreview;
    this.previewContainer = previewContainer;
    this.progressBar = progressBar;
    this.reactionEditText = reactionEditText;
    this.reactionLayout = reactionLayout;
    this.shareButton = shareButton;
    this.shareLayout = shareLayout;
    this.twitterCharCounter = twitterCharCounter;
    this.twitterEditorLayout = twitterEditorLayout;
    this.twitterEditText = twitterEditText;
    this.twitterIconButton = twitterIconButton;
    this.twitterIconLayout = twitterIconLayout;
    this.twitterOption = twitterOption;
    this.twitterOptionLabel = twitterOptionLabel;
    this.twitterSwitchButton = twitterSwitchButton;
    this.xingOption = xingOption;
  }

  /**
   * Concrete binding records the handler in mHandler and requests that dependent expressions be
   * evaluated again.
   */
  public abstract void setHandler(@Nullable SharePostFragment2 handler);

  @Nullable
  public SharePostFragment2 getHandler() {
    return mHandler;
  }

  /**
   * Concrete binding records the flag in mTwitterSelected and requests a rebind of expressions
   * that read it.
   */
  public abstract void setTwitterSelected(boolean twitterSelected);

  /**
   * Returns the value last set, or false if the setter has never been called.
   */
  public boolean getTwitterSelected() {
    return mTwitterSelected;
  }

  @NonNull
  public static ShareFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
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
  public static ShareFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_share_post_v8 under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ShareFormBinding>inflateInternal(inflater, R.layout.fragment_share_post_v8, root, attachToRoot, component);
  }

  @NonNull
  public static ShareFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with no parent, so the root element's layout parameters are not applied.
    return ViewDataBinding.<ShareFormBinding>inflateInternal(inflater, R.layout.fragment_share_post_v8, null, false, component);
  }

  public static ShareFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from fragment_share_post_v8, cast to this
    // type.
    return (ShareFormBinding)bind(component, view, R.layout.fragment_share_post_v8);
  }
}
