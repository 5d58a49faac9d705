/*
 * Fills the avatar of a user directory row from a directory user. It maps the row's four views,
 * passes the avatar, name and email views to ItemUserDirectoryBinding and keeps the root itself.
 * Setters for the directory user and the directory entry each mark a dirty bit and request a
 * rebind. executeBindings then loads the avatar through ChannelImageLoader whenever the user bit
 * or the catch-all bit is set.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemUserDirectoryBindingImpl extends ItemUserDirectoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The name and email views get id slots 2 and 3, while the root (0) and avatar (1) are
        // found through binding tags; only those two are tagged null below.
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.email_text, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemUserDirectoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemUserDirectoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the avatar, name and email views in its constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit, which the 0x5 mask below also tests.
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
        // Each id matches the one its setter reports; any other id returns false.
        if (20 == variableId) {
            setDirectoryUser((com.garlevio.dsapi.v1.type.DsApiDirectoryUser) variable);
        }
        else if (74 == variableId) {
            setDirectoryEntry((com.garlevio.android.voicestorm.directory.UserDirectoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDirectoryUser(@Nullable com.garlevio.dsapi.v1.type.DsApiDirectoryUser DirectoryUser) {
        this.mDirectoryUser = DirectoryUser;
        synchronized(this) {
            // The directory user uses bit 0x1, and the directory entry uses 0x2 in the setter
            // below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setDirectoryEntry(@Nullable com.garlevio.android.voicestorm.directory.UserDirectoryViewModel DirectoryEntry) {
        this.mDirectoryEntry = DirectoryEntry;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        com.garlevio.dsapi.v1.type.DsApiDirectoryUser directoryUser = this.mDirectoryUser;
        com.garlevio.android.voicestorm.directory.UserDirectoryViewModel directoryEntry = this.mDirectoryEntry;

        // 0x5 is the directory user bit plus the catch-all bit.
        if ((dirtyFlags & 0x5L) != 0) {
            java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> directoryUserProfilePictureImages = null;
            // These defaults are passed on when no user is set: a null image map and user id 0.
            long directoryUserUserId = 0;
            if (directoryUser != null) {
                // read directoryUser.profilePictureImages
                directoryUserProfilePictureImages = directoryUser.profilePictureImages;
                // read directoryUser.userId
                directoryUserUserId = directoryUser.userId;
            }
            // The same loader call as in the person row, with the directory user's picture map and
            // id in place of the image and id variables.
            com.garlevio.android.voicestorm.ChannelImageLoader.loadImage(this.avatarImage, directoryUserProfilePictureImages, "drawable/ic_user", null, directoryUserUserId, false, "circle", 0);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): directoryUser
        flag 1 (0x2L): directoryEntry
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
