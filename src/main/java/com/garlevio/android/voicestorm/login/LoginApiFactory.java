package com.garlevio.android.voicestorm.login;

final class LoginApiFactory extends kotlin.jvm.internal.Lambda<com.garlevio.dsapi.session.CoroutineUtils> implements kotlin.jvm.functions.Function0<com.garlevio.dsapi.session.CoroutineUtils> {
    public static final com.garlevio.android.voicestorm.login.LoginApiFactory INSTANCE = new com.garlevio.android.voicestorm.login.LoginApiFactory();

    LoginApiFactory() {
        super(0);
    }

    @Override
    public final com.garlevio.dsapi.session.CoroutineUtils invoke() {
        // Each call builds a new instance named "Login"; the holder's lazy delegate keeps only the
        // first.
        return new com.garlevio.dsapi.session.CoroutineUtils("Login");
    }
}
