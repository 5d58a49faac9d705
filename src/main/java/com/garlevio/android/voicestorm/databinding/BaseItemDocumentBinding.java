/*
 * Gives typed handles to the icon view and the two text views of the item_document layout, so the
 * code that fills a document row can set them without looking views up. A concrete subclass
 * locates the three views and passes them to the constructor, which stores them in final fields.
 * inflate creates a new row and bind wraps a row that already exists. Each resolves through
 * ViewDataBinding with this layout's id, using DataBindingUtil's default component when none is
 * given. The class declares no bindable variables.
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
 * Binding for item_document: one document row of a DocumentsView, which fills it.
 */
public abstract class BaseItemDocumentBinding extends ViewDataBinding {
    /**
     * The field is final and set once in the constructor, so each binding keeps pointing at the
     * same views for its whole life.
     */
    @NonNull
    public final android.widget.ImageView documentIcon;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView documentName;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView documentSize;

    /**
     * The view arguments arrive in the same order as the fields above, and _localFieldCount is
     * passed straight through to ViewDataBinding.
     */
    protected BaseItemDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView documentIcon, com.garlevio.android.voicestorm.customviews.DsTextView documentName, com.garlevio.android.voicestorm.customviews.DsTextView documentSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.documentIcon = documentIcon;
        this.documentName = documentName;
        this.documentSize = documentSize;
    }

    @NonNull
    public static BaseItemDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another reason.
     */
    @NonNull
    @Deprecated
    public static BaseItemDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseItemDocumentBinding>inflateInternal(inflater, R.layout.item_document, root, attachToRoot, component);
    }

    @NonNull
    public static BaseItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseItemDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent is passed, so the returned row is unattached, and the layout parameters
        // declared on its root are not resolved against any parent.
        return ViewDataBinding.<BaseItemDocumentBinding>inflateInternal(inflater, R.layout.item_document, null, false, component);
    }

    public static BaseItemDocumentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseItemDocumentBinding bind(@NonNull View view, @Nullable Object component) {
        return (BaseItemDocumentBinding)bind(component, view, R.layout.item_document);
    }
}
