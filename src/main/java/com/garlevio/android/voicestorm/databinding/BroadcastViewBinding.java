package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.AuthorView;
import com.garlevio.android.voicestorm.customviews.MediaView;

/**
 * View binding of broadcast_view, the attachment block of a broadcast: its media, and the post's
 * author, title, user and date under it.
 */
public final class BroadcastViewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AuthorView authorView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final LinearLayout preview;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView userText;

    private BroadcastViewBinding(@NonNull LinearLayout rootView, @NonNull AuthorView authorView,
                                 @NonNull TextView dateText, @NonNull MediaView mediaView,
                                 @NonNull LinearLayout preview, @NonNull LinearLayout textContainer,
                                 @NonNull TextView titleText, @NonNull TextView userText) {
        this.rootView = rootView;
        this.authorView = authorView;
        this.dateText = dateText;
        this.mediaView = mediaView;
        this.preview = preview;
        this.textContainer = textContainer;
        this.titleText = titleText;
        this.userText = userText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BroadcastViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BroadcastViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.broadcast_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BroadcastViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.author_view;
            AuthorView authorView = rootView.findViewById(id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = rootView.findViewById(id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.media_view;
            MediaView mediaView = rootView.findViewById(id);
            if (mediaView == null) {
                break missingId;
            }

            id = R.id.broadcast_attachment_preview;
            LinearLayout preview = rootView.findViewById(id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.text_container;
            LinearLayout textContainer = rootView.findViewById(id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.user_text;
            TextView userText = rootView.findViewById(id);
            if (userText == null) {
                break missingId;
            }

            return new BroadcastViewBinding((LinearLayout) rootView, authorView, dateText, mediaView, preview,
                    textContainer, titleText, userText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
