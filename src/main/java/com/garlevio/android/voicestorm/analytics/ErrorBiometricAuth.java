/*
 * Analytics event carrying the message of a biometric authentication error, which may be null.
 */
package com.garlevio.android.voicestorm.analytics;

public final class ErrorBiometricAuth extends AnalyticsEvent {
    private final String errorMessage;

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public ErrorBiometricAuth(String errorMessage) {
        super(null);
        this.errorMessage = errorMessage;
    }
}
