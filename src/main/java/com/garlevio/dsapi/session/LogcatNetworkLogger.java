/*
 * Writes network log lines to Android's log at the priority of the given level. The message is
 * followed by the throwable's stack trace, or by nothing when there is none.
 */
package com.garlevio.dsapi.session;

import android.util.Log;

public final class LogcatNetworkLogger implements TaggedLogger.NetworkLogger {
    @Override
    public void log(String tag, Throwable throwable, TaggedLogger.LogLevel level, String message) {
        StackTraceFormatter stackTraceFormatter = StackTraceFormatter.INSTANCE;
        Log.println(level.getPriority(), tag, message + stackTraceFormatter.invoke(throwable));
    }
}
