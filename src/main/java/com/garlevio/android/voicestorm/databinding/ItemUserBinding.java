/*
 * Declares the person row binding for item_user. It exposes the name view and holds five
 * variables: name, email, image map, user id and icon resource. Each variable has a getter here
 * and an abstract setter that the subclass implements by marking a dirty bit and scheduling a
 * rebind. The static inflate and bind factories all resolve through ViewDataBinding with the
 * item_user layout id.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;

/**
 * Binding for item_user: a person row with picture, name and email, all set through variables.
 */
public abstract class ItemUserBinding extends ViewDataBinding {
    /**
     * The only view made public; the picture, email and root views stay private to the subclass.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView nameView;

    @Bindable
    protected java.lang.String mName;

    @Bindable
    protected java.lang.String mEmail;

    /**
     * Image map keyed by string; the subclass hands it unchanged to the image loader together with
     * the user id.
     */
    @Bindable
    protected java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> mImages;

    /**
     * Primitive, so it reads 0 until setUserId is called.
     */
    @Bindable
    protected long mUserId;

    /**
     * The subclass treats 0, the default for an unset int, as no fixed icon and loads the picture
     * from the images and user id instead.
     */
    @Bindable
    protected int mIconResource;

    /**
     * Only one view is passed up; the subclass keeps the others itself.
     */
    protected ItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }

    public abstract void setName(@Nullable java.lang.String name);

    @Nullable
    public java.lang.String getName() {
        return mName;
    }

    public abstract void setEmail(@Nullable java.lang.String email);

    @Nullable
    public java.lang.String getEmail() {
        return mEmail;
    }

    public abstract void setImages(@Nullable java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> images);

    @Nullable
    public java.util.Map<java.lang.String, com.garlevio.dsapi.v1.type.DsApiImageInfo> getImages() {
        return mImages;
    }

    /**
     * Takes a primitive long, so callers going through setVariable must not pass null.
     */
    public abstract void setUserId(long userId);

    public long getUserId() {
        return mUserId;
    }

    public abstract void setIconResource(int iconResource);

    public int getIconResource() {
        return mIconResource;
    }

    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one has been installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the parent only supplies layout params.
        return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, R.layout.item_user, root, attachToRoot, component);
    }

    @NonNull
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and leaves the root detached.
        return ViewDataBinding.<ItemUserBinding>inflateInternal(inflater, R.layout.item_user, null, false, component);
    }

    public static ItemUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUserBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated item_user layout for the cast to hold.
        return (ItemUserBinding)bind(component, view, R.layout.item_user);
    }
}
