/*
 * Wraps the views of one share list row: an included author header and an included statistics
 * banner, each reached through its own nested binding, plus a date text view. A bindable list type
 * is set through an abstract setter and read back through getListType. Like the overview row
 * binding, this class has no static factories.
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
 * Binding for item_share_overview_list: one comment of a share list, with its author header.
 */
public abstract class BaseItemShareOverviewListBinding extends ViewDataBinding {
    /**
     * Nested binding for the included author view, so its inner views are reached through this
     * field.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.databinding.BaseIncludePostAuthorViewBinding shareAuthor;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView shareDate;

    @NonNull
    public final com.garlevio.android.voicestorm.databinding.BaseIncludeStatisticsBannerBinding shareStatistics;

    /**
     * Uses the same ShareListType as the overview row but a different property name, listType. It
     * stays null until the subclass setter stores a value.
     */
    @Bindable
    protected com.garlevio.android.voicestorm.shares.ShareListType mListType;

    protected BaseItemShareOverviewListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.databinding.BaseIncludePostAuthorViewBinding shareAuthor, com.garlevio.android.voicestorm.customviews.DsTextView shareDate, com.garlevio.android.voicestorm.databinding.BaseIncludeStatisticsBannerBinding shareStatistics) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareAuthor = shareAuthor;
        this.shareDate = shareDate;
        this.shareStatistics = shareStatistics;
    }

    public abstract void setListType(@Nullable com.garlevio.android.voicestorm.shares.ShareListType listType);

    @Nullable
    public com.garlevio.android.voicestorm.shares.ShareListType getListType() {
        return mListType;
    }
}
