package com.garlevio.android.voicestorm.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.garlevio.android.voicestorm.crop.CropBox;

/**
 * The overlay over the cropper: dims everything outside a round crop area and outlines it. When it
 * is laid out it sets the {@link CropBox} to the square around the circle, a margin in from its
 * shorter side, in its own coordinates (the overlay fills the crop container).
 */
public class CropOverlayView extends View {
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final float margin;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        dimPaint.setColor(0x99000000);
        dimPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(2 * density);
        // Until it is laid out, the box is the one it gets in the crop screen's square as wide as the display,
        // so that the cropper set up before then has its size.
        int side = context.getResources().getDisplayMetrics().widthPixels;
        // The margin is 16dp in pixels. At density 3 it is 48, so a 1080-wide display gives the
        // box 48..1032.
        CropBox.set(margin, margin, side - margin, side - margin);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // The side is clamped at 0, so a view smaller than two margins gives an empty box rather
        // than an inverted one. Example: a 1080x1600 view with a 48px margin gives side 984, with
        // the box 48..1032 across and 308..1292 down.
        float side = Math.max(0f, Math.min(width, height) - 2 * margin);
        float boxLeft = (width - side) / 2f;
        float boxTop = (height - side) / 2f;
        CropBox.set(boxLeft, boxTop, boxLeft + side, boxTop + side);
        dimPath.reset();
        // EVEN_ODD turns the circle into a hole in the rectangle, so only the outside is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, width, height, Path.Direction.CW);
        dimPath.addCircle(width / 2f, height / 2f, side / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(dimPath, dimPaint);
        // The radius comes from the shared CropBox, which onLayout set from this view's size.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, CropBox.getWidth() / 2f, outlinePaint);
    }
}
