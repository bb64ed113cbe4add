/*
 * Runs local-number authentication through the carrier auth helper, in step with init through the
 * shared flags in SdkConfig. init stores the context, helper and app id. startTiming then queues a
 * check on the given executor, which either authenticates at once through reportDuration, leaves
 * the work to the running init, or starts a new init check tagged with method 11. reportDuration
 * reads the stored carrier app id and key, calls mobileAuth, and turns the listener's answer into
 * one onSuccess or onFailure call on the callback.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.chuanglan.shanyan_sdk.utils.WebUtils;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Local-number authentication (method 11): asks the carrier, through the auth helper, for a token
 * that proves the number of this device. It waits for init the way the other flows do.
 */
public class AuthLogReporter {
    /**
     * Lazily built singleton: the volatile field and the second null check in getInstance stop two
     * threads from each building one.
     */
    private static volatile AuthLogReporter instance;
    private Context context;
    private GenAuthnHelper authnHelper;
    private String appId;
    private AuthLogCallback callback;

    public interface AuthLogCallback {
        void onStart();

        void onSuccess(int statusCode, String operator, String resultMsg, String reportMsg, long beginTime,
                       long endTime, long elapsedTime);

        void onFailure(int statusCode, String operator, String resultMsg, int authMethod, String token,
                       String reportMsg, long beginTime, long endTime, long elapsedTime);
    }

    public static AuthLogReporter getInstance() {
        if (instance == null) {
            synchronized (AuthLogReporter.class) {
                if (instance == null) {
                    instance = new AuthLogReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before startTiming or reportDuration, which use context and authnHelper without a
     * null check.
     */
    public void init(Context context, GenAuthnHelper authnHelper, String appId) {
        this.context = context;
        this.authnHelper = authnHelper;
        this.appId = appId;
    }

    public void setCallback(AuthLogCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts an authentication at the given uptime and wall-clock marks: at once after a
     * successful init, after the running init otherwise (reportFlag), or after a new init check.
     */
    public void startTiming(ExecutorService executor, final long start, final long startSys) {
        // Set on the caller's thread before the task is queued, so the flag is already up while
        // the check waits on the executor.
        SdkConfig.authFlag.set(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int initStatus = SdkConfig.initStatus.get();
                if (initStatus == 2) {
                    reportDuration(SimOperatorHelper.getInstance().getOperatorType(context), start, startSys);
                } else if (initStatus == 1) {
                    SdkConfig.reportFlag.set(true);
                } else {
                    // Tag 11 goes to the init callback, so it knows this authentication asked for
                    // the check.
                    PreInitHelper.getInstance().startCheck(11, start, startSys);
                }
            }
        });
    }

    /**
     * Runs the authentication with the carrier and reports its outcome and duration.
     */
    public void reportDuration(final String operator, final long start, final long startSys) {
        if (callback != null) {
            callback.onStart();
        }
        // A stored cmccAppid wins; without one, the id given to init is used, and the key falls
        // back to "".
        String cmccAppId = SharedPrefsUtil.getString3(context, "cmccAppid", appId);
        String cmccAppKey = SharedPrefsUtil.getString3(context, "cmccAppkey", "");
        authnHelper.mobileAuth(cmccAppId, cmccAppKey, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject result) {
                // Without a callback the answer is dropped, although the request has already run.
                if (callback == null) {
                    return;
                }
                // Uptime milliseconds since start; for example, start 5000 and now 5800 give 800.
                long elapsed = SystemClock.uptimeMillis() - start;
                // The JSON's resultCode overrides the listener's code; with no JSON, the
                // listener's code decides.
                int resultCode = result == null ? code : result.optInt("resultCode", code);
                if (resultCode == 103000) {
                    JSONObject token = new JSONObject();
                    try {
                        token.put("token", result.optString("token"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(1000, operator, token.toString(), "本机号校验成功", elapsed, start, startSys);
                } else {
                    String message = WebUtils.getResultMessage(result);
                    // A failure passes 1023 to the listener, method 11, and the carrier's own code
                    // as a string for the report.
                    callback.onFailure(1023, operator, StringUtils.buildErrorMessage(resultCode, message, "mobileAuth()" + result),
                            11, String.valueOf(resultCode), message, elapsed, start, startSys);
                }
            }
        });
    }
}
