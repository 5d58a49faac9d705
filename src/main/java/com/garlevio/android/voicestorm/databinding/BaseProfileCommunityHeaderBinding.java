/*
 * Abstract data binding for the profile community header layout. It holds the points label view
 * and two bindable variables: the current session user and an accent colour. A subclass stores and
 * applies these through the abstract setters, and the getters only read back the stored value.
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
 * Binding for profile_community_header: the drawer header with the signed-in member's
 * picture and name on the accent colour, and the points label.
 */
public abstract class BaseProfileCommunityHeaderBinding extends ViewDataBinding {
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView pointsLabel;

    @Bindable
    protected com.garlevio.dsapi.session.CurrentUser mSession;

    @Bindable
    protected java.lang.Integer mAccentColor;

    protected BaseProfileCommunityHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.DsTextView pointsLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pointsLabel = pointsLabel;
    }

    /**
     * The subclass implements this; getSession reads mSession, so it returns null until the
     * implementation stores a user there.
     */
    public abstract void setSession(@Nullable com.garlevio.dsapi.session.CurrentUser session);

    @Nullable
    public com.garlevio.dsapi.session.CurrentUser getSession() {
        return mSession;
    }

    /**
     * The colour is a boxed Integer, so null is a legal value distinct from any colour int, and
     * getAccentColor hands back whatever mAccentColor holds.
     */
    public abstract void setAccentColor(@Nullable java.lang.Integer accentColor);

    @Nullable
    public java.lang.Integer getAccentColor() {
        return mAccentColor;
    }
}
