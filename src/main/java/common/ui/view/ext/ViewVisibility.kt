package common.ui.view.ext

import android.view.View

/** VISIBLE when [visible], else GONE. */
fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so the view also gives up its space in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}
