/*
 * Binds the submit-settings layout so that two containers show or hide, and two labels show
 * summary text, according to observables exposed by a SubmitCategoriesFragment. executeBindings
 * reads the fragment's two ObservableBoolean and two ObservableField values, registers them in
 * observer slots 0 to 3, and applies them to the views. A change in any of them arrives in
 * onFieldChange, which raises the fragment bit and so makes that step run again. Clicks on the two
 * containers come back through onItemClicked with source ids 1 and 2, which open the category
 * picker or the tag picker.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.listeners.ClickListener;
import com.garlevio.android.voicestorm.submit.SubmitCategoriesFragment;
import com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState;

public class FragmentSubmitSettingsBinding extends FragmentSubmitCategoriesBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the checkbox is looked up by id, at slot 5. mapBindings fills slots 0 to 4 with the
    // root and the four views that carry binding expressions.
    sViewsWithIds.put(R.id.use_category_check_box, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final DsTextView mboundView2;
  @NonNull
  private final LinearLayout mboundView3;
  @NonNull
  private final DsTextView mboundView4;
  // variables
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentSubmitSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentSubmitSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 reserves four observer slots, one for each observable that executeBindings registers.
    super(bindingComponent, root, 4
      , (android.widget.CheckBox) bindings[5]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // Each listener is built with this class as its callback and with an id that onItemClicked
    // switches on. The listeners are attached to the views only in the 0x4 pass of
    // executeBindings.
    mCallback2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 is the one that attaches the click listeners. It also matches the 0x5 mask, so a
      // full invalidation runs both batches again.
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
    if (BR.fragment == variableId) {
      setFragment((com.garlevio.android.voicestorm.submit.SubmitCategoriesFragment) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.garlevio.android.voicestorm.submit.viewmodel.SubmitFormState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable SubmitCategoriesFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      // Bit 0x1 drives the 0x5 batch, so a new fragment causes all four observables to be read
      // again and the registrations to move to them.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.fragment);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable SubmitFormState viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 lies outside both masks in executeBindings, so a new view model on its own changes
      // no view.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slots 0 to 3 are the four fragment observables registered in executeBindings. A change in
      // any of them raises the fragment bit 0x1, so the whole 0x5 batch runs again, and returning
      // true requests a rebind.
      case 0 :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 1 :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 2 :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      case 3 :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SubmitCategoriesFragment fragment = mFragment;
    SubmitFormState viewModel = mViewModel;
    boolean fragmentCategoriesFlagGet = false;
    boolean fragmentTagsFlagGet = false;
    CharSequence fragmentCategorySummaryFieldGet = null;
    CharSequence fragmentTagSummaryFieldGet = null;
    // Mask 0x5 is the fragment bit 0x1 together with the invalidation bit 0x4. Example: right
    // after construction the flags are 0x4, and 0x4 & 0x5 = 0x4, so this block runs even with no
    // fragment set.
    if ((dirtyFlags & 0x5L) != 0) {
        ObservableBoolean fragmentCategoriesFlag = null;
        ObservableBoolean fragmentTagsFlag = null;
        ObservableField<CharSequence> fragmentCategorySummaryField = null;
        ObservableField<CharSequence> fragmentTagSummaryField = null;
        if (fragment != null) {
            // read fragment.categoriesFlag
            fragmentCategoriesFlag = fragment.getCategoriesFlag();
            // read fragment.tagsFlag
            fragmentTagsFlag = fragment.getTagsFlag();
            // read fragment.categorySummaryField
            fragmentCategorySummaryField = fragment.getCategorySummaryField();
            // read fragment.tagSummaryField
            fragmentTagSummaryField = fragment.getTagSummaryField();
        }
        // updateRegistration moves slot n to the new observable, or drops it when the value is
        // null, so a replaced fragment stops reporting changes for its old fields.
        updateRegistration(0, fragmentCategoriesFlag);
        updateRegistration(1, fragmentTagsFlag);
        updateRegistration(2, fragmentCategorySummaryField);
        updateRegistration(3, fragmentTagSummaryField);
        // With a null fragment or a null observable the defaults stand: false for the flags and
        // null for the text.
        if (fragmentCategoriesFlag != null) {
            fragmentCategoriesFlagGet = fragmentCategoriesFlag.get();
        }
        if (fragmentTagsFlag != null) {
            fragmentTagsFlagGet = fragmentTagsFlag.get();
        }
        if (fragmentCategorySummaryField != null) {
            fragmentCategorySummaryFieldGet = fragmentCategorySummaryField.get();
        }
        if (fragmentTagSummaryField != null) {
            fragmentTagSummaryFieldGet = fragmentTagSummaryField.get();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {
        // A false flag uses GONE rather than INVISIBLE, so the hidden container takes no space in
        // the layout.
        this.mboundView1.setVisibility(fragmentCategoriesFlagGet ? View.VISIBLE : View.GONE);
        this.mboundView3.setVisibility(fragmentTagsFlagGet ? View.VISIBLE : View.GONE);
        // A null summary leaves the label empty.
        TextViewBindingAdapter.setText(this.mboundView2, fragmentCategorySummaryFieldGet);
        TextViewBindingAdapter.setText(this.mboundView4, fragmentTagSummaryFieldGet);
    }
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView1.setOnClickListener(mCallback1);
      this.mboundView3.setOnClickListener(mCallback2);
    }
  }

  // callback impls
  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    // Id 1 comes from mCallback1 on mboundView1 and id 2 from mCallback2 on mboundView3; any other
    // id is ignored.
    switch(sourceId) {
      case 1: {
        SubmitCategoriesFragment fragment = mFragment;
        SubmitFormState viewModel = mViewModel;
        // When no fragment is set, the click is dropped.
        if (fragment != null) {
          fragment.openCategoryPicker();
        }
        break;
      }
      case 2: {
        SubmitCategoriesFragment fragment = mFragment;
        SubmitFormState viewModel = mViewModel;
        if (fragment != null) {
          fragment.openTagPicker();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): fragment
    flag 1 (0x2L): viewModel
    flag 2 (0x4L): null
  flag mapping end*/
  //end
}
