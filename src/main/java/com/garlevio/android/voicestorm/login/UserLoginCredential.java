/*
 * A mutable holder for one login session's refresh token, expiry, device id and access token, with
 * equality, hashing and text form computed over all four fields. Every field may be null; the
 * no-argument constructor yields an all-null credential by way of the mask constructor.
 */
package com.garlevio.android.voicestorm.login;

public final class UserLoginCredential {
    private java.lang.String deviceId;
    private java.util.Date expiration;
    private java.lang.String refreshToken;
    private java.lang.String token;

    public UserLoginCredential() {
        // Mask 15 is binary 1111, which sets all four bits, so every field starts as null.
        this(null, null, null, null, 15, null);
    }

    public UserLoginCredential(java.lang.String refreshToken, java.util.Date expiration, java.lang.String deviceId, java.lang.String token) {
        this.refreshToken = refreshToken;
        this.expiration = expiration;
        this.deviceId = deviceId;
        this.token = token;
    }

    public final java.lang.String getDeviceId() {
        return this.deviceId;
    }

    public final java.util.Date getExpiration() {
        return this.expiration;
    }

    public final java.lang.String getRefreshToken() {
        return this.refreshToken;
    }

    public final java.lang.String getToken() {
        return this.token;
    }

    public final void setDeviceId(java.lang.String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setExpiration(java.util.Date date) {
        this.expiration = date;
    }

    public final void setRefreshToken(java.lang.String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setToken(java.lang.String token) {
        this.token = token;
    }

    // Each set bit of mask replaces the matching argument with null.
    public UserLoginCredential(java.lang.String refreshToken, java.util.Date expiration, java.lang.String deviceId, java.lang.String token, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) nulls refreshToken and deviceId but keeps expiration
        // and token.
        this((mask & 1) != 0 ? null : refreshToken, (mask & 2) != 0 ? null : expiration, (mask & 4) != 0 ? null : deviceId, (mask & 8) != 0 ? null : token);
    }

    @Override
    public boolean equals(java.lang.Object other) {
        if (this != other) {
            if (other instanceof com.garlevio.android.voicestorm.login.UserLoginCredential) {
                com.garlevio.android.voicestorm.login.UserLoginCredential credential = (com.garlevio.android.voicestorm.login.UserLoginCredential) other;
                // Two credentials match only when all four fields match pairwise, with null equal
                // to null.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.refreshToken, credential.refreshToken) && kotlin.jvm.internal.Intrinsics.areEqual(this.expiration, credential.expiration) && kotlin.jvm.internal.Intrinsics.areEqual(this.deviceId, credential.deviceId)
                        && kotlin.jvm.internal.Intrinsics.areEqual(this.token, credential.token)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes in declaration order as ((h(refreshToken)*31 +
        // h(expiration))*31 + h(deviceId))*31 + h(token), with null counting as 0, so an all-null
        // credential hashes to 0 and equal credentials hash alike.
        int i;
        java.lang.String str = this.refreshToken;
        int i2 = 0;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        i *= 31;
        java.util.Date date = this.expiration;
        if (date != null) {
            i2 = date.hashCode();
        }
        // The running total moves into i3 because i is reused for deviceId's hash next.
        int i3 = (i + i2) * 31;
        str = this.deviceId;
        if (str != null) {
            i = str.hashCode();
        } else {
            i = 0;
        }
        i = (i3 + i) * 31;
        str = this.token;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override
    public java.lang.String toString() {
        return "UserLoginCredential(refreshToken=" + this.refreshToken + ", expiration=" + this.expiration + ", deviceId=" + this.deviceId + ", token=" + this.token + ")";
    }
}
