/*
 * Builds a scrolling page from a map of page modules and handles the actions of the Adaptive Cards
 * it shows. renderCards clears contentLayout and adds one view per module: HTML content, video,
 * static cards, card lists, script cards, documents, carousels and post lists. Each card is
 * rendered with this view as its action handler, so card actions arrive at onAction, which routes
 * them to show-card, submit, open-URL or run-script handling. Script runs happen on a background
 * job, and their results go back to the main thread, where handleCardLoadResult swaps new cards in
 * at the sender's place. The view must be inflated from XML and given its listeners and view model
 * before renderCards or any card action runs; currentUser and viewModel are static, so every
 * instance shares them.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.AppFeatures;
import com.garlevio.android.voicestorm.PageLoadClient;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.android.voicestorm.activity.ActivityNavigator;
import com.garlevio.android.voicestorm.analytics.CardRenderError;
import com.garlevio.android.voicestorm.analytics.EventBus;
import com.garlevio.android.voicestorm.custompage.AdaptiveCardRenderer;
import com.garlevio.android.voicestorm.custompage.CarouselInfo;
import com.garlevio.android.voicestorm.custompage.CustomPageData;
import com.garlevio.android.voicestorm.custompage.CustomPageViewModel;
import com.garlevio.android.voicestorm.custompage.ScriptCardItem;
import com.garlevio.android.voicestorm.custompage.StockQuote;
import com.garlevio.android.voicestorm.databinding.AdaptiveCardItemBinding;
import com.garlevio.android.voicestorm.databinding.CarouselModuleBinding;
import com.garlevio.android.voicestorm.databinding.ContentModuleBinding;
import com.garlevio.android.voicestorm.databinding.DocumentModuleBinding;
import com.garlevio.android.voicestorm.databinding.ScriptCardsBinding;
import com.garlevio.android.voicestorm.databinding.StockCardBinding;
import com.garlevio.android.voicestorm.databinding.VideoModuleBinding;
import com.garlevio.android.voicestorm.DocumentEventListeners.FullScreenListener;
import com.garlevio.android.voicestorm.submit.LimitedRetryTask;
import com.garlevio.android.voicestorm.threading.MainThreadRunner;
import com.garlevio.android.voicestorm.util.CustomTabHelper;
import com.garlevio.android.voicestorm.util.DateFormatter;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.LinkRouter;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.util.WebViewUtils;
import com.garlevio.android.voicestorm.viewpost.FullscreenWebViewActivity;
import com.garlevio.android.voicestorm.viewpost.MediaInfo;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.v1.type.DsApiDocumentInfo;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiPostMedia;
import com.garlevio.dsapi.v1.type.DsApiScriptRun;
import com.garlevio.dsapi.v1.type.DsApiUser;

import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

import io.adaptivecards.objectmodel.ActionType;
import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.OpenUrlAction;
import io.adaptivecards.objectmodel.ShowCardAction;
import io.adaptivecards.objectmodel.SubmitAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A ScrollView whose single content layout holds the page modules; it implements
 * ICardActionHandler so it can pass itself to the card renderer and receive every card action.
 */
public class CustomPageView extends ScrollView implements ICardActionHandler {
    /**
     * Static, so every instance shares it; each constructor call overwrites it with the user known
     * at that moment. It is read only to decide whether the carousel "View All" controls are shown
     * (null hides them).
     */
    private static DsApiUser currentUser;
    /**
     * Static and shared by every instance, and null until setCustomPageViewModel is called; the
     * submit and script paths call it without a null check, so it must be set before any card
     * action fires.
     */
    private static CustomPageViewModel viewModel;

    /**
     * Created lazily by getNativeUrlMatcher and then reused for every link tapped in any content
     * module.
     */
    private LinkRouter nativeUrlMatcher;
    private TopPostsView.TopPostListener topPostListener;
    private CarouselView.ItemClickListener carouselListener;
    private DocumentsView.DocumentEventListener documentListener;

    /**
     * Found in onFinishInflate, so it stays null for a view built in code; renderCards and every
     * method that appends here need the XML-inflated view, while onDisplayHint and stopMediaViews
     * check for null.
     */
    private LinearLayout contentLayout;
    /**
     * Remembers the position given to renderCards so that cards added later, including those from
     * asynchronous script results, render with the same position.
     */
    private int sourcePosition;

