/*
 * Plain view binding for the broadcast_view layout, with no data-binding variables. inflate turns
 * the layout into views and hands the root to bind. bind looks up fourteen child views by id in a
 * fixed order and builds the binding only when every one is found; otherwise it throws, naming the
 * first missing id. The root must be a LinearLayout because bind casts it to one, and getRoot
 * returns that same view.
 */
package com.garlevio.android.voicestorm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.customviews.AuthorView;
import com.garlevio.android.voicestorm.customviews.DsButton;
import com.garlevio.android.voicestorm.customviews.MediaView;

/**
 * View binding of broadcast_view, the attachment block of a broadcast: its media (with the live
 * stream badge), the event date, the stream banner, the post's title, user and date, and the
 * watch live button.
 */
public final class BroadcastViewBinding implements ViewBinding {

    /**
     * Kept private and reached only through getRoot; it is typed as LinearLayout to match the cast
     * in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AuthorView authorView;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout eventDate;

    @NonNull
    public final TextView eventDay;

    @NonNull
    public final TextView eventTime;

    @NonNull
    public final FrameLayout mediaContainer;

    @NonNull
    public final MediaView mediaView;

    @NonNull
    public final TextView postBadge;

    @NonNull
    public final TextView postSubtitle;

    @NonNull
    public final LinearLayout preview;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView userText;

    @NonNull
    public final DsButton watchLiveButton;

    /**
     * Private, so instances come only from bind, which has checked that every argument was found
     * in the view tree.
     */
    private BroadcastViewBinding(@NonNull LinearLayout rootView,
                                 @NonNull AuthorView authorView,
                                 @NonNull TextView dateText,
                                 @NonNull LinearLayout eventDate,
                                 @NonNull TextView eventDay,
                                 @NonNull TextView eventTime,
                                 @NonNull FrameLayout mediaContainer,
                                 @NonNull MediaView mediaView,
                                 @NonNull TextView postBadge,
                                 @NonNull TextView postSubtitle,
                                 @NonNull LinearLayout preview,
                                 @NonNull LinearLayout textContainer,
                                 @NonNull TextView titleText,
                                 @NonNull TextView userText,
                                 @NonNull DsButton watchLiveButton) {
        this.rootView = rootView;
        this.authorView = authorView;
        this.dateText = dateText;
        this.eventDate = eventDate;
        this.eventDay = eventDay;
        this.eventTime = eventTime;
        this.mediaContainer = mediaContainer;
        this.mediaView = mediaView;
        this.postBadge = postBadge;
        this.postSubtitle = postSubtitle;
        this.preview = preview;
        this.textContainer = textContainer;
        this.titleText = titleText;
        this.userText = userText;
        this.watchLiveButton = watchLiveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BroadcastViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BroadcastViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The layout is inflated with attachToRoot false so the returned view is the layout's own
        // root rather than the parent. It is then added by hand, which keeps bind working on the
        // right view.
        View root = inflater.inflate(R.layout.broadcast_view, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BroadcastViewBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that after a break it still holds the
        // resource id of the view that was not found.
        int id;
        missingId:
        {
            // Each lookup sets id first and then searches the whole subtree with findViewById; a
            // null result breaks out of the block and skips all later lookups.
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

            id = R.id.event_date;
            LinearLayout eventDate = rootView.findViewById(id);
            if (eventDate == null) {
                break missingId;
            }

            id = R.id.event_day;
            TextView eventDay = rootView.findViewById(id);
            if (eventDay == null) {
                break missingId;
            }

            id = R.id.event_time;
            TextView eventTime = rootView.findViewById(id);
            if (eventTime == null) {
                break missingId;
            }

            id = R.id.media_container;
            FrameLayout mediaContainer = rootView.findViewById(id);
            if (mediaContainer == null) {
                break missingId;
            }

            id = R.id.media_view;
            MediaView mediaView = rootView.findViewById(id);
            if (mediaView == null) {
                break missingId;
            }

            id = R.id.post_badge;
            TextView postBadge = rootView.findViewById(id);
            if (postBadge == null) {
                break missingId;
            }

            id = R.id.post_subtitle;
            TextView postSubtitle = rootView.findViewById(id);
            if (postSubtitle == null) {
                break missingId;
            }

            // The preview field is filled from the view with id broadcast_attachment_preview, not
            // from an id named preview.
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

            id = R.id.watch_live_button;
            DsButton watchLiveButton = rootView.findViewById(id);
            if (watchLiveButton == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed; the cast throws ClassCastException
            // if the given root is not a LinearLayout.
            return new BroadcastViewBinding((LinearLayout) rootView, authorView, dateText, eventDate, eventDay, eventTime, mediaContainer, mediaView, postBadge, postSubtitle, preview, textContainer, titleText, userText, watchLiveButton);
        }
        // Turns the id left by the failed lookup into its full resource name. For example, if only
        // the watch live button is missing, the thirteen earlier lookups pass and the message
        // names watch_live_button in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException reports the missing view; a layout change that drops or renames
        // any of these ids makes every bind call fail here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
