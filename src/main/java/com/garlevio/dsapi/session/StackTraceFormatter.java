/*
 * Turns a throwable into log text for LogcatNetworkLogger. Null gives an empty string, so the
 * message stays unchanged. Otherwise the result is a newline followed by the full printed stack
 * trace, which places the trace below the message.
 */
package com.garlevio.dsapi.session;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StackTraceFormatter extends Lambda<String> implements Function1<Throwable, String> {
    public static final StackTraceFormatter INSTANCE = new StackTraceFormatter();

    StackTraceFormatter() {
        super(1);
    }

    @Override
    public final String invoke(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return "\n" + stringWriter;
    }
}
