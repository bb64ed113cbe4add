/*
 * Reads device facts for the reports and for the choice of carrier. getOperatorType turns the SIM
 * operator code from TelephonyManager into one of three carrier names. getIp walks the network
 * interfaces for an IPv4 address. Both methods catch any exception and return a default instead of
 * throwing.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.chuanglan.shanyan_sdk.utils.StringUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The carrier of the SIM in use (by its MCC+MNC) and the device's own address.
 */
public class SimOperatorHelper {
    /**
     * Lazily built singleton: the volatile field and the double null check in getInstance give one
     * instance across threads.
     */
    private static volatile SimOperatorHelper instance;

    public static SimOperatorHelper getInstance() {
        if (instance == null) {
            synchronized (SimOperatorHelper.class) {
                if (instance == null) {
                    instance = new SimOperatorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * "CMCC", "CUCC", "CTCC", or "Unknown_Operator" without a SIM of the three.
     */
    public String getOperatorType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service is treated the same as having no SIM.
            String simOperator = tm == null ? null : tm.getSimOperator();
            if (StringUtils.isNotEmpty(simOperator)) {
                // Only the listed codes map to a name; any other code, for example "12345", breaks
                // out to the unknown result.
                switch (simOperator) {
                    case "46000":
                    case "46002":
                    case "46004":
                    case "46007":
                    case "46008":
                        return "CMCC";
                    case "46001":
                    case "46006":
                    case "46009":
                        return "CUCC";
                    case "46003":
                    case "46005":
                    case "46011":
                        return "CTCC";
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Unknown_Operator";
    }

    /**
     * The first IPv4 address of an interface other than loopback, or "".
     */
    public String getIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped, and the first match in enumeration
                    // order wins, so a device with several interfaces reports whichever one the
                    // system lists first.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
