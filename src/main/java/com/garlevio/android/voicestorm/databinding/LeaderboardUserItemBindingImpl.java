/*
 * Binds one leaderboard row: the user's rank, display name and points go into three text views,
 * and the avatar is loaded from the view model's profile picture map. The row background, text
 * colour and two alpha values are also applied. Each setter stores its value in a superclass
 * field, sets its own dirty bit and requests a rebind. executeBindings later reads all fields and
 * recomputes and writes a view group only when a bit that group depends on is set. invalidateAll
 * sets a separate bit that every group tests, which forces a full pass.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.View;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiLeaderboardUser;
import com.garlevio.dsapi.v1.type.DsApiUser;

import java.util.Map;

public class LeaderboardUserItemBindingImpl extends LeaderboardUserItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.ImageView avatarView;
    @androidx.annotation.NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView rankView;
    @androidx.annotation.NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView nameView;
    @androidx.annotation.NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView pointsView;

    public LeaderboardUserItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills a five-slot array that the private constructor reads by fixed index: 0
        // is the root layout, then 1 the avatar, 2 rank, 3 name and 4 points.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LeaderboardUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each tag is cleared once its view is captured, so no bound view keeps its layout tag;
        // setRootTag then links the root to this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (android.widget.ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.rankView = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2];
        this.rankView.setTag(null);
        this.nameView = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3];
        this.nameView.setTag(null);
        this.pointsView = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[4];
        this.pointsView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The 0x40 bit alone is enough because every block
                // in executeBindings tests it, and it also replaces the all-ones start value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x40 full-refresh bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Each variable ID maps to exactly one setter below, and an unknown ID returns false. For
        // IDs 31 and 76 the Object is unboxed to float, so a null or non-Float value throws
        // instead of returning false.
        if (6 == variableId) {
            setRank((java.lang.Integer) variable);
        }
        else if (31 == variableId) {
            setScore((float) variable);
        }
        else if (40 == variableId) {
            setUser((com.garlevio.dsapi.v1.type.DsApiLeaderboardUser) variable);
        }
        else if (67 == variableId) {
            setPoints((java.lang.Integer) variable);
        }
        else if (76 == variableId) {
            setProgress((float) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRank(@androidx.annotation.Nullable java.lang.Integer BackgroundColor) {
        // setRank writes the background colour field and bit 0x1, so the value passed here becomes
        // the row background. A null value falls back to a colour resource in executeBindings.
        this.mBackgroundColor = BackgroundColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setScore(float AvatarAlpha) {
        // The value goes into the avatar alpha field and bit 0x2, which only the avatar alpha step
        // reads.
        this.mAvatarAlpha = AvatarAlpha;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setUser(@androidx.annotation.Nullable com.garlevio.dsapi.v1.type.DsApiLeaderboardUser User) {
        // Bit 0x4 drives the texts, the setHidden call and the avatar load. The avatar also
        // depends on the view model, hence the shared 0x64 mask.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setPoints(@androidx.annotation.Nullable java.lang.Integer TextColor) {
        // Stored as the text colour for all three labels under bit 0x8; null selects the default
        // colour resource.
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setProgress(float CardAlpha) {
        // Stored as the card alpha for the root layout under bit 0x10.
        this.mCardAlpha = CardAlpha;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    public void setViewModel(@androidx.annotation.Nullable com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel ViewModel) {
        // Bit 0x20 only re-runs the avatar load, because the view model is used solely to look up
        // the profile picture map.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so a field change is never handled and triggers no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setter that runs during this pass then
        // sets fresh bits and queues another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer colorBinding = mBackgroundColor;
        float avatarAlpha = mAvatarAlpha;
        DsApiLeaderboardUser user = mUser;
        java.lang.Integer textColorInt = mTextColor;
        float cardAlpha = mCardAlpha;
        LeaderboardViewModel viewModel = mViewModel;
        boolean colorBindingNull = false;
        boolean textColorNull = false;
        boolean userNull = false;
        java.lang.String stringResourceStringFormatLongJavaLangObject = null;
        java.lang.String userDisplayName = null;
        java.lang.String javaLangStringUserPointsPoints = null;
        Map<String, DsApiImageInfo> viewModelGetProfilePictureImages = null;
        long userUserId = 0;
        int rankTextColor = 0;
        int nameTextColor = 0;
        int pointsTextColor = 0;
        int backgroundColorValue = 0;

        // Mask 0x41 means the background colour changed or a full refresh was requested.
        if ((dirtyFlags & 0x41L) != 0) {
            colorBindingNull = colorBinding == null;
            if ((dirtyFlags & 0x41L) != 0) {
                if (colorBindingNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // Mask 0x64 covers user, view model and full refresh, and the map lookup runs when either
        // input changes. The text values inside only need bit 0x4 or 0x40.
        if ((dirtyFlags & 0x64L) != 0) {
            DsApiUser userUser = null;
            if (user != null) {
                userUser = user.user;
            }
            if (viewModel != null) {
                viewModelGetProfilePictureImages = viewModel.getProfilePictureImages(user);
            }
            if ((dirtyFlags & 0x44L) != 0 && userUser != null) {
                userDisplayName = userUser.displayName;
            }
            if (userUser != null) {
                userUserId = userUser.id;
            }
            if ((dirtyFlags & 0x44L) != 0) {
                long userPoints = 0;
                long rank = 0;
                // With no user, both numbers stay 0, so the points label shows "0", the rank
                // string is formatted with 0, and userNull becomes true.
                if (user != null) {
                    userPoints = user.points;
                    rank = user.rank;
                }
                userNull = user == null;
                javaLangStringUserPointsPoints = Long.toString(userPoints);
                // The rank text is formatted through the rank view's own resources using the
                // leaderboard_rank_format string.
                stringResourceStringFormatLongJavaLangObject = rankView.getResources().getString(R.string.leaderboard_rank_format, rank);
            }
        }
        // Mask 0x48 means the text colour changed or a full refresh was requested.
        if ((dirtyFlags & 0x48L) != 0) {
            textColorNull = textColorInt == null;
            if ((dirtyFlags & 0x48L) != 0) {
                if (textColorNull) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // A null text colour falls back to primary_text_light for each label. Otherwise all
            // three labels get the same int; for example, 0xFF000000 makes every label black.
            rankTextColor = textColorNull ? getColorFromResource(rankView, R.color.primary_text_light) : textColorInt.intValue();
            nameTextColor = textColorNull ? getColorFromResource(nameView, R.color.primary_text_light) : textColorInt.intValue();
            pointsTextColor = textColorNull ? getColorFromResource(pointsView, R.color.primary_text_light) : textColorInt.intValue();
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // A null background colour falls back to the primary_app_bar_bg_light resource.
            backgroundColorValue = colorBindingNull ? getColorFromResource(rootLayout, R.color.primary_app_bar_bg_light) : colorBinding.intValue();
        }

        if ((dirtyFlags & 0x44L) != 0) {
            // userNull is passed to ChannelImageLoader.setHidden on the root layout, so the whole
            // row, not a single child, is handed the missing-user state.
            ChannelImageLoader.setHidden(this.rootLayout, userNull);
            TextViewBindingAdapter.setText(this.rankView, stringResourceStringFormatLongJavaLangObject);
            TextViewBindingAdapter.setText(this.nameView, userDisplayName);
            TextViewBindingAdapter.setText(this.pointsView, javaLangStringUserPointsPoints);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // View.setBackground exists only from API 16, so on older builds this write is
            // skipped.
            if(getBuildSdkInt() >= 16) this.rootLayout.setBackground(Converters.convertColorToDrawable(backgroundColorValue));
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Card alpha is applied to the root layout rather than to any single child.
            ChannelImageLoader.setViewAlpha(this.rootLayout, cardAlpha, true);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            ChannelImageLoader.setImageAlpha(this.avatarView, avatarAlpha);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Without a view model the map is null, and without a user the id is 0. The remaining
            // arguments, a drawable name, "circle", null, false and 0, are the same for every row.
            ChannelImageLoader.loadImage(this.avatarView, viewModelGetProfilePictureImages, "drawable/ic_user", null, userUserId, false, "circle", 0);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // The three labels always share one colour, as computed in the 0x48 block above.
            this.rankView.setTextColor(rankTextColor);
            this.nameView.setTextColor(nameTextColor);
            this.pointsView.setTextColor(pointsTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
