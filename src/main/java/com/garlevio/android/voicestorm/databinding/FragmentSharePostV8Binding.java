/*
 * Binds the share form layout to ShareFormBinding and routes its clicks to a SharePostFragment2
 * handler. Two variables, the handler and a boolean that shows or hides one editor layout, are set
 * through setVariable or their setters, and each raises its own dirty bit; executeBindings then
 * applies only what those bits cover. Eleven ClickListener objects are created once in the
 * constructor with source ids 1 to 11. They are attached on the full pass and call back into
 * onItemClicked, which reads the current handler at click time. mDirtyFlags, guarded by the
 * binding's own lock, is the state that the setters and executeBindings share.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.listeners.ClickListener;
import com.garlevio.android.voicestorm.sharepost.SharePostFragment2;

public class FragmentSharePostV8Binding extends ShareFormBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These ids take slots 13 to 35 and the root takes slot 0, leaving slots 1 to 12 to be filled
    // without this table; 36 is the total passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_layout, 13);
    sViewsWithIds.put(R.id.preview_container, 14);
    sViewsWithIds.put(R.id.post_preview, 15);
    sViewsWithIds.put(R.id.share_layout, 16);
    sViewsWithIds.put(R.id.twitter_icon_layout, 17);
    sViewsWithIds.put(R.id.twitter_switch_button, 18);
    sViewsWithIds.put(R.id.facebook_icon_layout, 19);
    sViewsWithIds.put(R.id.facebook_switch_button, 20);
    sViewsWithIds.put(R.id.other_icon_layout, 21);
    sViewsWithIds.put(R.id.other_count_text, 22);
    sViewsWithIds.put(R.id.other_switch_button, 23);
    sViewsWithIds.put(R.id.channel_warning, 24);
    sViewsWithIds.put(R.id.twitter_edit_text, 25);
    sViewsWithIds.put(R.id.twitter_char_counter, 26);
    sViewsWithIds.put(R.id.facebook_editor_layout, 27);
    sViewsWithIds.put(R.id.facebook_edit_text, 28);
    sViewsWithIds.put(R.id.other_editor_layout, 29);
    sViewsWithIds.put(R.id.other_edit_text, 30);
    sViewsWithIds.put(R.id.channels_container, 31);
    sViewsWithIds.put(R.id.reaction_layout, 32);
    sViewsWithIds.put(R.id.reaction_edit_text, 33);
    sViewsWithIds.put(R.id.twitter_option_label, 34);
    sViewsWithIds.put(R.id.progress_bar, 35);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  // variables
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback4;
  @Nullable
  private final View.OnClickListener mCallback5;
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback7;
  @Nullable
  private final View.OnClickListener mCallback8;
  @Nullable
  private final View.OnClickListener mCallback9;
  @Nullable
  private final View.OnClickListener mCallback10;
  @Nullable
  private final View.OnClickListener mCallback11;
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentSharePostV8Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }
  private FragmentSharePostV8Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument's slot and cast type must line up with the superclass parameter at the same
    // position. For example, the first parameter receives slot 31 as a LinearLayout and the last
    // receives slot 8 as a DsTextView.
    super(bindingComponent, root, 0
      , (android.widget.LinearLayout) bindings[31]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[24]
      , (android.widget.LinearLayout) bindings[13]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[10]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[9]
      , (android.widget.LinearLayout) bindings[27]
      , (android.widget.EditText) bindings[28]
      , (android.widget.ImageButton) bindings[2]
      , (android.widget.LinearLayout) bindings[19]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[6]
      , (androidx.appcompat.widget.SwitchCompat) bindings[20]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[7]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[11]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[22]
      , (android.widget.LinearLayout) bindings[29]
      , (android.widget.EditText) bindings[30]
      , (android.widget.ImageButton) bindings[3]
      , (android.widget.LinearLayout) bindings[21]
      , (androidx.appcompat.widget.SwitchCompat) bindings[23]
      , (com.garlevio.android.voicestorm.customviews.MediaView) bindings[15]
      , (android.widget.FrameLayout) bindings[14]
      , (android.widget.ProgressBar) bindings[35]
      , (android.widget.EditText) bindings[33]
      , (android.widget.LinearLayout) bindings[32]
      , (android.widget.Button) bindings[12]
      , (android.widget.LinearLayout) bindings[16]
      , (com.garlevio.android.voicestorm.customviews.TwitterCharProgressView) bindings[26]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.EditText) bindings[25]
      , (android.widget.ImageButton) bindings[1]
      , (android.widget.LinearLayout) bindings[17]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[34]
      , (androidx.appcompat.widget.SwitchCompat) bindings[18]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[8]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Twelve views get their tags cleared: the ones that executeBindings later gives a click
    // listener or a visibility.
    this.twitterIconButton.setTag(null);
    this.facebookIconButton.setTag(null);
    this.otherIconButton.setTag(null);
    this.twitterEditorLayout.setTag(null);
    this.twitterOption.setTag(null);
    this.facebookOption.setTag(null);
    this.linkedInOption.setTag(null);
    this.xingOption.setTag(null);
    this.emailOption.setTag(null);
    this.copyLinkOption.setTag(null);
    this.moreOption.setTag(null);
    this.shareButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    mCallback3 = new ClickListener(this, 3);
    mCallback4 = new ClickListener(this, 4);
    mCallback5 = new ClickListener(this, 5);
    mCallback6 = new ClickListener(this, 6);
    mCallback7 = new ClickListener(this, 7);
    mCallback8 = new ClickListener(this, 8);
    mCallback9 = new ClickListener(this, 9);
    mCallback10 = new ClickListener(this, 10);
    mCallback11 = new ClickListener(this, 11);
    // Runs after the listeners exist, because the pass it schedules attaches them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 2 (0x4) stands for the whole layout, and setting it alone is enough because both
      // blocks in executeBindings test it.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, so callers know the variable does not belong to this layout.
    if (BR.fragment == variableId) {
      setHandler((com.garlevio.android.voicestorm.sharepost.SharePostFragment2) variable);
    }
    else if (BR.isTwitter == variableId) {
      // The cast unboxes a Boolean, so the value must not be null.
      setTwitterSelected((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable SharePostFragment2 handler) {
    this.mHandler = handler;
    synchronized(this) {
      // OR keeps bits raised by earlier calls that are still waiting for a pass.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of the binding that the fragment property changed, then schedules a pass.
    // With only bit 0 raised, that pass changes no view, since the handler is read only when a
    // click arrives.
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setTwitterSelected(boolean twitterSelected) {
    this.mTwitterSelected = twitterSelected;
    synchronized(this) {
      // Example: changing false to true raises 0x2, and the next pass updates only the editor
      // visibility.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isTwitter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking a snapshot under the lock lets setters on other threads keep raising bits for the
      // following pass without this one clearing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SharePostFragment2 handler = mHandler;
    boolean twitterSelected = mTwitterSelected;
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
        // true shows the editor layout; false uses GONE, which removes it from layout rather than
        // only hiding it.
        this.twitterEditorLayout.setVisibility(twitterSelected ? View.VISIBLE : View.GONE);
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {
      this.twitterIconButton.setOnClickListener(mCallback1);
      this.facebookIconButton.setOnClickListener(mCallback2);
      this.otherIconButton.setOnClickListener(mCallback3);
      this.twitterOption.setOnClickListener(mCallback4);
      this.facebookOption.setOnClickListener(mCallback5);
      this.linkedInOption.setOnClickListener(mCallback6);
      this.xingOption.setOnClickListener(mCallback7);
      this.emailOption.setOnClickListener(mCallback8);
      this.copyLinkOption.setOnClickListener(mCallback9);
      this.moreOption.setOnClickListener(mCallback10);
      this.shareButton.setOnClickListener(mCallback11);
    }
  }

  // callback impls
  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    // Ids 1 to 3 come from the three icon buttons and go to onChannelIconClick; ids 4 to 11 come
    // from the option rows and the share button and go to onClick. An unknown id does nothing.
    switch(sourceId) {
      case 1: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        // A click that arrives before setHandler, or after the handler is set to null, is dropped.
        if (handler != null) {
          handler.onChannelIconClick(callbackArg_0);
        }
        break;
      }
      case 2: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onChannelIconClick(callbackArg_0);
        }
        break;
      }
      case 3: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onChannelIconClick(callbackArg_0);
        }
        break;
      }
      case 4: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onClick(callbackArg_0);
        }
        break;
      }
      case 5: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onClick(callbackArg_0);
        }
        break;
      }
      case 6: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onClick(callbackArg_0);
        }
        break;
      }
      case 7: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onClick(callbackArg_0);
        }
        break;
      }
      case 8: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          // Example: a tap on emailOption arrives as id 8 and reaches handler.onClick with that
          // view. Every option and the share button call this same method, so only the view
          // argument tells them apart.
          handler.onClick(callbackArg_0);
        }
        break;
      }
      case 9: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onClick(callbackArg_0);
        }
        break;
      }
      case 10: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onClick(callbackArg_0);
        }
        break;
      }
      case 11: {
        SharePostFragment2 handler = mHandler;
        boolean twitterSelected = mTwitterSelected;
        if (handler != null) {
          handler.onClick(callbackArg_0);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): handler
    flag 1 (0x2L): twitterSelected
    flag 2 (0x4L): null
  flag mapping end*/
  //end
}
