/*
 * Binds one item_sub_category row, giving typed access to a name text view and a
 * SubscriptionButton, and supplies static factories that inflate the layout or bind an existing
 * view. Overloads without a component fetch DataBindingUtil's default component and hand off to
 * the deprecated overloads, which carry the layout id into ViewDataBinding. Both paths return the
 * same binding type with the same two view fields.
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
 * Binding for item_sub_category: a sub-category's row, its name and subscription button.
 */
public abstract class BaseItemSubCategoryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView categoryName;

    /**
     * The layout must declare a SubscriptionButton at this spot for the field's type to match the
     * inflated view.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.SubscriptionButton subscriptionButton;

    protected BaseItemSubCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView categoryName, com.garlevio.android.voicestorm.customviews.SubscriptionButton subscriptionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryName = categoryName;
        this.subscriptionButton = subscriptionButton;
    }

    @NonNull
    public static BaseItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been registered, and the component
        // overloads accept null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Root may be null. In that case attachToRoot has no parent to attach to, and the view
        // comes back detached and without parent layout parameters.
        return ViewDataBinding.<BaseItemSubCategoryBinding>inflateInternal(inflater, R.layout.item_sub_category, root, attachToRoot, component);
    }

    @NonNull
    public static BaseItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to calling the three-argument form with a null parent and false, so the
        // caller must add the returned root.
        return ViewDataBinding.<BaseItemSubCategoryBinding>inflateInternal(inflater, R.layout.item_sub_category, null, false, component);
    }

    public static BaseItemSubCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseItemSubCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an item_sub_category inflation, and the returned
        // ViewDataBinding is cast to this class.
        return (BaseItemSubCategoryBinding)bind(component, view, R.layout.item_sub_category);
    }
}
