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
 * Binding for item_image_picker. No surviving code reads a view of this layout or sets a variable
 * on it, so it holds only its root.
 */
public abstract class BaseItemImagePickerBinding extends ViewDataBinding {
    /**
     * Only the root and the observer slot count reach ViewDataBinding, because this layout has no
     * view fields.
     */
    protected BaseItemImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BaseItemImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless DataBindingUtil.setDefaultComponent has been
        // called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseItemImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a parent and attachToRoot false, the root takes layout params from the parent
        // without being added to it, as list adapters need.
        return ViewDataBinding.<BaseItemImagePickerBinding>inflateInternal(inflater, R.layout.item_image_picker, root, attachToRoot, component);
    }

    @NonNull
    public static BaseItemImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseItemImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, LayoutInflater drops the root's layout_ attributes and the view stays
        // detached.
        return ViewDataBinding.<BaseItemImagePickerBinding>inflateInternal(inflater, R.layout.item_image_picker, null, false, component);
    }

    public static BaseItemImagePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseItemImagePickerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_image_picker layout; the cast narrows the general
        // binding to this type.
        return (BaseItemImagePickerBinding)bind(component, view, R.layout.item_image_picker);
    }
}
