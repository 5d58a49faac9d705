/*
 * Binds a creator row: a date and a user overview are set through setters that record dirty bits,
 * and executeBindings later pushes only the changed parts into the views. The user overview feeds
 * the image loader and the name text, and the date goes through CreatorView.formatDate into the
 * date text. Bit 0x4 marks a full refresh and is the only bit set by invalidateAll, so the first
 * pass after construction updates every view. mDirtyFlags is read and written under the binding's
 * own lock, while mDate and mUserOverview are plain fields read at the start of each pass.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.customviews.CreatorView;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.Date;
import java.util.Map;

public class CreatorViewBindingImpl extends CreatorViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView1;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public CreatorViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // mapBindings scans the given root views and fills a four-slot array with the views it finds,
    // and the private constructor then splits that array into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private CreatorViewBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    super(bindingComponent, root[0], 0
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      , (android.widget.ImageView) bindings[0]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
      );
    // Clearing the tags that mapBindings matched on leaves these views untagged once they are held
    // in fields; bindings[1] is kept only in this class because no superclass field receives it.
    this.creatorImage.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.creatorName.setTag(null);
    this.creatorDate.setTag(null);
    // Records this binding on the root views so it can be looked up from them later.
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assignment replaces the flags rather than ORing into them, so earlier date or
      // overview bits are dropped; 0x4 alone still makes both update blocks in executeBindings
      // run.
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
    if (BR.date == variableId) {
      setDate((java.util.Date) variable);
    }
    else if (BR.userOverview == variableId) {
      setUserOverview((com.garlevio.dsapi.v1.type.DsApiUserOverview) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDate(@Nullable Date date) {
    // The value is stored before the bit is set under the lock, so a pass that sees bit 0x1 also
    // reads this date.
    this.mDate = date;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.date);
    super.requestRebind();
  }

  @Override
  public void setUserOverview(@Nullable DsApiUserOverview userOverview) {
    this.mUserOverview = userOverview;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.userOverview);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked here, since the local field count passed to super is 0, so
    // every change report is ignored.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means that a setter running during this pass sets a
      // fresh bit and triggers another pass, and its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Date date = mDate;
    DsApiUserOverview userOverview = mUserOverview;
    Map<String, DsApiImageInfo> userOverviewProfilePictureImages = null;
    long userOverviewUserId = 0;
    String userOverviewDisplayName = null;
    CharSequence formattedDate = null;
    // Mask 0x6 is the overview bit 0x2 or the full-refresh bit 0x4; for example, after only
    // setDate the flags are 0x1, 0x1 & 0x6 is 0, and the image and name are left as they were.
    if ((dirtyFlags & 0x6L) != 0) {
        // With a null overview the map and name stay null and the id stays 0, and those defaults
        // are still passed to the views below.
        if (userOverview != null) {
            // read userOverview.profilePictureImages
            userOverviewProfilePictureImages = userOverview.profilePictureImages;
            // read userOverview.userId
            userOverviewUserId = userOverview.userId;
            // read userOverview.displayName
            userOverviewDisplayName = userOverview.displayName;
        }
    }
    // Mask 0x5 is the date bit 0x1 or the full-refresh bit 0x4.
    if ((dirtyFlags & 0x5L) != 0) {
        // read CreatorView.formatDate(date)
        formattedDate = CreatorView.formatDate(date);
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {
        // The literal arguments are the same on every pass; only the image map and the user id
        // vary with the overview.
        ChannelImageLoader.loadImage(this.creatorImage, userOverviewProfilePictureImages, "drawable/ic_user", null, userOverviewUserId, false, "circle", 0);
        TextViewBindingAdapter.setText(this.creatorName, userOverviewDisplayName);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.creatorDate, formattedDate);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): date
    flag 1 (0x2L): userOverview
    flag 2 (0x4L): null
  flag mapping end*/
  //end
}
