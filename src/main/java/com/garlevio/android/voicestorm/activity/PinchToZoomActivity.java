/*
 * Shows one image in a full-screen ImageView whose drawing is driven entirely by a single Matrix
 * that this activity owns. Glide loads the URL from the intent, and every layout change resets the
 * matrix so the image is centred at its fitted size. Touch events go first to a
 * ScaleGestureDetector, which scales the matrix about the pinch focus, and then to a one-finger
 * drag handler that translates it. The moved flag is cleared on each finger down and set by any
 * scale or drag, which is how a plain tap is told apart, and only a tap closes the screen.
 */
package com.garlevio.android.voicestorm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bain.elevate.R;
import com.bumptech.glide.Glide;

/**
 * Shows one image full screen, to be zoomed with two fingers and moved with one. A tap without
 * movement closes it.
 */
public class PinchToZoomActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate; a missing or empty value makes the activity finish at
     * once.
     */
    public static final String EXTRA_IMAGE_URL = "com.garlevio.android.voicestorm.ImageUrl";
    /**
     * Upper zoom limit relative to the fitted size, so 1 means fitted and 5 means five times that.
     */
    private static final float MAX_SCALE = 5f;

    private ImageView imageView;
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * True once the current gesture has scaled or dragged; ACTION_UP closes the screen only while
     * it is false.
     */
    private boolean moved;

    /** Opens the image zoomed in, with a fade from the calling screen. */
    public static void startZoomFade(@Nullable Activity activity, @Nullable String imageUrl) {
        // A missing caller or an empty URL starts nothing, so callers may pass either without
        // checking.
        if (activity == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Intent intent = new Intent(activity, PinchToZoomActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Makes a tap on the view open the image zoomed. */
    public static void createTouchListener(View view, @Nullable String imageUrl) {
        view.setOnClickListener(v -> {
            Activity activity = (Activity) Callback.activityOf(v);
            startZoomFade(activity, imageUrl);
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        imageView = new ImageView(this);
        imageView.setId(R.id.zoom_image);
        imageView.setBackgroundColor(Color.BLACK);
        // MATRIX scale type makes the view draw through the matrix passed to setImageMatrix, so no
        // built-in fitting happens and fitImage does it instead.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        setContentView(imageView);
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // Clamps the step so the total stays within 1 to MAX_SCALE; at scale 4 a pinch
                // factor of 1.5 would give 6, so factor becomes 5 / 4 = 1.25 and the scale lands
                // on exactly 5.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                // Marks the gesture as a pinch so lifting the fingers does not count as a tap.
                moved = true;
                return true;
            }
        });
        imageView.setOnTouchListener(this::onImageTouch);
        // Refits on every layout change, which also drops any zoom or pan whenever the view is
        // laid out again.
        imageView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> fitImage());
        Glide.with(this).load(url).into(imageView);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Dividing the matrix x scale by the fitted scale makes a freshly fitted image read 1
        // whatever its pixel size.
        return values[Matrix.MSCALE_X] / baseScale();
    }

    private float baseScale() {
        Drawable drawable = imageView.getDrawable();
        // Without a drawable of real size the fit is taken as 1, so the raw matrix scale is used
        // as is.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        // The smaller ratio fits the whole image inside the view, matching the CENTER fit in
        // fitImage; a 2000 by 1000 image in a 1000 by 1500 view gives min(0.5, 1.5) = 0.5.
        return Math.min((float) imageView.getWidth() / drawable.getIntrinsicWidth(),
                (float) imageView.getHeight() / drawable.getIntrinsicHeight());
    }

    /** Centres the image at the size that fits the screen. */
    private void fitImage() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER scales uniformly to fit and centres the result, replacing any earlier scale or
        // pan.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        imageView.setImageMatrix(matrix);
    }

    private boolean onImageTouch(View v, MotionEvent event) {
        // The detector sees every event, including single-finger ones handled below, so it notices
        // when a second finger starts a pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so a pinch does not also pan
                // the image.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Movement summing to one pixel or less is ignored and does not set moved, so
                    // small jitter during a tap still closes the screen.
                    if (Math.abs(dx) + Math.abs(dy) > 1f) {
                        matrix.postTranslate(dx, dy);
                        imageView.setImageMatrix(matrix);
                        moved = true;
                    }
                }
                // The last position is updated even when nothing was applied, so each delta is
                // measured from the previous event.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    v.performClick();
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
