/*
 * Holds static login helpers: an email check that trims its input first, and one tagged logger
 * built lazily.
 */
package com.garlevio.android.voicestorm.login;

public final class LoginApiHolder {
    /**
     * Kotlin's lazy with a single initializer is synchronized, so concurrent first calls still
     * build only one logger.
     */
    private static final kotlin.Lazy loginLogger = kotlin.LazyKt.lazy(com.garlevio.android.voicestorm.login.LoginLoggerFactory.INSTANCE);

    public static final boolean isEmailAddress(java.lang.CharSequence text) {
        return com.garlevio.android.voicestorm.util.DimensionUtils.isEmail(text != null ? kotlin.text.StringsKt.trim(text) : null);
    }

    public static final com.garlevio.dsapi.session.TaggedLogger getLoginLogger() {
        // Created on first access by LoginLoggerFactory and reused after that.
        return (com.garlevio.dsapi.session.TaggedLogger) loginLogger.getValue();
    }
}
