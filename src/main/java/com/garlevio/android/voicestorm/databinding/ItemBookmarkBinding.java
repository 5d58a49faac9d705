/*
 * Declares the typed handle for item_user_bookmark. It holds three views (a LinearLayout, an
 * ImageView and a DsTextView) plus two bindable values, a DsApiUserBookmark and a nullable
 * Integer. Each getter returns its protected field, and the abstract setters leave storing the
 * value and updating views to a concrete subclass. Creation goes through the inflate overloads,
 * which inflate R.layout.item_user_bookmark, or through bind, which wraps a view already inflated
 * from it.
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
 * Binding for item_user_bookmark: one saved post. The layout shows the post title and tints
 * the permalink with the accent colour.
 */
public abstract class ItemBookmarkBinding extends ViewDataBinding {
    /**
     * The three view fields are final and set once by the constructor, so they keep pointing at
     * the same views.
     */
    @NonNull
    public final android.widget.LinearLayout itemContainer;

    @NonNull
    public final android.widget.ImageView postImage;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView permalinkView;

    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiUserBookmark mBookmark;

    /**
     * Boxed Integer, so it can be null; unboxing getAccentColor() into an int while it is unset
     * throws NullPointerException.
     */
    @Bindable
    protected java.lang.Integer mAccentColor;

    protected ItemBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout itemContainer, android.widget.ImageView postImage, com.garlevio.android.voicestorm.customviews.DsTextView permalinkView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.postImage = postImage;
        this.permalinkView = permalinkView;
    }

    public abstract void setBookmark(@Nullable com.garlevio.dsapi.v1.type.DsApiUserBookmark bookmark);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiUserBookmark getBookmark() {
        return mBookmark;
    }

    /**
     * Implementations must assign mAccentColor, as getAccentColor only reads that field.
     */
    public abstract void setAccentColor(@Nullable java.lang.Integer accentColor);

    @Nullable
    public java.lang.Integer getAccentColor() {
        return mAccentColor;
    }

    @NonNull
    public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemBookmarkBinding>inflateInternal(inflater, R.layout.item_user_bookmark, root, attachToRoot, component);
    }

    @NonNull
    public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view is returned unattached and gets no
        // layout parameters from a container.
        return ViewDataBinding.<ItemBookmarkBinding>inflateInternal(inflater, R.layout.item_user_bookmark, null, false, component);
    }

    public static ItemBookmarkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBookmarkBinding bind(@NonNull View view, @Nullable Object component) {
        // This cast throws ClassCastException if the view's binding is not an ItemBookmarkBinding.
        return (ItemBookmarkBinding)bind(component, view, R.layout.item_user_bookmark);
    }
}
