package com.garlevio.android.voicestorm.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * Works out where a capture of the cropper view lies in the crop box's coordinates.
 */
public final class CropRectCalculator {

    private CropRectCalculator() {
    }

    /**
     * The frame that the captured bitmap covers, in the coordinates the {@link CropBox} edges use:
     * the cropper view's frame in its container. With the ratio between the bitmap's size and this
     * frame's size, a crop box edge maps to a bitmap pixel.
     *
     * @param capture     the bitmap drawn from the whole cropper view
     * @param cropperView the view that was captured
     */
    public static Rect calculate(Bitmap capture, View cropperView) {
        // Translation moves where the view is drawn, so it is added to the layout position.
        int left = cropperView.getLeft() + Math.round(cropperView.getTranslationX());
        int top = cropperView.getTop() + Math.round(cropperView.getTranslationY());
        // A view not yet measured reports 0. The bitmap's size is used instead, which gives a
        // ratio of 1. For example, a 1080-wide bitmap of a 540-wide view at left 20 gives the
        // frame 20..560 and a ratio of 2.
        int width = cropperView.getWidth() > 0 ? cropperView.getWidth() : capture.getWidth();
        int height = cropperView.getHeight() > 0 ? cropperView.getHeight() : capture.getHeight();
        return new Rect(left, top, left + width, top + height);
    }
}
