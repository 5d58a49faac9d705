/*
 * Wraps a media location, either a local file or a content Uri with a Context, behind one type
 * that can feed itself into a MediaExtractor or a MediaMetadataRetriever and report its Uri. The
 * factory methods choose the subclass, and callers then hand an extractor or retriever they own to
 * setExtractorSource or setRetrieverSource. Extractor errors, checked IOExceptions included, come
 * out unwrapped and undeclared through rethrow, while the file retriever path declares
 * IOException.
 */
package com.garlevio.android.voicestorm.media;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class MediaSource {
    @NonNull
    public static MediaSource fromFile(@NonNull File file) {
        return new FileMediaSource(file);
    }

    @NonNull
    public static MediaSource fromContext(@NonNull Context context, @NonNull Uri uri) {
        return new UriMediaSource(context, uri);
    }

    public abstract Uri getUri();

    public abstract void setExtractorSource(MediaExtractor extractor);

    public abstract void setRetrieverSource(MediaMetadataRetriever retriever) throws IOException;

    public static class FileMediaSource extends MediaSource {
        @NonNull
        private final File file;

        FileMediaSource(@NonNull File file) {
            this.file = file;
        }

        @Override
        @NonNull
        public Uri getUri() {
            return Uri.fromFile(file);
        }

        @Override
        public void setExtractorSource(MediaExtractor extractor) {
            try {
                extractor.setDataSource(file.getAbsolutePath());
            } catch (Throwable t) {
                // setDataSource can throw IOException, which this override does not declare;
                // rethrow passes it on unwrapped, and the leading throw tells the compiler this
                // branch ends.
                throw rethrow(t);
            }
        }

        @Override
        public void setRetrieverSource(MediaMetadataRetriever retriever) throws IOException {
            // try-with-resources closes the stream once setDataSource returns, so the descriptor
            // is open only for the duration of that call.
            try (FileInputStream input = new FileInputStream(file)) {
                retriever.setDataSource(input.getFD());
            }
        }

        @NonNull
        public File getFile() {
            return file;
        }

        @Override
        public int hashCode() {
            // Hashes by the wrapped file, so two sources for the same file hash alike.
            return file.hashCode();
        }

        @Override
        public String toString() {
            return file.getAbsolutePath();
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, so the compiler accepts any
            // Throwable here; the method always throws and never returns normally.
            throw (T) thrown;
        }
    }

    public static class UriMediaSource extends MediaSource {
        @NonNull
        private final Uri uri;
        @NonNull
        private final Context context;
        /**
         * Never filled, so the extractor receives an empty header map with every request.
         */
        private final Map<String, String> headers = new HashMap<String, String>();

        UriMediaSource(@NonNull Context context, @NonNull Uri uri) {
            this.uri = uri;
            this.context = context;
        }

        @Override
        @NonNull
        public Uri getUri() {
            return uri;
        }

        @Override
        public void setExtractorSource(MediaExtractor extractor) {
            try {
                // Same unwrapped-rethrow pattern as the file source, used for IOException from a
                // Uri-based data source.
                extractor.setDataSource(context, uri, headers);
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        @Override
        public void setRetrieverSource(MediaMetadataRetriever retriever) {
            retriever.setDataSource(context, uri);
        }

        @Override
        public int hashCode() {
            return uri.hashCode();
        }

        @Override
        public String toString() {
            return uri.toString();
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
