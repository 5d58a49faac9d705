/*
 * Scales a size to fit a target keeping its aspect ratio, normally by the width ratio.
 */
package app.state;

import android.util.Size;

import kotlin.math.MathKt;

public final class FitSizeKt {
    public static final Size fitSize(int originalWidth, int originalHeight, int expectedWidth, int expectedHeight) {

        float scale = aspectRatio(expectedWidth, originalWidth);
        float scaleHeight = aspectRatio(expectedHeight, originalHeight);

        // The height ratio wins only when it is more than 5% smaller: 100x200 into 50x50 gives 0.5
        // against 0.25, so 25x50; 100x100 into 100x97 keeps 1.0, so 100x100.
        if (scaleHeight * 1.05 < scale)
            scale = scaleHeight;
        return new Size(MathKt.roundToInt(originalWidth * scale), MathKt.roundToInt(originalHeight * scale));
    }

    public static final float aspectRatio(int expectedWidth, int originalWidth) {
        return (float) expectedWidth / (float) originalWidth;
    }
}
