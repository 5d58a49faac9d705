/*
 * Draws one leaderboard row from two inputs, the user and the view model, using a three-bit dirty
 * mask: 0x1 for the user, 0x2 for the view model and 0x4 for a full refresh. Setters OR in their
 * bit and request a rebind. executeBindings takes and clears the mask, writes the rank text when
 * the user or a full refresh is pending, and reloads the picture when any bit is set. The username
 * and points views are found by id but never written here.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemLeaderboardBindingImpl extends ItemLeaderboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The username and points views land in slots 3 and 4; slots 0 to 2 (container, rank text,
        // picture) have no entry here and are found by mapBindings from the layout's own markers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leaderboard_username, 3);
        sViewsWithIds.put(R.id.leaderboard_points, 4);
    }
    // views
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemLeaderboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, indexes 0 through 4, matching the casts in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLeaderboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4]
            );
        this.leaderboardContainer.setTag(null);
        this.mboundView1 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; the 0x5 and 0x7 tests both include it, so the first
                // pass draws both the rank and the picture.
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
        // 40 is the id setLeaderboardUser reports, so setting by id and through the setter behave
        // alike.
        if (40 == variableId) {
            setLeaderboardUser((com.garlevio.dsapi.v1.type.DsApiLeaderboardUser) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel) variable);
        }
        else {
            // Any id other than 40 or 75 returns false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeaderboardUser(@Nullable com.garlevio.dsapi.v1.type.DsApiLeaderboardUser LeaderboardUser) {
        this.mLeaderboardUser = LeaderboardUser;
        synchronized(this) {
            // OR keeps bits from earlier calls that have not been drawn yet; a plain assignment
            // would drop them.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear the change now, while the views update only on the next binding
        // pass.
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Of the two tests in executeBindings only the picture test (0x7) includes 0x2, so the
            // rank is not rewritten here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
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
        // The fields are read after the flags are cleared, so a setter that runs in between is
        // drawn now and, because it set its bit again, once more on the next pass.
        com.garlevio.dsapi.v1.type.DsApiLeaderboardUser leaderboardUser = this.mLeaderboardUser;
        com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel viewModel = this.mViewModel;

        // 0x5 is the user bit (0x1) plus full refresh (0x4); a mask of 0x2 alone, from a new view
        // model, skips this block.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null user leaves the rank at 0, and that 0 is still formatted into the text.
            long leaderboardUserRank = 0;
            if (leaderboardUser != null) {
                // read leaderboardUser.rank
                leaderboardUserRank = leaderboardUser.rank;
            }
            // The rank goes in as a long format argument to the leaderboard_rank_format string
            // resource.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(R.string.leaderboard_rank_format, leaderboardUserRank));
        }

        // 0x7 covers all three bits, so any change reloads the picture.
        if ((dirtyFlags & 0x7L) != 0) {
            java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> viewModelGetProfilePictureImages = null;
            long leaderboardUserUserId = 0;
            // The lookup gets the user even when it is null; with a null view model the map stays
            // null and is passed on as null.
            if (viewModel != null) {
                // read viewModel.getProfilePictureImages(leaderboardUser)
                viewModelGetProfilePictureImages = viewModel.getProfilePictureImages(leaderboardUser);
            }
            // Both the user and its nested user must be non-null; otherwise the id passed on stays
            // 0.
            if (leaderboardUser != null && leaderboardUser.user != null) {
                // read leaderboardUser.user.id
                leaderboardUserUserId = leaderboardUser.user.id;
            }
            // The loader receives the image map, the user id and the fixed arguments shown; what
            // it draws for a null map or an id of 0 is decided inside it.
            com.garlevio.android.voicestorm.ChannelImageLoader.loadImage(this.mboundView2, viewModelGetProfilePictureImages, "drawable/ic_user", null, leaderboardUserUserId, false, "circle", 0);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): leaderboardUser
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
