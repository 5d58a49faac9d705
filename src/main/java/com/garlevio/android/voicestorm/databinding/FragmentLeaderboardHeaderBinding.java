/*
 * Binds a leaderboard header that shows three ranking rows from an included layout, each row with
 * its own child binding. Three variables (a user list, a colour and a text colour) each have a
 * setter that stores the value, raises its dirty bit and asks for a rebind. executeBindings then
 * pushes users[1], users[0] and users[2] into the first, second and third child, hands all three
 * the same colour and text colour, and finally runs each child's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are forwarded to the three children.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bain.elevate.R;
import com.garlevio.dsapi.v1.type.DsApiLeaderboardUser;

public class FragmentLeaderboardHeaderBinding extends BaseFragmentLeaderboardHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at index 0 includes leaderboard_header_ranking three times, into slots 1, 2 and
        // 3. No views are found by id, so sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"leaderboard_header_ranking", "leaderboard_header_ranking", "leaderboard_header_ranking"},
            new int[] {1, 2, 3},
            new int[] {R.layout.leaderboard_header_ranking,
                R.layout.leaderboard_header_ranking,
                R.layout.leaderboard_header_ranking});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final LeaderboardUserItemBinding mFirstRankBinding;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @Nullable
    private final LeaderboardUserItemBinding mSecondRankBinding;
    @Nullable
    private final LeaderboardUserItemBinding mThirdRankBinding;
    private long mDirtyFlags = -1L;

    public FragmentLeaderboardHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Each included layout arrives in bindings as a child binding object, and setContainedBinding
     * ties it to this binding.
     */
    private FragmentLeaderboardHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mFirstRankBinding = (com.garlevio.android.voicestorm.databinding.LeaderboardUserItemBinding) bindings[1];
        setContainedBinding(this.mFirstRankBinding);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mSecondRankBinding = (com.garlevio.android.voicestorm.databinding.LeaderboardUserItemBinding) bindings[2];
        setContainedBinding(this.mSecondRankBinding);
        this.mThirdRankBinding = (com.garlevio.android.voicestorm.databinding.LeaderboardUserItemBinding) bindings[3];
        setContainedBinding(this.mThirdRankBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for everything. Each mask below is one variable bit plus 0x8: 0x9
                // covers users, 0xa colour and 0xc text colour, so a full invalidation reruns
                // every branch.
                mDirtyFlags = 0x8L;
        }
        mFirstRankBinding.invalidateAll();
        mSecondRankBinding.invalidateAll();
        mThirdRankBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mFirstRankBinding.hasPendingBindings()) {
            return true;
        }
        if (mSecondRankBinding.hasPendingBindings()) {
            return true;
        }
        if (mThirdRankBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mFirstRankBinding.setLifecycleOwner(lifecycleOwner);
        mSecondRankBinding.setLifecycleOwner(lifecycleOwner);
        mThirdRankBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 56, 6 and 67 match those passed to notifyPropertyChanged in the setters, and an
        // unknown id returns false.
        if (56 == variableId) {
            setUsers((java.util.List<com.garlevio.dsapi.v1.type.DsApiLeaderboardUser>) variable);
        }
        else if (6 == variableId) {
            setColor((java.lang.Integer) variable);
        }
        else if (67 == variableId) {
            setTextColor((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUsers(@Nullable java.util.List<DsApiLeaderboardUser> Users) {
        this.mUsers = Users;
        // The lock guards only the flag, so a concurrent executeBindings cannot drop this bit.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public void setColor(@Nullable java.lang.Integer Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setTextColor(@Nullable java.lang.Integer TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<DsApiLeaderboardUser> users = this.mUsers;
        java.lang.Integer color = this.mColor;
        java.lang.Integer textColor = this.mTextColor;
        boolean usersNotNull = false;
        com.garlevio.dsapi.v1.type.DsApiLeaderboardUser usersApi_lang_DsApiLeaderboardUserInUsersInt2 = null;
        boolean isDefined = false;
        int mThirdRankBindingRankColor = 0;
        com.garlevio.dsapi.v1.type.DsApiLeaderboardUser usersApi_lang_DsApiLeaderboardUserInUsersInt1 = null;
        com.garlevio.dsapi.v1.type.DsApiLeaderboardUser usersApi_lang_DsApiLeaderboardUserInUsersInt0 = null;

        if ((dirtyFlags & 0x9L) != 0) {

            // usersNotNull is later handed to ChannelImageLoader.setVisible together with the root
            // layout.
            usersNotNull = ((users) != null);

                // getFromList yields null for an index past the end of the list. A list of two
                // users therefore gives the third row a null user, and a null list leaves all
                // three null.
                if (users != null) {
                    // read users[2]
                    usersApi_lang_DsApiLeaderboardUserInUsersInt2 = androidx.databinding.ViewDataBinding.<com.garlevio.dsapi.v1.type.DsApiLeaderboardUser>getFromList(users, 2);
                    // read users[1]
                    usersApi_lang_DsApiLeaderboardUserInUsersInt1 = androidx.databinding.ViewDataBinding.<com.garlevio.dsapi.v1.type.DsApiLeaderboardUser>getFromList(users, 1);
                    // read users[0]
                    usersApi_lang_DsApiLeaderboardUserInUsersInt0 = androidx.databinding.ViewDataBinding.<com.garlevio.dsapi.v1.type.DsApiLeaderboardUser>getFromList(users, 0);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                    // read color != null
                    isDefined = (color) != null;
                // The extra bits 0x10 and 0x20 only record, in the local copy, which branch of the
                // colour choice was taken.
                if ((dirtyFlags & 0xaL) != 0) {
                    if (isDefined) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

            // read (isDefined) ? (safeUnboxColor) : (primaryAppBarBgLight)
            mThirdRankBindingRankColor = ((isDefined) ? ((((java.lang.Integer)color).intValue())) : ((getColorFromResource(this.getRoot(), R.color.primary_app_bar_bg_light))));
        }

        // The first row receives users[1] and the second row receives users[0]. The list's first
        // entry therefore goes to the second included row, which is given the leader picture size
        // below.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mFirstRankBinding.setUser(usersApi_lang_DsApiLeaderboardUserInUsersInt1);
            com.garlevio.android.voicestorm.ChannelImageLoader.setVisible(mRootLayout, usersNotNull);
            this.mSecondRankBinding.setUser(usersApi_lang_DsApiLeaderboardUserInUsersInt0);
            this.mThirdRankBinding.setUser(usersApi_lang_DsApiLeaderboardUserInUsersInt2);
        }
        // These constants run only on a full invalidation. Every row gets 0.33f for setProgress,
        // and setScore receives a picture-size dimension in pixels: the leader size for the second
        // row and the header size for the other two.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mFirstRankBinding.setProgress(0.33f);
            this.mFirstRankBinding.setScore(getRoot().getResources().getDimension(R.dimen.leaderboard_header_picture_size));
            this.mSecondRankBinding.setProgress(0.33f);
            this.mSecondRankBinding.setScore(getRoot().getResources().getDimension(R.dimen.leaderboard_leader_picture_size));
            this.mThirdRankBinding.setProgress(0.33f);
            this.mThirdRankBinding.setScore(getRoot().getResources().getDimension(R.dimen.leaderboard_header_picture_size));
        }
        // One computed colour goes to setRank on all three rows.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mFirstRankBinding.setRank(mThirdRankBindingRankColor);
            this.mSecondRankBinding.setRank(mThirdRankBindingRankColor);
            this.mThirdRankBinding.setRank(mThirdRankBindingRankColor);
        }
        // textColor is passed through unchanged, null included, to setPoints on every row.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mFirstRankBinding.setPoints(textColor);
            this.mSecondRankBinding.setPoints(textColor);
            this.mThirdRankBinding.setPoints(textColor);
        }
        // The children run last, so the values set just above are applied in this same pass rather
        // than waiting for a later one.
        executeBindingsOn(mFirstRankBinding);
        executeBindingsOn(mSecondRankBinding);
        executeBindingsOn(mThirdRankBinding);
    }
}
