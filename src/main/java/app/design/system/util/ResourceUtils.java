package app.design.system.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Resource and unit helpers shared by the UI components.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The drawable, or null when the resource cannot be loaded. */
    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 1.5 is 2.25, giving 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** Scale-independent pixels to pixels. */
    public static float spToPx(Context context, float sp) {
        // Follows the user's font scale as well as density; not rounded, unlike dpToPx.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The colour with the given opacity in percent, whatever alpha the text had: ("#000000", 5)
     * gives black at 5%.
     */
    public static int colorWithOpacity(String color, int opacityPercent) {
        // Masks off any alpha the text carried. parseColor throws IllegalArgumentException on text
        // it does not know.
        int rgb = Color.parseColor(color) & 0x00FFFFFF;
        // 100 gives 255, 50 gives round(127.5) = 128, 5 gives round(12.75) = 13.
        int alpha = Math.round(opacityPercent * 255 / 100f);
        return (alpha << 24) | rgb;
    }
}
