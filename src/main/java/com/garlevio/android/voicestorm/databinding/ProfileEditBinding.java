/*
 * Binds a profile edit layout to two variables, the editor fragment and the avatar URL. setEditor
 * sets bit 0x1, setAvatarUrl sets 0x2 and invalidateAll sets 0x4. executeBindings reloads the
 * avatar image when the URL or a full refresh is flagged (mask 0x6). It wires the image
 * container's click listener when the editor or a full refresh is flagged (mask 0x5), so taps
 * reach the editor's onImageClick.
 */
package com.garlevio.android.voicestorm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlevio.android.voicestorm.ChannelImageLoader;
import com.garlevio.android.voicestorm.profile.edit.ProfileEditFragment;

public class ProfileEditBinding extends ProfileEditFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 and 4 come from ids. Slots 0 to 2 are the scroll view, avatar image and image
        // container, found by tag, so mapBindings uses 5 slots.
        sViewsWithIds.put(com.bain.elevate.R.id.profile_edit_camera, 3);
        sViewsWithIds.put(com.bain.elevate.R.id.profile_field_recycler_view, 4);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;
    // cached click listener for the avatar container
    private ImageClickListener mClickListener;

    private long mDirtyFlags = -1L;

    public ProfileEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3] /* profile_edit_camera */
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[4] /* profile_field_recycler_view */
        );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.avatarImage.setTag(null);
        this.profileEditImageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 29 is the editor and id 52 is the avatar URL. Any other id returns false.
        if (29 == variableId) {
            setEditor((ProfileEditFragment) variable);
        }
        else if (52 == variableId) {
            setAvatarUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditor(@Nullable ProfileEditFragment editor) {
        this.editor = editor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setAvatarUrl(@Nullable String avatarUrl) {
        this.avatarUrl = avatarUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileEditFragment editor = this.editor;
        String avatarUrl = this.avatarUrl;
        ImageClickListener editorAndroidViewViewOnClickListener = null;

        // The listener object is created once and reused, and each pass only swaps the editor it
        // holds. With a null editor the local value stays null, so the container's click listener
        // is cleared below.
        if ((dirtyFlags & 0x5L) != 0) {
            if (editor != null) {
                if(mClickListener == null) {
                    mClickListener = new ImageClickListener();
                }
                editorAndroidViewViewOnClickListener = mClickListener.withEditor(editor);
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The URL may be null. The loader receives it together with fixed options and runs
            // again whenever the URL changes or a full refresh is flagged.
            ChannelImageLoader.loadImage(this.avatarImage, avatarUrl, "drawable/ic_user", null, 0L, false, "circle", 0);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.profileEditImageContainer.setOnClickListener(editorAndroidViewViewOnClickListener);
        }
    }
/**
 * Holds one editor at a time. withEditor returns null for a null editor, so passing its result to
 * setOnClickListener removes the click handler; otherwise it returns this same instance. onClick
 * passes the tapped view on to the stored editor.
 */
public static class ImageClickListener implements View.OnClickListener{
        private ProfileEditFragment value;
        public ImageClickListener withEditor(ProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onImageClick(arg0); 
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
