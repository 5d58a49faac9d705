/*
 * Concrete binding for the profile community header. It writes the session's current user's
 * display name and profile picture and fills the header background with an accent colour. The
 * session and accent-colour setters each store the value, set one dirty bit, notify listeners and
 * request a rebind. executeBindings later takes and clears all dirty bits and refreshes only the
 * views whose inputs changed. setVariable routes numeric variable ids to the same two setters, and
 * the points label is located by view id and handed to the base binding.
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

public class ProfileCommunityHeaderBinding extends BaseProfileCommunityHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with id points_label lands in bindings[3], which the private constructor passes
        // to the base class as a DsTextView.
        sViewsWithIds.put(R.id.points_label, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ProfileCommunityHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 to 2 are the root, image and text views, and 3 is the id-mapped points
        // label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileCommunityHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the extra flag inside both masks that executeBindings tests: 0x4 & 0x5
                // and 0x4 & 0x6 are both non-zero. A full invalidation therefore refreshes the
                // user views and the background.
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
        // Id 16 goes to setSession and id 1 to setAccentColor, the same ids those setters pass to
        // notifyPropertyChanged. A value of the wrong type throws ClassCastException at the cast,
        // and any other id returns false without changing state.
        if (16 == variableId) {
            setSession((com.garlevio.dsapi.session.CurrentUser) variable);
        }
        else if (1 == variableId) {
            setAccentColor((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSession(@Nullable com.garlevio.dsapi.session.CurrentUser Session) {
        this.mSession = Session;
        synchronized(this) {
            // Sets only bit 0x1, which falls in mask 0x5 but not in 0x6. The next pass therefore
            // reloads the name and picture and leaves the background alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row are applied in one pass.
        super.requestRebind();
    }

    @Override
    public void setAccentColor(@Nullable java.lang.Integer AccentColor) {
        this.mAccentColor = AccentColor;
        synchronized(this) {
            // Bit 0x2 lies only in mask 0x6, so this change refreshes the background without
            // reloading the name or picture.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
        // Snapshot and clear under the lock. A setter that runs after this sets its bit again, and
        // the next pass picks it up rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlevio.dsapi.session.CurrentUser session = this.mSession;
        java.lang.Integer accentColor = this.mAccentColor;

        if ((dirtyFlags & 0x5L) != 0) {
            com.garlevio.dsapi.v1.type.DsApiUser sessionCurrentUser = null;
            java.lang.String sessionCurrentUserDisplayName = null;
            java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> sessionCurrentUserProfilePictureImages = null;
            // Defaults used when the session or its current user is null: a null name, no image
            // map and id 0. Both views are still updated instead of being skipped.
            long sessionCurrentUserId = 0;
            if (session != null) {
                // read session.getCurrentUser()
                sessionCurrentUser = session.getCurrentUser();
            }
            if (sessionCurrentUser != null) {
                // read session.getCurrentUser().displayName, .profilePictureImages, .id
                sessionCurrentUserDisplayName = sessionCurrentUser.displayName;
                sessionCurrentUserProfilePictureImages = sessionCurrentUser.profilePictureImages;
                sessionCurrentUserId = sessionCurrentUser.id;
            }
            // With a null name, the text view ends up empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, sessionCurrentUserDisplayName);
            com.garlevio.android.voicestorm.ChannelImageLoader.loadImage(this.mboundView1, sessionCurrentUserProfilePictureImages, "drawable/ic_user", null, sessionCurrentUserId, false, "circle", 0);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // the header is filled with the community accent colour
            if (accentColor != null) {
                // A null accent colour skips this call, so the background keeps whatever colour it
                // had before.
                this.mboundView0.setBackgroundColor(accentColor.intValue());
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): session
        flag 1 (0x2L): accentColor
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static ProfileCommunityHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ProfileCommunityHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ProfileCommunityHeaderBinding>inflateInternal(inflater, R.layout.profile_community_header, root, attachToRoot, component);
    }

    @NonNull
    public static ProfileCommunityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileCommunityHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ProfileCommunityHeaderBinding>inflateInternal(inflater, R.layout.profile_community_header, null, false, component);
    }

    public static ProfileCommunityHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileCommunityHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from profile_community_header.
        return (ProfileCommunityHeaderBinding)bind(component, view, R.layout.profile_community_header);
    }
    //end
}
