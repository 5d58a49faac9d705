/*
 * Reports the fixed crop box as the image bounds the cropper view works within.
 */
package com.garlevio.android.voicestorm.profile

import android.graphics.Rect
import com.garlevio.android.voicestorm.crop.CropBox
import com.garlevio.android.voicestorm.crop.view.ImageBoundsProvider

internal object FixedImageBounds : ImageBoundsProvider {
    /**
     * Builds a new Rect on each read, truncating each CropBox edge to an int.
     */
    override val imageBounds: Rect
        get() = Rect(
            CropBox.LEFT.value().toInt(),
            CropBox.TOP.value().toInt(),
            CropBox.RIGHT.value().toInt(),
            CropBox.BOTTOM.value().toInt(),
        )
}
