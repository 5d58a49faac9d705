/*
 * Declares the handles and variables for an item_leaderboard row. The container, username and
 * points views are exposed as final fields, while a leaderboard user and a LeaderboardViewModel
 * are held as bindable variables. The getters read the protected fields directly. The setters are
 * left to the subclass, which also records which parts need redrawing. The static inflate and bind
 * methods fill in the default component when none is given and ask the library for the binding of
 * the item_leaderboard layout.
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
 * Binding for item_leaderboard: one ranked member. The layout shows the rank and the picture;
 * the fragment sets name and points.
 */
public abstract class ItemLeaderboardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout leaderboardContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView leaderboardUsername;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView leaderboardPoints;

    /**
     * Change this only through setLeaderboardUser so the change is flagged; writing the field
     * directly schedules no rebind.
     */
    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiLeaderboardUser mLeaderboardUser;

    /**
     * Used only to look up profile picture images for the current user; a null model leaves the
     * image map null.
     */
    @Bindable
    protected com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel mViewModel;

    protected ItemLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout leaderboardContainer, com.garlevio.android.voicestorm.customviews.DsTextView leaderboardUsername, com.garlevio.android.voicestorm.customviews.DsTextView leaderboardPoints) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leaderboardContainer = leaderboardContainer;
        this.leaderboardUsername = leaderboardUsername;
        this.leaderboardPoints = leaderboardPoints;
    }

    /**
     * The implementation stores the value, sets its dirty bit and requests a rebind; null is
     * accepted and shows a rank of 0.
     */
    public abstract void setLeaderboardUser(@Nullable com.garlevio.dsapi.v1.type.DsApiLeaderboardUser leaderboardUser);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiLeaderboardUser getLeaderboardUser() {
        // Returns the last value set, which may not be drawn yet until the next binding pass runs.
        return mLeaderboardUser;
    }

    /**
     * In the implementation a new view model redraws only the picture, not the rank text.
     */
    public abstract void setViewModel(@Nullable com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel viewModel);

    @Nullable
    public com.garlevio.android.voicestorm.leaderboard.LeaderboardViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the row to root right away; false only borrows root's layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLeaderboardBinding>inflateInternal(inflater, R.layout.item_leaderboard, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The row is inflated with no parent, so it gets no parent layout parameters and stays
        // detached.
        return ViewDataBinding.<ItemLeaderboardBinding>inflateInternal(inflater, R.layout.item_leaderboard, null, false, component);
    }

    public static ItemLeaderboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of an inflated item_leaderboard layout.
        return (ItemLeaderboardBinding)bind(component, view, R.layout.item_leaderboard);
    }
}
