/*
 * View binding for no_internet_connection that holds its root LinearLayout, a title and a message
 * TextView, an action Button, and the included footer as a LoginFooterBinding. Unlike the data
 * binding classes, it inflates with LayoutInflater directly. It finds each view with findViewById
 * in bind, which every inflate call ends in.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bain.elevate.R;

/**
 * View binding of R.layout.no_internet_connection: the retry button and the footer.
 */
public final class NoInternetConnectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button actionButton;
    /**
     * A nested binding, built in bind by LoginFooterBinding.bind on the view with ID footer.
     */
    @NonNull
    public final LoginFooterBinding footer;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    private NoInternetConnectionBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
                                        @NonNull LoginFooterBinding footer, @NonNull TextView messageText,
                                        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.footer = footer;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards, so parent still
        // supplies layout parameters; passing true requires a non-null parent.
        View root = inflater.inflate(R.layout.no_internet_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoInternetConnectionBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the first view that
        // was not found.
        int id;
        missingId:
        {
            id = R.id.action_button;
            Button actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.footer;
            View footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }
            LoginFooterBinding bindingFooter = LoginFooterBinding.bind(footer);
            id = R.id.message_text;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new NoInternetConnectionBinding((LinearLayout) rootView, actionButton, bindingFooter, messageText, titleText);
        }
        // For example, when message_text is absent, id still equals R.id.message_text, and the
        // exception text ends with its resource name in the form package:id/message_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
