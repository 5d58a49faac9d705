/*
 * Exposes the community logo, item label and community name views of the
 * item_profile_community_nav_drawer_switch_community layout so a drawer can show them directly. No
 * variables are bound, so callers set each view's content themselves. The row is built by
 * inflating the layout or by binding an inflated root. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() through to the component-taking ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the single layout id.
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
 * Binding for the drawer row that switches community: logo, label and community name.
 */
public abstract class CommunitySwitchItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView communityLogo;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView itemLabel;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView communityName;

    /**
     * Assigns the three located views to final fields; _localFieldCount is forwarded so the base
     * class can size its listener tracking.
     */
    protected CommunitySwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView communityLogo, com.garlevio.android.voicestorm.customviews.DsTextView itemLabel, com.garlevio.android.voicestorm.customviews.DsTextView communityName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.communityLogo = communityLogo;
        this.itemLabel = itemLabel;
        this.communityName = communityName;
    }

    @NonNull
    public static CommunitySwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null when none has been set with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static CommunitySwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the row to root; false uses root only to create layout params.
        return ViewDataBinding.<CommunitySwitchItemBinding>inflateInternal(inflater, R.layout.item_profile_community_nav_drawer_switch_community, root, attachToRoot, component);
    }

    @NonNull
    public static CommunitySwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CommunitySwitchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent at inflate time, the row's layout_* attributes from the XML root are
        // ignored.
        return ViewDataBinding.<CommunitySwitchItemBinding>inflateInternal(inflater, R.layout.item_profile_community_nav_drawer_switch_community, null, false, component);
    }

    public static CommunitySwitchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunitySwitchItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Only a root of item_profile_community_nav_drawer_switch_community produces a binding
        // that the cast accepts.
        return (CommunitySwitchItemBinding)bind(component, view, R.layout.item_profile_community_nav_drawer_switch_community);
    }
}
