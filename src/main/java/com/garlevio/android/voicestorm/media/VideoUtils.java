/*
 * Reads a video's width, height, rotation, duration, bit rate and MIME type from a
 * MediaMetadataRetriever into an immutable object, and asks the media scanner to index a video
 * file. create() opens a retriever, lets the MediaSource point it at the data, copies each value
 * in the constructor, and releases the retriever whether or not reading succeeded. A key the file
 * lacks becomes 0, or null for the type.
 */
package com.garlevio.android.voicestorm.media;

import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;

import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.VoiceStormApp;

import java.io.IOException;

/** The facts of a video file: size, rotation, length, bit rate and type. */
public class VideoUtils {
    public final int width;
    public final int height;
    public final int rotation;
    public final long durationMs;
    public final int bitrate;
    @Nullable
    public final String mimeType;

    private VideoUtils(MediaMetadataRetriever retriever) {
        width = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        height = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        rotation = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        bitrate = number(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        durationMs = duration != null ? Long.parseLong(duration) : 0;
        mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
    }

    /**
     * A missing key yields 0, but a present value that is not a whole number makes
     * Integer.parseInt throw NumberFormatException, which create() does not catch.
     */
    private static int number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value != null ? Integer.parseInt(value) : 0;
    }

    /** Reads the video's facts (on a background thread: it reads the file). */
    public static VideoUtils create(MediaSource source) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            source.setRetrieverSource(retriever);
            return new VideoUtils(retriever);
        } finally {
            // Released in finally, so the native retriever is freed even when setRetrieverSource
            // or parsing throws.
            retriever.release();
        }
    }

    /** Makes a video file known to the device's media store, so galleries list it. */
    public static void addToGallery(MediaSource source) {
        // Only file-backed sources have a path to scan; any other source is ignored.
        if (source instanceof MediaSource.FileMediaSource) {
            MediaScannerConnection.scanFile(VoiceStormApp.getAppContext(),
                    new String[]{((MediaSource.FileMediaSource) source).getFile().getAbsolutePath()}, null, null);
        }
    }
}
