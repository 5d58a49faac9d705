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
 * Binding for item_nav_menu_view: one tab of the home screen with its icon, label and badge.
 * The icon and label follow item.iconColor and the badge follows item.badgeText.
 */
public abstract class BaseItemNavMenuViewBinding extends ViewDataBinding {
    @Bindable
    protected com.garlevio.android.voicestorm.activity.MainNavigationActivity.TabItem mItem;

    protected BaseItemNavMenuViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable com.garlevio.android.voicestorm.activity.MainNavigationActivity.TabItem item);

    @Nullable
    public com.garlevio.android.voicestorm.activity.MainNavigationActivity.TabItem getItem() {
        // Null until an item has been set.
        return mItem;
    }
}
