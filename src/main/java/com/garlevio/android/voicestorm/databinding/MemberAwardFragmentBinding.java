/*
 * Gives typed access to ten views of member_award_fragment, an AwardIconView and nine DsTextViews,
 * so code can fill them without findViewById. MemberAwardFragmentBindingImpl finds the views and
 * passes them into the protected constructor. Callers reach that through the static inflate
 * methods for a new view tree, or through bind for an existing one. Each overload without a
 * component adds DataBindingUtil's default one and calls the deprecated form that does the work.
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
 * Binding for member_award_fragment: one award with its grant dates and progress lines.
 */
public abstract class MemberAwardFragmentBinding extends ViewDataBinding {
    /**
     * The ten fields follow the order of the constructor parameters, which
     * MemberAwardFragmentBindingImpl fills from slots 1 to 10 of its mapped view array, starting
     * with awardView from slot 1.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.AwardIconView awardView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView awardTitle;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView awardDescription;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView grantedText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView dateText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView resetDateText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView awardTimeFrame;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView likeStats;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView commentStats;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView shareStats;

    /**
     * The nine DsTextView parameters share one type, so passing two of them in swapped order still
     * compiles and puts text in the wrong view. The order has to match the casts in
     * MemberAwardFragmentBindingImpl.
     */
    protected MemberAwardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.AwardIconView awardView, com.garlevio.android.voicestorm.customviews.DsTextView awardTitle, com.garlevio.android.voicestorm.customviews.DsTextView awardDescription, com.garlevio.android.voicestorm.customviews.DsTextView grantedText, com.garlevio.android.voicestorm.customviews.DsTextView dateText, com.garlevio.android.voicestorm.customviews.DsTextView resetDateText, com.garlevio.android.voicestorm.customviews.DsTextView awardTimeFrame, com.garlevio.android.voicestorm.customviews.DsTextView likeStats, com.garlevio.android.voicestorm.customviews.DsTextView commentStats, com.garlevio.android.voicestorm.customviews.DsTextView shareStats) {
        super(_bindingComponent, _root, _localFieldCount);
        this.awardView = awardView;
        this.awardTitle = awardTitle;
        this.awardDescription = awardDescription;
        this.grantedText = grantedText;
        this.dateText = dateText;
        this.resetDateText = resetDateText;
        this.awardTimeFrame = awardTimeFrame;
        this.likeStats = likeStats;
        this.commentStats = commentStats;
        this.shareStats = shareStats;
    }

    @NonNull
    public static MemberAwardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static MemberAwardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new tree is added to root; with false, root only supplies
        // layout parameters, as in LayoutInflater.inflate.
        return ViewDataBinding.<MemberAwardFragmentBinding>inflateInternal(inflater, R.layout.member_award_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static MemberAwardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MemberAwardFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No container is given, so layout_ attributes on the root have nothing to resolve against
        // until the view is added.
        return ViewDataBinding.<MemberAwardFragmentBinding>inflateInternal(inflater, R.layout.member_award_fragment, null, false, component);
    }

    public static MemberAwardFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MemberAwardFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view tree inflated from member_award_fragment, since the lookup uses
        // that layout ID and the result is cast to this type.
        return (MemberAwardFragmentBinding)bind(component, view, R.layout.member_award_fragment);
    }
}
