// Stand-in for the China Telecom account SDK (a carrier sign-in service that can't be had here):
// it keeps the app id it is set up with; no request of it ever yields a number.
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class CtAuth {
    private static final CtAuth instance = new CtAuth();
    private String appId;
    private TraceLogger logger;

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appKey, TraceLogger logger) {
        this.appId = appId;
        this.logger = logger;
        if (logger != null) {
            logger.info("CtAuth", "init appId=" + appId);
        }
    }
}
