/*
 * Binds the parent-category row, storing three of its views as final fields and offering static
 * inflate and bind factories. Each factory ends in ViewDataBinding with the item_parent_category
 * layout id. The overloads without a component argument first fetch DataBindingUtil's default
 * component and pass it to the deprecated forms.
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
 * Binding for item_parent_category: a parent category's row (name and subscription button) above its sub-categories.
 */
public abstract class BaseItemParentCategoryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView categoryName;

    /**
     * SubscriptionButton is a custom type, so its own methods are reachable without a cast.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.SubscriptionButton subscriptionButton;

    /**
     * Declared as a LinearLayout, so ViewGroup methods such as addView can be called on it
     * directly.
     */
    @NonNull
    public final android.widget.LinearLayout subCategories;

    /**
     * The views are stored after the super call and never reassigned, as the fields are final;
     * none is null-checked.
     */
    protected BaseItemParentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView categoryName, com.garlevio.android.voicestorm.customviews.SubscriptionButton subscriptionButton, android.widget.LinearLayout subCategories) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryName = categoryName;
        this.subscriptionButton = subscriptionButton;
        this.subCategories = subCategories;
    }

    @NonNull
    public static BaseItemParentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseItemParentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates a fresh tree for the layout; attachToRoot decides whether root becomes its
        // parent or only lends layout parameters.
        return ViewDataBinding.<BaseItemParentCategoryBinding>inflateInternal(inflater, R.layout.item_parent_category, root, attachToRoot, component);
    }

    @NonNull
    public static BaseItemParentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseItemParentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the new tree starts detached and must be added to a parent by the
        // caller.
        return ViewDataBinding.<BaseItemParentCategoryBinding>inflateInternal(inflater, R.layout.item_parent_category, null, false, component);
    }

    public static BaseItemParentCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseItemParentCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from item_parent_category instead of inflating again; the
        // base-class result is cast to this type.
        return (BaseItemParentCategoryBinding)bind(component, view, R.layout.item_parent_category);
    }
}
