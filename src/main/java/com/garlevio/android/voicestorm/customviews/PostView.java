/*
 * Binds one DsApiPost into a card whose child views are looked up once in onFinishInflate. That
 * method also saves the original layout parameters of several children as baselines. Each bindPost
 * call runs a fixed sequence of per-section setters that fill text, show or hide optional parts
 * and choose title and body length filters by channel. It then resolves the post's media into the
 * shared mediaState and rebuilds child layout parameters from the saved baselines. Clicks from
 * children come back through this view to the PostActionListener. applySearchHighlights paints
 * over text that is already bound, so it must run after bindPost.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.PostUtils;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.analytics.SearchPostsCaughtException;
import com.garlevio.android.voicestorm.channel.ProviderUtils;
import com.garlevio.android.voicestorm.feed.QuickPollView;
import com.garlevio.android.voicestorm.feed.ShareView;
import com.garlevio.android.voicestorm.imagequickpoll.ImageQuickPollView;
import com.garlevio.android.voicestorm.imagequickpoll.PollOptionGroupView;
import com.garlevio.android.voicestorm.postutil.PostExtensionsKt;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.AppFeatures;
import com.garlevio.android.voicestorm.viewpost.ImagePagerAdapter;
import com.garlevio.android.voicestorm.viewpost.MediaInfo;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiMatchRange;
import com.garlevio.dsapi.v1.type.DsApiMatchRegion;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiUserOverview;

import java.util.List;
import java.util.Map;

/**
 * Serves as the single click, long-click, reaction and translation listener for its own children.
 * Many child fields are nullable because a layout may not contain every view, and most section
 * setters skip a section whose view was not found.
 */
