/*
 * Two view helpers: a drawable lookup by resource id through ContextCompat, which can return null,
 * and a visibility switch where hidden means GONE.
 */
package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/** VISIBLE when [visible], else GONE. */
fun View.show(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
