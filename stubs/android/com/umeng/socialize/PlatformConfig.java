// Stand-in for the Umeng share SDK (vendor sign-in/share service, not served here): keeps the
// platform keys it is given.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String> configs = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        configs.put("weixin", appId);
    }

    public static void setWXFileProvider(String provider) {
        configs.put("weixin.provider", provider);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        configs.put("sina", appKey);
    }

    public static void setSinaFileProvider(String provider) {
        configs.put("sina.provider", provider);
    }

    public static void setQQZone(String appId, String appKey) {
        configs.put("qq", appId);
    }

    public static void setQQFileProvider(String provider) {
        configs.put("qq.provider", provider);
    }
}
