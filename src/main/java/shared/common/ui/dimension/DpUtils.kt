package shared.common.ui.dimension

import android.view.View
import com.garlevio.android.voicestorm.util.DimensionUtils

/** Density conversion for views; the conversion itself is DimensionUtils.dpToPx. */
object DpUtils {
    /** dp to whole pixels at the density of the view's screen. */
    @JvmStatic
    fun toPx(view: View, dp: Float): Int = DimensionUtils.dpToPx(view.context, dp)
}
