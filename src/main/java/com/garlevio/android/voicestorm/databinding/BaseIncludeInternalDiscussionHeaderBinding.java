/*
 * Binds include_internal_discussion_header and keeps final references to its views, so callers
 * reach them without searching the tree. The fields cover two border views, two LinearLayout rows,
 * three DsTextView count texts, and three FrameLayout containers, each named alongside a
 * DsApiCheckBox. This class declares no variables, so the binding carries views only. The static
 * methods either inflate the layout or bind a tree already inflated from it, and return the
 * subclass the library builds for this layout, typed as this class.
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
 * Binding for include_internal_discussion_header: the like, comment and share bar of a post.
 * The root (actionBar) is a DiscussionHeaderView with the child views it looks up.
 */
public abstract class BaseIncludeInternalDiscussionHeaderBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DiscussionHeaderView actionBar;

    @NonNull
    public final android.view.View discussionHeaderMetricsTopBorder;

    @NonNull
    public final android.widget.LinearLayout discussionHeaderMetrics;

    /**
     * Like every view field here, the count texts are final and set once in the constructor, so a
     * reference read from them stays the same object for the life of this binding.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView likeCountText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView commentCountText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView shareCountText;

    @NonNull
    public final android.view.View discussionHeaderMetricsBottomBorder;

    @NonNull
    public final android.widget.LinearLayout discussionViewActionIconsContainer;

    @NonNull
    public final android.widget.FrameLayout discussionViewLikeCheckBoxContainer;

    /**
     * The three DsApiCheckBox fields each sit next to a FrameLayout field that shares their
     * prefix. Code that changes one of the checkboxes works on this field, not on its container.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsApiCheckBox discussionViewLikeCheckBox;

    @NonNull
    public final android.widget.FrameLayout discussionViewCommentButtonContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsApiCheckBox discussionViewCommentCheckBox;

    @NonNull
    public final android.widget.FrameLayout discussionViewShareCheckBoxContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsApiCheckBox discussionViewShareCheckBox;

    /**
     * Arguments are positional and must follow the order the subclass passes them in. Several
     * share a type: three FrameLayouts, three DsApiCheckBoxes, three DsTextViews, two Views and
     * two LinearLayouts. A swapped pair would compile yet bind the wrong view to a field.
     */
    protected BaseIncludeInternalDiscussionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DiscussionHeaderView actionBar, android.view.View discussionHeaderMetricsTopBorder, android.widget.LinearLayout discussionHeaderMetrics, com.garlevio.android.voicestorm.customviews.DsTextView likeCountText, com.garlevio.android.voicestorm.customviews.DsTextView commentCountText, com.garlevio.android.voicestorm.customviews.DsTextView shareCountText, android.view.View discussionHeaderMetricsBottomBorder, android.widget.LinearLayout discussionViewActionIconsContainer, android.widget.FrameLayout discussionViewLikeCheckBoxContainer, com.garlevio.android.voicestorm.customviews.DsApiCheckBox discussionViewLikeCheckBox, android.widget.FrameLayout discussionViewCommentButtonContainer, com.garlevio.android.voicestorm.customviews.DsApiCheckBox discussionViewCommentCheckBox, android.widget.FrameLayout discussionViewShareCheckBoxContainer, com.garlevio.android.voicestorm.customviews.DsApiCheckBox discussionViewShareCheckBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.discussionHeaderMetricsTopBorder = discussionHeaderMetricsTopBorder;
        this.discussionHeaderMetrics = discussionHeaderMetrics;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.shareCountText = shareCountText;
        this.discussionHeaderMetricsBottomBorder = discussionHeaderMetricsBottomBorder;
        this.discussionViewActionIconsContainer = discussionViewActionIconsContainer;
        this.discussionViewLikeCheckBoxContainer = discussionViewLikeCheckBoxContainer;
        this.discussionViewLikeCheckBox = discussionViewLikeCheckBox;
        this.discussionViewCommentButtonContainer = discussionViewCommentButtonContainer;
        this.discussionViewCommentCheckBox = discussionViewCommentCheckBox;
        this.discussionViewShareCheckBoxContainer = discussionViewShareCheckBoxContainer;
        this.discussionViewShareCheckBox = discussionViewShareCheckBox;
    }

    @NonNull
    public static BaseIncludeInternalDiscussionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout parameters and the caller adds the view later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseIncludeInternalDiscussionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseIncludeInternalDiscussionHeaderBinding>inflateInternal(inflater, R.layout.include_internal_discussion_header, root, attachToRoot, component);
    }

    @NonNull
    public static BaseIncludeInternalDiscussionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, then inflates with no parent and without attaching, through
        // the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseIncludeInternalDiscussionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent the layout attributes of the top element are not turned into layout
        // parameters here. The container the caller adds the view to must supply them.
        return ViewDataBinding.<BaseIncludeInternalDiscussionHeaderBinding>inflateInternal(inflater, R.layout.include_internal_discussion_header, null, false, component);
    }

    public static BaseIncludeInternalDiscussionHeaderBinding bind(@NonNull View view) {
        // Uses the default component, so callers that never register one get the same behaviour as
        // the deprecated overload called with that value.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseIncludeInternalDiscussionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding subclass registered for
        // include_internal_discussion_header for this view.
        return (BaseIncludeInternalDiscussionHeaderBinding)bind(component, view, R.layout.include_internal_discussion_header);
    }
}
