package com.garlevio.android.voicestorm.viewpost;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiPostMedia;

import java.util.List;

/**
 * What a media view shows for a post or a section: an image, a video (native or web), an image
 * gallery or a live stream placeholder, and the size it is shown at.
 */
public class MediaInfo {
    /**
     * Set directly, or filled from imageUrl by isValid().
     */
    @Nullable
    public DsApiImageInfo imageInfo;
    /**
     * Set directly, or filled from mediaUrl by isValid().
     */
    @Nullable
    public DsApiPostMedia postMedia;
    @Nullable
    public List<DsApiImageInfo> galleryImages;
    /** A picture or video known only by its address (filled into imageInfo/postMedia when checked). */
    @Nullable
    public String imageUrl;
    @Nullable
    public String mediaUrl;
    /** The key of a hosted video. */
    @Nullable
    public String videoKey;
    /** Embedded HTML of a web video. */
    @Nullable
    public String html;
    /** The width the media is shown at (px), and the most height it may take. */
    public int width;
    /**
     * No cap until a caller sets one.
     */
    public int maxHeight = Integer.MAX_VALUE;
    /** The list position of the post or card shown (its image size is picked for it). */
    public int position;
    /** The height of a gallery: half the screen, the box its images are fitted into. */
    public int galleryHeight = Resources.getSystem().getDisplayMetrics().heightPixels / 2;
    public boolean live;
    public boolean liveEnded;
    public boolean youtube;
    /** The web page shows a cookie banner that is removed once loaded. */
    public boolean cookieBanner;

    /**
     * All media fields start as null and all flags as false.
     */
    public MediaInfo() {
    }

    /**
     * The list is stored as given, not copied.
     */
    public MediaInfo(@Nullable DsApiImageInfo imageInfo, @Nullable DsApiPostMedia postMedia, @Nullable List<DsApiImageInfo> galleryImages) {
        this.imageInfo = imageInfo;
        this.postMedia = postMedia;
        this.galleryImages = galleryImages;
    }

    /** Forgets the media (the sizes stay). */
    public void reset() {
        imageInfo = null;
        postMedia = null;
        galleryImages = null;
        imageUrl = mediaUrl = videoKey = html = null;
        live = liveEnded = youtube = cookieBanner = false;
    }

    /** True when there is something to show. */
    public boolean isValid() {
        // An object that is already set wins; the address is used only when there is none.
        if (imageInfo == null && imageUrl != null) {
            imageInfo = new DsApiImageInfo();
            imageInfo.url = imageUrl;
        }
        if (postMedia == null && mediaUrl != null) {
            postMedia = new DsApiPostMedia();
            postMedia.url = mediaUrl;
        }
        // This has side effects. Call it before isImage() or hasWebVideo() so that the
        // address-only media count. A live item is valid with no media at all.
        return hasMedia() || live;
    }

    public boolean isImage() {
        return imageInfo != null;
    }

    public boolean isGallery() {
        // A single image is not a gallery; null, empty and one-item lists all give false.
        return galleryImages != null && galleryImages.size() > 1;
    }

    public boolean hasWebVideo() {
        // True for any postMedia, plain video files included.
        return postMedia != null;
    }

    public boolean hasMedia() {
        return isImage() || hasWebVideo() || isGallery();
    }

    /** A video file the app plays itself (not a page or an embed). */
    public boolean isInlinePlayable() {
        // Only postMedia.html blocks native playback here; the html field of this class does not.
        return postMedia != null && postMedia.url != null && postMedia.html == null && !youtube;
    }

    /** An embedded web video takes its own taps. */
    public boolean handlesClicks() {
        // A non-null postMedia is required even when the html field is set.
        return postMedia != null && (postMedia.html != null || html != null || youtube);
    }

    /** Sizes the media area: the view width, and the media's proportions (16:9 when unknown) up to maxHeight. */
    public void applyLayoutParams(ViewGroup.LayoutParams params) {
        // Without a known width the view fills its parent and the height is left as it was.
        params.width = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        if (width <= 0) {
            return;
        }
        // postMedia proportions win over imageInfo, and 16:9 is the fallback. Integer maths: width
        // 1080 with media 1920x1080 gives 1080*1080/1920 = 607, and the 16:9 fallback gives
        // 1080*9/16 = 607 as well.
        int height = postMedia != null && postMedia.width > 0 ? width * postMedia.height / postMedia.width
                : imageInfo != null && imageInfo.width > 0 ? width * imageInfo.height / imageInfo.width : width * 9 / 16;
        // A tall image is cut to maxHeight. Example: 1080 wide at 1:2 gives 2160, which is capped
        // at maxHeight.
        params.height = Math.min(height, maxHeight);
    }
}
