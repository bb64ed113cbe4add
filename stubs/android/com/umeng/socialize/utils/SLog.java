// Stand-in for the Umeng share SDK (vendor sign-in/share service, not served here): its log.
package com.umeng.socialize.utils;

import android.util.Log;

public class SLog {
    public static void error(Throwable t) {
        Log.e("umeng_social", String.valueOf(t), t);
    }
}
