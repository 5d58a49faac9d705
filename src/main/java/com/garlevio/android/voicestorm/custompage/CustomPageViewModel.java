/*
 * Fetches a custom page's sections in a background job, fills each section with what it shows
 * (card JSON read from a URL, the cards a script returns, carousel posts or trending posts), and
 * hands the finished map to a listener held by each instance. Built pages, force-refresh flags and
 * each script's adaptive cards sit in static maps shared by every instance. Each map is guarded by
 * synchronizing on the map itself, because job threads and callers both use them. loadPage serves
 * a kept page unless setForceRefresh flagged its id, while loadCustomPages checks PostRepository
 * instead and also stores its result there.
 */
package com.garlevio.android.voicestorm.custompage;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.ApiTask;
import com.garlevio.android.voicestorm.PostRepository;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.session.ApiCalls;
import com.garlevio.dsapi.session.ApiResponses;
import com.garlevio.dsapi.session.DsApiResponse;
import com.garlevio.dsapi.v1.type.DsApiCustomPageSection;
import com.garlevio.dsapi.v1.type.DsApiCustomPageSections;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;
import com.garlevio.dsapi.v1.type.DsApiScriptRun;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.adaptivecards.renderer.http.HttpRequestHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads custom pages (their sections, with the cards, carousels and posts the sections need) and
 * runs their scripts. Pages are kept once loaded, until a refresh is forced.
 */
public class CustomPageViewModel extends ViewModel {

    /** Hears the pages this model loads and the outcome of card submissions. */
    public interface CustomPageListener {
        /**
         * Gets the sections keyed by their position 0, 1, 2… in display order; coming from
         * loadPage this may be a copy kept from an earlier load.
         */
        default void onPageLoaded(Map<Long, CustomPageData> sections) {
        }

        /**
         * Called with the failed response from the job; any kept copy of the page stays as it was.
         */
        default void onLoadFailed(DsApiResponse response) {
        }

        /** A submitted card's meta data (successMessage, errorMessage) and the outcome code (2xx: success). */
        default void onShowMessage(Map<String, String> messageMap, int code) {
        }

        /** The custom pages shown with an area's feed changed. */
        default void onSubscriptionsChanged(Map<Long, CustomPageData> sections) {
        }
    }

    /**
     * Built pages by page or area id, shared by every instance; a null id is a valid HashMap key.
     * Each successful fetch replaces the entry, and entries are never removed.
     */
    private static final Map<String, Map<Long, CustomPageData>> pages = new HashMap<>();
    /**
     * Ids whose next loadPage must skip the kept copy.
     */
    private static final Set<String> forceRefresh = new HashSet<>();
    /**
     * Adaptive card JSONs of each script run while a page was built, keyed by script id; a later
     * run of the same script replaces its list.
     */
    private static final Map<String, List<String>> cachedCards = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private CustomPageListener listener;

    public void setPageListener(@Nullable CustomPageListener listener) {
        this.listener = listener;
    }

    public void setForceRefresh(String pageId, boolean force) {
        synchronized (forceRefresh) {
            if (force) {
                forceRefresh.add(pageId);
            } else {
                forceRefresh.remove(pageId);
            }
        }
    }