public class PostView extends RelativeLayout implements
        View.OnClickListener, View.OnLongClickListener,
        SocialReactionsView.OnReactionClickListener, TranslateView.ActionListener {

    protected View menuButton;
    protected ViewGroup upperContainer;
    protected ViewGroup innerContainer;
    @Nullable
    protected CreatorView creatorView;
    protected TextView categoriesView;
    protected TextView titleView;
    @Nullable
    protected TextView viewCountView;
    @Nullable
    protected View bookmarkButton;
    protected ImageButton lockButton;
    protected TextView publishDateView;
    @Nullable
    protected ImageView pinnedView;
    @Nullable
    protected NoteView noteView;
    protected AuthorView authorView;
    protected LinearLayout menuLayout;
    @Nullable
    protected TextView altTitleView;
    @Nullable
    protected TextView subtitleView;
    protected TextView bylineView;
    @Nullable
    protected TextView bodyView;
    @Nullable
    protected TextView streamBanner;
    @Nullable
    protected LinearLayout scheduledDateLayout;
    @Nullable
    protected DsTextView scheduledMonthText;
    @Nullable
    protected DsTextView scheduledDayText;
    @Nullable
    protected DsTextView liveStreamBadge;
    @Nullable
    protected TextView permalinkView;
    @Nullable
    protected View permalinkContainer;
    @Nullable
    protected DsButton watchLiveButton;
    protected QuickPollView quickPollView;
    @Nullable
    protected ShareView shareView;
    protected ImageQuickPollView imageQuickPollView;
    @Nullable
    protected DocumentsView documentsView;
    @Nullable
    public MediaView mediaView;
    protected DiscussionHeaderView discussionHeaderView;
    @Nullable
    private ViewGroup lowerContainer;
    @Nullable
    protected TextView pointsBanner;
    @Nullable
    protected TextView userShareCountView;
    private TranslateView translateView;
    protected PostActionListener viewCallback;
    /**
     * Layout parameters of the inner container as inflated; updateInnerLayout either reuses this
     * object or copies it, so changes never accumulate across rebinds.
     */
    private ViewGroup.LayoutParams innerLayoutParams;
    /**
     * Inflated title parameters, kept as the baseline that updateTitleLayout copies before adding
     * an end margin.
     */
    private RelativeLayout.LayoutParams titleLayoutParams;
    /**
     * Inflated media parameters; they are stored only when the media view exists and stay null
     * otherwise.
     */
    @Nullable
    private ViewGroup.MarginLayoutParams mediaLayoutParams;
    /**
     * Inflated points-banner parameters, passed to styleTextView as the default to copy or
     * restore.
     */
    @Nullable
    private RelativeLayout.LayoutParams pointsLayoutParams;
    private SocialReactionsView socialReactionsView;
    protected ReactionCallback shareCallback;
    /**
     * Resolved once from resources and applied to the inner container only for social-provider or
     * live-stream posts.
     */
    private int backgroundColor;
    /**
     * Set on every bind from the post's creator info; zero means there is no creator, and onClick
     * then falls back to the post callback.
     */
    private long creatorUserId;
    /**
     * Created in onFinishInflate and reset and refilled on each bind, so bindPost and onTranslated
     * need inflation to have finished first. The same object is handed to the media view through
     * bindMediaInfo.
     */
    public MediaInfo mediaState;


    /**
     * Each array holds one MaxLengthFilter: 300 for bodies, 280 for social-style titles and 80 for
     * short titles. setFilters replaces any filters set in XML.
     */
    InputFilter[] longTextFilters = {new ViewUtils.MaxLengthFilter(300)};
    InputFilter[] tweetTextFilters = {new ViewUtils.MaxLengthFilter(280)};
    InputFilter[] shortTextFilters = {new ViewUtils.MaxLengthFilter(80)};
    /**
     * Passing this empty array clears every filter on a view before its text is reset, while
     * passing null leaves existing filters in place.
     */
    InputFilter[] noTextFilters = {};

    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Receives reaction picks made in the social reactions view, re-sent with this PostView as the
     * source view.
     */
    public interface ReactionCallback {
        void onReactionSelected(View view, DsApiEnums.ProviderReactionTypeEnum reactionType);
    }

    /**
     * Owner-side handler for taps and long presses that this view does not handle itself.
     */
    public interface PostActionListener {
        void onPostClicked(PostView view);

        /**
         * Triggered from a long press on the categories label, with the post captured at bind
         * time.
         */
        void onPostLongClicked(PostView view, DsApiPost post);

        void onTextClicked(String text);
    }

    /**
     * Social-provider and live-stream posts get the resolved tint; any other post clears the
     * background. This keeps a recycled view from keeping the previous post's tint.
     */
    private void updateInnerBackground(DsApiPost post) {
        if (PostUtils.isSocialProvider(post.provider) || post.isLiveStream) {
            innerContainer.setBackgroundColor(backgroundColor);
        } else {
            innerContainer.setBackground(null);
        }
    }

    /**
     * Picks one of three looks: isLight gives a bottom border with black text, otherwise isImage
     * gives a translucent background with white text, otherwise no background with black text.
     * Placement also follows isLight first: below the media container with ALIGN_BOTTOM removed,
     * then isText with only the top margin zeroed, else the defaults. It does nothing for a null
     * view.
     */
    public static void styleTextView(Context context, TextView textView, LayoutParams defaultLayoutParams, boolean isText, boolean isImage, boolean isLight) {
        if (textView == null) {
            return;
        }

        if (isLight) {
            textView.setBackgroundResource(R.drawable.bg_bottom_border);
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary_black));
        } else if (isImage) {
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.translucent_bg));
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            textView.setBackground(null);
            textView.setTextColor(ContextCompat.getColor(context, R.color.primary_black));
        }
        if (isLight) {
            // A fresh copy is built so the shared default parameters are never mutated; the rules
            // are copied explicitly through ViewUtils.
            RelativeLayout.LayoutParams params = new LayoutParams(defaultLayoutParams);
            ViewUtils.copyLayoutRules(defaultLayoutParams, params);
            params.removeRule(RelativeLayout.ALIGN_BOTTOM);
            params.addRule(RelativeLayout.BELOW, R.id.post_media_container);
            params.topMargin = 0;
            textView.setLayoutParams(params);
        } else if (isText) {
            RelativeLayout.LayoutParams params = new LayoutParams(defaultLayoutParams);
            ViewUtils.copyLayoutRules(defaultLayoutParams, params);
            params.topMargin = 0;
            textView.setLayoutParams(params);
        } else {
            textView.setLayoutParams(defaultLayoutParams);
        }
    }

    /**
     * bindPost passes mediaState.isGallery() as the second argument, so for a gallery the media
     * view fills the width with the height stored in mediaState.galleryHeight. The baseline holds
     * only margins, so relative rules are copied just when it is a RelativeLayout.LayoutParams.
     */
    private void updateMediaLayout(boolean isText, boolean isYouTube) {
        if (mediaView == null) {
            return;
        }

        RelativeLayout.LayoutParams params = new LayoutParams(mediaLayoutParams);
        if (mediaLayoutParams instanceof LayoutParams) {
            ViewUtils.copyLayoutRules((LayoutParams) mediaLayoutParams, params);
        }
        if (isText) {
            params.topMargin = 0;
        }
        if (isYouTube) {
            params.height = mediaState.galleryHeight;
            params.width = LayoutParams.MATCH_PARENT;
        }
        mediaView.setLayoutParams(params);
    }

    /**
     * Applies only when both the menu button and the bookmark button exist. When the text block is
     * hidden and the post is a video, the inner container is placed below the menu layout;
     * otherwise the inflated parameters are restored.
     */
    private void updateInnerLayout(boolean isText, boolean isYouTube) {
        if (menuButton == null || bookmarkButton == null) {
            return;
        }

        if (isText && isYouTube) {
            RelativeLayout.LayoutParams params = new LayoutParams(innerLayoutParams);
            params.addRule(RelativeLayout.BELOW, R.id.menu_layout);
            innerContainer.setLayoutParams(params);
        } else {
            innerContainer.setLayoutParams(innerLayoutParams);
        }
    }

    /**
     * The end margin equals the menu layout's current width. Before the first layout pass that
     * width is zero, so no space is reserved yet.
     */
    private void updateTitleLayout(boolean marginRight) {
        if (marginRight) {
            RelativeLayout.LayoutParams params = new LayoutParams(titleLayoutParams);
            params.setMarginEnd(menuLayout.getWidth());
            titleView.setLayoutParams(params);
        } else {
            titleView.setLayoutParams(titleLayoutParams);
        }
    }

    public static String getPlainText(DsApiPost post) {
        return PostUtils.getPlainText(post);
    }

    public static boolean hasLinks(DsApiPost post) {
        // Returns true only when the link list is non-null and non-empty.
        return post.links != null && post.links.size() > 0;
    }

    /**
     * Works on whatever text the view holds now, so any later bind wipes the highlights. Ranges
     * are first adjusted to the text by PostUtils; for example, start 5 and length 4 covers
     * characters 5 to 9. A range that falls outside the text is reported as a
     * SearchPostsCaughtException event with the text and the range, instead of stopping the loop.
     */
    private void highlightMatches(TextView textView, List<DsApiMatchRange> ranges) {
        if (textView != null && ranges != null && ranges.size() > 0) {
            CharSequence text = textView.getText();
            Spannable spannable = new SpannableString(text);
            ranges = PostUtils.adjustMatchRanges(text, ranges);
            for (DsApiMatchRange range : ranges) {
                final int spanStart = range.start;
                final int spanEnd = spanStart + range.length;
                try {
                    spannable.setSpan(
                            new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_posts_highlight_color)),
                            spanStart, spanEnd, 33);
                } catch (IndexOutOfBoundsException ignore) {
                    EventBus.INSTANCE.dispatchEvent(new SearchPostsCaughtException(text.toString(), text.length(), range.start, range.length));
                }
            }

            textView.setText(spannable);
        }
    }

    /**
     * Returns true only when the upper container has no visible child and neither the author view
     * nor the alternate title is visible. The result drives the isText branches of the layout
     * helpers.
     */
    private boolean isTextBlockHidden() {

        boolean hideRichText = upperContainer != null && ViewUtils.hasVisibleChildren(upperContainer);
        hideRichText |= authorView != null && authorView.getVisibility() == View.VISIBLE;
        hideRichText |= altTitleView != null && altTitleView.getVisibility() == View.VISIBLE;
        return !hideRichText;
    }

    /**
     * Same test as isTextBlockHidden, but a visible media view also counts. A true result makes
     * updateTitleLayout add the end margin.
     */
    private boolean isMediaAreaHidden() {
        boolean hideMedia = upperContainer != null && ViewUtils.hasVisibleChildren(upperContainer);
        hideMedia |= authorView != null && authorView.getVisibility() == View.VISIBLE;
        hideMedia |= altTitleView != null && altTitleView.getVisibility() == View.VISIBLE;
        hideMedia |= mediaView != null && mediaView.getVisibility() == View.VISIBLE;
        return !hideMedia;
    }

    /**
     * Always returns true, so the long press is consumed even when no callback is set.
     */
    private boolean notifyLongClick(DsApiPost post, View v) {
        if (null != viewCallback) {
            viewCallback.onPostLongClicked(this, post);
        }
        return true;
    }

    private void setAuthorView(DsApiPost post) {
        if (authorView != null) {
            authorView.bindPost(post);
        }
    }

    /**
     * The byline is hidden for the Hidden byline type, for social posts, and when the author is
     * missing or empty. Otherwise the author name is cut to 35 characters and placed in the
     * post_byline_by string.
     */
    private void setByline(DsApiPost post) {
        if (bylineView == null ||
                post.getPostBylineType() == DsApiEnums.ArticleBylineTypeEnum.Hidden ||
                post.isSocialPost ||
                post.author == null ||
                TextUtils.isEmpty(post.author.author)) {
            if (bylineView != null) {
                bylineView.setVisibility(View.GONE);
            }
            return;
        }

        String author = post.author.author;
        author = truncate(author, 35);
        String byLine = getResources().getString(R.string.post_byline_by, author);
        ViewUtils.setTextOrHide(bylineView, byLine);
    }


    /**
     * One category is cut to 35 characters. Two are each cut to 20 and joined with ", ". Three or
     * more show the first, cut to 35, followed by a count: with 4 categories the label reads
     * "Name, +3". An empty or null list hides the label.
     */
    private void setCategories(DsApiPost post) {
        if (categoriesView == null) {
            return;
        }
        if (null != post.categories && post.categories.size() != 0) {
            String secondCategory = "";
            String category = post.categories.get(0).name;
            switch (post.categories.size()) {
                case 1:
                    category = truncate(category, 35);
                    break;
                case 2:
                    category = truncate(category, 20);
                    secondCategory = ", " + truncate(post.categories.get(1).name, 20);
                    break;
                default:
                    category = truncate(category, 35);
                    secondCategory = ", +" + (post.categories.size() - 1);
                    break;
            }
            categoriesView.setVisibility(View.VISIBLE);
            categoriesView.setText(category + secondCategory);
        } else {
            categoriesView.setVisibility(View.GONE);
        }
    }

    private void setCreatorView(DsApiPost post) {
        if (creatorView != null) {
            // Clears any date so the creator view shows only the user overview.
            creatorView.setDate(null);
            DsApiUserOverview userOverview = post.creatorInfo;
            if (userOverview != null) {
                creatorView.setUserOverview(userOverview);
                creatorView.setVisibility(View.VISIBLE);
            } else {
                creatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts opened externally show all their documents; if the document list is null the limit
     * falls back to 2. Every other display mode shows at most 2.
     */
    private void setDocumentsView(DsApiPost post) {
        if (documentsView != null) {
            if (post.getDisplayMode() == DsApiEnums.DisplayModeEnum.OpenExternally) {
                int count = (post.documents != null) ? post.documents.size() : 2;
                documentsView.setMaxDocumentsToShow(count);
            } else {
                documentsView.setMaxDocumentsToShow(2);
            }
            documentsView.setDocuments(post.documents);
        }
    }

    private void setImageQuickPollView(DsApiPost post) {
        if (imageQuickPollView != null) {
            if (PostExtensionsKt.isImageQuickPoll(post)) {
                imageQuickPollView.setOnClickListener(this);
                imageQuickPollView.setVisibility(View.VISIBLE);
                imageQuickPollView.bindPost(post);
            } else {
                imageQuickPollView.setVisibility(View.GONE);
            }
        }
    }

    private void setLockIcon(DsApiPost post) {
        if (lockButton != null) {
            // The lock shows only for posts that are neither sharable nor social posts.
            if (post.sharable || post.isSocialPost) {
                lockButton.setVisibility(View.GONE);
            } else {
                lockButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setPermalinkAndViewCount(DsApiPost post) {
        // Both calls pass true, so only the post data decides what shows inside the container,
        // while the container itself is always made visible.
        setPermalinkText(post, true);
        setViewCount(post, true);
        if (null != permalinkContainer) {
            permalinkContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setPin(DsApiPost post) {
        if (null != pinnedView) {
            pinnedView.setVisibility(post.pinned ? View.VISIBLE : View.GONE);
        }
    }

    private void setPublishDate(DsApiPost post) {
        if (publishDateView != null) {
            // Assumes startDate is non-null; the millisecond timestamp goes to DateFormatter for
            // display.
            publishDateView.setText(DateFormatter.formatTimestamp(getContext(), post.startDate.getTime()));
        }
    }

    /**
     * The text-style poll shows only for quick polls that are not image quick polls, which keeps
     * it and the image poll view from both showing.
     */
    private void setQuickPollView(DsApiPost post) {
        if (quickPollView != null) {
            if (PostExtensionsKt.isQuickPoll(post) && !PostExtensionsKt.isImageQuickPoll(post)) {
                quickPollView.setOnClickListener(this);
                quickPollView.setVisibility(View.VISIBLE);
                quickPollView.bindPost(post);
            } else {
                quickPollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects the MONTH_DAY output to contain a space, taking the text before it as the month and
     * the part after it as the day. The month is tinted with the app accent color. A null post or
     * missing event date hides the whole block.
     */
    private void setScheduledDate(DsApiPost post) {
        if (scheduledMonthText != null && scheduledDayText != null) {
            if (post != null && post.eventStartDate != null) {
                String[] scheduledDateParts = DateFormatter.MONTH_DAY.format(post.eventStartDate).split(" ");
                ViewUtils.setTextOrHide(scheduledMonthText, scheduledDateParts[0]);
                scheduledMonthText.setTextColor(VoiceStormApp.getAccentColor());
                ViewUtils.setTextOrHide(scheduledDayText, scheduledDateParts[1]);
                scheduledDateLayout.setVisibility(View.VISIBLE);
            } else {
                scheduledDateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The shared flag is computed once and used for both the share count and the points text.
     */
    private void setShareInfo(DsApiPost post) {
        boolean isShared = PostUtils.isShared(post);
        setUserShareCount(post, isShared);
        setSharePointsText(post, isShared);
    }

    /**
     * A subtitle is clickable only while it shows a tagline; when the tagline is empty the text
     * and listener are both cleared before hiding.
     */
    private void setSubTitle(DsApiPost post) {
        if (subtitleView == null) {
            return;
        }

        if (!TextUtils.isEmpty(post.tagLine)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(post.tagLine);
            subtitleView.setOnClickListener(this);
        } else {
            subtitleView.setText(null);
            subtitleView.setOnClickListener(null);
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Title, alternate title and body are first cleared with empty filter arrays, so a recycled
     * view starts with no text and no limits. A provider whose name is not a ChannelTypeEnum
     * constant is treated as None and falls through to the default cases.
     */
    private void setTitleAndDescription(DsApiPost post) {
        setTextWithFilters(titleView, noTextFilters, null);
        setTextWithFilters(altTitleView, noTextFilters, null);
        setTextWithFilters(bodyView, noTextFilters, null);

        DsApiEnums.ChannelTypeEnum channelType;

        try {
            channelType = DsApiEnums.ChannelTypeEnum.valueOf(PostUtils.getChannelProvider(post.provider));
        } catch (IllegalArgumentException e) {
            channelType = DsApiEnums.ChannelTypeEnum.None;
        }

        String title = PostUtils.getTitle(post);
        String description = PostUtils.getDescription(post);

        // In the linked branch, channels other than Instagram, Twitter, Facebook and LinkedIn set
        // nothing, so their title stays empty and is hidden below.
        if (PostUtils.isSocialProvider(post.provider)) {
            if (PostView.hasLinks(post)) {
                switch (channelType) {
                    case Instagram: {
                        setTextWithFilters(titleView, tweetTextFilters, title);
                        break;
                    }
                    case Twitter: {
                        // The first link is appended unless the title already contains it. For
                        // example, "Read this" with link u becomes "Read this u", while a title
                        // that already has u is left as is.
                        String firstUrl = post.links.get(0).url;
                        if (!title.contains(firstUrl)) {
                            title += " " + firstUrl;
                        }
                        setTextWithFilters(titleView, tweetTextFilters, title);
                        break;
                    }
                    case Facebook:
                    case LinkedIn:
                        // With an alternate title view, the full title goes there under the 280
                        // limit and the main title shows the plain text under the 80 limit.
                        // Without it, the main title keeps its existing filters.
                        if (altTitleView != null) {
                            altTitleView.setFilters(tweetTextFilters);
                            altTitleView.setText(title);
                            setTextWithFilters(titleView, shortTextFilters, getPlainText(post));
                        } else {
                            setTextWithFilters(titleView, null, title);
                        }
                        break;
                }
            } else {
                switch (channelType) {
                    case Facebook:
                    case Instagram:
                        setTextWithFilters(titleView, tweetTextFilters, title);
                        break;
                    case Twitter:
                    case LinkedIn:
                    case InstagramBusiness:
                        setTextWithFilters(titleView, tweetTextFilters, title);
                        break;
                    // YouTube is the only social channel that also fills the body, using the 80
                    // and 300 limits like non-social posts.
                    case YouTube:
                        setTextWithFilters(titleView, shortTextFilters, title);
                        setTextWithFilters(bodyView, longTextFilters, description);
                        break;
                    default:
                        break;
                }
            }
        } else {
            //not social - another provider.
            setTextWithFilters(titleView, shortTextFilters, title);
            if (bodyView != null) {
                setTextWithFilters(bodyView, longTextFilters, description);
            }
        }

        // A non-empty title is still hidden for a social post whose title text equals the body
        // text, so the same text is not shown twice.
        if (titleView != null) {
            int titleVisibility = View.GONE;
            if (!TextUtils.isEmpty(titleView.getText())) {
                titleVisibility = View.VISIBLE;
                if (post.isSocialPost && DimensionUtils.areEqual(titleView.getText(), bodyView != null ? bodyView.getText() : null)) {
                    titleVisibility = View.GONE;
                }
            }
            titleView.setVisibility(titleVisibility);
            titleView.setOnClickListener(this);
        }

        if (altTitleView != null) {
            int altTitleVisibility = TextUtils.isEmpty(altTitleView.getText()) ? View.GONE : View.VISIBLE;
            altTitleView.setVisibility(altTitleVisibility);
            altTitleView.setOnClickListener(this);
        }

        if (bodyView != null) {
            int bodyVisibility = TextUtils.isEmpty(bodyView.getText()) ? View.GONE : View.VISIBLE;
            bodyView.setVisibility(bodyVisibility);
            bodyView.setOnClickListener(this);
        }
    }

    /**
     * Quick polls hide the inner and lower containers and the view count. This runs after
     * setPermalinkAndViewCount in bindPost, so it overrides the count shown there. The text poll's
     * visibility is only touched when the post is not an image poll, since setQuickPollView has
     * already hidden it in that case.
     */
    private void updateLowerVisibility(DsApiPost post) {

        boolean isQuickPoll = PostExtensionsKt.isQuickPoll(post);
        boolean isImageQuickPoll = PostExtensionsKt.isImageQuickPoll(post);
        int visibility = isQuickPoll ? View.GONE : View.VISIBLE;

        if (innerContainer != null) {
            innerContainer.setVisibility(visibility);
        }
        if (lowerContainer != null) {
            lowerContainer.setVisibility(visibility);
        }
        if (viewCountView != null) {
            if (isQuickPoll) {
                viewCountView.setVisibility(View.GONE);
            }
        }
        if (imageQuickPollView != null) {
            visibility = isImageQuickPoll ? View.VISIBLE : View.GONE;
            imageQuickPollView.setVisibility(visibility);
        }
        if (quickPollView != null) {
            if (!isImageQuickPoll) {
                visibility = isQuickPoll ? View.VISIBLE : View.GONE;
                quickPollView.setVisibility(visibility);
            }
        }
    }

    /**
     * The permalink shows only when fromView is true, the display mode is not DisplayInApp and
     * cleanPermaLink is non-empty. The text shows the formatted link, while the tag keeps the raw
     * link.
     */
    private void setPermalinkText(DsApiPost post, boolean fromView) {
        if (null != permalinkView) {
            if (!fromView || (post.getDisplayMode() == DsApiEnums.DisplayModeEnum.DisplayInApp) || TextUtils.isEmpty(post.cleanPermaLink)) {
                permalinkView.setVisibility(View.GONE);
            } else {
                permalinkView.setVisibility(View.VISIBLE);
                String cleanPermaLink = DimensionUtils.formatPermalink(post.cleanPermaLink);
                permalinkView.setText(cleanPermaLink);
                permalinkView.setTag(post.cleanPermaLink);
            }
        }
    }

    /**
     * Text is produced only for a shared post with positive points, for example 10 points filled
     * into post_share_points. Otherwise null is passed so the banner can be hidden.
     */
    private void setSharePointsText(@NonNull DsApiPost post, boolean isShared) {
        String sharedText = (isShared && post.sharePoints > 0)
                ? getContext().getString(R.string.post_share_points, post.sharePoints)
                : null;
        ViewUtils.setTextOrHide(pointsBanner, sharedText);
    }


    /**
     * Helper method to set the text on a TextView.
     * If the view is not null, this method will:
     * - Set the filters on the view when they are not null. Note that this will replace any filters already set in xml.
     * - Set the text on the view, even when it is null.
     *
     * @param textView the target text view
     * @param filters  input filters to apply before setting the text (null is a no-op)
     * @param text     input text
     */
    private static void setTextWithFilters(@Nullable TextView textView,
                                           @Nullable InputFilter[] filters,
                                           @Nullable CharSequence text) {
        if (textView != null) {
            if (filters != null) {
                textView.setFilters(filters);
            }
            textView.setText(text);
        }
    }

    /**
     * PostUtils fills and shows the count only for shared posts; other posts hide it.
     */
    private void setUserShareCount(DsApiPost post, boolean isShared) {
        if (userShareCountView != null) {
            if (isShared) {
                PostUtils.showUserShareCount(getContext(), userShareCountView, post);
            } else {
                userShareCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A zero or negative count hides the view. Otherwise the long is cast to int to choose the
     * plural form and formatted by DimensionUtils, with a leading space; 1500 views picks the
     * plural for 1500.
     */
    private void setViewCount(DsApiPost post, boolean fromView) {
        if (null != viewCountView) {
            if (!fromView || post.statistics.viewedCount <= 0) {
                viewCountView.setVisibility(View.GONE);
            } else {

                final long viewCount = post.statistics.viewedCount;
                viewCountView.setVisibility(View.VISIBLE);
                String text = " " + getContext().getResources().getQuantityString(R.plurals.post_views_count,
                        (int) viewCount, DimensionUtils.formatCount(viewCount));
                viewCountView.setText(text);
            }
        }
    }

    /**
     * Strings no longer than the limit are returned unchanged. Longer ones are ellipsized from
     * index 0 to the limit. A null string throws.
     */
    private String truncate(String s, int length) {
        if (s.length() > length) {
            s = ViewUtils.ellipsize(s, 0, length).toString();
        }
        return s;
    }


    /**
     * Rebinding at the last stored media position redraws the whole card with the translated post.
     */
    @Override
    public void onTranslated(DsApiPost post) {
        bindPost(post, mediaState.position);
    }

    @Override
    public void onReactionClick(SocialReactionsView view, DsApiEnums.ProviderReactionTypeEnum reactionType) {
        if (null != shareCallback) {
            shareCallback.onReactionSelected(this, reactionType);
        }
    }

    public void setMediaCallback(ImagePagerAdapter.PagerClickListener callback) {
        if (mediaView != null) {
            mediaView.addGalleryListener(callback);
        }
    }

    public void setMediaEventListener(VideoPlayerView.PlaybackListener mediaEventListener) {
        if (mediaView != null) {
            mediaView.setVideoEventListener(mediaEventListener);
        }
    }


    public DiscussionHeaderView getDicussionHeaderView() {
        return discussionHeaderView;
    }

    /**
     * The order matters. The per-section setters run first, updateLowerVisibility then overrides
     * poll-related visibility, and the media is resolved only after that. The layout helpers come
     * last because they read visibility set earlier. The returned image info is null for a gallery
     * and may be null when the post has no image.
     */
    public DsApiImageInfo bindPost(DsApiPost post, int position) {
        setTitleAndDescription(post);
        setScheduledDate(post);
        setLiveStreamState(post);
        setSubTitle(post);
        setByline(post);
        setCreatorView(post);
        setPin(post);
        setNotes(post);
        setAuthorView(post);
        setDocumentsView(post);
        setPermalinkAndViewCount(post);
        setCategories(post);
        setPublishDate(post);
        setLockIcon(post);
        setShareInfo(post);
        setReactions(post);
        setDiscussionHeaderView(post);
        setShareView(post);
        setImageQuickPollView(post);
        setQuickPollView(post);
        setBookmarkTint(post);
        updateLowerVisibility(post);
        if (translateView != null) {
            translateView.bind(post, this);
        }

        DsApiUserOverview creator = post.creatorInfo;
        // Zero marks a post with no creator info, which sends creator-view clicks to the post
        // callback instead.
        creatorUserId = creator != null ? creator.userId : 0;

        // Reset before resolving so no media from the previously bound post remains.
        mediaState.reset();

        if (AppFeatures.resolveMedia(post, position, mediaState)) {
            mediaState.imageInfo = ApiResponses.getImageInfo(post, position);

            // When no image info exists but the post has native video, a placeholder is built. Its
            // mime type is taken from postMedia inside the condition, and the url is copied for
            // every type except HLS.
            if (mediaState.imageInfo == null && AppFeatures.MediaFlags.hasNativeVideo(post)) {
                mediaState.imageInfo = new DsApiImageInfo();
                // HLS streams keep no direct url on the image info
                if (!"application/x-mpegURL".equalsIgnoreCase(mediaState.imageInfo.mimeType = mediaState.postMedia.mimeType)) {
                    mediaState.imageInfo.url = mediaState.postMedia.url;
                }
            }

            // Media dimensions override the image info only when a positive width is known.
            if (mediaState.imageInfo != null && mediaState.postMedia.width > 0) {
                mediaState.imageInfo.width = mediaState.postMedia.width;
                mediaState.imageInfo.height = mediaState.postMedia.height;
            }
        } else if (PostUtils.hasGallery(post)) {
            // Gallery images are requested with half the screen height as the limit; on a
            // 2400-pixel-tall display that is 1200.
            mediaState.galleryImages = ApiResponses.getGalleryImages(post.imageGallery, position, getResources().getDisplayMetrics().heightPixels / 2);
            mediaState.imageInfo = null; mediaState.postMedia = null;
        } else {
            mediaState.imageInfo = ApiResponses.getImageInfo(post, position);
            mediaState.postMedia = null;
        }

        // Stored after resolution so onTranslated can rebind at the same position.
        mediaState.position = position;

        if (mediaView != null) {
            mediaView.bindMediaInfo(mediaState);
            mediaView.setOnClickListener(this);
        }

        updateInnerBackground(post);
        boolean isText = isTextBlockHidden();
        boolean isYouTube = post.getPostType() == DsApiEnums.ArticleTypeEnum.Video;
        boolean isImageGallery = mediaState.isGallery();

        // Videos and galleries use the light style below the media, image media uses the
        // translucent overlay style, and isText only zeroes the top margin. The banner's
        // visibility is then set again from the share rules, overriding whatever
        // setSharePointsText left.
        styleTextView(getContext(), pointsBanner, pointsLayoutParams, isText, mediaState.isImage(), isYouTube || isImageGallery);
        if (pointsBanner != null) {
            pointsBanner.setVisibility(post.sharePoints > 0 ? PostUtils.getShareVisibility(post, false) : View.GONE);
        }
        updateInnerLayout(isText, isYouTube);
        updateMediaLayout(isText, mediaState.isGallery());
        updateTitleLayout(isMediaAreaHidden());

        if (categoriesView != null) {
            // A new lambda is set on each bind so that a long press reports the post currently
            // bound.
            categoriesView.setOnLongClickListener(v -> notifyLongClick(post, v));
        }

        return mediaState.imageInfo;
    }

    public boolean isMediaFullscreen() {
        return mediaView != null && mediaView.isVideoPlaying();
    }

    /**
     * Creator taps open the profile when a creator id is known. Native video taps are ignored
     * here. Every other id, listed or not, goes to onPostClicked when a callback is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.post_creator_view:
                if (creatorUserId != 0) {
                    ActivityNavigator.openUserProfile(this.getContext(), creatorUserId);
                } else if (null != viewCallback) {
                    viewCallback.onPostClicked(this);
                }
                break;
            case R.id.view_media_native_video:
                break;
            case R.id.post_inner_view_container:
            case R.id.post_publish_date:
            case R.id.post_permalink:
            case R.id.post_view_now:
            case R.id.view_media_image:
            default:
                if (null != viewCallback) {
                    viewCallback.onPostClicked(this);
                }
                break;

        }
    }

    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
    }

    /**
     * Finds every child once and records the inflated layout parameters of the inner container,
     * title, media and points banner as baselines. The inner container and title view are used
     * without null checks, so the layout must contain both.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        menuButton = findViewById(R.id.menu_post);
        menuLayout = findViewById(R.id.menu_layout);
        bookmarkButton = findViewById(R.id.bookmark_post);
        innerContainer = findViewById(R.id.post_inner_view_container);
        innerContainer.setOnClickListener(this);
        lowerContainer = findViewById(R.id.post_lower_view_container);
        pinnedView = findViewById(R.id.post_pinned);

        creatorView = findViewById(R.id.post_creator_view);
        if (creatorView != null) {
            creatorView.setOnClickListener(this);
        }
        upperContainer = findViewById(R.id.post_upper_view_container);
        innerLayoutParams = innerContainer.getLayoutParams();

        titleView = findViewById(R.id.post_title);
        altTitleView = findViewById(R.id.post_title_alt);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (altTitleView != null) {
            altTitleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The title's parameters are cast to RelativeLayout.LayoutParams, so the title must sit
        // directly inside a RelativeLayout.
        titleLayoutParams = (LayoutParams) titleView.getLayoutParams();

        subtitleView = findViewById(R.id.post_subtitle);

        bylineView = findViewById(R.id.post_author);
        bodyView = findViewById(R.id.post_body);

        mediaView = findViewById(R.id.post_media_container);
        if (mediaView != null) {
            mediaView.setOnClickListener(this);
            mediaView.setOnLongClickListener(this);
            mediaLayoutParams = (ViewGroup.MarginLayoutParams) mediaView.getLayoutParams();
        }

        noteView = findViewById(R.id.note_view);
        authorView = findViewById(R.id.post_author_view);

        scheduledDateLayout = findViewById(R.id.livestream_scheduled_date);
        scheduledMonthText = findViewById(R.id.livestream_scheduled_month);
        scheduledDayText = findViewById(R.id.livestream_scheduled_day);
        liveStreamBadge = findViewById(R.id.live_stream_badge);
        watchLiveButton = findViewById(R.id.post_view_watch_live_button);

        quickPollView = findViewById(R.id.post_quick_poll);
        imageQuickPollView = findViewById(R.id.post_image_quick_poll);
        documentsView = findViewById(R.id.documents_view);

        permalinkView = findViewById(R.id.post_permalink);
        if (null != permalinkView) {
            permalinkView.setTextColor(ViewUtils.getAccentColor(this));
            permalinkView.setOnClickListener(this);
        }

        categoriesView = findViewById(R.id.post_categories);
        viewCountView = findViewById(R.id.post_view_count);
        permalinkContainer = findViewById(R.id.post_permalink_view_count_container);

        publishDateView = findViewById(R.id.post_publish_date);
        if (publishDateView != null) {
            publishDateView.setOnClickListener(this);
        }

        pointsBanner = findViewById(R.id.post_points_banner);
        if (pointsBanner != null) {
            pointsLayoutParams = (LayoutParams) pointsBanner.getLayoutParams();
        }

        streamBanner = findViewById(R.id.post_stream_banner);
        userShareCountView = findViewById(R.id.post_user_share_count);
        lockButton = findViewById(R.id.post_lock);
        if (lockButton != null) {
            lockButton.setOnClickListener(this);
        }

        socialReactionsView = findViewById(R.id.social_reactions_view);
        discussionHeaderView = findViewById(R.id.post_discussion_header_view);
        shareView = findViewById(R.id.post_share_view);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.bg_post_social_content);
        mediaState = new MediaInfo(null, null, null);
        translateView = findViewById(R.id.post_view_translate_button);
    }

    /**
     * Only a long press whose id is view_media_image is handled: it toggles the points banner when
     * the banner has text, and the press counts as handled even when the banner is empty. Other
     * ids return false.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean handled = false;
        switch (view.getId()) {

            case R.id.view_media_image: {
                if (!(pointsBanner == null || TextUtils.isEmpty(pointsBanner.getText()))) {
                    pointsBanner.setVisibility(pointsBanner.getVisibility() == View.VISIBLE
                            ? View.GONE
                            : View.VISIBLE);
                }
                handled = true;
            }
        }

        return handled;
    }

    /**
     * Match regions are looked up by post id and keyed by MatchTypeEnum names. Title matches go to
     * the alternate title when the post has links and its provider is not title-only, otherwise to
     * the main title. Description matches always go to the body.
     */
    public void applySearchHighlights(DsApiPost post) {
        Map<String, DsApiMatchRegion> ranges = PostRepository.getMatchRegions(post.postId);

        if (ranges != null && ranges.containsKey(DsApiEnums.MatchTypeEnum.PostTitle.toString())) {

            // linked posts may show their title in the alternate title view
            if (hasLinks(post) && !ProviderUtils.isTitleOnlyProvider(post.provider)) {
                highlightMatches(altTitleView, ranges.get(DsApiEnums.MatchTypeEnum.PostTitle.toString()).ranges);
            } else {
                highlightMatches(titleView, ranges.get(DsApiEnums.MatchTypeEnum.PostTitle.toString()).ranges);
            }
        }

        if (ranges != null && ranges.containsKey(DsApiEnums.MatchTypeEnum.PostDescription.toString())) {
            highlightMatches(bodyView, ranges.get(DsApiEnums.MatchTypeEnum.PostDescription.toString()).ranges);
        }
    }

    public void releaseMedia() {
        if (mediaView != null) {
            mediaView.releaseMedia();
        }
    }

    /**
     * Bookmarked posts use the app accent color and others use secondary gray. The bookmark view
     * is cast to ImageView to apply the filter.
     */
    public void setBookmarkTint(DsApiPost post) {
        int color = post.isBookmarkedByUser
                ? VoiceStormApp.getAccentColor()
                : ContextCompat.getColor(getContext(), R.color.secondary_gray);

        if (null != bookmarkButton) ((ImageView) bookmarkButton).setColorFilter(color);
    }

    public void setCaptionsChangeListener(ExoPlayerView.CaptionsChangeListener mediaEventListener) {

        if (mediaView != null) {
            mediaView.setCaptionsChangeListener(mediaEventListener);
        }
    }


    public void setDiscussionCallback(DiscussionHeaderView.ActionListener callback) {
        if (discussionHeaderView != null) {
            discussionHeaderView.setCallback(callback);
        }
    }

    public void setDiscussionHeaderView(@NonNull DsApiPost post) {
        if (discussionHeaderView != null) {
            discussionHeaderView.bind(post);
        }
    }

    public void setDocumentEventListener(DocumentsView.DocumentEventListener documentEventListener) {
        if (documentsView != null) {
            documentsView.setEventListener(documentEventListener);
        }
    }

    public void setFullScreenListener(DocumentEventListeners.FullScreenListener fullScreenListener) {
        if (mediaView != null) {
            mediaView.setFullScreenListener(fullScreenListener);
        }
    }

    /**
     * Banner and badge text come from PostUtils. The Watch Live button always receives its label,
     * but is shown only while the live stream state is Running.
     */
    public void setLiveStreamState(DsApiPost post) {
        ViewUtils.setTextOrHide(streamBanner, PostUtils.getStreamBannerText(getContext(), post));
        ViewUtils.setTextOrHide(liveStreamBadge, PostUtils.getLiveStreamBadgeText(getContext(), post));
        if (liveStreamBadge != null) {
            liveStreamBadge.setBackgroundColor(PostUtils.getLiveStreamBadgeColor(getContext(), post));
        }
        ViewUtils.setTextOrHide(watchLiveButton, getContext().getString(R.string.watch_live_button));
        if (watchLiveButton != null) {
            watchLiveButton.setVisibility(post.getLiveStreamState() == DsApiEnums.LiveStreamStateEnum.Running
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Creator comments show in the note view only when non-empty; otherwise the note view is
     * hidden.
     */
    protected void setNotes(DsApiPost post) {
        if (noteView != null) {
            if (!TextUtils.isEmpty(post.creatorComments)) {
                noteView.setNotes(post.creatorComments);
                noteView.setVisibility(View.VISIBLE);
            } else {
                noteView.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemPollOptionImageClickListener(PollOptionGroupView.OnItemPollOptionImageClickListener imageClickListener) {
        if (imageQuickPollView != null) {
            imageQuickPollView.setOnItemPollOptionImageClickLister(imageClickListener);
        }
    }

    public void setQuickPollCallback(QuickPollView.QuickPollListener callback) {
        if (quickPollView != null) {
            quickPollView.setListener(callback);
        }
    }

    /**
     * Refreshes results after a vote. Text polls are rebound with the updated post, while image
     * polls refresh their own state.
     */
    public void setQuickPollResults(DsApiPost post) {
        if (quickPollView != null && !PostExtensionsKt.isImageQuickPoll(post)) {
            quickPollView.bindPost(post);
        } else if (imageQuickPollView != null && PostExtensionsKt.isImageQuickPoll(post)) {
            imageQuickPollView.refresh();
        }
    }

    /**
     * The listener is set again on every bind so reaction taps always reach onReactionClick and
     * then the share callback.
     */
    public void setReactions(DsApiPost post) {
        if (null != socialReactionsView) {
            socialReactionsView.bindPost(post);
            socialReactionsView.setOnClickReactionListener(this);
        }
    }

    public void setShareCallback(ReactionCallback privateReplyCallback) {
        shareCallback = privateReplyCallback;
    }

    public void setShareView(@NonNull DsApiPost post) {
        if (shareView != null) {
            shareView.bindPost(post);
        }
    }

    /**
     * The same tag goes on this view, the discussion header, and, when present, the share and
     * documents views.
     */
    public void setTagToThisAndChildViews(Object t) {
        setTag(t);
        discussionHeaderView.setTag(t);
        if (shareView != null) {
            shareView.setTag(t);
        }
        if (documentsView != null) {
            documentsView.setTag(t);
        }
    }

    /**
     * With a callback the inner container forwards taps to onClick. Passing null removes the
     * listener and also makes the container non-clickable.
     */
    public void setViewCallback(PostActionListener callback) {
        viewCallback = callback;
        if (callback != null) {
            innerContainer.setOnClickListener(this);
        } else {
            innerContainer.setOnClickListener(null);
            innerContainer.setClickable(false);
        }
    }

    public void setShareCallback(ShareView.ShareListener callback) {
        if (shareView != null) {
            shareView.setCallback(callback);
        }
    }


}
