package com.ixrivex.common_data.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {

    /**
     * Whether the phone's mobile data switch is on; false when it cannot be read.
     */
    public static boolean isMobileDataEnabled(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            return manager.isDataEnabled();
        } catch (SecurityException e) {
            Logger.logWarn("DeviceInfo", "isMobileDataEnabled: ", e);
            return false;
        }
    }
}
