/*
 * Declares the public shape of the item_recipient binding: the root container, the name text, a
 * bindable user of type DsApiUserOverview, and static factories. The implementation in this
 * document overrides setUser to store the user in mUser, mark it dirty and request a rebind.
 * getUser reads mUser back. inflate and bind create or attach the binding for
 * R.layout.item_recipient, using the default DataBindingComponent when none is given.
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
 * Binding for item_recipient: one recipient of a broadcast; the picture comes from the user.
 */
public abstract class ItemRecipientBinding extends ViewDataBinding {
    /**
     * The root LinearLayout of the layout; the implementation passes its slot 0 here.
     */
    @NonNull
    public final android.widget.LinearLayout itemContainer;

    /**
     * The text view with id name_text, from slot 2.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView nameText;

    /**
     * The user read by executeBindings. Write it through setUser so the dirty bit and the change
     * notification follow.
     */
    @Bindable
    protected com.garlevio.dsapi.v1.type.DsApiUserOverview mUser;

    /**
     * _localFieldCount is the number of observables watched; the implementation passes 0.
     */
    protected ItemRecipientBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout itemContainer, com.garlevio.android.voicestorm.customviews.DsTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemContainer = itemContainer;
        this.nameText = nameText;
    }

    /**
     * Must store the user, mark it dirty and request a rebind.
     */
    public abstract void setUser(@Nullable com.garlevio.dsapi.v1.type.DsApiUserOverview user);

    @Nullable
    public com.garlevio.dsapi.v1.type.DsApiUserOverview getUser() {
        // Returns the last value set, or null before any setUser.
        return mUser;
    }

    @NonNull
    public static ItemRecipientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemRecipientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.item_recipient and returns the binding created for it.
        return ViewDataBinding.<ItemRecipientBinding>inflateInternal(inflater, R.layout.item_recipient, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRecipientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRecipientBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attach false yields a detached view tree.
        return ViewDataBinding.<ItemRecipientBinding>inflateInternal(inflater, R.layout.item_recipient, null, false, component);
    }

    public static ItemRecipientBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRecipientBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_recipient.
        return (ItemRecipientBinding)bind(component, view, R.layout.item_recipient);
    }
}
