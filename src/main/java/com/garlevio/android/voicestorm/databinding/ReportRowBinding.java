/*
 * Exposes the single text view of item_broadcast_detail_stats and supplies the standard inflate
 * and bind factories for that layout. The overloads without a component argument pass
 * DataBindingUtil's default component to their deprecated counterparts, which call ViewDataBinding
 * with this layout's id. Callers set the row's content directly on the text field after inflating.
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
 * Binding for item_broadcast_detail_stats: one line of a broadcast report.
 */
public abstract class ReportRowBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView text;

    /**
     * Stores the text view found by the concrete subclass; the remaining arguments are handed
     * unchanged to ViewDataBinding.
     */
    protected ReportRowBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    @NonNull
    public static ReportRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static ReportRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_broadcast_detail_stats; pass attachToRoot false when a list adapter will
        // add the row to its parent later.
        return ViewDataBinding.<ReportRowBinding>inflateInternal(inflater, R.layout.item_broadcast_detail_stats, root, attachToRoot, component);
    }

    @NonNull
    public static ReportRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReportRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root element's layout parameters are
        // ignored until the row is placed in a parent.
        return ViewDataBinding.<ReportRowBinding>inflateInternal(inflater, R.layout.item_broadcast_detail_stats, null, false, component);
    }

    public static ReportRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReportRowBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for a view that was inflated from item_broadcast_detail_stats; the
        // cast relies on that layout mapping to a subclass of this type.
        return (ReportRowBinding)bind(component, view, R.layout.item_broadcast_detail_stats);
    }
}
