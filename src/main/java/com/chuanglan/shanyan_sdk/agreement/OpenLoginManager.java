/*
 * Drives the operator-specific login authorization flow and reports each outcome to one
 * OpenLoginCallback. openLoginAuth checks that init supplied a context, applies a throttle and the
 * shared authAllowed flag, then asks ShanYanAuthManager to fetch phone info. startOpenLoginAuth
 * claims authAllowed and, on the given executor, routes CUCC and CTCC to an auth page built from
 * cached preference values, and every other operator type to the authHelper login. That login's
 * token is wrapped by requestToken into an encrypted result. The singleton's context, authHelper,
 * encryptKey and callback are shared across all these paths, so init and setCallback must run
 * before authorization starts.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.core.ShanYanAuthManager;
import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.chuanglan.shanyan_sdk.utils.ThrottleGate;
import com.chuanglan.shanyan_sdk.utils.WebUtils;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class OpenLoginManager {

    private static volatile OpenLoginManager instance;

    /**
     * Set only by init; openLoginAuth treats a null context as not initialized.
     */
    private Context context;
    /**
     * Null-checked before each quitAuthActivity call but used unchecked in loginCmcc, where a null
     * value throws inside the executor task and is reported as 1014.
     */
    private GenAuthnHelper authHelper;
    /**
     * Digested by requestToken to derive the cipher key and IV.
     */
    private String encryptKey;
    private OpenLoginCallback callback;

    private OpenLoginManager() {
    }

    public void init(Context context, GenAuthnHelper authHelper, String encryptKey) {
        this.context = context;
        this.authHelper = authHelper;
        this.encryptKey = encryptKey;
    }

    public static boolean authRunning = false;

    /**
     * Replaces any previous listener. With none set, notifyCallback, reportError and reportSuccess
     * do nothing.
     */
    public void setCallback(OpenLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * The cached CTCC number, accessCode and gwAuth must all be non-empty to open the auth page
     * directly. If any one is missing, phone info is fetched again through ShanYanAuthManager with
     * the same timing values.
     */
    private void startCtccAuth(String operatorType, boolean isFinish, long curTimeSub, long preGetPhoneTime, long preGetPhoneTimeSys) {
        String number = SharedPrefsUtil.getString3(context, "ctcc_number", "");
        String accessCode = SharedPrefsUtil.getString3(context, "ctcc_accessCode", "");
        String gwAuth = SharedPrefsUtil.getString3(context, "ctcc_gwAuth", "");
        if (StringUtils.isNotEmpty(number) && StringUtils.isNotEmpty(accessCode) && StringUtils.isNotEmpty(gwAuth)) {
            ShanYanAuthManager.getInstance().applyAuthThemeConfig();
            WebUtils.startAuthPage(context, "CTCC", accessCode, number, gwAuth, isFinish, curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
        } else {
            ShanYanAuthManager.getInstance().getPhoneInfoMethod2(3, "CTCC", preGetPhoneTime, preGetPhoneTimeSys);
        }
    }

    /**
     * Works like the CTCC path but needs only the cached fake mobile and accessCode; the auth page
     * receives an empty gwAuth.
     */
    private void startCuccAuth(String operatorType, boolean isFinish, long curTimeSub, long preGetPhoneTime, long preGetPhoneTimeSys) {
        String number = SharedPrefsUtil.getString3(context, "cucc_fakeMobile", "");
        String accessCode = SharedPrefsUtil.getString3(context, "cucc_accessCode", "");
        if (StringUtils.isNotEmpty(number) && StringUtils.isNotEmpty(accessCode)) {
            ShanYanAuthManager.getInstance().applyAuthThemeConfig();
            WebUtils.startAuthPage(context, "CUCC", accessCode, number, "", isFinish, curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
        } else {
            ShanYanAuthManager.getInstance().getPhoneInfoMethod2(3, "CUCC", preGetPhoneTime, preGetPhoneTimeSys);
        }

    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onAuthStart();
        }
    }

    /**
     * Forwards to onAuthFailure. authType is 4 for every failure raised inside the token listener
     * and 3 for the failures raised elsewhere in this class.
     */
    public void reportError(int result, String operator, String resultJson, int authType, String code, String message, long curTimeSub, long preGetPhoneTime, long preGetPhoneTimeSys) {
        if (callback != null) {
            callback.onAuthFailure(result, operator, resultJson, authType, code, message, curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
        }
    }

    public void reportSuccess(int result, String operator, String resultJson, String payload, long curTimeSub, long preGetPhoneTime, long preGetPhoneTimeSys) {
        if (callback != null) {
            callback.onAuthSuccess(result, operator, resultJson, payload, curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
        }
    }


    public interface OpenLoginCallback {
        void onAuthStart();

        void onAuthSuccess(int result, String operator, String resultJson, String payload, long curTimeSub, long preGetPhoneTime, long preGetPhoneTimeSys);

        void onAuthFailure(int result, String operator, String resultJson, int authType, String code, String message, long curTimeSub, long preGetPhoneTime, long preGetPhoneTimeSys);
    }

    /**
     * Applies the auth theme before loginCmcc, matching the CUCC and CTCC paths, which apply it
     * just before opening their page.
     */
    private void startCmccAuth(String operatorType, boolean isFinish, long curTimeSub, long preGetPhoneTime, long preGetPhoneTimeSys) {
        ShanYanAuthManager.getInstance().applyAuthThemeConfig();
        loginCmcc(operatorType, isFinish, curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);

    }

    /**
     * The timeout preference is in seconds (default 4) and is converted to milliseconds, so 4
     * becomes 4000. Credentials default to empty strings when not stored. The result arrives later
     * in onGetTokenComplete, where every branch except code 200020 ends in either requestToken or
     * reportError.
     */
    private void loginCmcc(final String operatorType, final boolean isFinish, final long curTimeSub, final long preGetPhoneTime, final long preGetPhoneTimeSys) {
        int authTimeout = SharedPrefsUtil.getInt2(context, "openLoginAuthTimeOut", 4);
        authHelper.setOverTime(authTimeout * 1000);
        // 发起授权页
        String appId = SharedPrefsUtil.getString3(context, "cmccAppid", new String());
        String appKey = SharedPrefsUtil.getString3(context, "cmccAppkey", new String());
        authHelper.loginAuth(appId, appKey, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject object) {
                try {
                    if (object != null) {
                        if (object.has("resultCode")) {
                            int resultCode = object.optInt("resultCode");
                            // Only resultCode 103000 with a non-empty token counts as success. A
                            // cmccSwitch value of 1 (the default) selects token type "1"; any
                            // other value selects "5".
                            if (object.has("token") && resultCode == 103000) {
                                String cmScripToken = object.optString("token");
                                if (StringUtils.isNotEmpty(cmScripToken)) {
                                    if (1 == SharedPrefsUtil.getInt2(context, "cmccSwitch", 1)) {
                                        requestToken(operatorType, "1", cmScripToken, isFinish, curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
                                    } else {
                                        requestToken(operatorType, "5", cmScripToken, isFinish, curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
                                    }
                                } else {
                                    reportError(1003, operatorType, StringUtils.buildErrorMessage(resultCode, WebUtils.getResultMessage(object),
                                            "loginAuth()" + object.toString()), 4, resultCode + "", WebUtils.getResultMessage(object), curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
                                }
                            } else if (resultCode == 102101 || resultCode == 102102 || resultCode == 102103 || resultCode == 200025 || resultCode == 102507) {
                                // These five codes report 1007 and close the login activity when
                                // isFinish is set. Code 200020 reports nothing at all, and every
                                // other code reports 1003.
                                reportError(1007, operatorType, StringUtils.buildErrorMessage(resultCode, WebUtils.getResultMessage(object),
                                        "loginAuth()" + object.toString()), 4, resultCode + "", WebUtils.getResultMessage(object), curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
                                if (isFinish && authHelper != null) authHelper.quitAuthActivity();
                            } else if (resultCode == 200020) {
                            } else {
                                reportError(1003, operatorType, StringUtils.buildErrorMessage(resultCode, WebUtils.getResultMessage(object),
                                        "loginAuth()" + object.toString()), 4, resultCode + "", WebUtils.getResultMessage(object), curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
                                if (isFinish && authHelper != null) authHelper.quitAuthActivity();
                            }
                        } else {
                            // A response without a resultCode is reported with the generic code
                            // 1003.
                            reportError(1003, operatorType, StringUtils.buildErrorMessage(1003, WebUtils.getResultMessage(object),
                                    "loginAuth()" + object.toString()), 4, "1003", WebUtils.getResultMessage(object), curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
                            if (isFinish && authHelper != null) authHelper.quitAuthActivity();
                        }
                    } else {
                        // A null response also reports 1003, with a fixed message.
                        reportError(1003, operatorType, StringUtils.buildErrorMessage(1003, "SDK获取token失败",
                                "SDK获取token失败"), 4, "1003", "SDK获取token失败", curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
                        if (isFinish && authHelper != null) authHelper.quitAuthActivity();
                    }

                } catch (Exception e) {
                    // Any exception while reading the response becomes error 1014 with authType 4
                    // and still closes the activity when isFinish is set.
                    e.printStackTrace();
                    Logger.logVerbose("ExceptionShanYanTask", "mCMCCLoginMethod--Exception_e=" + e.toString());
                    reportError(1014, operatorType, StringUtils.buildErrorMessage(1014, e.getClass().getSimpleName(), "mCMCCLoginMethod--Exception_e=" + e.toString()), 4, "1014", e.getClass().getSimpleName(), curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
                    if (isFinish && authHelper != null) authHelper.quitAuthActivity();
                }
            }
        });
    }

    /**
     * Builds the result from the operator token plus stored ids, encrypts it, and passes it to
     * reportSuccess along with the raw operator token. Any failure, including a digest shorter
     * than 16 characters that makes substring throw, becomes error 1014 with authType 3.
     */
    private void requestToken(String operatorType, String pType, String cmScripToken, boolean isFinish, long curTimeSub, long preGetPhoneTime, long preGetPhoneTimeSys) {
        try {
            String appId = SharedPrefsUtil.getString3(context, "appId", "");
            String appendFlag = SharedPrefsUtil.getString3(context, "accountFlag", "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ap", appId);
            jsonObject.put("tk", cmScripToken);
            jsonObject.put("dd", SharedPrefsUtil.getString3(context, "DID", ""));
            jsonObject.put("ud", SharedPrefsUtil.getString3(context, "uuid", ""));
            jsonObject.put("vs", "2.3.5.3");
            jsonObject.put("tp", "0");
            // the digest of the key is split: first 16 chars as key, the rest as IV
            String keyDigest = CryptoUtils.digest(encryptKey);
            String key = keyDigest.substring(0, 16);
            String iv = keyDigest.substring(16);
            byte[] encryptedData = CryptoUtils.encrypt(jsonObject.toString().getBytes("utf-8"), key, iv);
            // Uses the URL-safe alphabet with no padding and no line breaks, so the encoded text
            // contains no '+', '/', '=' or newline.
            String info = Base64.encodeToString(encryptedData, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject jsonToken = new JSONObject();
            // The token layout is "A" + pType + optional appId + "-" + info. With pType "1", appId
            // "abc" and accountFlag "1", it reads A1abc-<info>; with any other accountFlag it
            // reads A1-<info>.
            if (StringUtils.isNotEmpty(appendFlag) && "1".equals(appendFlag)) {
                jsonToken.put("token", "A" + pType + appId + "-" + info);
            } else {
                jsonToken.put("token", "A" + pType + "-" + info);
            }
            // Resets the stored timeend to 0 before success is reported.
            SharedPrefsUtil.putLong2(context, "timeend", 0L);
            reportSuccess(1000, operatorType, jsonToken.toString(), cmScripToken, curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
            if (isFinish && authHelper != null) authHelper.quitAuthActivity();
        } catch (Exception e) {
            Logger.logVerbose("ExceptionShanYanTask", "getMobileNum Exception_e=", e);
            reportError(1014, operatorType, StringUtils.buildErrorMessage(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()), 3, "1014", e.getClass().getSimpleName(), curTimeSub, preGetPhoneTime, preGetPhoneTimeSys);
            if (isFinish && authHelper != null) authHelper.quitAuthActivity();
        }
    }

    /**
     * Double-checked lazy singleton; the volatile instance field makes the published object
     * visible to other threads.
     */
    public static OpenLoginManager getInstance() {
        if (instance == null) {
            synchronized (OpenLoginManager.class) {
                if (instance == null) {
                    instance = new OpenLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * getAndSet(false) lets only one caller through. A call made while the flag is already false
     * returns without running or reporting anything. Within this method, the flag is restored only
     * when the task throws; otherwise it stays false after the call.
     */
    public void startOpenLoginAuth(ExecutorService mExecutorService, boolean isFinish, final String operatorType, long preGetPhoneTime, final long preGetPhoneTimeSys) {
        if (SdkConfig.authAllowed.getAndSet(false)) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Both timestamps use uptime, so elapsed times are unaffected by wall-clock
                    // changes.
                    SdkConfig.lastAuthUptime = SystemClock.uptimeMillis();
                    //获取开始运营商获取token时间
                    long startGetTokenTime = SystemClock.uptimeMillis();

                    try {
                        Logger.logInfo("ProcessShanYanLogger", "startOpenLoginAuth isFinish", isFinish);
                        notifyCallback();
                        // Switching on a null operatorType throws NullPointerException, which the
                        // catch below turns into error 1014. Any value other than CUCC or CTCC,
                        // including unknown ones, takes the authHelper path.
                        switch (operatorType) {
                            case "CUCC":
                                startCuccAuth(operatorType, isFinish, startGetTokenTime, preGetPhoneTime, preGetPhoneTimeSys);
                                break;
                            case "CTCC":
                                startCtccAuth(operatorType, isFinish, startGetTokenTime, preGetPhoneTime, preGetPhoneTimeSys);
                                break;
                            default:
                                startCmccAuth(operatorType, isFinish, startGetTokenTime, preGetPhoneTime, preGetPhoneTimeSys);
                                break;
                        }
                    } catch (final Exception e) {
                        // Releases the gate so a later startOpenLoginAuth can run again after this
                        // failure.
                        SdkConfig.authAllowed.getAndSet(true);
                        e.printStackTrace();
                        Logger.logVerbose("ExceptionShanYanTask", "startOpenLoginAuth Exception_e=", e);
                        reportError(1014, operatorType, StringUtils.buildErrorMessage(1014, e.getClass().getSimpleName(),
                                        "startOpenLoginAuth--Exception_e=" + e.toString()), 3, "1014", e.getClass().getSimpleName(),
                                startGetTokenTime, preGetPhoneTime, preGetPhoneTimeSys);
                    }
                }
            });
        }
    }

    /**
     * Captures uptime and wall-clock start times once and passes them with every report from this
     * call. The gate here only reads authAllowed without claiming it; claiming happens in
     * startOpenLoginAuth.
     */
    public void openLoginAuth() {
        if (context != null) {
            long preGetPhoneTime = SystemClock.uptimeMillis();
            long preGetPhoneTimeSys = System.currentTimeMillis();
            try {
                Logger.logInfo("ProcessShanYanLogger", "openLoginAuthMethod start ");
                // Both the throttle interval and the authAllowed flag must pass; otherwise error
                // 1031 is reported for the SIM's operator type.
                if (ThrottleGate.isIntervalElapsed(context) && SdkConfig.authAllowed.get()) {
                    SdkConfig.authStartUptime = SystemClock.uptimeMillis();
                    SdkConfig.authStartWallTime = System.currentTimeMillis();
                    ShanYanAuthManager.getInstance().getPhoneInfoMethod2(3, null, preGetPhoneTime, preGetPhoneTimeSys);
                    // authPending is cleared only after getPhoneInfoMethod2 returns without
                    // throwing.
                    SdkConfig.authPending = false;
                } else {
                    reportError(1031, SimOperatorHelper.getInstance().getOperatorType(context), StringUtils.buildErrorMessage(1031,
                                    "拉起授权页请求频繁", "拉起授权页请求频繁"), 3, "1031",
                            "拉起授权页请求频繁", SystemClock.uptimeMillis(),
                            preGetPhoneTime, preGetPhoneTimeSys);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logVerbose("ExceptionShanYanTask",
                        "openLoginAuthMethod Exception_e=", e);
                reportError(1014, SimOperatorHelper.getInstance().getOperatorType(context), StringUtils.buildErrorMessage(1014,
                                e.getClass().getSimpleName(), "openLoginAuthMethod--Exception_e=" + e.toString()),
                        3, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis(),
                        preGetPhoneTime, preGetPhoneTimeSys);
            }
        } else {
            // Without a context from init, the failure goes straight to ShanYanAuthManager as
            // 1014, with operator Unknown_Operator and zero timing values.
            ShanYanAuthManager.getInstance().notifyOpenLoginAuthStatus(1014, "Unknown_Operator", 3, "1", "0", StringUtils.buildErrorMessage(1014, "未初始化",
                            "未初始化"), System.currentTimeMillis() + "", 0L,
                    0L, "1014", "未初始化", true, true);
        }

    }
}
