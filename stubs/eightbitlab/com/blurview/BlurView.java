// Stand-in for eightbitlab.com.blurview.BlurView of the BlurView library (com.eightbitlab:blurview,
// not served here): a frame that draws a blurred copy of what lies under it behind its children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Draws, behind its children, the part of the root view that it covers, scaled down, blurred and
 * scaled back up. setupWith starts the chained setup; with auto update off the blur is taken once,
 * on the first draw after it is enabled.
 */
public class BlurView extends FrameLayout {
    /** The capture is made at 1/8 of the size, which also widens the blur eightfold. */
    private static final int DOWNSCALE = 8;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect destination = new Rect();
    private ViewGroup rootView;
    private RenderScriptBlur blurAlgorithm;
    private float blurRadius = 16f;
    private boolean blurAutoUpdate = true;
    private boolean fixedTransformationMatrix;
    private boolean blurEnabled = true;
    private boolean capturing;
    private Bitmap blurred;
    private int offsetLeft;
    private int offsetTop;
    private boolean offsetKnown;

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Blurs what rootView draws under this view; returns this view for the rest of the setup.
     */
    public BlurView setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        blurred = null;
        offsetKnown = false;
        invalidate();
        return this;
    }

    public BlurView setBlurAlgorithm(RenderScriptBlur algorithm) {
        blurAlgorithm = algorithm;
        blurred = null;
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = radius;
        blurred = null;
        return this;
    }

    /** With auto update the blur is taken again on every draw; without, once. */
    public BlurView setBlurAutoUpdate(boolean enabled) {
        blurAutoUpdate = enabled;
        return this;
    }

    /** With a fixed matrix, this view's place in the root is measured once and then kept. */
    public BlurView setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        fixedTransformationMatrix = hasFixedTransformationMatrix;
        return this;
    }

    /** Turns the blur on or off; turning it on takes a fresh blur on the next draw. */
    public BlurView setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        blurred = null;
        invalidate();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // While the root is drawn into the capture, this view and its children stay out of it.
        if (capturing) {
            return;
        }
        if (blurEnabled && rootView != null && blurAlgorithm != null && getWidth() > 0 && getHeight() > 0) {
            if (blurred == null || blurAutoUpdate) {
                updateBlur();
            }
            if (blurred != null) {
                destination.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(blurred, null, destination, paint);
            }
        }
        super.draw(canvas);
    }

    private void updateBlur() {
        int width = Math.max(1, getWidth() / DOWNSCALE);
        int height = Math.max(1, getHeight() / DOWNSCALE);
        if (!offsetKnown || !fixedTransformationMatrix) {
            measureOffset();
        }
        Bitmap capture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capture);
        canvas.scale(width / (float) getWidth(), height / (float) getHeight());
        canvas.translate(-offsetLeft, -offsetTop);
        capturing = true;
        try {
            rootView.draw(canvas);
        } finally {
            capturing = false;
        }
        blurred = blurAlgorithm.blur(capture, blurRadius);
    }

    /** This view's position in the root view's coordinates. */
    private void measureOffset() {
        int left = 0;
        int top = 0;
        View view = this;
        while (view != null && view != rootView) {
            left += view.getLeft() - view.getScrollX();
            top += view.getTop() - view.getScrollY();
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        offsetLeft = left;
        offsetTop = top;
        offsetKnown = true;
    }
}
