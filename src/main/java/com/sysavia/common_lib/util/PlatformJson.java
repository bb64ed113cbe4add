/*
 * Builds a one-key JSON object whose "platform" value is CommonManager's platform converted to a
 * string; a platform of 2 yields {"platform":"2"}.
 */
package com.sysavia.common_lib.util;

import com.alibaba.fastjson.JSON;
import com.sysavia.common_lib.CommonManager;

import java.util.HashMap;

public class PlatformJson {
    public static String getPlatformJson() {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", String.valueOf(CommonManager.getPlatform()));
        return JSON.toJSONString(params);
    }
}
