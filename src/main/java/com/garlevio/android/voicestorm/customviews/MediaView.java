/*
 * Shows a post's media in one frame that holds a cover image, a web view, a native video player
 * and an image gallery, and makes one of them visible. bindMediaInfo is the entry point: it stores
 * the MediaInfo, picks a branch (native video cover, web video, gallery, single image or live
 * placeholder) and records it as displayType bit flags. Later code reads those bits to route
 * fullscreen, pause and resume: bit 4 marks web video and bit 2 marks native video. Clicks from
 * every child are routed through onClick, and resetViews restores the hidden, unwired state before
 * the next bind.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garlevio.android.voicestorm.DocumentEventListeners;
import com.garlevio.android.voicestorm.BundleBuilder;
import com.garlevio.android.voicestorm.AppFeatures;
import com.garlevio.android.voicestorm.util.DimensionUtils;
import com.garlevio.android.voicestorm.util.ViewUtils;
import com.garlevio.android.voicestorm.util.WebViewUtils;
import com.garlevio.android.voicestorm.viewpost.FullscreenVideoActivity;
import com.garlevio.android.voicestorm.viewpost.FullscreenWebViewActivity;
import com.garlevio.android.voicestorm.viewpost.ImagePagerAdapter;
import com.garlevio.android.voicestorm.viewpost.MediaInfo;
import com.garlevio.dsapi.session.CurrentUser;
import com.garlevio.dsapi.session.DsApiSettings;
import com.garlevio.dsapi.v1.type.DsApiImageInfo;
import com.garlevio.dsapi.v1.type.DsApiPostMedia;

import java.util.List;

/**
 * <p>View that shows the media of a post: an image, an image gallery, a native video or a web video.
 * </p>
 */
public class MediaView extends BaseMediaView implements View.OnClickListener, View.OnLongClickListener, DocumentEventListeners.FullScreenListener {

    /**
     * Package-private so that LiveFallbackImageTarget can read the live flags on a failed cover
     * load; it is null until bindMediaInfo or a setter that calls it runs.
     */
    MediaInfo mediaInfo;
    ForegroundImageView imageView;
    /**
     * Stays null when videos are disabled by the view's attributes or when
     * WebViewUtils.createWebView returns null, so the methods that touch it check for null first.
     */
    @Nullable
    private WebView webView;
    /**
     * Only created when videos are enabled. Package-private because LiveFallbackImageTarget copies
     * its size onto the cover image.
     */
    ExoPlayerView videoView;
    private ViewPager imageViewer;
    private FrameLayout galleryContainer;
    private ImageButton swipeLeftButton, swipeRightButton;
    private ScrollingPagerIndicator pagerIndicator;

    /**
     * Bit flags set by the show methods: 1 for an image, 3 for a video cover (image plus bit 2), 5
     * for web content (image plus bit 4), 8 for a gallery and 0 when nothing is bound.
     */
    private int displayType;
    private boolean autoPlayEnabled;
    private boolean clickable;

    private DocumentEventListeners fullscreenHelper;
    private DocumentEventListeners.FullScreenListener fullscreenListener;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    /**
     * Holds the result of the last onFullscreenClick. While it is true, onDisplayHint does not
     * pause playback, so switching to fullscreen keeps the media running.
     */
    private boolean fullscreenInProgress;
    /**
     * Set only when onDisplayHint itself paused the web or native video, so that a later visible
     * hint resumes just the playback it stopped.
     */
    private boolean pausedByHint;

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    /**
     * Click handler for the cover of a native video that has no cover image; it starts playback in
     * place.
     */
    private void onCoverClick(View v) {
        playNativeVideo();
    }

    /**
     * Swaps the cover image for the web view, which only gets its HTML at this point. A layout
     * height below 1 (unset, WRAP_CONTENT or MATCH_PARENT) makes the web view take the cover's
     * size, so the video keeps the cover's footprint.
     */
    private void onWebCoverClick(View v) {
        if (webView.getLayoutParams().height < 1) {
            ViewUtils.copyLayoutSize(imageView, webView);
        }
        webView.loadDataWithBaseURL(null, mediaInfo.html, "text/html", "utf-8", null);
        imageView.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
    }

