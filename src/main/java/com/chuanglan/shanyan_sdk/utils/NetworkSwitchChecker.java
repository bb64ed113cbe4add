/*
 * Decides whether a network switch flag is on and hands it to NetworkSwitchHelper. A lazily
 * created singleton runs prepare, which reads the stored "ns" preference and the Android major
 * version. A stored "1" enables the flag, an empty value is judged by device and version, and any
 * other value or an exception leaves it false.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.os.Build;

import com.chuanglan.shanyan_sdk.agreement.AbstractContextTask;
import com.chuanglan.shanyan_sdk.agreement.NetworkSwitchHelper;

public class NetworkSwitchChecker extends AbstractContextTask {
    /**
     * Volatile so that threads passing the unsynchronized first check in getInstance see a fully
     * constructed instance.
     */
    private static volatile NetworkSwitchChecker instance;

    public static AbstractContextTask getInstance() {
        if (instance == null) {
            synchronized (NetworkSwitchChecker.class) {
                if (instance == null) {
                    instance = new NetworkSwitchChecker();
                }
            }
        }
        return instance;
    }

    @Override // com.chuanglan.shanyan_sdk.agreement.AbstractContextTask
    public void prepare(Context context) {
        boolean switchEnabled = false;
        try {
            String networkSwitch = SharedPrefsUtil.getString3(context, "ns", "");
            // Only the first character of the release string is parsed, so "10" reads as 1 and
            // "8.1" as 8. A non-digit start throws here, before the switch is examined, which also
            // ignores a stored "1".
            int majorVersion = Integer.valueOf(Build.VERSION.RELEASE.substring(0, 1)).intValue();
            if (networkSwitch != null) {
                Logger.logInfo("CheckAuthEnableShanYanTask", "checkMobileNetwork network_switch", networkSwitch);
                // No stored switch: enable only on OPPO devices running Android 6 to 9
                if ("".equals(networkSwitch)) {
                    if ("OPPO".equals(DeviceUtils.getManufacturer()) && majorVersion <= 9 && majorVersion >= 6) {
                        switchEnabled = true;
                    }
                } else if ("1".equals(networkSwitch)) {
                    switchEnabled = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the helper is called whether or not the preference read or the
        // parse failed.
        NetworkSwitchHelper.getInstance().checkNetworkSwitch(context, switchEnabled);
    }
}
