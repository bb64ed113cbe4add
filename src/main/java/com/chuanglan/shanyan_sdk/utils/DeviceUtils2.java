/*
 * Reads connectivity and SIM state from the system services, with each method catching failures
 * and falling back to a neutral answer. activeCapabilities fetches the active network's
 * capabilities once per call. Those capabilities decide availability and the 0 to 3 network type,
 * the Wi-Fi and mobile checks build on that type, and SIM readiness counts the ready slots.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

/**
 * Network and SIM state. getNetworkType answers 0 for none, 1 for Wi-Fi, 2 for mobile data and
 * 3 for any other transport.
 */
public class DeviceUtils2 {

    /**
     * Null means there is no usable active network: the connectivity service is missing, no
     * network is active, or the query threw.
     */
    private static NetworkCapabilities activeCapabilities(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            Network network = cm.getActiveNetwork();
            return network == null ? null : cm.getNetworkCapabilities(network);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return activeCapabilities(context) != null;
    }

    public static int getNetworkType(Context context) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        if (capabilities == null) {
            return 0;
        }
        // Wi-Fi is tested first, so a network that reports both Wi-Fi and cellular transports
        // counts as 1.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return 2;
        }
        return 3;
    }

    public static boolean isWifiAvailable(Context context) {
        return getNetworkType(context) == 1;
    }

    /**
     * Mobile data is on, whether or not it is the active network.
     */
    public static boolean isMobileAvailable(Context context) {
        // Answers from the data-enabled setting; if that call throws, it falls back to whether
        // mobile data is the active transport (type 2).
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.isDataEnabled();
        } catch (Exception e) {
            return getNetworkType(context) == 2;
        }
    }

    public static boolean isSimReady(Context context) {
        return getSimCount(context) > 0;
    }

    /**
     * The number of slots whose SIM is ready.
     */
    public static int getSimCount(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return 0;
            }
            int count = 0;
            // Counts every modem slot whose state is ready; with two slots and one SIM inserted
            // the result is 1, so isSimReady is true.
            for (int slot = 0; slot < tm.getActiveModemCount(); slot++) {
                if (tm.getSimState(slot) == TelephonyManager.SIM_STATE_READY) {
                    count++;
                }
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
