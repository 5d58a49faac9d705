/*
 * Declares the typed binding for the tag-list row layout: one public check box and two bindable
 * fields, the tag and the view model. Subclasses implement the abstract setters for these fields,
 * and plain getters read them back. The static inflate and bind methods are the entry points, and
 * the overloads without a component use the default one.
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
 * Binding for item_submit_tags_list: one tag with its check box. Checking it tells the view
 * model, which records the selection.
 */
public abstract class ItemTagBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkBox;

    /**
     * Protected so the subclass setters can assign it; getPostTag returns it unchanged.
     */
    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiPostTag mPostTag;

    @Bindable
    protected com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel mViewModel;

    /**
     * The subclass passes in the check box it has already located, and only the reference is kept
     * here.
     */
    protected ItemTagBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }

    public abstract void setPostTag(@Nullable com.garlevio.dsapi.v1.type.DsApiPostTag postTag);

    /**
     * Returns the last value given to setPostTag, or null if none was set yet.
     */
    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiPostTag getPostTag() {
        return mPostTag;
    }

    public abstract void setViewModel(@Nullable com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel viewModel);

    @Nullable
    public com.garlevio.android.voicestorm.submit.viewmodel.TagsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component for the three-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_submit_tags_list and adds it to root when attachToRoot is true;
        // otherwise root only supplies layout parameters.
        return ViewDataBinding.<ItemTagBinding>inflateInternal(inflater, R.layout.item_submit_tags_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is inflated detached and without parent
        // layout parameters.
        return ViewDataBinding.<ItemTagBinding>inflateInternal(inflater, R.layout.item_submit_tags_list, null, false, component);
    }

    public static ItemTagBinding bind(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTagBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binder which binding to create, and the result is cast to
        // ItemTagBinding.
        return (ItemTagBinding)bind(component, view, R.layout.item_submit_tags_list);
    }
}
