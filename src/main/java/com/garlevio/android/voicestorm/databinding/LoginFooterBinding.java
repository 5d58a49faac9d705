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
 * Binding for include_login_footer, the footer the sign-in screens include. The screens only
 * show or hide its root.
 */
public abstract class LoginFooterBinding extends ViewDataBinding {
    /**
     * There are no view fields, so callers only reach getRoot(). A change to the footer's children
     * therefore never changes this class's API.
     */
    protected LoginFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LoginFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root, LayoutInflater ignores attachToRoot and the footer comes back
        // unattached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static LoginFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LoginFooterBinding>inflateInternal(inflater, R.layout.include_login_footer, root, attachToRoot, component);
    }

    @NonNull
    public static LoginFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoginFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LoginFooterBinding>inflateInternal(inflater, R.layout.include_login_footer, null, false, component);
    }

    public static LoginFooterBinding bind(@NonNull View view) {
        // NoInternetConnectionBinding.bind calls this on its footer view, so that view must be an
        // include_login_footer root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginFooterBinding bind(@NonNull View view, @Nullable Object component) {
        return (LoginFooterBinding)bind(component, view, R.layout.include_login_footer);
    }
}
