/*
 * Binds a share overview item: a root LinearLayout holding an included statistics banner, a title,
 * a date, a comments RecyclerView, a share CheckBox and two DsButtons for viewing and editing a
 * schedule. Its one variable, shareListType (id 44), decides in executeBindings whether both
 * schedule buttons are VISIBLE (SCHEDULED) or GONE (anything else, including null). Invalidation,
 * the pending check, the lifecycle owner and execution are each forwarded to the included banner
 * binding, so the banner always refreshes together with this item. The static inflate and bind
 * helpers create the binding from R.layout.item_share_overview.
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

public class ItemShareOverviewBinding extends BaseItemShareOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes table is sized to the eight binding slots. setIncludes(0, ...) states that
        // the root (index 0) contains one include, include_statistics_banner, whose binding goes
        // to slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"include_statistics_banner"},
            new int[] {3},
            new int[] {R.layout.include_statistics_banner});
        sViewsWithIds = new SparseIntArray();
        // The four id'd views take slots 4 to 7. Slots 1 and 2 hold the two schedule buttons,
        // which are found by their tags and have those tags cleared in the constructor.
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.date_text, 5);
        sViewsWithIds.put(R.id.comments_list, 6);
        sViewsWithIds.put(R.id.share_button, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemShareOverviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemShareOverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix each slot's type for the superclass fields; a layout whose views differ in
        // type fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
            , (com.garlevio.android.voicestorm.databinding.BaseIncludeStatisticsBannerBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (com.garlevio.android.voicestorm.customviews.DsButton) bindings[1]
            , (com.garlevio.android.voicestorm.customviews.DsButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the banner as a contained binding links it to this binding as its parent.
        setContainedBinding(this.statisticsView);
        this.viewScheduleButton.setTag(null);
        this.editScheduleButton.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only bit 0x2. executeBindings tests the mask 0x3, which
                // includes it, so button visibility is recomputed even if shareListType was never
                // set.
                mDirtyFlags = 0x2L;
        }
        // The banner is invalidated as well, so its views refresh in the same pass rather than
        // keeping stale values.
        statisticsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included banner counts as pending for this item.
        if (statisticsView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 44 is shareListType. The value is cast without a check, so passing another type
        // throws ClassCastException instead of returning false.
        if (44 == variableId) {
            setShareListType((com.garlevio.android.voicestorm.shares.ShareListType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareListType(@Nullable com.garlevio.android.voicestorm.shares.ShareListType ShareListType) {
        // The value is stored before bit 0x1 is set, so the next executeBindings reads the new
        // type. notifyPropertyChanged(44) informs observers, and requestRebind schedules the pass.
        this.mShareListType = ShareListType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included banner gets the same lifecycle owner so any lifecycle-aware data it binds
        // follows this item's lifecycle.
        statisticsView.setLifecycleOwner(lifecycleOwner);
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
            // Snapshot and clear happen under one lock, so a setShareListType call racing with
            // this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlevio.android.voicestorm.shares.ShareListType shareListType = this.mShareListType;

        // Example: after setShareListType(SCHEDULED) the flags are 0x1; 0x1 & 0x3 is nonzero, the
        // comparison is true, and both buttons become VISIBLE. With COMPLETED, null or any other
        // value, both become GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            // read shareListType == ShareListType.SCHEDULED
            boolean shareListTypeScheduled = (shareListType) == (com.garlevio.android.voicestorm.shares.ShareListType.SCHEDULED);
            int scheduleVisibility = shareListTypeScheduled ? android.view.View.VISIBLE : android.view.View.GONE;
            this.viewScheduleButton.setVisibility(scheduleVisibility);
            this.editScheduleButton.setVisibility(scheduleVisibility);
        }
        // The banner's bindings run after this item's own, on every pass regardless of which flags
        // were set.
        executeBindingsOn(statisticsView);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareListType
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ItemShareOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which may be null if none was configured.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemShareOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates item_share_overview into root, attaching it only when
        // attachToRoot is true, and returns this binding type.
        return ViewDataBinding.<ItemShareOverviewBinding>inflateInternal(inflater, R.layout.item_share_overview, root, attachToRoot, component);
    }

    @NonNull
    public static ItemShareOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemShareOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is null and attachToRoot is false, so layout params from a parent are not
        // applied.
        return ViewDataBinding.<ItemShareOverviewBinding>inflateInternal(inflater, R.layout.item_share_overview, null, false, component);
    }

    public static ItemShareOverviewBinding bind(@NonNull View view) {
        // bind wraps a view already inflated from this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShareOverviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for item_share_overview; the cast assumes the view
        // came from that layout.
        return (ItemShareOverviewBinding)bind(component, view, R.layout.item_share_overview);
    }
    //end
}
