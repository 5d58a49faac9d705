package com.garlevio.android.voicestorm.crop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the cropper: the user pans the image with a drag, zooms it with a pinch, and steps
 * between the minimum, medium and maximum zoom with a double tap. The scale is the drawable's pixel
 * size on screen (1 = one view pixel per image pixel). The image is kept covering the rectangle of
 * the {@link ImageBoundsProvider}, or the whole view when there is none.
 */
public class CropImageView extends AppCompatImageView {
    private final Matrix imageMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private float minimumScale = 1f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3f;
    private float scale = 1f;
    /**
     * True until the image has been placed in a view with a size. Until then, zooming only changes
     * the scale.
     */
    private boolean centerPending = true;
    @Nullable
    private ImageBoundsProvider imageBoundsProvider;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The matrix set in applyMatrix only takes effect under the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the last scale event, so it multiplies the
                // current scale. zoomTo clamps the product.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Claiming the down event is what lets the detector report the scrolls and taps that
            // follow.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the old position minus the new one, so they are negated to
                // move the image with the finger. applyMatrix then pulls the image back over the
                // bounds.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap cycles minimum, medium, maximum, then minimum again. With the
                // defaults, 1.2 goes to 1.75 and 3 goes back to 1.
                float next;
                if (scale < mediumScale) {
                    next = mediumScale;
                } else if (scale < maximumScale) {
                    next = maximumScale;
                } else {
                    next = minimumScale;
                }
                zoomTo(next, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setImageBoundsProvider(@Nullable ImageBoundsProvider provider) {
        imageBoundsProvider = provider;
        applyMatrix();
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    /**
     * The setters only store the value. The current scale is not clamped again until the next
     * zoom.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getMediumScale() {
        return mediumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Scales the image about the view's centre, within the minimum and maximum scale.
     */
    public void setScale(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts at the minimum scale, centred once the view has a size.
        if (imageMatrix != null) {
            scale = minimumScale;
            centerPending = true;
            centerImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerImage();
    }

    /** The rectangle the scaled, moved image covers in this view. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            displayRect.setEmpty();
        } else {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(displayRect);
        }
        return displayRect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Every event goes to the scale detector. Drags and taps are handled only while no pinch
        // is in progress, so a pinch does not also pan.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Stops a scrolling parent from taking over a drag that started here.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void centerImage() {
        Drawable d = getDrawable();
        // With no image or no size, the pending flag is left set, so a later size change or new
        // image does the centring.
        if (!centerPending || d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        centerPending = false;
        imageMatrix.reset();
        // The image is scaled first, then translated in view pixels. For example, a 400-wide image
        // at scale 2 in bounds 1080 wide is moved to x = 540 - 400 = 140.
        imageMatrix.postScale(scale, scale);
        Rect bounds = bounds();
        imageMatrix.postTranslate(bounds.exactCenterX() - d.getIntrinsicWidth() * scale / 2f,
                bounds.exactCenterY() - d.getIntrinsicHeight() * scale / 2f);
        applyMatrix();
    }

    private void zoomTo(float target, float focusX, float focusY) {
        float clamped = Math.max(minimumScale, Math.min(maximumScale, target));
        // With no image, only the clamped scale is stored. The check on scale also keeps the
        // division below from using 0.
        if (getDrawable() == null || scale <= 0f) {
            scale = clamped;
            return;
        }
        // postScale is relative, so only the step from the old scale is applied: going from 1.5 to
        // 3 gives a factor of 2 about the focus.
        float factor = clamped / scale;
        scale = clamped;
        if (centerPending) {
            centerImage();
        } else {
            imageMatrix.postScale(factor, factor, focusX, focusY);
            applyMatrix();
        }
    }

    private Rect bounds() {
        if (imageBoundsProvider != null) {
            return imageBoundsProvider.getImageBounds();
        }
        return new Rect(0, 0, getWidth(), getHeight());
    }

    /**
     * Moves the image back so that it covers the bounds on every side where it is large enough to,
     * and centres it on the bounds along an axis where it is smaller, then shows it.
     */
    private void applyMatrix() {
        if (getDrawable() == null || imageMatrix == null) {
            return;
        }
        RectF rect = getDisplayRect();
        Rect bounds = bounds();
        float dx = 0;
        float dy = 0;
        // An image 800 wide in bounds 1000 wide is centred. An image 1200 wide whose left edge is
        // at 50, with the bounds' left at 0, is moved by -50.
        if (rect.width() <= bounds.width()) {
            dx = bounds.exactCenterX() - rect.centerX();
        } else if (rect.left > bounds.left) {
            dx = bounds.left - rect.left;
        } else if (rect.right < bounds.right) {
            dx = bounds.right - rect.right;
        }
        if (rect.height() <= bounds.height()) {
            dy = bounds.exactCenterY() - rect.centerY();
        } else if (rect.top > bounds.top) {
            dy = bounds.top - rect.top;
        } else if (rect.bottom < bounds.bottom) {
            dy = bounds.bottom - rect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
        invalidate();
    }
}
