/*
 * Holds typed references to the three views of the item_hero layout, two DsTextViews and a
 * SubscriptionButton, so callers reach them without looking up IDs. Instances come from the static
 * inflate methods, which build a new view tree from the layout, or from bind, which wraps a tree
 * that already exists. The short overloads only add DataBindingUtil's default component and hand
 * off to the deprecated ones. Those end in ViewDataBinding, which maps the views and builds the
 * concrete subclass.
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
 * Binding for item_hero: the landing header above a category feed.
 */
public abstract class LandingHeaderBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView headerLabel;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView titleView;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.SubscriptionButton subscribeButton;

    /**
     * The first three arguments go to ViewDataBinding unchanged, and each view goes into a final
     * field, so the references stay fixed for the binding's lifetime.
     */
    protected LandingHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView headerLabel, com.garlevio.android.voicestorm.customviews.DsTextView titleView, com.garlevio.android.voicestorm.customviews.SubscriptionButton subscribeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLabel = headerLabel;
        this.titleView = titleView;
        this.subscribeButton = subscribeButton;
    }

    @NonNull
    public static LandingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static LandingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Here root and attachToRoot keep their LayoutInflater meaning: with false, root only
        // supplies layout parameters, and with true the new view is also added to it.
        return ViewDataBinding.<LandingHeaderBinding>inflateInternal(inflater, R.layout.item_hero, root, attachToRoot, component);
    }

    @NonNull
    public static LandingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LandingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, layout_ attributes on the layout's root view get no layout parameters
        // until the caller adds the view somewhere.
        return ViewDataBinding.<LandingHeaderBinding>inflateInternal(inflater, R.layout.item_hero, null, false, component);
    }

    public static LandingHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LandingHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (LandingHeaderBinding)bind(component, view, R.layout.item_hero);
    }
}
