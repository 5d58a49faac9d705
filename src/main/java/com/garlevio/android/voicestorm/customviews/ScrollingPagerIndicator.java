package com.garlevio.android.voicestorm.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garlevio.android.voicestorm.VoiceStormApp;

/**
 * A row of dots for the pages of a ViewPager, the current page's dot in the accent colour. When the
 * pager has more pages than visible dots, the row scrolls with the pager so the current dot stays
 * in view; dots at the ends of a scrolled row are drawn smaller.
 */
public class ScrollingPagerIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * At most this many dots are measured and drawn. With more pages the row scrolls instead of
     * growing.
     */
    private static final int VISIBLE_DOTS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float spacing;
    /**
     * Inactive dots are black at partial alpha (0x66 of 0xFF). The current dot takes the app's
     * accent colour instead.
     */
    private final int inactiveColor = 0x66000000;
    @Nullable
    private ViewPager pager;
    private int count;
    private int current;
    private float offset;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled to pixels. At density 2 a dot is 12 px and a gap 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        spacing = 8 * density;
    }

    /**
     * Follows the pager's pages from now on; a pager attached before is let go.
     */
    public void attachTo(@NonNull ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        count = adapter != null ? adapter.getCount() : 0;
        current = viewPager.getCurrentItem();
        offset = 0f;
        // With one page or none the indicator takes no space at all.
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = Math.min(count, VISIBLE_DOTS);
        // Five dots at density 2 give 5*12 + 4*16 = 124 px plus padding. With a count of zero, the
        // max() keeps the gap term from going negative.
        int width = Math.round(dots * dotSize + Math.max(0, dots - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(dotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count < 2) {
            return;
        }
        float step = dotSize + spacing;
        int visible = Math.min(count, VISIBLE_DOTS);
        // The first visible dot, chosen so the current dot sits in the middle where possible.
        float position = current + offset;
        // Clamped to 0..count-visible. With 8 pages and position 5, first is 5-2 = 3, so dots 3..7
        // show. At position 7 it would be 5, clamped to 3.
        float first = Math.max(0f, Math.min(count - visible, position - (visible - 1) / 2f));
        float rowWidth = visible * dotSize + (visible - 1) * spacing;
        float left = (getWidth() - rowWidth) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + (i - first) * step + dotSize / 2f;
            // Dots more than one dot size outside the row are skipped. Dots sliding in or out just
            // past the ends are still drawn.
            if (x < left - dotSize || x > left + rowWidth + dotSize) {
                continue;
            }
            float radius = dotSize / 2f;
            // An end dot shrinks only when the row can still scroll further that way.
            boolean atScrolledEdge = (i < first + 0.5f && first > 0) || (i > first + visible - 1.5f && first < count - visible);
            if (atScrolledEdge) {
                radius *= 0.6f;
            }
            paint.setColor(i == current ? VoiceStormApp.getAccentColor() : inactiveColor);
            canvas.drawCircle(x, cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        offset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The page count is refreshed here, not on adapter changes. current is not clamped to a
        // new, smaller count.
        if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() != count) {
            count = pager.getAdapter().getCount();
            requestLayout();
        }
    }
}
