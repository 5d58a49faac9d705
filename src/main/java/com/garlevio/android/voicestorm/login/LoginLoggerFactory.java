package com.garlevio.android.voicestorm.login;

final class LoginLoggerFactory extends kotlin.jvm.internal.Lambda<com.garlevio.dsapi.session.TaggedLogger> implements kotlin.jvm.functions.Function0<com.garlevio.dsapi.session.TaggedLogger> {
    /**
     * It holds no state, so one shared instance serves every call.
     */
    public static final com.garlevio.android.voicestorm.login.LoginLoggerFactory INSTANCE = new com.garlevio.android.voicestorm.login.LoginLoggerFactory();

    LoginLoggerFactory() {
        super(0);
    }

    @Override
    public final com.garlevio.dsapi.session.TaggedLogger invoke() {
        // Each call builds a new instance named "Login"; the holder's lazy delegate keeps only the
        // first.
        return new com.garlevio.dsapi.session.TaggedLogger("Login");
    }
}
