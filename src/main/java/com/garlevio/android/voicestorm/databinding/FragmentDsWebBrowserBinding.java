/*
 * Binds the fragment_ds_web_browser layout, whose LinearLayout root includes a login footer layout
 * that has its own binding. The constructor maps the root, the included footer and four views
 * found by id, then registers the footer as a contained binding. Invalidation, the pending check,
 * the lifecycle owner and binding execution are each forwarded to the footer, so the footer
 * refreshes whenever this binding does. It declares no variables of its own and also carries
 * static inflate and bind overloads for its layout.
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

public class FragmentDsWebBrowserBinding extends BaseFragmentDsWebBrowserBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The include table has one entry per binding slot; the include is registered on slot 0, the
    // root, and places include_login_footer's binding in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, 
      new String[] {"include_login_footer"},
      new int[] {1},
      new int[] {R.layout.include_login_footer});
    sViewsWithIds = new SparseIntArray();
    // Ids take slots 2 to 5 because slot 1 is already taken by the include, so the array holds six
    // entries.
    sViewsWithIds.put(R.id.close_button, 2);
    sViewsWithIds.put(R.id.login_loading_sso_community_logo, 3);
    sViewsWithIds.put(R.id.login_loading_sso_community_name, 4);
    sViewsWithIds.put(R.id.loading_view, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public FragmentDsWebBrowserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentDsWebBrowserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The footer slot holds a LoginFooterBinding rather than a View, which is why it reaches the
    // superclass as the loginFooter field.
    super(bindingComponent, root, 0
      , (android.widget.ImageButton) bindings[2]
      , (com.garlevio.dscore.ui.components.MultiDotLoadingView) bindings[5]
      , (com.garlevio.android.voicestorm.databinding.LoginFooterBinding) bindings[1]
      , (com.garlevio.dscore.ui.components.LogoView) bindings[3]
      , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the footer as a child binding so its own rebind requests are routed through this
    // binding.
    setContainedBinding(this.loginFooter);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Cascades the invalidation so the footer rebinds along with this layout.
    loginFooter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the footer counts as pending here even when this binding's own flags are
    // clear.
    if (loginFooter.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Forwarded so LiveData observed by the footer follows the same lifecycle owner as this
    // binding.
    super.setLifecycleOwner(lifecycleOwner);
    loginFooter.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the footer's pending bindings after clearing this binding's flags; this binding has no
    // expressions of its own.
    executeBindingsOn(loginFooter);
  }


  /**
   * These factories live on this concrete class and go through inflateInternal, so the binding
   * registered for fragment_ds_web_browser is what gets created.
   */
  @NonNull
  public static FragmentDsWebBrowserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDsWebBrowserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDsWebBrowserBinding>inflateInternal(inflater, R.layout.fragment_ds_web_browser, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDsWebBrowserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDsWebBrowserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDsWebBrowserBinding>inflateInternal(inflater, R.layout.fragment_ds_web_browser, null, false, component);
  }

  public static FragmentDsWebBrowserBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDsWebBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDsWebBrowserBinding)bind(component, view, R.layout.fragment_ds_web_browser);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): null
  flag mapping end*/
  //end
}
