package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.utils.DeviceUtils2;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.utils.StringUtils;

/**
 * The init check every flow starts from: the app id is set and a network is up. The outcome goes
 * to the callback with the method (1 init, 2 pre-fetch, 3 auth page, 11 authentication) that
 * asked for it, so that flow can go on.
 */
public class PreInitHelper {
    private static volatile PreInitHelper instance;
    private Context context;
    private String appId;
    private PreInitCallback callback;

    public interface PreInitCallback {
        void onSuccess(int statusCode, int phoneInfoMethod, String resultMsg, String token, boolean needReport,
                       long beginTime, long endTime);

        void onFailure(int statusCode, int phoneInfoMethod, String resultMsg, String token, String reportMsg,
                       long beginTime, long endTime);

        void onStart(int statusCode);
    }

    public static PreInitHelper getInstance() {
        if (instance == null) {
            synchronized (PreInitHelper.class) {
                if (instance == null) {
                    instance = new PreInitHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        SharedPrefsUtil.putString2(context, "appId", appId);
    }

    public void setCallback(PreInitCallback callback) {
        this.callback = callback;
    }

    /**
     * start is an uptime mark, startSys the wall-clock time of the request; the callback gets the
     * elapsed time and startSys.
     */
    public void startCheck(int method, long start, long startSys) {
        if (callback == null) {
            return;
        }
        callback.onStart(1);
        long elapsed = SystemClock.uptimeMillis() - start;
        if (StringUtils.isEmpty(appId)) {
            callback.onFailure(1004, method, StringUtils.buildErrorMessage(1004, "appId为空", "appId为空"),
                    "1004", "appId is empty", elapsed, startSys);
        } else if (!DeviceUtils2.isNetworkAvailable(context)) {
            callback.onFailure(1023, method, StringUtils.buildErrorMessage(1023, "网络不可用", "网络不可用"),
                    "1023", "network unavailable", elapsed, startSys);
        } else {
            SharedPrefsUtil.putLong2(context, "initFlag", System.currentTimeMillis());
            Logger.logInfo("ProcessShanYanLogger", "initCheck success method", method);
            callback.onSuccess(1022, method, StringUtils.buildErrorMessage(1022, "初始化成功", "初始化成功"),
                    "1022", true, elapsed, startSys);
        }
    }
}
