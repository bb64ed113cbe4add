package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.chuanglan.shanyan_sdk.utils.WebUtils;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;

import org.json.JSONObject;

/**
 * The pre-fetch: asks the carrier, through the auth helper, for the masked number of this device
 * and keeps what the auth page needs. Results go to the callback with the method that asked
 * (2 pre-fetch, 3 auth page, 4 one-key login).
 */
public class PhoneInfoHelper {
    private static volatile PhoneInfoHelper instance;
    private Context context;
    private GenAuthnHelper authnHelper;
    private PhoneInfoCallback callback;

    public interface PhoneInfoCallback {
        void onStart();

        void onFailure(int statusCode, String operator, String resultMsg, int phoneInfoMethod, String token,
                       String reportMsg, long beginTime, long endTime, long startTime, boolean needReport);

        void onSuccess(int statusCode, String operator, String resultMsg, String reportMsg, String token,
                       int phoneInfoMethod, long beginTime, long endTime, long elapsedTime, boolean needReport,
                       String reportStatus);
    }

    public static PhoneInfoHelper getInstance() {
        if (instance == null) {
            synchronized (PhoneInfoHelper.class) {
                if (instance == null) {
                    instance = new PhoneInfoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * processPhase is the caller's phase (0 for the app's own requests); every phase pre-fetches
     * the same way.
     */
    public void init(Context context, GenAuthnHelper authnHelper, int processPhase) {
        this.context = context;
        this.authnHelper = authnHelper;
    }

    public void setCallback(PhoneInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs the pre-fetch once init has succeeded. operator names the carrier to ask; null means
     * the SIM's own. start is an uptime mark, stop the wall-clock time of the request.
     */
    public void reportTimeout(final int methodType, String operator, final long start, final long stop) {
        if (callback != null) {
            callback.onStart();
        }
        final String operatorType = StringUtils.isNotEmpty(operator) ? operator
                : SimOperatorHelper.getInstance().getOperatorType(context);
        String appId = SharedPrefsUtil.getString3(context, "cmccAppid", "");
        String appKey = SharedPrefsUtil.getString3(context, "cmccAppkey", "");
        authnHelper.getPhoneInfo(appId, appKey, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int code, JSONObject result) {
                long elapsed = SystemClock.uptimeMillis() - start;
                int resultCode = result == null ? code : result.optInt("resultCode", code);
                if (resultCode == 103000) {
                    String number = result.optString("securityphone");
                    if ("CTCC".equals(operatorType)) {
                        SharedPrefsUtil.putString2(context, "ctcc_number", number);
                        SharedPrefsUtil.putString2(context, "ctcc_accessCode", result.optString("accessCode"));
                        SharedPrefsUtil.putString2(context, "ctcc_gwAuth", result.optString("gwAuth"));
                    } else if ("CUCC".equals(operatorType)) {
                        SharedPrefsUtil.putString2(context, "cucc_fakeMobile", number);
                        SharedPrefsUtil.putString2(context, "cucc_accessCode", result.optString("accessCode"));
                    }
                    if (callback != null) {
                        callback.onSuccess(1022, operatorType, StringUtils.buildErrorMessage(1022, "预取号成功", number),
                                "预取号成功", operatorType, methodType, elapsed, start, stop, true, "");
                    }
                } else {
                    String message = WebUtils.getResultMessage(result);
                    reportFailure(1023, operatorType, StringUtils.buildErrorMessage(resultCode, message, "getPhoneInfo()" + result),
                            methodType, String.valueOf(resultCode), message, elapsed, start, stop, true);
                }
            }
        });
    }

    /**
     * Hands a failed step to the callback: code and message for the listener, the inner code and
     * description for the report, the time spent, and the uptime and wall-clock marks of the
     * request.
     */
    public void reportFailure(int statusCode, String operator, String resultMsg, int methodType, String innerCode,
                              String innerDesc, long elapsed, long start, long stop, boolean needReport) {
        if (callback != null) {
            callback.onFailure(statusCode, operator, resultMsg, methodType, innerCode, innerDesc, elapsed, start, stop, needReport);
        }
    }
}
