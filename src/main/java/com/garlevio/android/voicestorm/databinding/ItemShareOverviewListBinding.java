/*
 * Binds a share row in a list: a root LinearLayout holding an included author view, a date text
 * and an included statistics banner. Its one variable, listType (id 44), shows the date and the
 * banner's root for SHARED rows and hides both (GONE) for any other value or null. Both included
 * bindings receive this item's invalidations and lifecycle owner, report their pending work
 * through it, and are executed at the end of each pass, author first and statistics second. Static
 * helpers inflate or bind R.layout.item_share_overview_list.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemShareOverviewListBinding extends BaseItemShareOverviewListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) has two includes: include_post_author_view goes to slot 2 and
        // include_statistics_banner to slot 3, out of four slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"include_post_author_view", "include_statistics_banner"},
            new int[] {2, 3},
            new int[] {R.layout.include_post_author_view, R.layout.include_statistics_banner});
        // With no id map, the date text in slot 1 is found by its tag, which the constructor
        // clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemShareOverviewListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemShareOverviewListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass expects the author binding, the date view and then the statistics
        // binding, so the slots are passed in the order 2, 1, 3.
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.databinding.BaseIncludePostAuthorViewBinding) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1]
            , (com.garlevio.android.voicestorm.databinding.BaseIncludeStatisticsBannerBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both included bindings are registered as contained bindings so they are linked to this
        // binding as their parent.
        setContainedBinding(this.shareAuthor);
        this.shareDate.setTag(null);
        setContainedBinding(this.shareStatistics);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the catch-all flag. The mask 0x3 in executeBindings includes it, so a
                // full invalidation recomputes visibility even before setListType is called.
                mDirtyFlags = 0x2L;
        }
        // Each included binding is invalidated too, so a full refresh reaches every view in the
        // row.
        shareAuthor.invalidateAll();
        shareStatistics.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding is reported as pending here, checking the author
        // first.
        if (shareAuthor.hasPendingBindings()) {
            return true;
        }
        if (shareStatistics.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (44 == variableId) {
            // Id 44 is shared with other layouts, but here it sets listType; a value of another
            // type throws ClassCastException.
            setListType((com.garlevio.android.voicestorm.shares.ShareListType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListType(@Nullable com.garlevio.android.voicestorm.shares.ShareListType ListType) {
        // The value is stored before bit 0x1 is set, so executeBindings always sees the newest
        // type. The rebind is then requested.
        this.mListType = ListType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings follow this item's lifecycle owner.
        shareAuthor.setLifecycleOwner(lifecycleOwner);
        shareStatistics.setLifecycleOwner(lifecycleOwner);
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
            // Clearing under the lock lets a later setListType add its bit for the next pass
            // without losing it.
            mDirtyFlags = 0;
        }
        com.garlevio.android.voicestorm.shares.ShareListType listType = this.mListType;

        if ((dirtyFlags & 0x3L) != 0) {
            // read listType == ShareListType.SHARED: only shared rows carry a date and statistics
            boolean listTypeShared = (listType) == (com.garlevio.android.voicestorm.shares.ShareListType.SHARED);
            // Example: listType SHARED gives VISIBLE for the date and the banner. SCHEDULED or
            // null gives GONE for both, so the row shows only the author view.
            int sharedVisibility = listTypeShared ? android.view.View.VISIBLE : android.view.View.GONE;
            this.shareDate.setVisibility(sharedVisibility);
            // The banner is hidden through its root view, because the included binding itself is
            // not a View.
            this.shareStatistics.getRoot().setVisibility(sharedVisibility);
        }
        // The included bindings run after the visibility change, on every pass, whatever flags
        // were set.
        executeBindingsOn(shareAuthor);
        executeBindingsOn(shareStatistics);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listType
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ItemShareOverviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemShareOverviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_share_overview_list into root and attaches it only if
        // attachToRoot is true.
        return ViewDataBinding.<ItemShareOverviewListBinding>inflateInternal(inflater, R.layout.item_share_overview_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemShareOverviewListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShareOverviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The row is inflated without a parent and left unattached.
        return ViewDataBinding.<ItemShareOverviewListBinding>inflateInternal(inflater, R.layout.item_share_overview_list, null, false, component);
    }

    public static ItemShareOverviewListBinding bind(@NonNull View view) {
        // bind wraps an already inflated row view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShareOverviewListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_share_overview_list.
        return (ItemShareOverviewListBinding)bind(component, view, R.layout.item_share_overview_list);
    }
    //end
}
