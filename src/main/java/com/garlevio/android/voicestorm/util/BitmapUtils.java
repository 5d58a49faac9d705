package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decoding, scaling and describing bitmaps: drawables as bitmaps (custom tab icons), images
 * resized before upload, and thumbnail scales for the image picker.
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    private static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    /** The drawable resource drawn into a bitmap of its intrinsic size (vectors included). */
    @Nullable
    public static Bitmap getBitmap(@NonNull Context context, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own bitmap, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1. createBitmap rejects sides below 1, hence
        // the floor of 1x1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Decodes a bitmap resource; falls back to drawing the drawable when it is not a bitmap. */
    @Nullable
    public static Bitmap loadBitmap(@NonNull Context context, @DrawableRes int resId) {
        // decodeResource gives null for vector and other XML drawables.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap != null ? bitmap : getBitmap(context, resId);
    }

    /** "WIDTHxHEIGHT CONFIG, N bytes" for logs. */
    @NonNull
    public static String describeBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return "null";
        }
        return bitmap.getWidth() + "x" + bitmap.getHeight() + " " + bitmap.getConfig()
                + ", " + bitmap.getByteCount() + " bytes" + (bitmap.isRecycled() ? " (recycled)" : "");
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth x reqHeight,
     * from options holding the bounds (decoded with inJustDecodeBounds).
     */
    public static int calculateInSampleSize(@NonNull BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /** As above, reading the bounds from the encoded image bytes. */
    public static int calculateInSampleSize(@Nullable byte[] imageBytes, int reqWidth, int reqHeight) {
        if (imageBytes == null) {
            return 1;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, bounds);
        return calculateInSampleSize(bounds, reqWidth, reqHeight);
    }

    static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Unknown or non-positive sizes decode at full size.
        if (width <= 0 || height <= 0 || reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubles while both halved sides still reach the request. 4000x3000 for 1000x1000
            // gives 2 (2000x1500); 4 would bring the height to 750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** Width and height of the image at the uri, or null when it cannot be read. */
    @Nullable
    public static int[] readImageSize(@NonNull Context context, @NonNull Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            // Bounds only: no pixels are allocated.
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "readImageSize: " + uri, e);
            return null;
        }
        // An image that cannot be decoded leaves the bounds at -1.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        return new int[]{bounds.outWidth, bounds.outHeight};
    }

    /**
     * For each image, the scale that fits it inside a width x height thumbnail cell (1 for images
     * that are already small enough or cannot be read).
     */
    @NonNull
    public static List<Float> loadThumbnailSizes(@Nullable List<Uri> images, int width, int height, @NonNull Context context) {
        List<Float> sizes = new ArrayList<>();
        if (images == null) {
            return sizes;
        }
        for (Uri uri : images) {
            int[] size = readImageSize(context, uri);
            float scale = 1f;
            if (size != null && width > 0 && height > 0) {
                // Never above 1, so small images are not enlarged. 2000x1000 in a 200x200 cell
                // gives min(0.1, 0.2) = 0.1.
                scale = Math.min(1f, Math.min(width / (float) size[0], height / (float) size[1]));
            }
            sizes.add(scale);
        }
        return sizes;
    }

    /**
     * Decodes the image at the uri so its longer side is at most maxSize pixels, turned upright
     * from its EXIF orientation, and writes it as a JPEG in the cache directory.
     *
     * @return the file uri of the resized copy, the uri itself when maxSize is 0 or less, or null
     * when the image cannot be read or written.
     */
    @Nullable
    public static Uri resizeImage(@NonNull Context context, @Nullable Uri uri, int maxSize) {
        if (uri == null) {
            return null;
        }
        if (maxSize <= 0) {
            return uri;
        }
        int[] size = readImageSize(context, uri);
        if (size == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sampling keeps both sides at least maxSize, and the matrix does the rest. 4000x3000 with
        // maxSize 1024 decodes at 2000x1500, then the scale 1024 / 2000 = 0.512 gives 1024x768.
        options.inSampleSize = sampleSize(size[0], size[1], maxSize, maxSize);
        Bitmap decoded;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            decoded = in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            Log.w(TAG, "resizeImage: cannot decode " + uri, e);
            return null;
        }
        if (decoded == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, maxSize / (float) Math.max(decoded.getWidth(), decoded.getHeight()));
        matrix.postScale(scale, scale);
        // Turning after scaling keeps the longer side at maxSize, since turns of 90 only swap the
        // sides.
        int degrees = readRotation(context, uri);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        Bitmap result = decoded;
        // Without scaling or turning, the decoded bitmap is written as it is.
        if (scale < 1f || degrees != 0) {
            result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            // createBitmap may hand back the same bitmap. Only a separate source is recycled.
            if (result != decoded) {
                decoded.recycle();
            }
        }
        File dir = new File(context.getCacheDir(), "resized");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "resizeImage: cannot create " + dir);
            return null;
        }
        // Each call writes a new, time-stamped file; nothing here deletes older ones.
        File file = new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!result.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return null;
            }
        } catch (IOException e) {
            Log.w(TAG, "resizeImage: cannot write " + file, e);
            return null;
        } finally {
            // Recycled on every path, also when compress fails.
            result.recycle();
        }
        return Uri.fromFile(file);
    }

    /** Degrees to turn the image upright, from its EXIF orientation (0 when unknown). */
    public static int readRotation(@NonNull Context context, @NonNull Uri uri) {
        // A fresh stream, since the decode used up the earlier one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations read as 0: only turns are undone.
                default:
                    return 0;
            }
        } catch (IOException | SecurityException e) {
            return 0;
        }
    }
}
