package com.garlevio.android.voicestorm.custompage;

import androidx.annotation.Nullable;

import com.garlevio.dsapi.v1.type.DsApiCustomPageSection;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.List;

/**
 * One section of a custom page, with what it needs loaded besides the section itself: the cards
 * of its URL or script, its carousel, or its list of posts.
 */
public class CustomPageData {
    private final DsApiCustomPageSection module;
    private final boolean bottomMargin;
    /**
     * Filled by CustomPageViewModel.buildPage on its job thread. Each section gets at most one of
     * these, chosen by its type; the rest stay null.
     */
    @Nullable
    List<String> cardUrls;
    @Nullable
    List<ScriptCardItem> scriptCards;
    @Nullable
    CarouselInfo carousel;
    @Nullable
    List<DsApiPost> posts;

    CustomPageData(DsApiCustomPageSection module, boolean bottomMargin) {
        this.module = module;
        // Passed as true for every section except the last.
        this.bottomMargin = bottomMargin;
    }

    @Nullable
    public DsApiEnums.CustomPageSectionTypeEnum getType() {
        return module.getType();
    }

    public DsApiCustomPageSection getModule() {
        return module;
    }

    /** Sections other than the last keep a gap below them. */
    public boolean hasBottomMargin() {
        return bottomMargin;
    }

    /** The card JSONs a URL section's address gave. */
    @Nullable
    public List<String> getCardUrls() {
        return cardUrls;
    }

    @Nullable
    public List<ScriptCardItem> getScriptCards() {
        return scriptCards;
    }

    /** The key the script's adaptive cards are cached under (see CustomPageViewModel.getCachedCards). */
    @Nullable
    public String getScriptData() {
        // The section's scriptId. runScriptCards keeps the script's adaptive cards under this key.
        return module.scriptId;
    }

    @Nullable
    public CarouselInfo getCarousel() {
        return carousel;
    }

    /** The posts of a post list section. */
    public List<DsApiPost> getPosts() {
        // Null unless this is a PostList section with a trending type whose post call succeeded.
        return posts;
    }
}