    /**
     * Returns true on every path. Web video goes to FullscreenWebViewActivity, landscape when the
     * media is wider than tall (for example 1920x1080) and full sensor rotation otherwise. Native
     * video starts FullscreenVideoActivity with the post id and the media arguments. A one-shot
     * local receiver then waits for that activity's ACTION_DESTROY, unregisters itself, turns off
     * the player's fullscreen controller, fires onExitFullScreen and resumes playback only if the
     * activity reported the video as playing.
     */
    public static boolean openFullscreen(Context context, final MediaView view, final View video, String postId) {
        // web video
        if ((view.getDisplayType() & 4) != 0) {
            FullscreenWebViewActivity.start(context, view.webView, video, view.getMediaInfo().postMedia.width > view.getMediaInfo().postMedia.height ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            return true;

            // native video
        } else if ((view.getDisplayType() & 2) != 0) {
            BundleBuilder bundleBuilder = BundleBuilder.create();
            bundleBuilder.putString("com.garlevio.android.voicestorm.PostId", postId);
            bundleBuilder.putAll(FullscreenVideoActivity.buildArguments(view.getMediaInfo().postMedia));
            Bundle arguments = bundleBuilder.build();
            Intent intent = new Intent(context, FullscreenVideoActivity.class);
            intent.putExtras(arguments);
            context.startActivity(intent);

            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    ((ExoPlayerView) video).setFullscreenController(false);
                    view.onExitFullScreen(video);
                    if (intent.getBooleanExtra("BUNDLE_IS_VIDEO_PLAYING", false)) {
                        view.resumePlayback();
                    }
                }
            }, new IntentFilter(FullscreenVideoActivity.ACTION_DESTROY));
            return true;
        }

        return true;
    }

    /**
     * Scales both sides by one factor so the aspect ratio is kept. The horizontal scale is used
     * unless the vertical one is more than about 5% smaller. With hScale 1.0 and vScale 0.9, 0.945
     * < 1.0, so 0.9 is used and a 1000x800 image becomes 900x720. With vScale 0.96, 1.008 is not
     * below 1.0, so the width fit wins and the height may run past maxHeight by a few percent.
     */
    private static Size computeFitSize(int imageWidth, int imageHeight, int maxWidth, int maxHeight) {
        float hScale = DimensionUtils.fitScale(maxWidth, imageWidth);
        float vScale = DimensionUtils.fitScale(maxHeight, imageHeight);

        if (vScale * 1.05 < hScale) {
            hScale = vScale;
        }

        return new Size(Math.round(imageWidth * hScale), Math.round(imageHeight * hScale));
    }

    /**
     * An image without a URL hides the whole view. Otherwise the image view gets fixed, centered
     * layout params, and Glide is asked for a bitmap of exactly that size.
     */
    private void showImageInfo(int width, @NonNull DsApiImageInfo imageInfo) {
        if (!TextUtils.isEmpty(imageInfo.url)) {
            setVisibility(VISIBLE);
            ViewUtils.showOnly(webView, videoView, galleryContainer);
            imageView.setForeground(null);

            Size size = computeFitSize(imageInfo.width, imageInfo.height, width, getMaxHeight());

            // A zero size, for instance from an image info with no dimensions, keeps the current
            // layout params instead of collapsing the image view.
            if (size.getWidth() > 0 && size.getHeight() > 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size.getWidth(), size.getHeight(), Gravity.CENTER);
                imageView.setLayoutParams(params);
            }

            Glide.with(this)
                    .load(imageInfo.url)
                    .apply(new RequestOptions().override(size.getWidth(), size.getHeight())).into(new ImageTarget());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * The playback listener shows the cover again when the video ends. Hiding the cover as
     * INVISIBLE rather than GONE keeps its space in the layout. performClick goes through onClick,
     * because resetViews made this view the player's click listener; the player id there makes it
     * call videoView.resume.
     */
    private void playNativeVideo() {
        videoView.addPlaybackListener(new VideoPlayerView.PlaybackListenerAdapter() {
                                          @Override
                                          public void onPlaybackEnded() {
                                              imageView.setVisibility(VISIBLE);
                                          }
                                      }
        );
        // The player starts with WRAP_CONTENT params, whose value is below 1, so on first play it
        // copies the cover's measured layout size.
        if (videoView.getLayoutParams().height < 1) {
            ViewUtils.copyLayoutSize(imageView, videoView);
        }

        // Subtitle and audio language preference: the signed-in user's primary language, or the
        // community's default interface language when no user is signed in.
        String language = CurrentUser.getInstance().getCurrentUser() != null
                ? CurrentUser.getInstance().getCurrentUser().primaryLanguage : DsApiSettings.getInstance().getCommunityInfo().defaultInterfaceLanguage;
        videoView.setPreferredLanguage(language);
        videoView.prepare(Uri.parse(mediaInfo.postMedia.url), mediaInfo.postMedia.mimeType, mediaInfo.postMedia.cookies);

        imageView.setVisibility(INVISIBLE);
        videoView.setVisibility(VISIBLE);
        videoView.performClick();
    }

    /**
     * A live stream that has an image keeps the image and only gets the live overlay drawn on top.
     */
    private void showImageContent() {
        displayType = 1;
        showImageInfo(mediaInfo.width, mediaInfo.imageInfo);
        if (mediaInfo.live) {
            imageView.setForegroundResource(R.drawable.ic_live_stream_overlay);
        }
    }

    /**
     * Either list may feed the pager; the info list takes precedence and count falls to 0 when
     * both are null. count is final so the page listener below can capture it.
     */
    private void showImageGallery(List<DsApiImageInfo> imageInfoList, List<Uri> imageUriList) {
        displayType = 8;
        setVisibility(VISIBLE);
        ViewUtils.showOnly(imageView, webView, videoView);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getContext());
        final int count;
        if (imageInfoList != null) {
            adapter.setImageInfos(imageInfoList);
            count = imageInfoList.size();
        } else if (imageUriList != null) {
            adapter.setImageUris(imageUriList);
            count = imageUriList.size();
        } else {
            count = 0;
        }

        imageViewer.setAdapter(adapter);
        pagerIndicator.attachTo(imageViewer);
        ViewUtils.setupGallery(galleryContainer, imageViewer, swipeLeftButton, swipeRightButton, pagerIndicator);
        imageViewer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The checks run in order: page 0 hides the left arrow and the last page hides the
                // right one. With a single image, position 0 matches the first branch, so only the
                // left arrow is hidden here.
                if (position == 0) {
                    swipeLeftButton.setVisibility(GONE);
                } else if (position == count - 1) {
                    swipeRightButton.setVisibility(GONE);
                } else {
                    swipeLeftButton.setVisibility(VISIBLE);
                    swipeRightButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        swipeLeftButton.setOnClickListener(this::scrollGalleryBack);
        swipeRightButton.setOnClickListener(this::scrollGalleryForward);
    }

    /**
     * Returns early without a player, so displayType stays 0 and the view shows nothing when
     * videos are disabled. A live stream that is still running gets the live overlay, and any
     * other video gets a play icon.
     */
    private void showVideoCover() {
        if (videoView == null) {
            return;
        }
        displayType = 3;

        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        if (mediaInfo.live && !mediaInfo.liveEnded) {
            imageView.setForegroundResource(R.drawable.ic_live_stream_overlay);
        } else {
            imageView.setForegroundResource(R.drawable.ic_play_circle);
        }

        videoView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        ViewGroup.LayoutParams params = videoView.getLayoutParams();

        // applyLayoutParams sizes the player from the media info, capped by this view's maximum
        // height.
        mediaInfo.maxHeight = getMaxHeight();
        mediaInfo.applyLayoutParams(params);

        videoView.setVisibility(VISIBLE);
        ViewUtils.showOnly(imageView, webView, galleryContainer);
        // When the media has a cover image, it is fitted and loaded through
        // LiveFallbackImageTarget, which on failure shows the live placeholder or gives the image
        // the player's size.
        if (mediaInfo.isImage()) {
            Size size = computeFitSize(mediaInfo.imageInfo.width, mediaInfo.imageInfo.height, mediaInfo.width, getMaxHeight());

            if (size.getWidth() > 0 && size.getHeight() > 0) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size.getWidth(), size.getHeight(), Gravity.CENTER);
                imageView.setLayoutParams(layoutParams);
            }

            Glide.with(this)
                    .load(mediaInfo.imageInfo.url)
                    .apply(new RequestOptions().override(size.getWidth(), size.getHeight())).into(new LiveFallbackImageTarget(this));
            imageView.setVisibility(VISIBLE);
            videoView.setVisibility(GONE);
            // external videos are not started from the cover image
            if (!AppFeatures.MediaFlags.isExternalVideo(mediaInfo.postMedia)) {
                imageView.setOnClickListener((v) -> onPlayClick(v));
            }
        } else {
            videoView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            // Without a cover image, a live stream shows the live filler with no play handler, and
            // other videos get the default cover with a handler that plays in place.
            if (mediaInfo.live) {
                setDefaultLiveStreamImage(mediaInfo);
            } else {
                setDefaultCoverImageForVideo(imageView);
                imageView.setOnClickListener((v) -> onCoverClick(v));
            }
        }
    }

    /**
     * Returns early without a web view. JavaScript and DOM storage are turned on before anything
     * is loaded, and the chrome client is the fullscreen helper, so fullscreen requests from the
     * page reach onFullscreenClick.
     */
    private void showWebContent() {
        if (webView == null) {
            return;
        }
        displayType = 5;

        mediaInfo.maxHeight = getMaxHeight();
        mediaInfo.applyLayoutParams(webView.getLayoutParams());

        webView.setVisibility(VISIBLE);
        ViewUtils.showOnly(imageView, videoView, galleryContainer);
        webView.setWebViewClient(new MediaWebViewClient());
        webView.setWebChromeClient(this.fullscreenHelper);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Pages flagged with a cookie banner skip the cover. The page URL loads at once, and after
        // each page load a script removes the banner element by its id if present. This client
        // replaces MediaWebViewClient, so ViewUtils.prepareWebView is not run for these pages.
        if (mediaInfo.cookieBanner) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    StringBuilder js_script = new StringBuilder();
                    js_script.append("javascript:(function() {");
                    js_script.append("var cookieBanner = document.getElementById('artdeco-global-alert-container');" + "if (typeof(cookieBanner) != 'undefined' && cookieBanner != null) {cookieBanner.parentNode.removeChild(cookieBanner);}");
                    js_script.append("})()");

                    view.loadUrl(js_script.toString());
                }
            });
            webView.loadUrl(mediaInfo.postMedia.url);
            return;
        }

        // images can be loaded as placeholders, clicking on them will load the video
        if (mediaInfo.isImage()) {
            Size size = computeFitSize(mediaInfo.imageInfo.width, mediaInfo.imageInfo.height, mediaInfo.width, getMaxHeight());

            if (size.getWidth() > 0 && size.getHeight() > 0) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size.getWidth(), size.getHeight(), Gravity.CENTER);
                imageView.setLayoutParams(layoutParams);
            }

            Glide.with(this)
                    .load(mediaInfo.imageInfo.url)
                    .apply(new RequestOptions().override(size.getWidth(), size.getHeight())).into(new ImageTarget());
        } else {
            setDefaultCoverImageForVideo(imageView);
        }
        if (mediaInfo.youtube) {
            imageView.setForegroundResource(R.drawable.ic_youtube);
        } else {
            imageView.setForegroundResource(R.drawable.ic_play_circle);
        }
        // The HTML is only loaded when the cover is tapped (see onWebCoverClick), so the web view
        // stays hidden until then.
        imageView.setOnClickListener(v -> onWebCoverClick(v));

        webView.setVisibility(GONE);
    }

    private void initViews(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        Resources.Theme theme = context.getTheme();
        // The auto-play and videos-enabled attributes below both default to true when unset.
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.MediaView, defStyle, 0);

        if (attrs != null) {
            // Reads android:clickable as a raw string; Boolean.valueOf gives true only for "true"
            // in any case, so a missing or resource-based value counts as false.
            clickable = Boolean.valueOf(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "clickable"));
        }

        boolean enableVideos = ta.getBoolean(R.styleable.MediaView_mediaEnableVideos, true);
        autoPlayEnabled = ta.getBoolean(R.styleable.MediaView_mediaAutoPlay, true);
        LayoutInflater.from(context).inflate(R.layout.view_media, this, true);
        imageView = findViewById(R.id.view_media_image);

        if (enableVideos) {
            // The web view is created only when videos are enabled, and the fullscreen helper only
            // when creation succeeds, so fullscreenHelper is null whenever webView is.
            webView = WebViewUtils.createWebView(this);
            if (webView != null) {
                webView.setId(R.id.view_media_web_video);
                fullscreenHelper = new DocumentEventListeners();
                WebViewClient webViewClient = new WebViewClient();
            }
        }

        if (enableVideos) {
            // The player shares the view's attributes and default style. Setting the gravity after
            // setLayoutParams still takes effect, because the same params object is changed.
            videoView = new ExoPlayerView(context, attrs, defStyle);
            videoView.setId(R.id.view_media_native_video);
            FrameLayout.LayoutParams videoLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoView.setLayoutParams(videoLP);
            videoLP.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            addView(videoView);
        }
        imageViewer = findViewById(R.id.view_media_image_viewer);
        galleryContainer = findViewById(R.id.view_media_image_gallery_container);
        swipeLeftButton = findViewById(R.id.view_media_swipe_left);
        swipeRightButton = findViewById(R.id.view_media_swipe_right);
        pagerIndicator = findViewById(R.id.view_media_image_viewer_indicator);

        // Runs after every child is found, so the first bind starts from hidden children wired to
        // this view's click and long-click handlers.
        resetViews();
        if (isInEditMode()) {
            setBackgroundResource(R.drawable.ic_images);
        } else {
            setBackgroundResource(R.color.white);
        }
    }

    private boolean isImage() {
        return mediaInfo.isImage();
    }

    private boolean isGallery() {
        return mediaInfo.isGallery();
    }

    /**
     * Takes the native player path only for media that has a web video and that the feature flags
     * mark as native. External videos among those are picked only when auto-play is enabled.
     */
    private boolean shouldAutoPlayNative() {
        return mediaInfo.hasWebVideo()
                && AppFeatures.MediaFlags.isNativeVideo(mediaInfo.postMedia)
                && (autoPlayEnabled || !AppFeatures.MediaFlags.isExternalVideo(mediaInfo.postMedia));
    }

    private boolean hasWebVideo() {
        return mediaInfo.hasWebVideo();
    }

    private void scrollGalleryBack(View v) {
        imageViewer.arrowScroll(View.FOCUS_LEFT);
    }

    private void scrollGalleryForward(View v) {
        imageViewer.arrowScroll(View.FOCUS_RIGHT);
    }

    private void onPlayClick(View v) {
        playNativeVideo();
    }

    public void resumePlayback() {
        videoView.play();
    }

    /**
     * A web view that never loaded a URL is left alone. In both cases resetViews hides every child
     * and rewires the click handlers.
     */
    public void releaseMedia() {
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            WebViewUtils.releaseWebView(webView);
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        resetViews();
    }

    public void showPlayOverlay() {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setForegroundResource(R.drawable.ic_play_circle);
        }
    }

    /**
     * Adds a black background only when none is set, so the white or edit-mode background from
     * initViews is kept. Every child click and long click is routed to this view's onClick and
     * onLongClick, and the view's own click goes to super so that the override below does not
     * capture it.
     */
    public void resetViews() {
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        }
        if (imageView != null) {
            imageView.setImageBitmap(null);
            imageView.setForeground(null);
            imageView.setVisibility(GONE);
            imageView.setOnClickListener(this);
            imageView.setOnLongClickListener(this);
            imageView.setFocusable(true);
        }
        if (webView != null) {
            webView.setVisibility(GONE);
            webView.setOnTouchListener(null);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
        }
        if (videoView != null) {
            videoView.setVisibility(GONE);
            videoView.setOnClickListener(this);
        }
        if (galleryContainer != null) {
            galleryContainer.setVisibility(GONE);
            imageViewer.setOnTouchListener(null);
            galleryContainer.setOnClickListener(this);
        }
        super.setOnClickListener(this);
    }

    /**
     * Prepares and resumes the given media in the player directly, without a cover, using the same
     * language preference as playNativeVideo.
     */
    public void setVideoPlayback(DsApiPostMedia dsApiPostMedia) {
        String language = CurrentUser.getInstance().getCurrentUser() != null
                ? CurrentUser.getInstance().getCurrentUser().primaryLanguage : DsApiSettings.getInstance().getCommunityInfo().defaultInterfaceLanguage;
        videoView.setPreferredLanguage(language);
        videoView.prepare(Uri.parse(dsApiPostMedia.url), dsApiPostMedia.mimeType, dsApiPostMedia.cookies);
        videoView.setVisibility(VISIBLE);
        videoView.resume();
    }

    /**
     * Has no effect until a gallery has been shown, since the pager has no adapter before
     * showImageGallery.
     */
    public void addGalleryListener(ImagePagerAdapter.PagerClickListener listener) {
        if (imageViewer != null && imageViewer.getAdapter() != null) {
            ((ImagePagerAdapter) imageViewer.getAdapter()).setOnItemClickListener(listener);
        }
    }

    /**
     * Returns the info of the currently-bound media.
     */
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setVideoEventListener(VideoPlayerView.PlaybackListener listener) {
        if (videoView != null) {
            videoView.addPlaybackListener(listener);
        }
    }

    /**
     * Binds the given media info and shows the matching content. Hides the view and
     * returns false when the info is missing or invalid.
     */
    public boolean bindMediaInfo(MediaInfo mediaInfo) {
        // displayType resets before the branches run, so a media info that matches no branch
        // leaves it 0.
        this.mediaInfo = mediaInfo;
        displayType = 0;

        if (mediaInfo != null && mediaInfo.isValid()) {
            // Branch order sets the priority: native video cover, then web video, gallery, single
            // image, and finally the live placeholder for a live stream with nothing else to show.
            if (shouldAutoPlayNative()) {
                showVideoCover();
            } else if (hasWebVideo()) {
                showWebContent();
            } else if (isGallery()) {
                showImageGallery(mediaInfo.galleryImages, null);
            } else if (isImage()) {
                showImageContent();
            } else if (mediaInfo.live) {
                setDefaultLiveStreamImage(mediaInfo);
            }
            setVisibility(VISIBLE);
            return true;
        } else {
            displayType = 0;
            ViewUtils.showOnly(imageView, webView, videoView, galleryContainer);
            setVisibility(GONE);
            return false;
        }
    }

    /**
     * {@link DocumentEventListeners.FullScreenListener}
     */
    @Override
    public boolean onFullscreenClick(View view) {
        // The listener's answer is stored in fullscreenInProgress. Without a listener it is false,
        // and display hints may then pause the media.
        return fullscreenInProgress = fullscreenListener != null ? fullscreenListener.onFullscreenClick(view) : false;
    }

    /**
     * {@link View.OnClickListener}
     */
    @Override
    public void onClick(View v) {
        // Clicks on the native player also resume it. An external click listener then receives
        // every click; otherwise, unless the view is clickable, the click is passed up to the
        // parent view.
        if (v.getId() == R.id.view_media_native_video) {
            videoView.resume();
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        } else if (!clickable && getParent() instanceof View) {
            ((View) getParent()).performClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only native video (bit 2) is paused on detach; web content is left to releaseMedia.
        if ((getDisplayType() & 2) != 0 && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
        // A visible hint resumes only what this method paused earlier. A hidden hint pauses web
        // video or a playing native video, unless a fullscreen switch is in progress.
        if (hint == VISIBLE && pausedByHint) {
            if ((getDisplayType() & 4) != 0) {
                webView.onResume();
            } else if ((getDisplayType() & 2) != 0) {
                videoView.resume();
            }
            pausedByHint = false;
        } else if (hint != VISIBLE && !fullscreenInProgress) {
            if ((getDisplayType() & 4) != 0 && mediaInfo.hasWebVideo()) {
                webView.onPause();
                pausedByHint = true;
            } else if ((getDisplayType() & 2) != 0 && videoView.isPlaying()) {
                videoView.pause();
                pausedByHint = true;
            }
        }
    }

    @Override
    public void onExitFullScreen(View view) {
        // The in-progress flag is cleared only when a listener is set; without one it was never
        // raised by onFullscreenClick.
        if (fullscreenListener != null) {
            fullscreenListener.onExitFullScreen(view);
            fullscreenInProgress = false;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longClickListener != null) {
            return longClickListener.onLongClick(v);
        }
        return false;
    }

    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setCaptionsChangeListener(ExoPlayerView.CaptionsChangeListener listener) {
        if (videoView != null) {
            videoView.setCaptionsChangeListener(listener);
        }
    }

    /**
     * The placeholder takes the media's width and a 4:3 height using integer division. Width 800
     * gives 600, and width 801 gives 2403 / 4 = 600.
     */
    public void setDefaultCoverImageForVideo(ForegroundImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(0xFFF8F8F8));
        imageView.setForegroundResource(R.drawable.ic_play_circle);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = mediaInfo.width;
        params.height = (mediaInfo.width * 3) / 4;
        imageView.setLayoutParams(params);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Uses the filler drawable's own size as the aspect ratio to fit. An ended stream gets a play
     * icon over the filler, and a running or non-live one gets no overlay.
     */
    public void setDefaultLiveStreamImage(MediaInfo mediaInfo) {
        imageView.setVisibility(VISIBLE);

        final Drawable drawable = getResources().getDrawable(R.drawable.live_stream_filler, null);
        imageView.setImageDrawable(drawable);

        Size size = computeFitSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), mediaInfo.width, getMaxHeight());

        if (size.getWidth() > 0 && size.getHeight() > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size.getWidth(), size.getHeight(), Gravity.CENTER);
            imageView.setLayoutParams(layoutParams);
        }

        // display the Play button over the preview after the stream ends
        if (mediaInfo.live && mediaInfo.liveEnded) {
            imageView.setForegroundResource(R.drawable.ic_play_circle);
        } else {
            imageView.setForeground(null);
        }
    }

    /**
     * This view registers itself with the helper and the player, so it sees each fullscreen event,
     * tracks fullscreenInProgress and then forwards the event to the stored listener.
     */
    public void setFullScreenListener(DocumentEventListeners.FullScreenListener fullScreenListener) {
        this.fullscreenListener = fullScreenListener;
        if (fullscreenHelper != null) {
            fullscreenHelper.setFullScreenListener(this);
        }
        if (videoView != null) {
            videoView.setFullscreenListener(this);
        }
    }

    public void setImageGallery(List<Uri> imageUris) {
        showImageGallery(null, imageUris);
    }

    /**
     * Wraps a bare image info in a MediaInfo, so it takes the normal bind path, which also checks
     * isValid.
     */
    public void setImageInfo(DsApiImageInfo imageInfo) {
        if (imageInfo != null) {
            bindMediaInfo(new MediaInfo(imageInfo, null, null));
        }
    }

    /**
     * A local image fills the width with wrap-content height and no fixed size for Glide, unlike
     * the fitted images from post media.
     */
    public void setImageUri(Uri uri) {
        if (uri != null) {
            setVisibility(VISIBLE);
            ViewUtils.showOnly(webView, videoView, galleryContainer);
            imageView.setForeground(null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            imageView.setLayoutParams(params);

            Glide.with(this)
                    .load(uri)
                    .into(new ImageTarget());
        } else {
            setVisibility(GONE);
        }
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        if (mediaInfo != null) {
            bindMediaInfo(mediaInfo);
        }
    }

    /**
     * Stores the listener instead of installing it; clicks arrive through onClick, which
     * resetViews wired up. Setting a listener also marks the view as clickable, so clicks stop
     * going to the parent.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        clickable = true;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Installed on the cover image as well, because the image consumes touches through its own
     * click handlers.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        imageView.setOnTouchListener(listener);
        super.setOnTouchListener(listener);
    }

    /**
     * Video previews use the fixed submit-image dimensions with a play icon, and Glide loads a
     * frame from the given URI as the preview image.
     */
    public void setVideoUri(Uri uri) {
        if (uri != null) {
            setVisibility(VISIBLE);
            ViewUtils.showOnly(webView, videoView, galleryContainer);
            imageView.setForegroundResource(R.drawable.ic_play_circle);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = getResources().getDimensionPixelSize(R.dimen.submit_image_long);
            params.height = getResources().getDimensionPixelSize(R.dimen.submit_image_short);
            imageView.setLayoutParams(params);
            Glide.with(this)
                    .load(uri)
                    .into(new ImageTarget());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Glide target shared by the image loads. It checks imageView for null, shows an error image
     * on failure, and starts animated drawables once they are set.
     */
    public class ImageTarget extends SimpleTarget<Drawable> {

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.error_author_view);
                imageView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            if (imageView != null) {
                imageView.setVisibility(VISIBLE);
                imageView.setImageDrawable(resource);
                if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
            }
        }
    }

    /**
     * After each page finishes, ViewUtils.prepareWebView runs on the web view; used for web video
     * content without a cookie banner.
     */
    public static class MediaWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            ViewUtils.prepareWebView(webView);
        }
    }
}
