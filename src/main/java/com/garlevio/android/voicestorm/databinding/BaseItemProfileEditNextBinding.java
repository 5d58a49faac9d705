/*
 * Holds three text views of a profile row as final fields assigned by the constructor. No inflate
 * or bind helper is declared, so instances come only from a subclass.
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
 * Binding for item_profile_edit_next: a profile field edited on its own screen.
 */
public abstract class BaseItemProfileEditNextBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView label;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView value;

    /**
     * editText is a DsTextView, the same type as label and value.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView editText;

    /**
     * All three view parameters share one type, so passing them in the wrong order still compiles;
     * each must match its field.
     */
    protected BaseItemProfileEditNextBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView label, com.garlevio.android.voicestorm.customviews.DsTextView value, com.garlevio.android.voicestorm.customviews.DsTextView editText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.value = value;
        this.editText = editText;
    }
}
