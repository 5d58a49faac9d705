/*
 * Analytics event for the share dialog that carries the chosen ShareAction; a null action fails
 * the Kotlin not-null check in the constructor.
 */
package com.garlevio.android.voicestorm.analytics;

import kotlin.jvm.internal.Intrinsics;

/**
 * The ShareDialogClicked event, with the action taken (required).
 */
public final class ShareDialogClicked extends AnalyticsEvent {
    private final ShareAction action;

    public ShareDialogClicked(ShareAction action) {
        super(null);
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
    }

    public final ShareAction getAction() {
        return this.action;
    }
}
