/*
 * Exposes the check box of item_submit_category_list with two bindable values, a DsApiCategory and
 * a CategoriesFragment listener, for the layout's expressions to read. The setters are abstract,
 * so storing and applying values is left to the concrete instance that inflate or bind returns.
 * The getters only return the protected fields. Creation follows the same chain as the other
 * bindings: the default-component overloads defer to the component overloads, which inflate or
 * bind this layout id.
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
 * Binding for item_submit_category_list: one category with its check box. Checking it tells
 * the listener, which records the selection.
 */
public abstract class CategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkBox;

    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiCategory mCategory;

    /**
     * The check box's handler in the layout can reach the fragment only once this field has been
     * set.
     */
    @Bindable
    protected com.garlevio.android.voicestorm.submit.CategoriesFragment mListener;

    protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }

    public abstract void setCategory(@Nullable com.garlevio.dsapi.v1.type.DsApiCategory category);

    /**
     * Reads the field directly, so the result reflects setCategory only if the concrete setter
     * writes mCategory.
     */
    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiCategory getCategory() {
        return mCategory;
    }

    public abstract void setListener(@Nullable com.garlevio.android.voicestorm.submit.CategoriesFragment listener);

    @Nullable
    public com.garlevio.android.voicestorm.submit.CategoriesFragment getListener() {
        return mListener;
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_submit_category_list and attaches it to root only when attachToRoot is
        // true.
        return ViewDataBinding.<CategoryItemBinding>inflateInternal(inflater, R.layout.item_submit_category_list, root, attachToRoot, component);
    }

    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached row; a list adapter typically adds it to its parent itself.
        return ViewDataBinding.<CategoryItemBinding>inflateInternal(inflater, R.layout.item_submit_category_list, null, false, component);
    }

    public static CategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view that is the root of item_submit_category_list.
        return (CategoryItemBinding)bind(component, view, R.layout.item_submit_category_list);
    }
}
