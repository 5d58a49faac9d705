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
 * Binding for item_profile_leaderboard. No surviving code reads a view of this layout or sets a variable
 * on it, so it holds only its root.
 */
public abstract class ItemProfileLeaderboardBinding extends ViewDataBinding {
    /**
     * _localFieldCount counts the observable fields the subclass watches; the Impl passes 0.
     */
    protected ItemProfileLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemProfileLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemProfileLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root lends only layout params and the inflated view stays
        // detached.
        return ViewDataBinding.<ItemProfileLeaderboardBinding>inflateInternal(inflater, R.layout.item_profile_leaderboard, root, attachToRoot, component);
    }

    @NonNull
    public static ItemProfileLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemProfileLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root gets no container layout params and is not attached.
        return ViewDataBinding.<ItemProfileLeaderboardBinding>inflateInternal(inflater, R.layout.item_profile_leaderboard, null, false, component);
    }

    public static ItemProfileLeaderboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemProfileLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an item_profile_leaderboard layout.
        return (ItemProfileLeaderboardBinding)bind(component, view, R.layout.item_profile_leaderboard);
    }
}
