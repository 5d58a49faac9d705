package com.garlevio.dsapi.session

import android.util.Log

/**
 * A tagged logger: messages are built lazily and only when their level is enabled, then handed to
 * a [NetworkLogger] (logcat by default).
 */
class TaggedLogger @JvmOverloads constructor(
    val tag: String,
    var level: LogLevel = LogLevel.DEBUG,
    var networkLogger: NetworkLogger = LogcatNetworkLogger()
) {
    /**
     * priority holds the matching android.util.Log constant, from 2 for VERBOSE to 6 for ERROR.
     */
    enum class LogLevel(val priority: Int) {
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR)
    }

    /**
     * Where log lines go; the throwable may be null.
     */
    interface NetworkLogger {
        fun log(tag: String, throwable: Throwable?, level: LogLevel, message: String)
    }

    /**
     * Compares by declaration order, so the constants must stay from least to most severe.
     * Example: at INFO, WARN is logged and DEBUG is not.
     */
    fun isEnabled(level: LogLevel): Boolean = level >= this.level

    fun log(level: LogLevel = LogLevel.DEBUG, throwable: Throwable? = null, message: () -> String) {
        if (isEnabled(level)) {
            // The message lambda runs only here, so a disabled level costs no string building.
            networkLogger.log(tag, throwable, level, message())
        }
    }

    fun debug(message: () -> String) = log(LogLevel.DEBUG, null, message)

    fun info(message: () -> String) = log(LogLevel.INFO, null, message)

    fun error(message: () -> String) = log(LogLevel.ERROR, null, message)

    /**
     * Debug line under another tag than this logger's own.
     */
    fun d(tag: String, throwable: Throwable?, message: () -> String) {
        // Uses the same level check as this logger's own tag.
        if (isEnabled(LogLevel.DEBUG)) {
            networkLogger.log(tag, throwable, LogLevel.DEBUG, message())
        }
    }
}