    /** Shows the page: the kept copy, else (or when a refresh is forced) the server's. */
    public void loadPage(@Nullable String pageId) {
        Map<Long, CustomPageData> kept;
        boolean forced;
        synchronized (forceRefresh) {
            // The flag is read and removed in one step, so setting it once forces only one reload.
            forced = forceRefresh.remove(pageId);
        }
        synchronized (pages) {
            kept = pages.get(pageId);
        }
        // A kept copy is still delivered through the main handler, so the listener hears of it
        // after loadPage returns.
        if (kept != null && !forced) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onPageLoaded(kept);
                }
            });
            return;
        }
        fetch(pageId, sections -> {
            if (listener != null) {
                listener.onPageLoaded(sections);
            }
        });
    }

    /** Loads the custom page of a feed area (unless it is kept and not forced), then tells the listener. */
    public void loadCustomPages(@Nullable String areaId, boolean force) {
        // A null area loads nothing. Without force, any sections already in PostRepository for the
        // area stop the request; an empty list there lets it through.
        if (areaId == null || (!force && !PostRepository.getCustomPages(areaId).isEmpty())) {
            return;
        }
        fetch(areaId, sections -> {
            // The check above reads this repository copy, so storing it here makes the next
            // unforced call return early.
            PostRepository.setCustomPages(areaId, sections);
            if (listener != null) {
                listener.onSubscriptionsChanged(sections);
            }
        });
    }

    /** Loads the area's custom page afresh. */
    public void requestCustomPage(@Nullable String areaId) {
        loadCustomPages(areaId, true);
    }

    /**
     * Gets the built sections after fetch has stored them.
     */
    private interface PageConsumer {
        void accept(Map<Long, CustomPageData> sections);
    }

    /**
     * Queues one job: execute requests and builds the page, then onSuccess stores it and calls the
     * consumer, or onFailure tells the listener; the consumer runs only on success.
     */
    private void fetch(@Nullable String pageId, PageConsumer consumer) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiCustomPageSections>() {
            // Written by execute on the job thread and read by onSuccess; it stays null when the
            // request failed.
            private Map<Long, CustomPageData> sections;

            @Override
            public DsApiResponse<DsApiCustomPageSections> execute() {
                DsApiResponse<DsApiCustomPageSections> response = ApiCalls.getCustomPageSections(pageId);
                if (ApiResponses.isSuccess(response)) {
                    // All section content is requested inside this same job, one call after
                    // another, before the page counts as loaded.
                    sections = buildPage(response.result);
                }
                return response;
            }

            @Override
            protected void onSuccess() {
                synchronized (pages) {
                    // Stored under the requested id on both load paths, so an area fetch also
                    // replaces the copy loadPage would reuse for that id.
                    pages.put(pageId, sections);
                }
                consumer.accept(sections);
            }

            @Override
            protected void onFailure() {
                if (listener != null) {
                    listener.onLoadFailed(getResponse());
                }
            }
        });
    }

    /** The page's sections in display order, each with what it shows (job thread). */
    private Map<Long, CustomPageData> buildPage(DsApiCustomPageSections page) {
        List<DsApiCustomPageSection> list = page.sections != null ? new ArrayList<>(page.sections) : new ArrayList<>();
        // Collections.sort is stable, so sections with equal displayOrder keep the server's order.
        Collections.sort(list, (a, b) -> Long.compare(a.displayOrder, b.displayOrder));
        Map<Long, CustomPageData> result = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            DsApiCustomPageSection section = list.get(i);
            // Keys are positions, not displayOrder, and the flag is true for every section but the
            // last: with displayOrders 5, 2 and 9, key 0 (order 2) and key 1 (order 5) get true,
            // and key 2 (order 9) gets false.
            CustomPageData data = new CustomPageData(section, i < list.size() - 1);
            DsApiEnums.CustomPageSectionTypeEnum type = section.getType();
            // Any other type, or a PostList without a trending type, gets no extra data here.
            if (type == DsApiEnums.CustomPageSectionTypeEnum.UrlModule) {
                data.cardUrls = readCards(section.url);
            } else if (type == DsApiEnums.CustomPageSectionTypeEnum.ScriptCard) {
                data.scriptCards = runScriptCards(section.scriptId);
            } else if (type == DsApiEnums.CustomPageSectionTypeEnum.Carousel) {
                data.carousel = loadCarousel(section);
            } else if (type == DsApiEnums.CustomPageSectionTypeEnum.PostList && section.getTrendingType() != null) {
                DsApiResponse<com.garlevio.dsapi.v1.type.DsApiTrendingPosts> trending =
                        ApiCalls.getTrendingPosts(section.getTrendingType(), 0, 5, 465);
                // A failed request only leaves posts null; it neither fails the page nor stops
                // later sections.
                data.posts = ApiResponses.isSuccess(trending) ? keep(trending.result.posts) : null;
            }
            result.put((long) i, data);
        }
        return result;
    }

    /**
     * Hands the posts to PostRepository and returns the same list, so a null list also reaches
     * storePosts.
     */
    @Nullable
    private static List<DsApiPost> keep(@Nullable List<DsApiPost> posts) {
        PostRepository.storePosts(posts);
        return posts;
    }

    /**
     * A section without a carousel type gets no carousel and makes no request. Only Category and
     * RecommendedPost request posts; any other type gives a carousel with null posts.
     */
    @Nullable
    private static CarouselInfo loadCarousel(DsApiCustomPageSection section) {
        DsApiEnums.CarouselTypeEnum type = section.getCarouselType();
        List<DsApiPost> posts = null;
        if (type == DsApiEnums.CarouselTypeEnum.Category) {
            DsApiResponse<com.garlevio.dsapi.v1.type.DsApiPostStream> stream =
                    ApiCalls.getPostStream(section.categoryId, 465, true, 0, 10, false);
            posts = ApiResponses.isSuccess(stream) ? stream.result.posts : null;
        } else if (type == DsApiEnums.CarouselTypeEnum.RecommendedPost) {
            DsApiResponse<com.garlevio.dsapi.v1.type.DsApiRecommendedPosts> recommended = ApiCalls.getRecommendedPosts(10, null, 465);
            posts = ApiResponses.isSuccess(recommended) ? recommended.result.posts : null;
        }
        return type != null ? new CarouselInfo(type, section.getTrendingType(), section.categoryId, keep(posts)) : null;
    }

    /** The card JSONs at a URL: a JSON array of cards, or one card. */
    @Nullable
    private static List<String> readCards(@Nullable String url) {
        try {
            // A null URL or a null body gives null rather than an empty list.
            byte[] body = url != null ? HttpRequestHelper.get(url) : null;
            if (body == null) {
                return null;
            }
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            List<String> cards = new ArrayList<>();
            // For [{…},{…}] each element becomes its own JSON string, and an empty array gives an
            // empty list; any other value becomes a single entry.
            if (json.isJsonArray()) {
                for (JsonElement card : json.getAsJsonArray()) {
                    cards.add(card.toString());
                }
            } else {
                cards.add(json.toString());
            }
            return cards;
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs the section's script and turns the "cards" of its result into cards; its adaptive cards are kept. */
    @Nullable
    private List<ScriptCardItem> runScriptCards(@Nullable String scriptId) {
        // Runs on the job thread inside buildPage, with an empty JSON object as input.
        DsApiScriptRun run = runScript(scriptId, "{}");
        // A failed run, missing data, or a "cards" value that is not an array gives null and
        // leaves this script's cached list untouched.
        if (run == null || run.data == null || !run.data.has("cards") || !run.data.get("cards").isJsonArray()) {
            return null;
        }
        String invalid = VoiceStormApp.getInstance().getString(R.string.invalid_adaptive_cards_json_label);
        List<ScriptCardItem> items = new ArrayList<>();
        List<String> adaptive = new ArrayList<>();
        // Every element yields an item, unreadable ones as INVALID with the localized label, so
        // the items keep the script's order and count.
        for (JsonElement element : run.data.getAsJsonArray("cards")) {
            ScriptCardItem item = ScriptCardItem.fromJson(element, invalid);
            items.add(item);
            if (item.getType() == ScriptCardItem.Type.ADAPTIVECARD) {
                adaptive.add(item.getJson());
            }
        }
        // Only adaptive cards are cached, replacing this script's earlier list. scriptId is not
        // null here, because runScript returns null for a null id.
        synchronized (cachedCards) {
            cachedCards.put(scriptId, adaptive);
        }
        return items;
    }

    /** Runs a script with the input JSON (call off the main thread); null when it failed. */
    @Nullable
    public DsApiScriptRun runScript(@Nullable String scriptId, String inputJson) {
        if (scriptId == null) {
            return null;
        }
        DsApiResponse<DsApiScriptRun> response = ApiCalls.runScript(scriptId, inputJson);
        return ApiResponses.isSuccess(response) ? response.result : null;
    }

    /** The adaptive cards a script gave when its page was loaded. */
    @Nullable
    public List<String> getCachedCards(String scriptData) {
        // The list runScriptCards cached for this script id, or null if that script has not run
        // while a page was built.
        synchronized (cachedCards) {
            return cachedCards.get(scriptData);
        }
    }

    /**
     * Sends a card's inputs to the script its data names ("scriptId"); the listener then shows the
     * card's success or error message.
     */
    public void submitCardData(Map<String, String> meta, String content) {
        VoiceStormApp.getInstance().getMessagingManager().addJobInBackground(new ApiTask<DsApiScriptRun>() {
            @Override
            public DsApiResponse<DsApiScriptRun> execute() {
                // The script id comes from the card's meta map, and the card's content is the
                // input JSON.
                return ApiCalls.runScript(meta.get("scriptId"), content);
            }

            @Override
            protected void onFinished(boolean success) {
                if (listener != null) {
                    // Only the success flag reaches the listener, mapped to 200 or 400; the meta
                    // map is passed back so the listener can choose the success or error message.
                    listener.onShowMessage(meta, success ? 200 : 400);
                }
            }
        });
    }
}
