package com.garlevio.dsapi.session;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DefaultClientKt {
    /**
     * The logger is resolved once, on first use, and then reused.
     */
    private static final Lazy defaultLogger = LazyKt.lazy(DefaultLoggerFactory.INSTANCE);

    public static final TaggedLogger getDefaultLogger() {
        return (TaggedLogger) defaultLogger.getValue();
    }
}
