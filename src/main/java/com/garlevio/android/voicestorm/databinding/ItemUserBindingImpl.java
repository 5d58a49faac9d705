/*
 * Fills the person row from five variables and keeps one dirty bit for each, plus a catch-all bit.
 * Setters store the value, set their bit under the lock and request a rebind. executeBindings
 * takes the flags and updates three groups. The name goes to the name view, the email goes to the
 * email view and its visibility helper, and the picture comes from the icon resource, the image
 * map and the user id. Each group runs only when one of its own bits or the catch-all bit is set.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

public class ItemUserBindingImpl extends ItemUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null because no view needs an id slot; mapBindings finds all four views through
        // their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.garlevio.android.voicestorm.customviews.DsTextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout at 0, the picture at 1, the name at 2 and the email at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.nameView.setTag(null);
        this.mboundView3 = (com.garlevio.android.voicestorm.customviews.DsTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the catch-all bit and appears in every mask in executeBindings, so all
                // three groups rebind.
                mDirtyFlags = 0x20L;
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
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id leaves
        // variableSet false.
        if (45 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setEmail((java.lang.String) variable);
        }
        else if (32 == variableId) {
            setImages((java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo>) variable);
        }
        else if (71 == variableId) {
            // The cast to Long is unboxed into setUserId's long parameter, so a null value for
            // this id throws NullPointerException, and the Integer case below behaves the same
            // way.
            setUserId((java.lang.Long) variable);
        }
        else if (17 == variableId) {
            setIconResource((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            // Each setter owns one bit: name 0x1, email 0x2, images 0x4, userId 0x8 and
            // iconResource 0x10.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setEmail(@Nullable java.lang.String Email) {
        this.mEmail = Email;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setImages(@Nullable java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> Images) {
        this.mImages = Images;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setUserId(long UserId) {
        this.mUserId = UserId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setIconResource(int IconResource) {
        this.mIconResource = IconResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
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
        // The fields are read after the lock is released. A value set in the meantime also raises
        // a new bit and another pass, so the views end up with the latest value.
        java.lang.String name = this.mName;
        java.lang.String email = this.mEmail;
        java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> images = this.mImages;
        long userId = this.mUserId;
        int iconResource = this.mIconResource;

        // 0x21 is the name bit plus the catch-all bit.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
        }

        // 0x22 is the email bit plus the catch-all bit, and the same email value goes to both the
        // text and ChannelImageLoader.setVisibleIfPresent.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, email);
            com.garlevio.android.voicestorm.ChannelImageLoader.setVisibleIfPresent(this.mboundView3, email);
        }

        // 0x3c covers images, userId, iconResource and the catch-all bit, because all three feed
        // the picture. Example: setUserId alone gives 0x8, and 0x8 & 0x3c is nonzero, so the
        // picture reloads.
        if ((dirtyFlags & 0x3cL) != 0) {
            // A fixed icon (groups) takes the place of the user's picture.
            if (iconResource != 0) {
                // Any nonzero resource wins, so the images and user id are ignored while an icon
                // is set.
                this.mboundView1.setImageResource(iconResource);
            }
            else {
                // Runs whenever the icon is still 0, passing the image map and user id as they
                // are, even when they are null or 0.
                com.garlevio.android.voicestorm.ChannelImageLoader.loadImage(this.mboundView1, images, "drawable/ic_user", null, userId, false, "circle", 0);
            }
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): email
        flag 2 (0x4L): images
        flag 3 (0x8L): userId
        flag 4 (0x10L): iconResource
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
