/*
 * Supplies the default logger for DefaultClientKt's lazy value. invoke asks the current
 * NetworkManager for its default network logger, so this runs only when the logger is first
 * needed.
 */
package com.garlevio.dsapi.session;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultLoggerFactory extends Lambda<TaggedLogger> implements Function0<TaggedLogger> {
    public static final DefaultLoggerFactory INSTANCE = new DefaultLoggerFactory();

    DefaultLoggerFactory() {
        super(0);
    }

    @Override
    public final TaggedLogger invoke() {
        // Fetches the default network logger of the current NetworkManager.
        return NetworkManager.Companion.getInstance().getDefaultNetworkLogger();
    }
}
