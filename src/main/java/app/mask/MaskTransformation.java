/*
 * Clips an image to the shape of a drawable as a Glide bitmap transformation. The stored drawable
 * is rendered as a bitmap at the requested size, and the source is center-cropped onto a new
 * canvas of that size. The mask is then drawn over it with DST_IN, so only the pixels under the
 * mask's opaque areas remain.
 */
package app.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import androidx.core.graphics.drawable.DrawableKt;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class MaskTransformation extends BitmapTransformation {
    private Drawable mask;

    public MaskTransformation() {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int width, int height) {
        // Rasterizing the mask at the target width and height makes it line up pixel for pixel
        // with the thumbnail drawn below it.
        Bitmap mask = DrawableKt.toBitmap(this.mask, width, height, Bitmap.Config.ARGB_8888);
        // used for temporary storage, temporary holder layer
        Bitmap result = Bitmap.createBitmap(
                mask.getWidth(),
                mask.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(result);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //draw a thumbnail
        mCanvas.drawBitmap(
                ThumbnailUtils.extractThumbnail(toTransform, width, height),
                0, 0, mPaint
        );

        //set mask graphic interlace mode: DST_IN, which means only display the overlapped part
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        //draw the mask graphic
        mCanvas.drawBitmap(mask, 0, 0, mPaint);

        // The result keeps the source's pixels with their alpha multiplied by the mask's alpha,
        // and everything outside the mask is transparent.
        return result;
    }

    public MaskTransformation(Drawable mask) {
        this();
        this.mask = mask;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
