/*
 * Binds one row of the all-leaderboards table to three variables: the AllLeaderboardsFragment
 * whose onLeaderboardClicked handles clicks, the user's membership in a leaderboard, and the
 * leaderboard itself. Each setter stores a value, raises its dirty bit (0x1 item, 0x2 member, 0x4
 * leaderboard) and requests a rebind. executeBindings then sets the row's click listener, stores
 * the leaderboard id as the row's tag, fills the title and writes the rank as "#" plus the number.
 * On a full invalidation it also sets the default background. Each output is recomputed only when
 * its own bit or the full-invalidation bit 0x8 is set.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemAllLeaderboardBindingImpl extends ItemAllLeaderboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the image is found by id, in slot 3. The row, title and rank views in slots 0 to 2
        // are held directly by this class.
        sViewsWithIds.put(R.id.image, 3);
    }
    // views
    @NonNull
    private final android.widget.TableRow mRow;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mTitleText;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mRankText;
    /**
     * The listener is created once on first need and then reused, with setValue swapping in the
     * current item, so a rebind does not allocate a new listener each time.
     */
    private RowClickListener mRowClickListener;
    private long mDirtyFlags = -1L;

    public ItemAllLeaderboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAllLeaderboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            );
        this.mRow = (android.widget.TableRow) bindings[0];
        this.mRow.setTag(null);
        this.mTitleText = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[1];
        this.mTitleText.setTag(null);
        this.mRankText = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2];
        this.mRankText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 29, 42 and 38 are the same ones each setter reports through notifyPropertyChanged,
        // and any other id returns false.
        if (29 == variableId) {
            setItem((com.garlevio.android.voicestorm.leaderboard.AllLeaderboardsFragment) variable);
        }
        else if (42 == variableId) {
            setMember((com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember) variable);
        }
        else if (38 == variableId) {
            setLeaderboard((com.garlevio.dsapi.v1.type.DsApiLeaderboard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garlevio.android.voicestorm.leaderboard.AllLeaderboardsFragment Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setMember(@Nullable com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember Member) {
        this.mMember = Member;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setLeaderboard(@Nullable com.garlevio.dsapi.v1.type.DsApiLeaderboard Leaderboard) {
        this.mLeaderboard = Leaderboard;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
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
        com.garlevio.android.voicestorm.leaderboard.AllLeaderboardsFragment item = this.mItem;
        com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember member = this.mMember;
        com.garlevio.dsapi.v1.type.DsApiLeaderboard leaderboard = this.mLeaderboard;
        RowClickListener ItemOnLeaderboardClickedAndroidViewViewMRowClickListener = null;
        boolean memberNull = false;
        java.lang.String LeaderboardTitle = null;
        java.lang.String MemberRank1 = null;
        java.lang.String memberRankJavaLangString0membe = null;
        long MemberRank = 0;
        long LeaderboardLeaderboardId = 0;

        if ((dirtyFlags & 0x9L) != 0) {
                // A null item leaves the listener null, which clears any earlier click listener on
                // the row. Otherwise setValue returns the shared listener pointing at the new
                // item.
                if (item != null) {
                        // read (item::onLeaderboardClicked)::mRowClickListener
                        ItemOnLeaderboardClickedAndroidViewViewMRowClickListener = (((mRowClickListener) == null) ? (mRowClickListener = new RowClickListener()) : mRowClickListener).setValue(item);
                    }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                    // read member == null
                    memberNull = (member) == (null);
                // Bit 0x10 means a member is present and 0x20 that it is null. Only the present
                // case builds the rank string.
                if ((dirtyFlags & 0xaL) != 0) {
                    if (memberNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // the rank text is only built when a member is present
                if ((dirtyFlags & 0x10L) != 0) {
                    // read member.rank
                    MemberRank = (member != null) ? member.rank : 0;
                    // read String.valueOf(member.rank)
                    java.lang.String memberRankJavaLangString0 = String.valueOf(MemberRank);
                    // read ("#") + (String.valueOf(member.rank))
                    memberRankJavaLangString0membe = ("#") + (memberRankJavaLangString0);
                }

                //when (member == null) ? (null) : ("#" + String.valueOf(member.rank))
                MemberRank1 = ((memberNull) ? (null) : (memberRankJavaLangString0membe));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null leaderboard the title stays null and the id stays 0, so the row's
                // tag becomes 0L.
                if (leaderboard != null) {
                    // read leaderboard.title
                    LeaderboardTitle = leaderboard.title;
                    // read leaderboard.leaderboardId
                    LeaderboardLeaderboardId = leaderboard.leaderboardId;
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mRow.setOnClickListener(ItemOnLeaderboardClickedAndroidViewViewMRowClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The long id is boxed to a Long before it becomes the row's tag, replacing the tag
            // the constructor cleared.
            this.mRow.setTag(((java.lang.Long)LeaderboardLeaderboardId));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, LeaderboardTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Bit 0x8 is set only by invalidateAll, so the background from
            // ViewUtils.getDefaultBackground is applied once per full invalidation.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mRow, com.garlevio.android.voicestorm.util.ViewUtils.getDefaultBackground());
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mRankText, MemberRank1);
        }
    }

    /**
     * Adapts a View.OnClickListener to the fragment's onLeaderboardClicked, forwarding the clicked
     * view. setValue returns null instead of itself when given null, so callers can pass its
     * result straight to setOnClickListener.
     */
    public static class RowClickListener implements android.view.View.OnClickListener{
        private com.garlevio.android.voicestorm.leaderboard.AllLeaderboardsFragment value;
        public RowClickListener setValue(com.garlevio.android.voicestorm.leaderboard.AllLeaderboardsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLeaderboardClicked(arg0); 
        }
    }
}
