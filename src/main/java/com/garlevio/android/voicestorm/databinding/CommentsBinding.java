/*
 * Holds the comment list, a header text and two separate progress bars from the discussion
 * comments layout. Its inflate methods build that layout under an optional parent. It has no
 * bindable variables, so callers set view state directly through these fields.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class CommentsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView commentsList;
    @NonNull
    public final DsTextView headerText;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ProgressBar pagingBar;

    /**
     * The two ProgressBar arguments depend on order: the first becomes loadingBar and the second
     * pagingBar.
     */
    protected CommentsBinding(Object object, View view, int i, RecyclerView recyclerView, DsTextView dsTextView, ProgressBar progressBar, ProgressBar progressBar2) {
        super(object, view, i);
        this.commentsList = recyclerView;
        this.headerText = dsTextView;
        this.loadingBar = progressBar;
        this.pagingBar = progressBar2;
    }

    @NonNull
    public static CommentsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CommentsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The default-component overload delegates here; z decides whether the root is added to
        // viewGroup.
        return (CommentsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.controller_view_discussion_comments, viewGroup, z, obj);
    }
}
