/*
 * Exposes the views of item_custom_page_stock_ticker_view, four text views and a disclaimer
 * button, and provides factories to inflate or bind that layout. The binding declares no
 * variables, so callers write the quote values into the text views themselves after obtaining it.
 * Each overload without a component argument supplies DataBindingUtil's default component and
 * forwards to a deprecated overload that calls ViewDataBinding with this layout id.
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
 * Binding for item_custom_page_stock_ticker_view: one stock quote card.
 */
public abstract class StockCardBinding extends ViewDataBinding {
    /**
     * nameText, priceText, changeText and timeText are all DsTextView fields, and each is set once
     * in the constructor.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView nameText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView priceText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView changeText;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView timeText;

    /**
     * The only non-text view in the card; click handling is attached by the caller, since the
     * binding has no handler variable.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsButton disclaimerButton;

    /**
     * The four text views share one type, so swapping arguments would compile but put values into
     * the wrong view; the order here must match the concrete subclass's call.
     */
    protected StockCardBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView nameText, com.garlevio.android.voicestorm.customviews.DsTextView priceText, com.garlevio.android.voicestorm.customviews.DsTextView changeText, com.garlevio.android.voicestorm.customviews.DsTextView timeText, com.garlevio.android.voicestorm.customviews.DsButton disclaimerButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.priceText = priceText;
        this.changeText = changeText;
        this.timeText = timeText;
        this.disclaimerButton = disclaimerButton;
    }

    @NonNull
    public static StockCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static StockCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_custom_page_stock_ticker_view, attaching it to root only when attachToRoot
        // is true.
        return ViewDataBinding.<StockCardBinding>inflateInternal(inflater, R.layout.item_custom_page_stock_ticker_view, root, attachToRoot, component);
    }

    @NonNull
    public static StockCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StockCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the card is detached and its root layout parameters are not
        // applied.
        return ViewDataBinding.<StockCardBinding>inflateInternal(inflater, R.layout.item_custom_page_stock_ticker_view, null, false, component);
    }

    public static StockCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StockCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from item_custom_page_stock_ticker_view,
        // cast to this type.
        return (StockCardBinding)bind(component, view, R.layout.item_custom_page_stock_ticker_view);
    }
}
