package com.garlevio.android.voicestorm.crop.view

import android.graphics.Rect

/**
 * Gives a cropper view the rectangle that its image must always cover, in the view's coordinates.
 */
interface ImageBoundsProvider {
    /**
     * Read on every pan, zoom and centring, so a changed rectangle applies from the next one.
     */
    val imageBounds: Rect
}
