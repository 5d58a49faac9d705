/*
 * Declares the typed handle for item_all_leaderboard: one ImageView plus three bindable values, an
 * AllLeaderboardsFragment, a DsApiUserLeaderboardMember and a DsApiLeaderboard. Getters read the
 * protected fields directly, while setters are abstract. A concrete subclass must therefore store
 * each value in its field and arrange the view update itself. Every static inflate and bind
 * overload ends in ViewDataBinding with R.layout.item_all_leaderboard, and the shorter ones supply
 * DataBindingUtil's default component.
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
 * Binding for item_all_leaderboard: one leaderboard of the member with the member's rank.
 */
public abstract class ItemAllLeaderboardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView image;

    @Bindable
    protected com.garlevio.android.voicestorm.leaderboard.AllLeaderboardsFragment mItem;

    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember mMember;

    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiLeaderboard mLeaderboard;

    protected ItemAllLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    /**
     * getItem only reads mItem, so an implementation that skips assigning it leaves the getter
     * returning null.
     */
    public abstract void setItem(@Nullable com.garlevio.android.voicestorm.leaderboard.AllLeaderboardsFragment item);

    @Nullable
    public com.garlevio.android.voicestorm.leaderboard.AllLeaderboardsFragment getItem() {
        return mItem;
    }

    public abstract void setMember(@Nullable com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember member);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiUserLeaderboardMember getMember() {
        return mMember;
    }

    public abstract void setLeaderboard(@Nullable com.garlevio.dsapi.v1.type.DsApiLeaderboard leaderboard);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiLeaderboard getLeaderboard() {
        return mLeaderboard;
    }

    @NonNull
    public static ItemAllLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemAllLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemAllLeaderboardBinding>inflateInternal(inflater, R.layout.item_all_leaderboard, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAllLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemAllLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemAllLeaderboardBinding>inflateInternal(inflater, R.layout.item_all_leaderboard, null, false, component);
    }

    public static ItemAllLeaderboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAllLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the view's binding is of another type.
        return (ItemAllLeaderboardBinding)bind(component, view, R.layout.item_all_leaderboard);
    }
}
