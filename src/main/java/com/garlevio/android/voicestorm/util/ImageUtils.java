package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.VoiceStormApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for camera captures (shared through the app's FileProvider, see res/xml/file_paths.xml),
 * and reading picked images.
 */
public final class ImageUtils {
    private static final String TAG = "ImageUtils";

    private ImageUtils() {
    }

    /** The authority of the app's FileProvider (declared in the manifest). */
    @NonNull
    public static String getFileProviderAuthority() {
        // This must equal the authority declared for the provider in the manifest, or uris for
        // capture files won't resolve.
        return VoiceStormApp.getAppContext().getPackageName() + ".fileprovider";
    }

    /** A new, empty JPEG file for a photo, in the app's pictures folder. */
    @NonNull
    public static File createImageFile() throws IOException {
        return createCaptureFile("IMG_", ".jpg");
    }

    /** A new, empty MP4 file for a video, in the app's pictures folder. */
    @NonNull
    public static File createVideoFile() throws IOException {
        return createCaptureFile("VID_", ".mp4");
    }

    private static File createCaptureFile(String prefix, String suffix) throws IOException {
        Context context = VoiceStormApp.getAppContext();
        // getExternalFilesDir returns null when shared storage isn't available. The internal
        // "captures" folder then takes its place, and FileProvider shares it only if
        // file_paths.xml covers it too.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "captures");
        }
        // The isDirectory check comes first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile adds random characters to the name, so two captures in the same second
        // still get distinct files, e.g. "IMG_<stamp>_<random>.jpg". The file is created empty.
        return File.createTempFile(prefix + stamp + "_", suffix, dir);
    }

    /** Tells the media scanner about a new capture so gallery apps show it. */
    public static void notifyMediaScanner(@NonNull Context context, @Nullable File file) {
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /** Size in bytes of the content at the uri; -1 when unknown. */
    public static long getImageSize(@Nullable Context context, @Nullable Uri uri) {
        if (context == null || uri == null) {
            return -1;
        }
        // File uris are measured on disk. Other uris ask their provider for OpenableColumns.SIZE,
        // which it may leave null; that gives -1.
        if ("file".equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            return file.exists() ? file.length() : -1;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // A provider may throw for the uri or the column. That is logged and reported as
            // unknown size (-1).
            Log.w(TAG, "getImageSize: " + uri, e);
        }
        return -1;
    }

    /** All bytes of the content at the uri; null when it cannot be read. */
    @Nullable
    public static byte[] readUriBytes(@NonNull Context context, @NonNull Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : readAll(in);
        } catch (IOException | SecurityException e) {
            // A SecurityException comes when the app no longer has permission for the uri; it is
            // treated like unreadable content.
            Log.w(TAG, "readUriBytes: " + uri, e);
            return null;
        }
    }

    /** All bytes of the file at the path; null when it cannot be read. */
    @Nullable
    public static byte[] readFileBytes(@Nullable Context context, @Nullable String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            Log.w(TAG, "readFileBytes: " + path, e);
            return null;
        }
    }

    /**
     * The whole content is read into memory in 16 KiB chunks, with no limit on its size.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
