/*
 * Binds the item_search layout: a CheckBox plus an included item_user layout, reached through its
 * own ItemUserBinding instead of separate view fields. Callers tick or read selection through
 * checkBox and fill the person through personItem. Inflate and bind follow the same delegation as
 * the other bindings: missing components become DataBindingUtil.getDefaultComponent(), and the
 * work ends in ViewDataBinding.inflateInternal or bind with this layout id.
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
 * Binding for item_search: a selectable person row (checkBox and the included item_user).
 */
public abstract class ComposeToolbarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.CheckBox checkBox;

    /**
     * The included layout has its own binding, so its views and variables are set through this
     * object rather than through this class.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.databinding.ItemUserBinding personItem;

    /**
     * Receives the check box and the already-built child binding for the include; both are final.
     */
    protected ComposeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox checkBox, com.garlevio.android.voicestorm.databinding.ItemUserBinding personItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.personItem = personItem;
    }

    @NonNull
    public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params, and attachToRoot decides whether the row is added to it.
        return ViewDataBinding.<ComposeToolbarBinding>inflateInternal(inflater, R.layout.item_search, root, attachToRoot, component);
    }

    @NonNull
    public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A row inflated with no parent drops its XML root layout params.
        return ViewDataBinding.<ComposeToolbarBinding>inflateInternal(inflater, R.layout.item_search, null, false, component);
    }

    public static ComposeToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ComposeToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of item_search; the include is bound along with it.
        return (ComposeToolbarBinding)bind(component, view, R.layout.item_search);
    }
}
