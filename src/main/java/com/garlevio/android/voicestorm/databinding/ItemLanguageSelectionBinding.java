/*
 * Declares the typed handles to the language text view and check box of item_language_selection,
 * plus the static entry points that create or attach a binding for that layout. Each overload
 * without a component fills in DataBindingUtil's default component and forwards to a deprecated
 * overload. That overload inflates the layout resource and returns the binding the library makes
 * for it. bind does the same for a view that is already inflated. No bindable variables are held,
 * so callers set the two views directly.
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
 * Binding for item_language_selection: one display language with its check box.
 */
public abstract class ItemLanguageSelectionBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView language;

    @NonNull
    public final android.widget.CheckBox checkbox;

    /**
     * The subclass passes in the views it pulled out of the inflated tree; both fields are final,
     * so they stay the same view objects for the binding's lifetime.
     */
    protected ItemLanguageSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView language, android.widget.CheckBox checkbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.language = language;
        this.checkbox = checkbox;
    }

    @NonNull
    public static ItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated row is added to root at once; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLanguageSelectionBinding>inflateInternal(inflater, R.layout.item_language_selection, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the row gets no parent layout parameters and is not
        // attached; the caller has to add it to a container.
        return ViewDataBinding.<ItemLanguageSelectionBinding>inflateInternal(inflater, R.layout.item_language_selection, null, false, component);
    }

    public static ItemLanguageSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLanguageSelectionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of an inflated item_language_selection layout.
        return (ItemLanguageSelectionBinding)bind(component, view, R.layout.item_language_selection);
    }
}
