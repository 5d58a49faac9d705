/*
 * Exposes the row's container, avatar and name views and the user overview bound to the row, which
 * subclasses set through setOverview. Row views can be inflated fresh, attached to a parent or
 * standalone, or taken over with bind from an already inflated view. Each form without a component
 * uses the default data binding component.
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
 * Binding for item_broadcast_report_recipients: a user overview row.
 */
public abstract class AbstractUserOverviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.ImageView avatarImage;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView nameText;

    /**
     * Returned by getOverview; stays null until a subclass stores one.
     */
    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiUserOverview mOverview;

    /**
     * The subclass passes in the views it found in the inflated row. _localFieldCount tells the
     * base class how many observed fields to track.
     */
    protected AbstractUserOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout container, android.widget.ImageView avatarImage, com.garlevio.android.voicestorm.customviews.DsTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    public abstract void setOverview(@Nullable com.garlevio.dsapi.v1.type.DsApiUserOverview overview);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiUserOverview getOverview() {
        return mOverview;
    }

    /**
     * The row observes no fields, so no field change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static AbstractUserOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static AbstractUserOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate form ends here or in the no-parent form below, with the layout resource
        // fixed.
        return ViewDataBinding.<AbstractUserOverviewBinding>inflateInternal(inflater, R.layout.item_broadcast_report_recipients, root, attachToRoot, component);
    }

    @NonNull
    public static AbstractUserOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractUserOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller places the returned root
        // itself.
        return ViewDataBinding.<AbstractUserOverviewBinding>inflateInternal(inflater, R.layout.item_broadcast_report_recipients, null, false, component);
    }

    public static AbstractUserOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractUserOverviewBinding bind(@NonNull View view, @Nullable Object component) {
        // For a view already inflated from item_broadcast_report_recipients; the generic result is
        // cast to this type.
        return (AbstractUserOverviewBinding)bind(component, view, R.layout.item_broadcast_report_recipients);
    }
}
