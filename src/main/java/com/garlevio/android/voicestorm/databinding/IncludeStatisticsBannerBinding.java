/*
 * Shows four post statistics as formatted text in a banner: a LinearLayout root holding four
 * DsTextViews, all located by binding tag. It has one variable, statistics. setStatistics stores
 * the value, sets bit 0x1 and requests a rebind. The scheduled executeBindings then reads the
 * share, like, comment and view counts and writes each through a format string into its text view.
 * A null statistics object shows every count as 0.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class IncludeStatisticsBannerBinding extends BaseIncludeStatisticsBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There is no id table: all five views are tagged binding targets, in slots 0 to 4.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView1;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView2;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView3;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView4;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public IncludeStatisticsBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in 0 and the four text views in 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeStatisticsBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No view is handed to the superclass; this class keeps all five itself.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot order fixes which text view shows which count: 1 shares, 2 likes, 3 comments, 4
        // views.
        this.mboundView1 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 belongs to statistics.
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
        // Only id 63 is accepted, and it is routed to setStatistics. A value that is not a
        // DsApiPostStatistics throws ClassCastException.
        if (63 == variableId) {
            setStatistics((com.garlevio.dsapi.v1.type.DsApiPostStatistics) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatistics(@Nullable com.garlevio.dsapi.v1.type.DsApiPostStatistics Statistics) {
        // The value is stored before flagging, so the next pass reads the new object.
        this.mStatistics = Statistics;
        synchronized(this) {
            // ORed so that a pending full invalidation (0x2) is kept: 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Informs listeners on this binding that property 63 changed.
        notifyPropertyChanged(63);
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
        // Read after the flags are cleared, so a setter running after this point sets its bit
        // again and causes another pass.
        com.garlevio.dsapi.v1.type.DsApiPostStatistics statistics = this.mStatistics;

        // Mask 0x3 covers both bits. After construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so
        // the texts are written. After setStatistics alone the flags are 0x1, which is also
        // non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
            long statisticsShareCount = 0;
            long statisticsLikeCount = 0;
            long statisticsCommentCount = 0;
            long statisticsViewedCount = 0;
            // With statistics null, the four counts stay 0, and the texts still get written,
            // showing zero rather than being skipped.
            if (statistics != null) {
                // read statistics.shareCount, likeCount, commentCount, viewedCount
                statisticsShareCount = statistics.shareCount;
                statisticsLikeCount = statistics.likeCount;
                statisticsCommentCount = statistics.commentCount;
                statisticsViewedCount = statistics.viewedCount;
            }
            // getString passes each long count as the format argument of its string resource. For
            // example, a shareCount of 12 is substituted into b2_stat_shares, and likewise for the
            // other three views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.b2_stat_shares, statisticsShareCount));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, this.mboundView2.getResources().getString(R.string.b2_stat_likes, statisticsLikeCount));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(R.string.b2_stat_comments, statisticsCommentCount));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, this.mboundView4.getResources().getString(R.string.b2_stat_views, statisticsViewedCount));
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statistics
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
