/*
 * Binds the live-stream screen layout to its views. A static table maps view ids to slots in the
 * array that mapBindings fills, and the private constructor casts those slots into the base
 * class's view fields. A single dirty bit drives one pass, which sets the animated text view to
 * four dots. The layout declares no variables and no observed fields, so the only way to schedule
 * that pass is invalidateAll, which the constructor calls once.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ActivityLiveStreamBinding extends BaseActivityLiveStreamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 10 are found by id and follow the root at 0 and the dotted text view at 1, which
     * is why mapBindings is asked for 11 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.live_stream_video, 2);
        sViewsWithIds.put(R.id.live_stream_text, 3);
        sViewsWithIds.put(R.id.live_stream_progress, 4);
        sViewsWithIds.put(R.id.live_stream_text_1, 5);
        sViewsWithIds.put(R.id.live_stream_text_2, 6);
        sViewsWithIds.put(R.id.live_stream_banner, 7);
        sViewsWithIds.put(R.id.live_stream_banner_text, 8);
        sViewsWithIds.put(R.id.live_stream_banner_dismiss, 9);
        sViewsWithIds.put(R.id.cross_button, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public ActivityLiveStreamBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityLiveStreamBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (com.garlevio.android.voicestorm.customviews.DotAnimatedTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[9]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[8]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[5]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[6]
            , (com.red5pro.streaming.view.R5VideoView) bindings[2]
            );
        // Clears the tags that marked the dotted text view and the root for binding, once the
        // views have been collected from bindings.
        this.dotAnimatedTextView.setTag(null);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the one in executeBindings, so a flag written here is not lost
        // while a pass swaps the flags out.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every id is reported as handled, but nothing is stored because the layout has no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags under the lock means a change that arrives during
        // this pass sets a fresh bit, and the next pass picks it up instead of it being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the dot count is applied on the first pass and
        // again after each full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            dotAnimatedTextView.setNoOfDots(4);
        }
    }
}
