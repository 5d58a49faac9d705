/*
 * Exposes the child views of one item_share_overview row, including a nested binding for an
 * included statistics banner, together with a bindable ShareListType. A subclass implements the
 * setter, and the getter reads back whatever the protected field holds. The @Bindable annotation
 * registers the list type as a property for data binding change notification. This class has no
 * static inflate or bind helpers, so instances come only from a subclass.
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
 * Binding for item_share_overview: a shared, scheduled or approved post with its comments.
 * The schedule buttons show only on the scheduled list.
 */
public abstract class BaseItemShareOverviewBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView titleView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView dateText;

    /**
     * This is a nested binding rather than a view, so the banner's own views are reached through
     * it.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.databinding.BaseIncludeStatisticsBannerBinding statisticsView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView commentsList;

    /**
     * Because this is a CheckBox, it keeps a checked state between clicks instead of acting as a
     * plain button.
     */
    @NonNull
    public final android.widget.CheckBox shareButton;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsButton viewScheduleButton;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsButton editScheduleButton;

    /**
     * Nothing in this class assigns the field, so it stays null until the subclass setter writes
     * it.
     */
    @Bindable
    protected com.garlevio.android.voicestorm.shares.ShareListType mShareListType;

    protected BaseItemShareOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView titleView, com.garlevio.android.voicestorm.customviews.DsTextView dateText, com.garlevio.android.voicestorm.databinding.BaseIncludeStatisticsBannerBinding statisticsView, androidx.recyclerview.widget.RecyclerView commentsList, android.widget.CheckBox shareButton, com.garlevio.android.voicestorm.customviews.DsButton viewScheduleButton, com.garlevio.android.voicestorm.customviews.DsButton editScheduleButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.dateText = dateText;
        this.statisticsView = statisticsView;
        this.commentsList = commentsList;
        this.shareButton = shareButton;
        this.viewScheduleButton = viewScheduleButton;
        this.editScheduleButton = editScheduleButton;
    }

    /**
     * Null is permitted here, so code that reads getShareListType must handle a null result.
     */
    public abstract void setShareListType(@Nullable com.garlevio.android.voicestorm.shares.ShareListType shareListType);

    @Nullable
    public com.garlevio.android.voicestorm.shares.ShareListType getShareListType() {
        return mShareListType;
    }
}
