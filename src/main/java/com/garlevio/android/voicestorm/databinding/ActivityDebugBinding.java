/*
 * Binds the debug screen to a DebugViewModel: a login URL field and three check boxes show its
 * values, and edits flow back into it. The view model is observed in local field 0. Any change it
 * reports sets flag 0x1, so the next executeBindings re-reads all four values. ClickListener
 * objects built with this binding and ids 1 to 3 are set on the boxes, and onItemClicked toggles
 * the setting matching the id. Text edits reach setLoginUrl through an inverse binding listener.
 * Listeners are installed only on a full pass, marked by flag 0x2.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.BR;
import com.garlevio.android.voicestorm.debug.DebugViewModel;
import com.garlevio.android.voicestorm.listeners.ClickListener;

public class ActivityDebugBinding extends FragmentDebugBinding implements ClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 5 to 8 hold views handed to the parent binding. Slots 0 to 4 are the root, the URL
    // field and the three boxes kept here.
    sViewsWithIds.put(R.id.environment_container, 5);
    sViewsWithIds.put(R.id.submit_button, 6);
    sViewsWithIds.put(R.id.apply_button, 7);
    sViewsWithIds.put(R.id.count_text, 8);
  }
  // views
  @NonNull
  private final ScrollView mboundView0;
  @NonNull
  private final EditText mboundView1;
  @NonNull
  private final CheckBox mboundView2;
  @NonNull
  private final CheckBox mboundView3;
  @NonNull
  private final CheckBox mboundView4;
  // variables
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;
  // values
  // listeners
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs on each text change once the watcher is installed and copies the field's text into
      // the view model. Without a view model the edit is dropped.
      String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
      DebugViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setLoginUrl(callbackArg_0);
      }
    }
  };

  public ActivityDebugBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: the root, the URL field, three boxes and the four id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityDebugBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed local fields: the view model.
    super(bindingComponent, root, 1
      , (android.widget.Button) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.Button) bindings[6]
      );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.CheckBox) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.CheckBox) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.CheckBox) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    mCallback3 = new ClickListener(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only 0x2, yet the 0x3 mask in executeBindings covers it too. A full pass therefore
      // re-reads the values as well as installing the listeners.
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
    if (BR.viewModel == variableId) {
      setViewModel((com.garlevio.android.voicestorm.debug.DebugViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable DebugViewModel viewModel) {
    // Registers the new view model in field slot 0 so its change notifications reach
    // onFieldChange; passing null stops observing.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewModelChange((com.garlevio.android.voicestorm.debug.DebugViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId is ignored, so any property change marks the whole view model dirty; returning true
   * asks for a rebind.
   */
  private boolean onViewModelChange(DebugViewModel viewModel, int fieldId) {
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DebugViewModel viewModel = mViewModel;
    boolean viewModelVerboseLogging = false;
    boolean viewModelDebugEnabled = false;
    boolean viewModelBoxerEmail = false;
    String viewModelLoginUrl = null;
    if ((dirtyFlags & 0x3L) != 0) {
        // Without a view model the boxes end up unchecked and the text is set to null.
        if (viewModel != null) {
            // read viewModel.verboseLogging
            viewModelVerboseLogging = viewModel.isVerboseLogging();
            // read viewModel.debugEnabled
            viewModelDebugEnabled = viewModel.isDebugEnabled();
            // read viewModel.boxerEmail
            viewModelBoxerEmail = viewModel.isBoxerEmail();
            // read viewModel.loginUrl
            viewModelLoginUrl = viewModel.getLoginUrl();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelVerboseLogging);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelDebugEnabled);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelBoxerEmail);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelLoginUrl);
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
      // Reached only on a full pass, so a view model change alone does not reinstall the
      // listeners.
      this.mboundView2.setOnClickListener(mCallback1);
      this.mboundView3.setOnClickListener(mCallback2);
      this.mboundView4.setOnClickListener(mCallback3);
      TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
    }
  }

  // callback impls
  @Override
  public final void onItemClicked(int sourceId, View callbackArg_0) {
    // sourceId is the id each ClickListener was built with: 1 is verbose logging, 2 is debug
    // enabled and 3 is boxerEmail. Each case does nothing without a view model.
    switch(sourceId) {
      case 1: {
        DebugViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.toggleVerboseLogging();
        }
        break;
      }
      case 2: {
        DebugViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.toggleDebugEnabled();
        }
        break;
      }
      case 3: {
        DebugViewModel viewModel = mViewModel;
        if (viewModel != null) {
          viewModel.toggleBoxerEmail();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): viewModel
    flag 1 (0x2L): null
  flag mapping end*/
  //end
}
