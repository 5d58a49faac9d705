/*
 * Analytics event for the connect-channels prompt that carries which ShareAction the member took;
 * the Kotlin not-null check rejects a null action.
 */
package com.garlevio.android.voicestorm.analytics;

import kotlin.jvm.internal.Intrinsics;

/**
 * The ConnectChannelsClicked event, with the action taken (required).
 */
public final class ConnectChannelsClicked extends AnalyticsEvent {
    private final ShareAction action;

    public ConnectChannelsClicked(ShareAction action) {
        super(null);
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
    }

    public final ShareAction getAction() {
        return this.action;
    }
}
