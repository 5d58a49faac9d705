package com.garlevio.android.voicestorm.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The player of a video (ExoPlayer) with its captions: which caption languages the video has,
 * whether captions show, and in which language.
 */
public class CaptionTrack extends SimpleExoPlayer {

    /** The caption choices: row 0 is "off", the rows after it the video's caption languages. */
    public static class LanguageOptions {
        /**
         * Row 0 is the empty tag meaning off. selectedIndex indexes into this list.
         */
        public final List<String> languageTags;
        public final int selectedIndex;

        LanguageOptions(List<String> languageTags, int selectedIndex) {
            this.languageTags = languageTags;
            this.selectedIndex = selectedIndex;
        }
    }

    private final DefaultTrackSelector trackSelector;
    @Nullable
    private SurfaceView surfaceView;

    /**
     * Only create() builds a player, so trackSelector is always the selector this player uses.
     */
    private CaptionTrack(Builder builder, DefaultTrackSelector trackSelector) {
        super(builder);
        this.trackSelector = trackSelector;
    }

    /** A player of the video (of the MIME type, if given), sending the cookies, with captions in the language if it has them. */
    public static CaptionTrack create(Context context, Uri videoUri, @Nullable String mimeType,
                                      @Nullable Map<String, String> cookies, @Nullable String preferredLanguage) {
        // Cross-protocol redirects are allowed, e.g. http to https.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (cookies != null && !cookies.isEmpty()) {
            StringBuilder header = new StringBuilder();
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                // A map {a=1, b=2} gives "a=1; b=2", in the map's iteration order, with values
                // sent as they are.
                header.append(header.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
            }
            http.setDefaultRequestProperties(Collections.singletonMap("Cookie", header.toString()));
        }
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        Builder builder = new Builder(context)
                .setTrackSelector(trackSelector)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSourceFactory(context, http)));
        CaptionTrack player = new CaptionTrack(builder, trackSelector);
        // The language is set before the media item, so the first track selection already follows
        // it.
        player.setPreferredLanguage(context, preferredLanguage);
        player.setMediaItem(new MediaItem.Builder().setUri(videoUri).setMimeType(mimeType).build());
        return player;
    }

    /** At the end the video goes back to its start, paused, ready to play again. */
    public static void onPlaybackEnded(@Nullable CaptionTrack player) {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.seekTo(0);
        }
    }

    @Override
    public void setVideoSurfaceView(@Nullable SurfaceView surfaceView) {
        // Only a surface set through this method is remembered for isAttachedTo.
        this.surfaceView = surfaceView;
        super.setVideoSurfaceView(surfaceView);
    }

    /** True when the video is drawn on a surface inside the view. */
    public boolean isAttachedTo(View view) {
        // The walk starts at the surface's parent, so passing the surface itself gives false; with
        // no surface the answer is false.
        for (ViewParent parent = surfaceView != null ? surfaceView.getParent() : null; parent != null; parent = parent.getParent()) {
            if (parent == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is the first text renderer, or INDEX_UNSET when the player has none.
     */
    private int textRenderer() {
        for (int i = 0; i < getRendererCount(); i++) {
            if (getRendererType(i) == C.TRACK_TYPE_TEXT) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }

    /** The languages of the video's caption tracks, in track order. */
    private List<String> captionLanguages() {
        List<String> languages = new ArrayList<>();
        // Before tracks are mapped the info is null, so hasCaptions stays false until the media is
        // prepared.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        int renderer = textRenderer();
        if (info == null || renderer == C.INDEX_UNSET) {
            return languages;
        }
        TrackGroupArray groups = info.getTrackGroups(renderer);
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                Format format = group.getFormat(t);
                // Each language is listed once; formats without a language are skipped.
                if (format.language != null && !languages.contains(format.language)) {
                    languages.add(format.language);
                }
            }
        }
        return languages;
    }

    public boolean hasCaptions() {
        return !captionLanguages().isEmpty();
    }

    public boolean isCaptionsOn() {
        int renderer = textRenderer();
        // On means a text renderer exists and is not disabled. It says nothing about whether a
        // caption track was found.
        return renderer != C.INDEX_UNSET && !trackSelector.getParameters().getRendererDisabled(renderer);
    }

    public void setCaptionsOn(boolean on) {
        int renderer = textRenderer();
        if (renderer != C.INDEX_UNSET) {
            // Building on the current parameters keeps every other setting.
            trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(renderer, !on));
        }
    }

    public void setCaptionsEnabled(boolean enabled) {
        setCaptionsOn(enabled);
    }

    /** Captions follow the language (an IETF tag); none keeps the device's caption settings. */
    public void setPreferredLanguage(Context context, @Nullable String language) {
        DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters();
        // Both null and "" fall back to the device's captioning settings.
        if (TextUtils.isEmpty(language)) {
            parameters.setPreferredTextLanguageAndRoleFlagsToCaptioningManagerSettings(context);
        } else {
            parameters.setPreferredTextLanguage(language);
        }
        trackSelector.setParameters(parameters);
    }

    public void setCaptionLanguage(Context context, @NonNull String languageTag) {
        setPreferredLanguage(context, languageTag);
    }

    public LanguageOptions getLanguageOptions() {
        List<String> tags = new ArrayList<>();
        tags.add("");
        tags.addAll(captionLanguages());
        int selected = 0;
        if (isCaptionsOn()) {
            List<String> preferred = trackSelector.getParameters().preferredTextLanguages;
            // Tags ["", "en", "fr"] with preferred "fr" give 2. A language not in the list gives
            // indexOf -1, which becomes 0, the off row.
            selected = preferred.isEmpty() ? 0 : Math.max(0, tags.indexOf(preferred.get(0)));
        }
        return new LanguageOptions(tags, selected);
    }
}
