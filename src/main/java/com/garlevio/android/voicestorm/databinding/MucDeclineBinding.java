/*
 * Base binding for the MUC decline fragment layout. It exposes the web view, the message text and
 * the decline button as public fields and holds a bindable listener. Being abstract, it leaves
 * setListener to a subclass. The static inflate methods create an instance from
 * fragment_muc_decline, and the three-argument form supplies the default DataBindingComponent.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.MUCActivity;
import com.garlevio.android.voicestorm.customviews.DsTextView;
import com.garlevio.dscore.ui.components.PrimaryButton;

public abstract class MucDeclineBinding extends ViewDataBinding {

    @Bindable
    protected MUCActivity.DeclineFragment mListener;
    @NonNull
    public final WebView mWebView;
    @NonNull
    public final DsTextView mMessageText;
    @NonNull
    public final PrimaryButton mDeclineButton;

    protected MucDeclineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            WebView webView, DsTextView messageText, PrimaryButton declineButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mWebView = webView;
        this.mMessageText = messageText;
        this.mDeclineButton = declineButton;
    }

    public abstract void setListener(@Nullable MUCActivity.DeclineFragment listener);

    @NonNull
    public static MucDeclineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * This method receives DataBindingComponent instance as type Object instead of 
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static MucDeclineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the fragment_muc_decline layout id to inflateInternal, together with the caller's
        // parent, its attach choice and the component.
        return ViewDataBinding.<MucDeclineBinding>inflateInternal(inflater, R.layout.fragment_muc_decline, root, attachToRoot, component);
    }


}
