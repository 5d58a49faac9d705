/*
 * Keeps typed references to a label and an edit text inside one row view; the subclass constructor
 * supplies both, and with no static inflate or bind helpers here, instances come only from a
 * subclass.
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
 * Binding for item_profile_edit_text: a profile field edited in place.
 */
public abstract class BaseItemProfileEditTextBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView label;

    @NonNull
    public final android.widget.EditText editText;

    /**
     * Both view fields are final and set once, so the binding keeps pointing at the views of the
     * root it was built from.
     */
    protected BaseItemProfileEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView label, android.widget.EditText editText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.editText = editText;
    }
}
