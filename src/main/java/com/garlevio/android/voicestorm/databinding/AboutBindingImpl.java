/*
 * Binds the About layout: the root and the title come from binding slots 0 and 1, and three
 * id-mapped views from slots 2 to 4. Its one variable, textColor, sets a dirty flag and requests a
 * rebind. executeBindings later takes and clears the flags under the lock and colours the title.
 * invalidateAll sets a separate flag that forces the same pass.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;

public class AboutBindingImpl extends AboutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to their slots in the bindings array; slot 0 is the root and slot 1 the title.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logo_image, 2);
    sViewsWithIds.put(R.id.version_text, 3);
    sViewsWithIds.put(R.id.copyright_text, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public AboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the slot count: the root, the title and the three mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces every flag with 0x2 rather than adding to them. executeBindings tests the 0x3
      // mask, so this bit alone re-applies textColor.
      mDirtyFlags = 0x2L;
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
    // textColor is the only variable known here; any other id returns false and changes nothing.
    if (BR.textColor == variableId) {
      setTextColor((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTextColor(@Nullable Integer textColor) {
    this.textColor = textColor;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.textColor);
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
      // The flags are copied and cleared in one locked step. A setter running during the bind
      // therefore sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer textColor = this.textColor;
    int textColorUnboxed = 0;
    boolean textColorNotNull = false;
    if ((dirtyFlags & 0x3L) != 0) {
        textColorNotNull = textColor != null;
        // safeUnbox turns null into 0, but that 0 is never applied because of the null check
        // below.
        textColorUnboxed = ViewDataBinding.safeUnbox(textColor);
    }
    // Without an accent colour the title keeps the colour of its style.
    if ((dirtyFlags & 0x3L) != 0 && textColorNotNull) {
        this.titleText.setTextColor(textColorUnboxed);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): textColor
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
