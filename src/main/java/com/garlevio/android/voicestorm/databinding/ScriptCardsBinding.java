/*
 * Gives access to the LinearLayout inside item_custom_page_cards and provides factories to inflate
 * that layout or bind to an existing instance of it. Each convenience overload supplies
 * DataBindingUtil's default component and delegates to a deprecated overload that calls
 * ViewDataBinding with this layout id. Card views are added into cardsContainer by code outside
 * this binding.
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
 * Binding for item_custom_page_cards: the holder that script cards are added to.
 */
public abstract class ScriptCardsBinding extends ViewDataBinding {
    /**
     * Parent for the card views; it starts with whatever children the layout declares and grows
     * only as callers add views.
     */
    @NonNull
    public final android.widget.LinearLayout cardsContainer;

    /**
     * Keeps the container located by the concrete subclass and hands the shared binding arguments
     * to ViewDataBinding.
     */
    protected ScriptCardsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout cardsContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardsContainer = cardsContainer;
    }

    @NonNull
    public static ScriptCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ScriptCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_custom_page_cards and attaches it to root only if attachToRoot is true.
        return ViewDataBinding.<ScriptCardsBinding>inflateInternal(inflater, R.layout.item_custom_page_cards, root, attachToRoot, component);
    }

    @NonNull
    public static ScriptCardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScriptCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: with a null parent, the root element's layout parameters are not
        // applied.
        return ViewDataBinding.<ScriptCardsBinding>inflateInternal(inflater, R.layout.item_custom_page_cards, null, false, component);
    }

    public static ScriptCardsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScriptCardsBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for a view inflated from item_custom_page_cards and casts it to this
        // type.
        return (ScriptCardsBinding)bind(component, view, R.layout.item_custom_page_cards);
    }
}
