package com.chuanglan.shanyan_sdk.utils;

import java.lang.reflect.Method;

/**
 * The vendor ROM version, read from the system properties the ROMs set.
 */
public class SimUtils {
    private static final String[] ROM_PROPERTIES = {
            "ro.build.version.emui", "ro.miui.ui.version.name", "ro.build.version.opporom", "ro.vivo.os.version",
            "ro.build.display.id"};

    /**
     * The first ROM property that is set, or "" when none is.
     */
    public static String getRomVersion() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (String property : ROM_PROPERTIES) {
                String value = (String) get.invoke(null, property);
                if (StringUtils.isNotEmpty(value)) {
                    return value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
