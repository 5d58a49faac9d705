/*
 * Implements the search-target row binding. Each setter stores its value, ORs its own dirty bit
 * (targetInfo 0x1, searchQuery 0x2, searchResult 0x4), reports its property id and requests a
 * rebind; invalidateAll sets bit 0x8 alone. executeBindings snapshots and clears the bits under
 * the lock, then updates only the views whose inputs changed. The name text, detail text and check
 * box listener depend on targetInfo and searchResult; the name's content description depends on
 * searchQuery.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemSubmitSearchTargetBindingImpl extends ItemSubmitSearchTargetBinding {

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
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSubmitSearchTargetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, and 1 to 3 are the check box and the two text
        // views. They are found by their binding tags, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSubmitSearchTargetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.DsApiCheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each mapped view's tag is cleared once the view has been placed in its slot.
        this.mboundView0.setTag(null);
        this.checkBox.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nothing else sets 0x8, and it is in both masks of executeBindings, so a full
                // invalidate refreshes every bound view. Assigning here also replaces the all-ones
                // start value.
                mDirtyFlags = 0x8L;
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
        // Dispatches by property id to the typed setter; each id matches the one that setter
        // passes to notifyPropertyChanged. An unknown id changes nothing and returns false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (66 == variableId) {
            setTargetInfo((com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview) variable);
        }
        else if (68 == variableId) {
            setSearchQuery((java.lang.String) variable);
        }
        else if (74 == variableId) {
            setSearchResult((com.garlevio.android.voicestorm.submit.viewmodel.TargetsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTargetInfo(@Nullable com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview TargetInfo) {
        this.targetInfo = TargetInfo;
        synchronized(this) {
            // The bit is ORed under the lock, so a change made while an earlier rebind is still
            // pending is kept, not overwritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        // The rebind is requested only after the field and bit are set, so the scheduled pass sees
        // the new value.
        super.requestRebind();
    }

    @Override
    public void setSearchQuery(@Nullable java.lang.String SearchQuery) {
        this.searchQuery = SearchQuery;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setSearchResult(@Nullable com.garlevio.android.voicestorm.submit.viewmodel.TargetsViewModel SearchResult) {
        this.searchResult = SearchResult;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(74);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, and the whole pass, including the listener it
        // installs, works from these snapshots.
        com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview targetInfo = this.targetInfo;
        java.lang.String searchQuery = this.searchQuery;
        com.garlevio.android.voicestorm.submit.viewmodel.TargetsViewModel searchResult = this.searchResult;

        // 0xd is targetInfo, searchResult and the invalidate bit. For example, setSearchQuery
        // alone leaves the flags at 0x2, and 0x2 & 0xd is 0, so the texts and listener stay as
        // they were.
        if ((dirtyFlags & 0xdL) != 0) {
            java.lang.String targetInfoName = null;
            java.lang.String displayName = null;
            // A null targetInfo leaves the name null, which empties nameText.
            if (targetInfo != null) {
                // read targetInfo.name
                targetInfoName = targetInfo.name;
            }
            // The display name needs both variables. If either is null it stays null, and the
            // detail text is emptied.
            if (searchResult != null && targetInfo != null) {
                // read searchResult.getDisplayName(targetInfo)
                displayName = searchResult.getDisplayName(targetInfo);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, targetInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, displayName);
            // detailText's visibility is handed to ChannelImageLoader.setVisibleIfPresent, which
            // receives the same possibly null displayName that the text was set to.
            com.garlevio.android.voicestorm.ChannelImageLoader.setVisibleIfPresent(this.detailText, displayName);
            // android:onCheckedChanged="@{(v, checked) -> searchResult.setSelected(targetInfo, checked)}"
            if (searchResult != null && targetInfo != null) {
                // The lambda captures this snapshot. Later setTargetInfo calls do not change which
                // target a toggle reports until the next rebind replaces the listener.
                final com.garlevio.dsapi.v1.type.DsApiTargetInfoOverview checkedTarget = targetInfo;
                this.checkBox.setOnCheckedChangeListener((v, checked) -> searchResult.setSelected(checkedTarget, checked));
            }
            else {
                // Without both variables the listener is removed, so toggling the box reports
                // nothing.
                this.checkBox.setOnCheckedChangeListener(null);
            }
        }

        // 0xa is searchQuery plus the invalidate bit. A change to targetInfo alone (0x1 & 0xa = 0)
        // or searchResult alone (0x4 & 0xa = 0) skips this step.
        if ((dirtyFlags & 0xaL) != 0) {
            // the row is described by the query it was found with
            this.nameText.setContentDescription(searchQuery);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): targetInfo
        flag 1 (0x2L): searchQuery
        flag 2 (0x4L): searchResult
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
