package common.core.log.util

/** The value for a log line: its text, or "null". */
fun Any?.toLogString(): String = this?.toString() ?: "null"