    public CustomPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here, and each one refreshes the shared static currentUser.
     */
    public CustomPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        currentUser = CurrentUser.getInstance().getCurrentUser();
    }

    private void showErrorDialog(String errorMessage) {
        DsAlertDialogBuilder adb = new DsAlertDialogBuilder(getContext());
        adb.withTitleRes(R.string.error);

        // A null message falls back to the generic default error string.
        adb.withMessageText((errorMessage != null) ? errorMessage : getResources().getString(R.string.error_default));

        adb.withPositiveRes(R.string.ok, null);
        adb.create().show();
    }

    private String getCarouselTitle(CustomPageData page, CarouselInfo carousel) {
        // Category carousels take their title from the module's category name; every other type
        // uses the string resource the carousel supplies.
        switch (carousel.type) {
            case Category:
                return page.getModule().categoryName;
            default:
                return getResources().getString(carousel.getTitleRes());
        }
    }

    private LinkRouter getNativeUrlMatcher() {
        if (nativeUrlMatcher == null) {
            nativeUrlMatcher = new LinkRouter();
        }

        return nativeUrlMatcher;
    }

    /**
     * Display an error in the event there is any unsupported rules or invalid card structure
     */
    private void showInvalidCardError() {
        showTextCard(getContext().getString(R.string.invalid_adaptive_cards_json_label));
    }

    private void showTextCard(String error) {
        // The error card is always attached at the end of contentLayout, not inside any
        // script-card container; the error text is shown and the card area is removed from layout
        // with GONE.
        AdaptiveCardItemBinding b =
                AdaptiveCardItemBinding.inflate(LayoutInflater.from(getContext()), contentLayout, true);
        b.errorText.setVisibility(VISIBLE);
        b.errorText.setText(error);
        b.cardContainer.setVisibility(View.GONE);
    }

    private void onCarouselButtonClick(CarouselInfo carousel, String title, View v) {
        // The "View All" button and the label both open the same feed with the same title.
        openCarouselFeed(carousel, title);
    }

    private void onCarouselLabelClick(CarouselInfo carousel, String title, View v) {
        openCarouselFeed(carousel, title);
    }

    /**
     * Shows the disclaimer alert dialog for the Stock cards
     */
    private void showStockDisclaimer(View v) {
        DsAlertDialogBuilder adb = new DsAlertDialogBuilder(getContext());
        adb.withTitleText(getResources().getString(R.string.stock_disclaimer_title));
        adb.withMessageText(getResources().getString(R.string.stock_disclaimer_text));
        adb.withPositiveRes(R.string.ok, null);
        adb.create().show();
    }

    /**
     * Handles any unknown actions to be launched as a custom action
     *
     * @param action Custom Action object model
     */
    private void handleCustomAction(BaseActionElement action, RenderedAdaptiveCard context) {
        // Only the renderer's RunScriptAction is accepted; any other Custom action throws an
        // InternalError, which onAction does not catch.
        if (!(action instanceof AdaptiveCardRenderer.RunScriptAction)) {
            throw new InternalError("Unable to convert BaseActionElement to CustomAction object model.");
        }
        String data = ((AdaptiveCardRenderer.RunScriptAction) action).getData();
        // The card's inputs are copied into a new mutable map because executeCustomScript adds the
        // card arguments to it with putAll.
        Map<Object, Object> input = new HashMap<>(context.getInputs());

        executeCustomScript(input, data, context.getView());
    }

    /**
     * Opens the url that is in the OpenUrlAction object model
     *
     * @param action OpenUrlAction object model
     */
    private void handleOpenUrlAction(BaseActionElement action) {
        OpenUrlAction openUrlAction;

        // A direct instanceof check is tried first; objects handed over as the base element type
        // are converted with dynamic_cast, and a null result means the action is not an
        // OpenUrlAction.
        if (action instanceof OpenUrlAction) {
            openUrlAction = (OpenUrlAction) action;
        } else {
            openUrlAction = OpenUrlAction.dynamic_cast(action);
            if (openUrlAction == null) {
                throw new InternalError("Unable to convert BaseActionElement to OpenUrlAction object model.");
            }
        }
        CustomTabHelper.openUrl(openUrlAction.GetUrl());
    }

    /**
     * Opens a feed based on the carousel type clicks from the View All/Label
     *
     * @param carousel Current carousel instance
     * @param title    title of the activity
     */
    private void openCarouselFeed(CarouselInfo carousel, String title) {
        Context context = getContext();
        ActivityNavigator.Destination destination = ActivityNavigator.Destination.FeedList;
        BundleBuilder extras = BundleBuilder.create();
        // For example, a RecommendedPost carousel sends the RecommendedPosts flag as true and
        // every other type sends false; the category id and trending type are always sent,
        // whatever the type.
        extras.putLong("com.garlevio.android.voicestorm.CategoryId", carousel.getCategoryId());
        extras.putSerializable("com.garlevio.android.voicestorm.TrendingType", carousel.trendingType);
        extras.putString("com.garlevio.android.voicestorm.ActivityTitle", title);
        extras.putBoolean("com.garlevio.android.voicestorm.RecommendedPosts",
                carousel.type == DsApiEnums.CarouselTypeEnum.RecommendedPost);
        ActivityNavigator.navigate(context, destination, extras.build());
    }

    /**
     * Opens the card from the Adaptive Cards ShowCard action.
     *
     * @param action ShowCard action object model
     */
    private void handleShowCardAction(BaseActionElement action) {
        ShowCardAction showCardAction;

        if (action instanceof ShowCardAction) {
            showCardAction = (ShowCardAction) action;
        } else {
            showCardAction = ShowCardAction.dynamic_cast(action);

            if (showCardAction == null) {
                throw new InternalError("Unable to convert BaseActionElement to ShowCardAction object model.");
            }
        }

        // The card is handed over through PostRepository's static setter before navigating,
        // because this navigate call passes no extras to the ShowCard screen.
        PostRepository.setShowCard(showCardAction.GetCard());
        ActivityNavigator.navigate(getContext(), ActivityNavigator.Destination.ShowCard);
    }

    /**
     * Submits any data retrieved from the Adaptive Cards.
     *
     * @param action Submit Action object model
     */
    private void handleSubmitAction(BaseActionElement action, RenderedAdaptiveCard context) {
        SubmitAction submitAction = null;

        if (action instanceof SubmitAction) {
            submitAction = (SubmitAction) action;
        } else {
            submitAction = SubmitAction.dynamic_cast(action);
            if (submitAction == null) {
                throw new InternalError("Unable to convert BaseActionElement to ShowCardAction object model.");
            }
        }

        // strip the braces from the string form of the inputs
        Map<String, String> meta = DimensionUtils.parseDataJson(submitAction.GetDataJson());
        // For example, inputs {name=Ann, age=3} become "name=Ann, age=3"; braces inside input
        // values are removed as well, because replace acts on the whole string.
        String content = context.getInputs().toString().replace("{", "").replace("}", "");

        // The static viewModel must already be set; meta comes from the action's data JSON and
        // content from the card's inputs.
        viewModel.submitCardData(meta, content);
    }

    /**
     * Handler for the result of the card load and showing the card or possible error
     *
     * @param cardJson     Adaptive Card JSON string
     * @param isAddCard    Whether its adding to an Add Card or not
     * @param errorMessage Error message from the card load
     * @param v            View instance
     */
    private void handleCardLoadResult(List<String> cardJson, boolean isAddCard, String errorMessage, View v) {
        // A null list means the load failed and an error dialog is shown. Otherwise v is the
        // rendered card view, and its grandparent is taken as the container the new cards go into.
        if (cardJson != null) {
            if (isAddCard && v != null) {
                // The "add card" path reads the sender's tag as the content string for the new
                // cards and asks addUrlCards to replace that container in place.
                addUrlCards(cardJson, (String) v.getTag(), true, (ViewGroup) v.getParent().getParent());
            } else {
                // Only the first card in the list is used, and it replaces the sender's own card
                // inside the same container.
                addAdaptiveCard((ViewGroup) v.getParent().getParent(), cardJson.get(0), v, null);
            }
        } else {
            showErrorDialog(errorMessage);

        }
    }

    @Override
    public void onMediaPlay(BaseCardElement baseCardElement, RenderedAdaptiveCard context) {

    }

    /**
     * Handles the different types of actions from Adaptive Cards.
     *
     * @param baseActionElement Action Object Model
     * @param context           Parsed data from Adaptive Cards to handle for ShowCard
     */
    @Override
    public void onAction(BaseActionElement baseActionElement, RenderedAdaptiveCard context) {
        // Any action type other than these four is ignored, because the switch has no default
        // branch.
        ActionType type = baseActionElement.GetElementType();

        switch (type) {
            case ShowCard:
                handleShowCardAction(baseActionElement);
                break;
            case Submit:
                handleSubmitAction(baseActionElement, context);
                break;
            case OpenUrl:
                handleOpenUrlAction(baseActionElement);
                break;
            case Custom:
                handleCustomAction(baseActionElement, context);
                break;
        }
    }

    @Override
    public void onMediaStop(BaseCardElement baseActionElement, RenderedAdaptiveCard context) {

    }

    /**
     * Modules are added in the map's iteration order, so the page order is whatever order the map
     * gives; every earlier view is removed first, so calling this again redraws the page.
     */
    public void renderCards(Map<Long, CustomPageData> pageModules, int cardPosition) {
        this.sourcePosition = cardPosition;
        contentLayout.removeAllViews();
        for (CustomPageData page : pageModules.values()) {
            switch (page.getType()) {
                case Content:
                    ContentModuleBinding contentBinding =
                            ContentModuleBinding.inflate(LayoutInflater.from(getContext()), contentLayout, true);
                    WebViewUtils.loadHtml(contentBinding.webView, page.getModule().content);

                    // This replaces the WebView's layout params with wrap-content in both
                    // directions plus an 8dp bottom margin.
                    if (page.hasBottomMargin()) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.bottomMargin = DimensionUtils.dpToPx(getContext(), 8.0F);
                        contentBinding.webView.setLayoutParams(lp);
                    }

                    contentBinding.webView.setWebViewClient(new PageLoadClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            LinkRouter nativeUrl = getNativeUrlMatcher();

                            // Links that LinkRouter recognises open in-app screens with its
                            // destination and bundle; every other link opens in a custom tab.
                            // Returning true stops the WebView from loading any link itself.
                            if (nativeUrl.matches(request.getUrl().toString())) {
                                ActivityNavigator.navigate(getContext(), nativeUrl.getDestination(), nativeUrl.getBundleBuilder().build());
                            } else {
                                CustomTabHelper.openUrl(request.getUrl().toString());
                            }
                            return true;
                        }
                    });
                    break;
                case Video:
                    MediaInfo mediaInfo = new MediaInfo();
                    mediaInfo.position = cardPosition;
                    mediaInfo.imageUrl = ApiResponses.getImageUrl(page.getModule().images, cardPosition);

                    // The first media item that is a video or a hosted video decides the URL, and
                    // the loop stops there; if none matches, mediaUrl stays unset. Both lookups
                    // are given the whole media list and the card position, not the matched item.
                    for (DsApiPostMedia media : page.getModule().media) {
                        if (AppFeatures.MediaFlags.isVideo(media)) {
                            mediaInfo.mediaUrl = AppFeatures.MediaFlags.getVideoUrl(page.getModule().media, cardPosition);
                            break;
                        } else if (AppFeatures.HostedVideos.isHostedVideo(media.url)) {
                            String listUrl = AppFeatures.HostedVideos.getHostedVideoUrl(page.getModule().media, cardPosition);
                            mediaInfo.mediaUrl = listUrl;
                            // For hosted videos, the video key comes from a checksum of the hosted
                            // list URL.
                            String checksum = AppFeatures.HostedVideos.getChecksum(listUrl);
                            mediaInfo.videoKey = AppFeatures.HostedVideos.getVideoKey(checksum);
                            break;
                        }
                    }
                    MediaView mediaView =
                            VideoModuleBinding.inflate(LayoutInflater.from(getContext()), contentLayout, true).mediaView;

                    if (mediaView != null) {
                        mediaView.bindMediaInfo(mediaInfo);
                        mediaView.setFullScreenListener(new FullScreenListener() {
                            @Override
                            public boolean onFullscreenClick(View view) {
                                return MediaView.openFullscreen(getContext(), mediaView, view, null);
                            }

                            @Override
                            public void onExitFullScreen(View view) {
                                FullscreenWebViewActivity.closeFullscreen();
                            }
                        });
                    }
                    break;
                case StaticCard:
                    // Raw data takes priority over the cards list; either way only the first entry
                    // is used, so the chosen list must hold at least one entry.
                    String content = (page.getModule().data != null) ? page.getModule().data.get(0).toString() : page.getModule().cards.get(0);
                    // With no container and no sender, the card is appended to contentLayout.
                    addAdaptiveCard(null, content, null, null);
                    break;
                case UrlModule:
                    // Each string from getCardUrls is rendered as a card in one new container; a
                    // null or empty list shows the invalid-card text instead.
                    addUrlCards(page.getCardUrls(), null, false, null);
                    break;
                case ScriptCard:
                    // All script cards of a module share one container. Each adaptive card is
                    // tagged with the module's script data, which executeCustomScript later uses
                    // as the cache key for getCachedCards.
                    if (page.getScriptCards() != null && page.getScriptCards().size() > 0) {
                        ViewGroup container = createCardContainer(false, null);

                        for (ScriptCardItem card : page.getScriptCards()) {
                            switch (card.getType()) {
                                case ADAPTIVECARD:
                                    addAdaptiveCard(container, card.getJson(), null, page.getScriptData());
                                    break;
                                case STOCK:
                                    addStockCard(container, card);
                                    break;
                                default:
                                    // Card types other than adaptive and stock cards show the
                                    // invalid-card text at the end of contentLayout, outside the
                                    // shared container.
                                    showInvalidCardError();
                                    break;
                            }
                        }
                    } else {
                        showInvalidCardError();
                    }
                    break;
                case DocumentModule:
                    // A module with a null document list adds nothing; the document list's own
                    // title is hidden.
                    if (page.getModule().documents != null) {
                        List<DsApiDocumentInfo> docs = page.getModule().documents;
                        DocumentModuleBinding documentsBinding =
                                DocumentModuleBinding.inflate(LayoutInflater.from(getContext()), contentLayout, true);
                        documentsBinding.documentsView.setDocuments(docs);
                        documentsBinding.documentsView.setTitleViewVisibility(View.GONE);
                        documentsBinding.documentsView.setEventListener(documentListener);
                    }
                    break;
                case Carousel:
                    CarouselInfo carousel = page.getCarousel();
                    List<DsApiPost> posts = carousel.posts;

                    // The posts list must not be null; an empty list adds no carousel at all.
                    if (!posts.isEmpty()) {
                        CarouselModuleBinding carouselBinding =
                                CarouselModuleBinding.inflate(LayoutInflater.from(getContext()), contentLayout, true);
                        carouselBinding.carouselView.setPosts(posts, cardPosition);

                        String title = getCarouselTitle(page, carousel);
                        ViewUtils.setTextOrHide(carouselBinding.titleText, title);
                        // Category carousels show the category label and the "View All" button;
                        // every other type shows the carousel label and the "View All" text. The
                        // branch below then hides the "View All" control when there is no current
                        // user.
                        carouselBinding.carouselLabel.setVisibility((carousel.type == DsApiEnums.CarouselTypeEnum.Category) ? View.GONE : View.VISIBLE);
                        carouselBinding.categoryLabel.setVisibility(carousel.type == DsApiEnums.CarouselTypeEnum.Category ? VISIBLE : GONE);
                        carouselBinding.viewAllButton.setVisibility(carousel.type == DsApiEnums.CarouselTypeEnum.Category ? VISIBLE : GONE);
                        carouselBinding.viewAllText.setVisibility(carousel.type == DsApiEnums.CarouselTypeEnum.Category ? GONE : VISIBLE);

                        if (carousel.type == DsApiEnums.CarouselTypeEnum.Category) {
                            carouselBinding.categoryLabel.setText(carousel.getLabel());
                            carouselBinding.viewAllButton.setVisibility(currentUser != null ? View.VISIBLE : View.GONE);
                            carouselBinding.viewAllButton.setOnClickListener(btn -> onCarouselButtonClick(carousel, title, btn));
                        } else {
                            carouselBinding.carouselLabel.setText(carousel.getLabel());
                            carouselBinding.viewAllText.setVisibility(currentUser != null ? View.VISIBLE : View.GONE);
                            // If the accent colour is light, black is used for the "View All"
                            // text; otherwise the accent colour itself is used.
                            carouselBinding.viewAllText.setTextColor(DimensionUtils.isLightColor(VoiceStormApp.getAccentColor()) ? ContextCompat.getColor(getContext(), R.color.black) : VoiceStormApp.getAccentColor());
                            carouselBinding.viewAllText.setOnClickListener(view -> onCarouselLabelClick(carousel, title, view));
                        }

                        carouselBinding.carouselView.setListener(carouselListener);
                    }
                    break;
                case PostList:
                    // Post lists are built in code rather than inflated from a binding, and a null
                    // post list adds nothing.
                    if (page.getPosts() != null) {
                        TopPostsView postsView = new TopPostsView(getContext());
                        postsView.bindPageModules(page);
                        postsView.setEventListener(topPostListener);
                        contentLayout.addView(postsView);
                    }
                    break;
            }
        }
    }

    /**
     * Creates a ViewGroup to hold Script Cards, replacing the sender's container when requested.
     *
     * @return ViewGroup to inflate cards
     */
    public ViewGroup createCardContainer(boolean replace, ViewGroup sender) {
        // With replace false, a new container is appended to the end of contentLayout. With
        // replace true, the sender's parent is removed and the new container is inserted at that
        // same index, so the cards keep their place on the page.
        ScriptCardsBinding b = null;

        if (replace) {
            ViewGroup targetParent = (ViewGroup) sender.getParent();
            // If the sender's parent is not a direct child of contentLayout, the index is -1, and
            // addView with -1 appends the new container at the end.
            int index = contentLayout.indexOfChild(targetParent);

            LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) contentLayout.getLayoutParams();

            contentLayout.removeView(targetParent);
            b =
                    ScriptCardsBinding.inflate(LayoutInflater.from(getContext()), contentLayout, false);
            contentLayout.addView(b.getRoot(), index);
            // These are contentLayout's own layout params, not the new child's, so the whole
            // content area loses its margins.
            lp.setMargins(0, 0, 0, 0);
            contentLayout.setLayoutParams(lp);
        } else {
            b = ScriptCardsBinding.inflate(LayoutInflater.from(getContext()), contentLayout, true);
        }


        return b.cardsContainer;
    }

    @Override
    protected void onDisplayHint(int hint) {
        // Display hints are forwarded only to direct children that are MediaView instances; deeper
        // views get them only through the super call.
        if (contentLayout != null) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                if (contentLayout.getChildAt(i) instanceof MediaView) {
                    contentLayout.getChildAt(i).dispatchDisplayHint(hint);
                }
            }
        }

        super.onDisplayHint(hint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentLayout = findViewById(R.id.custom_page_parent);
    }

    public void setCarouselClickListener(CarouselView.ItemClickListener carouselListener) {
        this.carouselListener = carouselListener;
    }

    /**
     * Writes the shared static view model, so the last instance to call this sets it for all of
     * them.
     */
    public void setCustomPageViewModel(CustomPageViewModel model) {
        viewModel = model;
    }

    public void setDocumentListener(DocumentsView.DocumentEventListener listener) {
        this.documentListener = listener;
    }

    public void setTopPostViewEventListener(TopPostsView.TopPostListener topPostListener) {
        this.topPostListener = topPostListener;
    }

    /**
     * Releases media only in direct MediaView children of contentLayout; nothing happens before
     * inflation.
     */
    public void stopMediaViews() {
        if (contentLayout != null) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                if (contentLayout.getChildAt(i) instanceof MediaView) {
                    ((MediaView) contentLayout.getChildAt(i)).releaseMedia();
                }
            }
        }
    }

    /**
     * With a sender, the sender's parent is swapped out of the container for the new card at the
     * same index, and the container's margins are zeroed. With only a container, the card is
     * appended to it. With neither, it is appended to contentLayout.
     */
    public void addAdaptiveCard(ViewGroup container, String json, View sender,
                                String cardData) {
        AdaptiveCardItemBinding b = null;
        if (sender != null) {
            ViewGroup targetParent = (ViewGroup) sender.getParent();
            int index = container.indexOfChild(targetParent);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

            container.removeView(targetParent);
            b =
                    AdaptiveCardItemBinding.inflate(LayoutInflater.from(getContext()), container, false);
            container.addView(b.getRoot(), index);
            lp.setMargins(0, 0, 0, 0);
            container.setLayoutParams(lp);
        } else if (container != null) {
            b = AdaptiveCardItemBinding.inflate(LayoutInflater.from(getContext()), container, true);
        } else {
            b =
                    AdaptiveCardItemBinding.inflate(LayoutInflater.from(getContext()), contentLayout, true);
        }

        // Rendered with this view as the action handler, so card actions come back to onAction.
        AdaptiveCardRenderer.RenderResult result = AdaptiveCardRenderer.renderCard(this.getContext(), json, sourcePosition, this);

        if (result.isSuccess()) {
            // The tag carries cardData to the rendered view; executeCustomScript reads it back as
            // the cache key when a script returns empty data.
            result.view.setTag(cardData);
            b.cardContainer.addView(result.view);
            b.errorText.setVisibility(GONE);
        } else {
            // On failure the card item stays in the layout showing its error text, and a
            // CardRenderError analytics event records the renderer's reason.
            b.errorText.setVisibility(VISIBLE);
            EventBus.INSTANCE.dispatchEvent(new CardRenderError("Card - Render Error",
                    ApiResponses.mapOf("Reason", result.getErrorMessage())));
        }
    }

    public void addUrlCards(List<String> cardUrls, String content, boolean shouldReplace, ViewGroup sender) {

        // All strings share the single container from createCardContainer, and each one gets the
        // same content string as its tag.
        if (cardUrls != null && cardUrls.size() > 0) {
            ViewGroup parent = createCardContainer(shouldReplace, sender);

            for (String url : cardUrls) {
                addAdaptiveCard(parent, url, null, content);
            }
        } else {
            showInvalidCardError();
        }
    }

    public void addStockCard(ViewGroup parent, ScriptCardItem card) {
        StockQuote stockCard = card.getStock();

        // A card without a stock quote shows its error message as a text card at the end of
        // contentLayout.
        if (stockCard != null) {
            StockCardBinding b =
                    StockCardBinding.inflate(LayoutInflater.from(getContext()), parent, true);
            b.disclaimerButton.setOnClickListener((view) -> showStockDisclaimer(view));

            ViewUtils.setTextOrHide(b.nameText, stockCard.getName());
            ViewUtils.setTextOrHide(b.priceText, stockCard.getPrice());
            ViewUtils.setTextOrHide(b.changeText, stockCard.getChange());
            b.changeText.setTextColor(stockCard.getChangeColor());
            ViewUtils.setTextOrHide(b.timeText, DateFormatter.format(stockCard.getTimestamp(), "hh:mm a"));
        } else {
            showTextCard(card.getErrorMessage());
        }
    }

    /**
     * The action data gives the script id and the error message to show on failure; the card
     * arguments are merged into the inputs, and keys already in the inputs are overwritten. The
     * script runs on a background job, and every UI update is posted back to the main thread.
     */
    public void executeCustomScript(Map<Object, Object> input, final String data, View sender) {
        final Map<String, String> meta = DimensionUtils.parseDataJson(data);
        final String scriptId = meta.get("scriptId");
        final String errorMessage = meta.get("errorMessage");

        final Map<String, String> cardMeta = DimensionUtils.parseCardArgs(data);
        input.putAll(cardMeta);

        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new LimitedRetryTask() {
            @Override
            public void runInBackground() {
                // Runs off the main thread and needs the static viewModel; the inputs are sent as
                // JSON.
                DsApiScriptRun result = viewModel.runScript(scriptId, DimensionUtils.toJson(input));
                if (result != null) {
                    // Empty result data means cached cards are shown instead, looked up by the
                    // sender's String tag; if the tag is not a String, nothing is shown.
                    if (DimensionUtils.isEmptyJson(result.data.toString())) {
                        if (sender.getTag() instanceof String) {
                            List<String> data = viewModel.getCachedCards((String) sender.getTag());
                            MainThreadRunner.getInstance().execute(() -> handleCardLoadResult(data, true, errorMessage, sender));
                        }
                    } else {
                        // Non-empty result data is parsed into a list of card JSON strings, and
                        // the first one replaces the sender's card.
                        List<String> data = DimensionUtils.parseCardList(result.data.toString());
                        MainThreadRunner.getInstance().execute(() -> handleCardLoadResult(data, false, errorMessage, sender));
                    }
                } else {
                    // A null result shows the error message from the action data, or the default
                    // error text if that is absent.
                    MainThreadRunner.getInstance().execute(() -> showErrorDialog(errorMessage));
                }
            }
        });
    }
}
