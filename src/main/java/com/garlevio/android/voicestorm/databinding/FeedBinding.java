/*
 * Holds the feed list, its container, a loading bar and an empty-state container from the feed
 * fragment layout. It has no bindable variables, so callers drive these views directly through the
 * fields.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;

public abstract class FeedBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout emptyContainer;
    @NonNull
    public final RecyclerView feedList;
    @NonNull
    public final FrameLayout listContainer;
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * The two FrameLayout arguments differ only by position: the first is listContainer and the
     * second emptyContainer.
     */
    protected FeedBinding(Object object, View view, int i, RecyclerView recyclerView, FrameLayout frameLayout, ProgressBar progressBar, FrameLayout frameLayout2) {
        super(object, view, i);
        this.feedList = recyclerView;
        this.listContainer = frameLayout;
        this.loadingBar = progressBar;
        this.emptyContainer = frameLayout2;
    }

    @NonNull
    public static FeedBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FeedBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Inflates R.layout.fragment_feed into the optional parent and attaches it only when z is
        // true.
        return (FeedBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_feed, viewGroup, z, obj);
    }
}
