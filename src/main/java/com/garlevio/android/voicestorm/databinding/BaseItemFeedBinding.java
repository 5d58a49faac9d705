/*
 * Holds direct references to the views of a feed post row as final fields, so code that fills the
 * row can use them without searching the view tree. The class is abstract and declares only the
 * fields and one protected constructor, so every instance comes from a subclass that must pass
 * each view in. That constructor hands the shared binding state to ViewDataBinding first and then
 * stores each reference once. Four of the fields are bindings of included layouts rather than
 * views, and their inner views are reached through those objects. No bindable variables and no
 * inflate or bind helpers are declared here.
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
 * Binding for item_feed: one post of the feed. postView is the PostView with the child views
 * it looks up when inflation finishes; postActions is the action bar of likeable posts.
 */
public abstract class BaseItemFeedBinding extends ViewDataBinding {
    /**
     * Typed as PostView rather than a plain View, so its own methods can be called on the row root
     * without a cast.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.PostView postView;

    @NonNull
    public final android.widget.LinearLayout headerContainer;

    /**
     * A single custom view, unlike postAuthorView below, which is a whole binding object with
     * fields of its own.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.CreatorView postCreatorView;

    /**
     * A nested binding, not a view: its getRoot() and its own fields give access to the included
     * layout's views.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.databinding.BaseIncludePostAuthorViewBinding postAuthorView;

    @NonNull
    public final android.widget.LinearLayout menuLayout;

    @NonNull
    public final android.widget.ImageView postPinned;

    /**
     * The only ImageButton among these header icons; unlike ImageView, an ImageButton is clickable
     * and focusable by default.
     */
    @NonNull
    public final android.widget.ImageButton postLock;

    @NonNull
    public final android.widget.ImageView bookmarkPost;

    @NonNull
    public final android.widget.ImageView menuPost;

    @NonNull
    public final android.widget.LinearLayout postUpperViewContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postCategories;

    /**
     * Declared as a LinearLayout rather than a text view; the month and day text are separate
     * fields, so each is set on its own.
     */
    @NonNull
    public final android.widget.LinearLayout livestreamScheduledDate;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView livestreamScheduledMonth;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView livestreamScheduledDay;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView liveStreamBadge;

    /**
     * postTitle and postTitleAlt are independent references, so setting text or visibility on one
     * leaves the other unchanged.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postTitle;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postPointsBanner;

    @NonNull
    public final android.widget.LinearLayout contentContainer;

    @NonNull
    public final android.widget.LinearLayout postInnerViewContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.MediaView postMediaContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postTitleAlt;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postSubtitle;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postAuthor;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postBody;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.NoteView noteView;

    /**
     * The two poll fields have different types from different packages, feed and imagequickpoll,
     * and both are declared non-null.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.feed.QuickPollView postQuickPoll;

    @NonNull
    public final com.garlevio.android.voicestorm.imagequickpoll.ImageQuickPollView postImageQuickPoll;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DocumentsView documentsView;

    /**
     * A DsButton, unlike the DsTextView banners around it.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsButton postViewWatchLiveButton;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postStreamBanner;

    @NonNull
    public final android.widget.LinearLayout postPermalinkViewCountContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postPermalink;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postViewCount;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postPublishDate;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.DsTextView postUserShareCount;

    /**
     * TranslateView is a custom type, so its own methods are reachable without a cast.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.customviews.TranslateView postViewTranslateButton;

    @NonNull
    public final android.widget.LinearLayout postLowerViewContainer;

    @NonNull
    public final com.garlevio.android.voicestorm.customviews.SocialReactionsView socialReactionsView;

    /**
     * Another nested binding; its views are reached through this object's fields, not directly
     * from the row.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.databinding.BaseIncludeShareViewBinding postShareView;

    /**
     * postDiscussionHeaderView and postActions share the type
     * BaseIncludeInternalDiscussionHeaderBinding, so both expose the same fields and code must
     * pick the right one by which field it reads.
     */
    @NonNull
    public final com.garlevio.android.voicestorm.databinding.BaseIncludeInternalDiscussionHeaderBinding postDiscussionHeaderView;

    @NonNull
    public final com.garlevio.android.voicestorm.databinding.BaseIncludeInternalDiscussionHeaderBinding postActions;

