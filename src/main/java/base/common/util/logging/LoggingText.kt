package base.common.util.logging

/** The text quoted for a log line, or "null". */
fun String?.toLoggingText(): String = if (this == null) "null" else "\"$this\""
