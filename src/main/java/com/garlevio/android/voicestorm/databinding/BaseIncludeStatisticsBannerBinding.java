/*
 * Wraps the include_statistics_banner layout in a data-binding object that carries one nullable
 * post-statistics value. Callers get an instance from inflate, which builds a new view tree, or
 * from bind, which wraps an existing view. Every overload ends in ViewDataBinding with this
 * layout's resource id, and DataBindingUtil's default component is used when none is given. A
 * concrete subclass's setStatistics stores the value in mStatistics, and getStatistics reads it
 * back.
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
 * Binding for include_statistics_banner: the share, like, comment and view counts of a post.
 */
public abstract class BaseIncludeStatisticsBannerBinding extends ViewDataBinding {
    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiPostStatistics mStatistics;

    protected BaseIncludeStatisticsBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * This method is abstract, so the concrete binding decides how a new value reaches the views.
     * getStatistics only returns whatever that implementation stored.
     */
    public abstract void setStatistics(@Nullable com.garlevio.dsapi.v1.type.DsApiPostStatistics statistics);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiPostStatistics getStatistics() {
        return mStatistics;
    }

    @NonNull
    public static BaseIncludeStatisticsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseIncludeStatisticsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseIncludeStatisticsBannerBinding>inflateInternal(inflater, R.layout.include_statistics_banner, root, attachToRoot, component);
    }

    @NonNull
    public static BaseIncludeStatisticsBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must add the
        // returned root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseIncludeStatisticsBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<BaseIncludeStatisticsBannerBinding>inflateInternal(inflater, R.layout.include_statistics_banner, null, false, component);
    }

    public static BaseIncludeStatisticsBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseIncludeStatisticsBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding registered for include_statistics_banner extending this
        // class.
        return (BaseIncludeStatisticsBannerBinding)bind(component, view, R.layout.include_statistics_banner);
    }
}
