/*
 * Finds the device's Wi-Fi MAC address and caches it in a static field. getMacAddress chooses one
 * reader by API level: WifiManager below Android 6.0, the wlan0 sysfs file on 6.x, and the wlan0
 * NetworkInterface from 7.0 on. The readers return the fallback string "02:00:00:00:00:00" on most
 * failures. The cache is refilled only while it still holds that string.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * MAC地址读取
 */
public class MacAddressReader {
    /**
     * Starts at the fallback string, so the first getMacAddress call triggers a read.
     */
    static String defaultMacAddress = "02:00:00:00:00:00";

    private static String readWlanAddressFile() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(new File("/sys/class/net/wlan0/address"));
            bufferedReader = new BufferedReader(fileReader);
            // Returns the first line as is, or null if the file is empty; the finally block closes
            // both readers on every path.
            return bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return "02:00:00:00:00:00";
    }

    public static String getMacAddress(Context context) {
        // Only the fallback value triggers a new read. Once a reader stores anything else,
        // including null or an empty string, later calls return that value without reading again.
        if ("02:00:00:00:00:00".equals(defaultMacAddress)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // android 6.0 开始 无法通过手机硬件获取，改为其他方法
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        // android 7.0 以下
                        defaultMacAddress = readWlanAddressFile();
                    } else {
                        // android 7.0 以上
                        defaultMacAddress = readMacFromInterfaces();
                    }
                } else {
                    // android 6.0 以下
                    defaultMacAddress = readMacFromWifiManager(context);
                }
            } catch (Exception ignore) {

            }
        }
        return defaultMacAddress;
    }

    private static String readMacFromInterfaces() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is used; if none exists the
                // loop ends and the fallback string is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // A wlan0 with no hardware address yields an empty string, not the fallback.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0x1A and
                    // 0xF0 give "1A:F0:"; negative bytes still print as two digits.
                    mac.append(String.format("%02X:", b));
                }

                if (mac.length() > 0) {
                    // Drops the trailing colon, turning "1A:F0:" into "1A:F0".
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readMacFromWifiManager(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context
                .WIFI_SERVICE);
        if (null == wifiMgr) {
            return "02:00:00:00:00:00";
        }
        //用于获取wifi的信息
        WifiInfo info = null;
        try {
            info = wifiMgr.getConnectionInfo();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        // A non-empty address is upper-cased with an English locale so the result does not depend
        // on the device language. An empty address is returned unchanged, and missing connection
        // info gives null.
        if (null != info) {
            String macAddress = info.getMacAddress();
            if (StringUtils.isNotEmpty(macAddress)) {
                macAddress = macAddress.toUpperCase(Locale.ENGLISH);
            }
            return macAddress;
        }
        return null;
    }
}
