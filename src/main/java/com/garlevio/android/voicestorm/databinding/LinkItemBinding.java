/*
 * Gives typed access to the one DsTextView of the
 * item_profile_community_nav_drawer_community_links layout. The inflate overloads create that view
 * tree and the bind overloads wrap one that exists; each short overload only supplies
 * DataBindingUtil's default component and delegates to its deprecated counterpart.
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
 * Binding for item_profile_community_nav_drawer_community_links: a custom link of the navigation drawer menu.
 */
public abstract class LinkItemBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView text;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the concrete subclass may
     * track, while the text view is kept in a final field.
     */
    protected LinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    @NonNull
    public static LinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static LinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil and casts the binding it returns to
        // this type, so the layout ID here must stay the one this class belongs to.
        return ViewDataBinding.<LinkItemBinding>inflateInternal(inflater, R.layout.item_profile_community_nav_drawer_community_links, root, attachToRoot, component);
    }

    @NonNull
    public static LinkItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LinkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root view comes back with no parent, and the caller has to add getRoot() to a
        // container itself.
        return ViewDataBinding.<LinkItemBinding>inflateInternal(inflater, R.layout.item_profile_community_nav_drawer_community_links, null, false, component);
    }

    public static LinkItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LinkItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LinkItemBinding)bind(component, view, R.layout.item_profile_community_nav_drawer_community_links);
    }
}
