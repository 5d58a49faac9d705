/*
 * Binds the broadcast loading layout under a FrameLayout root. Setters store a variable, set a
 * dirty bit and request a rebind. executeBindings later takes and clears the bits under the lock
 * and writes only the views those bits cover. Clicks on the link button come back through
 * onItemClicked, which forwards to whatever fragment is held at that moment.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.broadcast.BroadcastFragment;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.android.voicestorm.customviews.LinkButton;
import com.garlevio.android.voicestorm.listeners.ClickListener;

public class BroadcastLoadingBinding extends BaseBroadcastBinding implements ClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views at binding slots 3 to 6 are found by these ids; the constructor unpacks the
        // seven-slot array from mapBindings by the same indexes.
        sViewsWithIds.put(R.id.placeholder_view, 3);
        sViewsWithIds.put(R.id.lower_broadcast_loading, 4);
        sViewsWithIds.put(R.id.empty_card, 5);
        sViewsWithIds.put(R.id.empty_title, 6);
    }

    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Bit 1 marks the fragment, bit 2 the text colour and bit 4 a full invalidation; the
     * constructor's invalidateAll replaces the starting -1 with 4.
     */
    private long mDirtyFlags = -1;

    private BroadcastLoadingBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0,
                (LinkButton) bindings[2],
                (LinearLayout) bindings[5],
                (DsTextView) bindings[6],
                (ProgressBar) bindings[4],
                (RecyclerView) bindings[1],
                (View) bindings[3]);
        linkButton.setTag(null);
        emptyTitle.setTag(null);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(view);
        mCallback2 = new ClickListener(this, 1);
        invalidateAll();
    }

    public BroadcastLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @NonNull
    private final FrameLayout mboundView0;

    @Override
    public final void onItemClicked(int position, View view) {
        // The fragment is read at click time, so a click before setBroadcastFragment, or after it
        // is set to null, does nothing.
        final BroadcastFragment broadcastFragment = this.broadcastFragment;
        boolean broadcastFragmentJavaLangObjectNull = (broadcastFragment != null);
        if (broadcastFragmentJavaLangObjectNull) {
            broadcastFragment.onLinkClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int textColorUnboxed = 0;
        Integer textColorJavaLangInteger = this.textColor;

        // Mask 6 covers a colour change or a full invalidation; safeUnbox turns a null colour into
        // 0, so the button gets colour 0 rather than throwing.
        long dirtyFlags2 = dirtyFlags & 6;
        if (dirtyFlags2 != 0) {
            textColorUnboxed = ViewDataBinding.safeUnbox(textColorJavaLangInteger);
        }
        if (dirtyFlags2 != 0) {
            linkButton.setTextColor(textColorUnboxed);
        }
        // Only a full invalidation sets the listener and title text, so these run once after
        // construction unless invalidateAll is called again; a fragment change (bit 1) updates no
        // view.
        if ((dirtyFlags & 4) != 0) {
            linkButton.setOnClickListener(mCallback2);
            ChannelImageLoader.bindText(emptyTitle, true);
        }
    }

    @Override
    public void setTextColor(@Nullable Integer textColor) {
        this.textColor = textColor;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setBroadcastFragment(@Nullable BroadcastFragment broadcastFragment) {
        this.broadcastFragment = broadcastFragment;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops other bits, which does no harm because bit 4 also
            // makes executeBindings apply the colour.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 29 goes to the fragment setter and 1 to the text colour; any other id
        // returns false, and a value of the wrong type fails in the cast with ClassCastException.
        if (29 == variableId) {
            setBroadcastFragment((BroadcastFragment) variable);
        } else if (1 == variableId) {
            setTextColor((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
