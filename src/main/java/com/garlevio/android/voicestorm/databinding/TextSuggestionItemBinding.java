/*
 * Gives typed access to the text and copy button of one suggestion row. Callers get an instance by
 * inflating item_text_suggestion, either fresh or into a parent, or by binding a view already
 * inflated from it. The overloads that take no component supply DataBindingUtil's default one and
 * delegate, so every path meets in inflateInternal or ViewDataBinding.bind. The concrete subclass
 * locates both views and hands them to the protected constructor.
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
 * Binding for item_text_suggestion: one suggested share text with its copy button.
 */
public abstract class TextSuggestionItemBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView suggestionText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsButton copyButton;

    /**
     * Both views are stored once; because the fields are final, a binding keeps pointing at the
     * views of the layout it was built from.
     */
    protected TextSuggestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView suggestionText, com.garlevio.android.voicestorm.customviews.DsButton copyButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.suggestionText = suggestionText;
        this.copyButton = copyButton;
    }

    @NonNull
    public static TextSuggestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static TextSuggestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is given but attachToRoot is false, the row is sized with root's layout params
        // and is not added to it.
        return ViewDataBinding.<TextSuggestionItemBinding>inflateInternal(inflater, R.layout.item_text_suggestion, root, attachToRoot, component);
    }

    @NonNull
    public static TextSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextSuggestionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The row comes back detached, with no layout params taken from a parent, and the caller
        // adds it where it belongs.
        return ViewDataBinding.<TextSuggestionItemBinding>inflateInternal(inflater, R.layout.item_text_suggestion, null, false, component);
    }

    public static TextSuggestionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextSuggestionItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Works on a view whose layout is item_text_suggestion, and the result is cast to this
        // type.
        return (TextSuggestionItemBinding)bind(component, view, R.layout.item_text_suggestion);
    }
}
