/*
 * Holds typed references to nine views of item_notification: two LinearLayouts, a plain View, an
 * ImageView, an AwardIconView and four DsTextViews. Callers get an instance by inflating a new row
 * with one of the inflate methods, or by wrapping an existing row view with bind. Both paths go
 * through ViewDataBinding, which maps the views and builds the concrete subclass that fills these
 * fields through the protected constructor.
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
 * Binding for item_notification: one row of the notifications list.
 */
public abstract class NotificationItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rowBackground;

    /**
     * Declared as a plain View, so only View methods such as setVisibility are available on it
     * without a cast.
     */
    @NonNull
    public final android.view.View unreadIndicator;

    @NonNull
    public final android.widget.ImageView avatarView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.AwardIconView awardIcon;

    @NonNull
    public final android.widget.LinearLayout actionArea;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView titleView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView subtitleView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView timestampView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView messageView;

    /**
     * The nine views follow the three ViewDataBinding arguments, and their order must match the
     * order the concrete subclass passes. The two LinearLayouts, or any two of the four
     * DsTextViews, could be swapped without a compile error.
     */
    protected NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout rowBackground, android.view.View unreadIndicator, android.widget.ImageView avatarView, com.garlevio.android.voicestorm.customviews.AwardIconView awardIcon, android.widget.LinearLayout actionArea, com.garlevio.android.voicestorm.customviews.DsTextView titleView, com.garlevio.android.voicestorm.customviews.DsTextView subtitleView, com.garlevio.android.voicestorm.customviews.DsTextView timestampView, com.garlevio.android.voicestorm.customviews.DsTextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowBackground = rowBackground;
        this.unreadIndicator = unreadIndicator;
        this.avatarView = avatarView;
        this.awardIcon = awardIcon;
        this.actionArea = actionArea;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timestampView = timestampView;
        this.messageView = messageView;
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered through DataBindingUtil.setDefaultComponent, then
        // delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The row is created from item_notification; with attachToRoot false, root only supplies
        // layout parameters and the row is not added to it.
        return ViewDataBinding.<NotificationItemBinding>inflateInternal(inflater, R.layout.item_notification, root, attachToRoot, component);
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the row has no layout parameters until it is added to a container.
        return ViewDataBinding.<NotificationItemBinding>inflateInternal(inflater, R.layout.item_notification, null, false, component);
    }

    public static NotificationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NotificationItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_notification tree, since the binding is looked up
        // by that layout ID and cast to this type.
        return (NotificationItemBinding)bind(component, view, R.layout.item_notification);
    }
}
