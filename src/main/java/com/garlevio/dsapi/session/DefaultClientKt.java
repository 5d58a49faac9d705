package com.garlevio.dsapi.session;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DefaultClientKt {
    /**
     * The client is resolved once, on first use, and then reused.
     */
    private static final Lazy defaultClient$delegate = LazyKt.lazy(DefaultClientFactory.INSTANCE);

    public static final CoroutineUtils getDefaultClient() {
        return (CoroutineUtils) defaultClient$delegate.getValue();
    }
}
