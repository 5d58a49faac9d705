/*
 * Maps the active network to a LiveStreamConnectionType with a single static method. It returns
 * null when there is no connected network. Any non-mobile network counts as Wi-Fi, and mobile
 * networks split into LTE or 3G.
 */
package com.garlevio.android.voicestorm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.garlevio.dsapi.v1.type.DsApiEnums;

public final class ActivityHelper {
    private ActivityHelper() {}

    /** The kind of the active connection (LTE, other mobile, Wi-Fi and the like); null offline. */
    @Nullable
    public static DsApiEnums.LiveStreamConnectionType getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return null;
        }
        // Any connected type other than mobile, Ethernet included, is reported as Wifi.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return DsApiEnums.LiveStreamConnectionType.Wifi;
        }
        // Only the LTE subtype gives LTE; every other mobile subtype, newer ones included, gives
        // _3G.
        return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE
            ? DsApiEnums.LiveStreamConnectionType.LTE : DsApiEnums.LiveStreamConnectionType._3G;
    }
}
