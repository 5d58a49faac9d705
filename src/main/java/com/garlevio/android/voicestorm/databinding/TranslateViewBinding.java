/*
 * Declares the views of the translate control and one bindable value, the accent colour. The five
 * view fields come from the subclass constructor. mAccentColor is written through the abstract
 * setAccentColor, which the subclass implements to store the value, mark it dirty and schedule a
 * rebind; getAccentColor reads it back. The static inflate and bind overloads forward to
 * inflateInternal or ViewDataBinding.bind with translate_view, adding the default component when
 * none is given.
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
 * Binding for translate_view: the translate / see original button of a post, with its
 * loading and error states. The mapper builds it from an array of root views.
 */
public abstract class TranslateViewBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView translateButton;

    @NonNull
    public final android.widget.LinearLayout loadingContainer;

    @NonNull
    public final android.widget.LinearLayout errorContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView errorLabel;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView seeTranslationButton;

    /**
     * The field is a boxed Integer, so null is allowed; the subclass then leaves the button text
     * colours as they are at the next rebind.
     */
    @Bindable
    protected java.lang.Integer mAccentColor;

    /**
     * The parameter order is fixed because the subclass passes its casted slots in exactly this
     * order; reordering here would put views into the wrong fields.
     */
    protected TranslateViewBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView translateButton, android.widget.LinearLayout loadingContainer, android.widget.LinearLayout errorContainer, com.garlevio.android.voicestorm.customviews.DsTextView errorLabel, com.garlevio.android.voicestorm.customviews.DsTextView seeTranslationButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.translateButton = translateButton;
        this.loadingContainer = loadingContainer;
        this.errorContainer = errorContainer;
        this.errorLabel = errorLabel;
        this.seeTranslationButton = seeTranslationButton;
    }

    /**
     * Implementations store the value and schedule a rebind rather than recolouring immediately.
     */
    public abstract void setAccentColor(@Nullable java.lang.Integer accentColor);

    @Nullable
    public java.lang.Integer getAccentColor() {
        // Returns the last value given to setAccentColor, or null if none was set.
        return mAccentColor;
    }

    @NonNull
    public static TranslateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static TranslateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates translate_view and returns its binding; the binding's root becomes a child of
        // root only when attachToRoot is true.
        return ViewDataBinding.<TranslateViewBinding>inflateInternal(inflater, R.layout.translate_view, root, attachToRoot, component);
    }

    @NonNull
    public static TranslateViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TranslateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TranslateViewBinding>inflateInternal(inflater, R.layout.translate_view, null, false, component);
    }

    public static TranslateViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TranslateViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for a view inflated from translate_view and casts it to this type.
        return (TranslateViewBinding)bind(component, view, R.layout.translate_view);
    }
}
