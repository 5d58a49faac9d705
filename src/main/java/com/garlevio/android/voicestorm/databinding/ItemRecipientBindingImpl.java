/*
 * Implements the item_recipient binding, which shows a user's picture in an image view. setUser,
 * or setVariable with id 72, stores the user and sets bit 0. invalidateAll sets bit 1. Either bit
 * makes executeBindings read the user's profilePictureImages and userId and pass them to
 * ChannelImageLoader.loadImage along with fixed arguments. A null user still triggers that call,
 * with a null map and id 0.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemRecipientBindingImpl extends ItemRecipientBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only name_text has an id. The image view is found by the tag the layout gives it, so it
        // is kept as a private field here.
        sViewsWithIds.put(R.id.name_text, 2);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemRecipientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRecipientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            );
        // Here the root is itemContainer, so its tag is reset through the base field.
        this.itemContainer.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) is the full-invalidation bit, and bit 0 belongs to user.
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
        // 72 is the same id setUser passes to notifyPropertyChanged. A value of another type fails
        // the cast with ClassCastException.
        if (72 == variableId) {
            setUser((com.garlevio.dsapi.v1.type.DsApiUserOverview) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.garlevio.dsapi.v1.type.DsApiUserOverview User) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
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
        com.garlevio.dsapi.v1.type.DsApiUserOverview user = this.mUser;

        // The mask 0x3 runs the block for a user change (0x1) or a full invalidation (0x2). After
        // setUser alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {
            java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> userProfilePictureImages = null;
            long userUserId = 0;
            // Without a user, the map stays null and the id stays 0, and the load call below still
            // runs.
            if (user != null) {
                // read user.profilePictureImages
                userProfilePictureImages = user.profilePictureImages;
                // read user.userId
                userUserId = user.userId;
            }
            // The other arguments are constants, so only the picture map and the user id vary
            // between calls.
            com.garlevio.android.voicestorm.ChannelImageLoader.loadImage(this.mboundView1, userProfilePictureImages, "drawable/ic_user", null, userUserId, false, "circle", 0);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