    protected BaseItemFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garlevio.android.voicestorm.customviews.PostView postView, android.widget.LinearLayout headerContainer, com.garlevio.android.voicestorm.customviews.CreatorView postCreatorView, com.garlevio.android.voicestorm.databinding.BaseIncludePostAuthorViewBinding postAuthorView, android.widget.LinearLayout menuLayout, android.widget.ImageView postPinned, android.widget.ImageButton postLock, android.widget.ImageView bookmarkPost, android.widget.ImageView menuPost, android.widget.LinearLayout postUpperViewContainer, com.garlevio.android.voicestorm.customviews.DsTextView postCategories, android.widget.LinearLayout livestreamScheduledDate, com.garlevio.android.voicestorm.customviews.DsTextView livestreamScheduledMonth, com.garlevio.android.voicestorm.customviews.DsTextView livestreamScheduledDay, com.garlevio.android.voicestorm.customviews.DsTextView liveStreamBadge, com.garlevio.android.voicestorm.customviews.DsTextView postTitle, com.garlevio.android.voicestorm.customviews.DsTextView postPointsBanner, android.widget.LinearLayout contentContainer, android.widget.LinearLayout postInnerViewContainer, com.garlevio.android.voicestorm.customviews.MediaView postMediaContainer, com.garlevio.android.voicestorm.customviews.DsTextView postTitleAlt, com.garlevio.android.voicestorm.customviews.DsTextView postSubtitle, com.garlevio.android.voicestorm.customviews.DsTextView postAuthor, com.garlevio.android.voicestorm.customviews.DsTextView postBody, com.garlevio.android.voicestorm.customviews.NoteView noteView, com.garlevio.android.voicestorm.feed.QuickPollView postQuickPoll, com.garlevio.android.voicestorm.imagequickpoll.ImageQuickPollView postImageQuickPoll, com.garlevio.android.voicestorm.customviews.DocumentsView documentsView, com.garlevio.android.voicestorm.customviews.DsButton postViewWatchLiveButton, com.garlevio.android.voicestorm.customviews.DsTextView postStreamBanner, android.widget.LinearLayout postPermalinkViewCountContainer, com.garlevio.android.voicestorm.customviews.DsTextView postPermalink, com.garlevio.android.voicestorm.customviews.DsTextView postViewCount, com.garlevio.android.voicestorm.customviews.DsTextView postPublishDate, com.garlevio.android.voicestorm.customviews.DsTextView postUserShareCount, com.garlevio.android.voicestorm.customviews.TranslateView postViewTranslateButton, android.widget.LinearLayout postLowerViewContainer, com.garlevio.android.voicestorm.customviews.SocialReactionsView socialReactionsView, com.garlevio.android.voicestorm.databinding.BaseIncludeShareViewBinding postShareView, com.garlevio.android.voicestorm.databinding.BaseIncludeInternalDiscussionHeaderBinding postDiscussionHeaderView, com.garlevio.android.voicestorm.databinding.BaseIncludeInternalDiscussionHeaderBinding postActions) {
        // Java requires the super call before any field assignment, so the base class holds the
        // root before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        // Each parameter goes to the field of the same name, and because the fields are final this
        // is the only place they are set. Many parameters share the type DsTextView, so swapping
        // two of them in a call compiles and silently binds the wrong view.
        this.postView = postView;
        this.headerContainer = headerContainer;
        this.postCreatorView = postCreatorView;
        this.postAuthorView = postAuthorView;
        this.menuLayout = menuLayout;
        this.postPinned = postPinned;
        this.postLock = postLock;
        this.bookmarkPost = bookmarkPost;
        this.menuPost = menuPost;
        this.postUpperViewContainer = postUpperViewContainer;
        this.postCategories = postCategories;
        this.livestreamScheduledDate = livestreamScheduledDate;
        this.livestreamScheduledMonth = livestreamScheduledMonth;
        this.livestreamScheduledDay = livestreamScheduledDay;
        this.liveStreamBadge = liveStreamBadge;
        this.postTitle = postTitle;
        this.postPointsBanner = postPointsBanner;
        this.contentContainer = contentContainer;
        this.postInnerViewContainer = postInnerViewContainer;
        this.postMediaContainer = postMediaContainer;
        this.postTitleAlt = postTitleAlt;
        this.postSubtitle = postSubtitle;
        this.postAuthor = postAuthor;
        this.postBody = postBody;
        this.noteView = noteView;
        this.postQuickPoll = postQuickPoll;
        this.postImageQuickPoll = postImageQuickPoll;
        this.documentsView = documentsView;
        this.postViewWatchLiveButton = postViewWatchLiveButton;
        this.postStreamBanner = postStreamBanner;
        this.postPermalinkViewCountContainer = postPermalinkViewCountContainer;
        this.postPermalink = postPermalink;
        this.postViewCount = postViewCount;
        this.postPublishDate = postPublishDate;
        this.postUserShareCount = postUserShareCount;
        this.postViewTranslateButton = postViewTranslateButton;
        this.postLowerViewContainer = postLowerViewContainer;
        this.socialReactionsView = socialReactionsView;
        this.postShareView = postShareView;
        this.postDiscussionHeaderView = postDiscussionHeaderView;
        // With 41 assignments matching 41 fields and 41 view parameters, adding a view to this
        // binding means adding a field, a parameter and an assignment in matching places.
        this.postActions = postActions;
    }
}
