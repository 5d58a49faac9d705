/*
 * Caps a frame's measured height at a maximum taken from a theme attribute, by rewriting the
 * height measure spec before the normal frame measurement.
 */
package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bain.elevate.R;

/**
 * Frame for post media that is never measured taller than its maximum height (attribute
 * R.styleable.MediaView_mediaMaxHeight, unbounded when unset).
 */
public class BaseMediaView extends FrameLayout {
    private int maxHeight;

    public BaseMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MediaView, 0, 0);
        // Integer.MAX_VALUE marks the attribute as unset, and onMeasure then leaves the spec
        // alone.
        maxHeight = ta.getDimensionPixelSize(R.styleable.MediaView_mediaMaxHeight, Integer.MAX_VALUE);
        ta.recycle();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight != Integer.MAX_VALUE) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // Unbounded specs and specs larger than the cap are replaced, while smaller ones pass
            // through. With a 300px cap, EXACTLY 500 becomes EXACTLY 300, AT_MOST 500 or
            // UNSPECIFIED becomes AT_MOST 300, and AT_MOST 200 stays as it is.
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
