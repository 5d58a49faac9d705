/*
 * Keeps the two views of the empty-feed row as final fields, set once by the constructor after
 * ViewDataBinding receives the shared binding state.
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
 * Binding for item_feed_no_posts: the empty-feed message and its action button.
 */
public abstract class BaseItemFeedNoPostsBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView messageText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsButton actionButton;

    protected BaseItemFeedNoPostsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView messageText, com.garlevio.android.voicestorm.customviews.DsButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.actionButton = actionButton;
    }
}
