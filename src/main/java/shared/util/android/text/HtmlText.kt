package shared.util.android.text

import android.text.TextUtils

/** The text with HTML's special characters escaped ("" for null). */
val String?.encodeForHtml: String
    get() = if (this == null) "" else TextUtils.htmlEncode(this)
