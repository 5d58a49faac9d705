/*
 * Glide transformation that paints the whole bitmap in one colour and draws the source image over
 * it at the origin. The result keeps the source's size, whatever outWidth and outHeight ask for.
 * The disk cache key, equals and hashCode all combine the class id with the colour, so each colour
 * is cached as its own result.
 */
package com.garlevio.android.voicestorm.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that fills the image's background with one colour and draws the image over
 * it, so a transparent icon gets a coloured backdrop.
 */
public class ColorFillTransformation extends BitmapTransformation {
    private static final String ID = "com.garlevio.android.voicestorm.transform.ColorFillTransformation";

    @ColorInt
    private final int color;

    public ColorFillTransformation(@ColorInt int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Glide's pool.get, unlike getDirty, hands back a bitmap erased to transparent, so no old
        // pixels mix with the fill.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Keeps the alpha channel, so a translucent colour stays translucent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Detaches the canvas from the bitmap before it is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Adds the colour as four big-endian bytes after the id, so keys differ per colour.
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFillTransformation && ((ColorFillTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        // Mixes the id's hash with the colour, matching the colour-only test in equals.
        return ID.hashCode() * 31 + color;
    }
}
