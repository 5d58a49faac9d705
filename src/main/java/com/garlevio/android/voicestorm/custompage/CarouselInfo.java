/*
 * Holds one carousel section's type, trending type, category id and posts, all fixed at
 * construction, and picks its title and label strings from the type: a Category carousel gets the
 * category strings, any other type gets the recommended title and the view-all label. The
 * package-private constructor replaces a null post list with an empty one, so posts is never null.
 */
package com.garlevio.android.voicestorm.custompage;

import androidx.annotation.StringRes;

import com.bain.elevate.R;
import com.garlevio.android.voicestorm.VoiceStormApp;
import com.garlevio.dsapi.v1.type.DsApiEnums;
import com.garlevio.dsapi.v1.type.DsApiPost;

import java.util.ArrayList;
import java.util.List;

/** A carousel section: a row of posts from a category, or recommended for the member. */
public class CarouselInfo {
    public final DsApiEnums.CarouselTypeEnum type;
    public final DsApiEnums.TrendingTypeEnum trendingType;
    public final List<DsApiPost> posts;
    private final long categoryId;

    CarouselInfo(DsApiEnums.CarouselTypeEnum type, DsApiEnums.TrendingTypeEnum trendingType, long categoryId, List<DsApiPost> posts) {
        this.type = type;
        this.trendingType = trendingType;
        this.categoryId = categoryId;
        this.posts = posts != null ? posts : new ArrayList<>();
    }

    public long getCategoryId() {
        return categoryId;
    }

    @StringRes
    public int getTitleRes() {
        return type == DsApiEnums.CarouselTypeEnum.Category ? R.string.carousel_title_category : R.string.carousel_title_recommended;
    }

    public String getLabel() {
        // Unlike getTitleRes, this resolves the string through the app instance, so VoiceStormApp
        // must already exist when it is called.
        return VoiceStormApp.getInstance().getString(type == DsApiEnums.CarouselTypeEnum.Category
                ? R.string.carousel_label_category : R.string.carousel_label_view_all);
    }
}
