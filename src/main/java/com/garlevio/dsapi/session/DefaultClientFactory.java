package com.garlevio.dsapi.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultClientFactory extends Lambda<CoroutineUtils> implements Function0<CoroutineUtils> {
    public static final DefaultClientFactory INSTANCE = new DefaultClientFactory();

    DefaultClientFactory() {
        super(0);
    }

    @Override
    public final CoroutineUtils invoke() {
        // Fetches the default network logger of the current NetworkManager.
        return NetworkManager.Companion.getInstance().getDefaultNetworkLogger();
    }
}
