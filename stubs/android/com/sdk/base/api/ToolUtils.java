// Stand-in for the China Unicom number-auth SDK (a carrier sign-in service that can't be had
// here): it holds no carrier data, so there is no cache to clear.
package com.sdk.base.api;

import android.content.Context;

public class ToolUtils {
    public static void clearCache(Context context) {
    }
}
