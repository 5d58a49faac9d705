/*
 * Binds include_post_author_view and keeps final references to its author image, its name, display
 * and handle texts, and the provider icon with its container. getRoot() is narrowed to AuthorView.
 * A subclass that the data binding library builds for this layout supplies the views through the
 * constructor. The static inflate and bind methods produce that subclass, and the overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent(). No variables are
 * declared, so callers only read views and never set a model.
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
 * Binding for include_post_author_view: an AuthorView with the child views it looks up.
 */
public abstract class BaseIncludePostAuthorViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView postProviderAuthorImage;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postAuthorName;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postAuthorTwitterDisplay;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postTwitterHandler;

    @NonNull
    public final android.widget.LinearLayout channelProviderIconContainer;

    @NonNull
    public final android.widget.ImageView channelProviderIcon;

    /**
     * View arguments are matched by position. postAuthorName, postAuthorTwitterDisplay and
     * postTwitterHandler are all DsTextView, and the two icons are both ImageView, so swapping two
     * would compile and bind the wrong view to a field.
     */
    protected BaseIncludePostAuthorViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView postProviderAuthorImage, com.garlevio.android.voicestorm.customviews.DsTextView postAuthorName, com.garlevio.android.voicestorm.customviews.DsTextView postAuthorTwitterDisplay, com.garlevio.android.voicestorm.customviews.DsTextView postTwitterHandler, android.widget.LinearLayout channelProviderIconContainer, android.widget.ImageView channelProviderIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.postProviderAuthorImage = postProviderAuthorImage;
        this.postAuthorName = postAuthorName;
        this.postAuthorTwitterDisplay = postAuthorTwitterDisplay;
        this.postTwitterHandler = postTwitterHandler;
        this.channelProviderIconContainer = channelProviderIconContainer;
        this.channelProviderIcon = channelProviderIcon;
    }

    /**
     * The root of this layout is the AuthorView, which finds its name, handle and provider views
     * itself when inflation finishes.
     */
    @Override
    @NonNull
    public com.garlevio.android.voicestorm.customviews.AuthorView getRoot() {
        // The cast assumes the top element of the layout is an AuthorView; if it is not, every
        // call throws ClassCastException. The covariant return type lets callers use AuthorView
        // members without casting themselves.
        return (com.garlevio.android.voicestorm.customviews.AuthorView) super.getRoot();
    }

    @NonNull
    public static BaseIncludePostAuthorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root is used only
        // to build layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseIncludePostAuthorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseIncludePostAuthorViewBinding>inflateInternal(inflater, R.layout.include_post_author_view, root, attachToRoot, component);
    }

    @NonNull
    public static BaseIncludePostAuthorViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, then inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseIncludePostAuthorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false leaves the root without parent-derived layout parameters until
        // it is added to a container.
        return ViewDataBinding.<BaseIncludePostAuthorViewBinding>inflateInternal(inflater, R.layout.include_post_author_view, null, false, component);
    }

    public static BaseIncludePostAuthorViewBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, rather than building a new tree, using
        // the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseIncludePostAuthorViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding subclass registered for
        // include_post_author_view for this view.
        return (BaseIncludePostAuthorViewBinding)bind(component, view, R.layout.include_post_author_view);
    }
}
