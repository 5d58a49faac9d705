package com.garlevio.dsapi.session

import android.util.Log
import com.garlevio.dsapi.session.TaggedLogger.LogLevel

/**
 * The API client's own log, used by the top-level functions below.
 */
private val apiLogger = TaggedLogger("DsApi")

/**
 * Lets a caller skip preparing costly log input while the level is off.
 */
fun isEnabled(level: LogLevel): Boolean = apiLogger.isEnabled(level)

fun log(message: () -> String) = apiLogger.log(LogLevel.DEBUG, null, message)

fun logError(throwable: Throwable? = null, message: () -> String) = apiLogger.log(LogLevel.ERROR, throwable, message)

/**
 * Debug line without a throwable, for any TaggedLogger.
 */
fun TaggedLogger.logD(message: () -> String) = log(LogLevel.DEBUG, null, message)

/**
 * Plain tagged lines for callers without a logger of their own.
 */
object Logger {
    @JvmStatic
    fun warn(tag: String, message: String) {
        // Goes straight to logcat, past any TaggedLogger level, so it is never filtered.
        Log.w(tag, message)
    }
}

/** True for an array with at least one byte. */
val ByteArray?.notNullOrEmpty: Boolean
    get() = !HexKt.isNullOrEmpty(this)

/** Its size and first bytes in hex, for logs: 12 bytes, "0102030405060708...". */
val ByteArray.describedAsBytes: String
    get() = HexKt.log(this)

fun ByteArray?.isNullOrEmpty(): Boolean = HexKt.isNullOrEmpty(this)
