/*
 * Holds the views of the about layout and a bindable text colour, as a ViewDataBinding base whose
 * concrete form supplies setTextColor. The static inflate methods build the layout with no parent
 * and leave it unattached, so the caller must add the root view itself.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.DsTextView;

public abstract class AboutBinding extends ViewDataBinding {
    @NonNull
    public final DsTextView copyrightText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final DsTextView titleText;
    @NonNull
    public final DsTextView versionText;
    @Bindable
    protected Integer textColor;

    protected AboutBinding(Object object, View view, int i, DsTextView dsTextView, ImageView imageView, DsTextView dsTextView2, DsTextView dsTextView3) {
        super(object, view, i);
        this.titleText = dsTextView;
        this.logoImage = imageView;
        this.versionText = dsTextView2;
        this.copyrightText = dsTextView3;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates R.layout.about with a null parent and attachToRoot false, using the given
        // binding component.
        return (AboutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.about, null, false, obj);
    }

    public abstract void setTextColor(@Nullable Integer num);
}
