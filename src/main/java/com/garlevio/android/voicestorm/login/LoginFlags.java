/*
 * Exposes one check: whether sign-in is required.
 */
package com.garlevio.android.voicestorm.login;

public interface LoginFlags {
    boolean isSignInRequired();
}
