// Stand-in for the China Mobile number-auth SDK (a carrier sign-in service that can't be had
// here). The carrier gateway knows the number of the SIM it serves; the stand-in takes the number
// the SIM itself reports (TelephonyManager.getLine1Number). With a ready SIM that reports a
// number, the pre-fetch answers the masked number, and the auth page (ShanYanOneKeyActivity,
// the page the SDK config themes) hands out a one-time token for that line when its login button
// is tapped. The token names the line ("number:nonce"): that is how the backend stand-in learns
// the number the carrier would tell the one-key login service. Without a number every request is
// answered "no number available" (200010), so one-key login falls back to the app's own login.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.agreement.ProtocolConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GenAuthnHelper {
    /** The answer code of a request the carrier could not serve (no number for this device). */
    public static final int NO_NUMBER = 200010;
    /** The answer code of a request the carrier served. */
    public static final int SUCCESS = 103000;
    private static volatile GenAuthnHelper instance;
    private volatile Context context;
    private long overTime = 8000;
    private ProtocolConfig themeConfig;
    /** The listener of the auth page that is open, answered when its login button is tapped. */
    private GenTokenListener pageListener;

    public static GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GenAuthnHelper.class) {
                if (instance == null) {
                    instance = new GenAuthnHelper();
                }
            }
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The number of this device's SIM, or null when there is no ready SIM or it reports none. */
    private String lineNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return null;
            }
            String number = tm.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static JSONObject answer(int code, String desc, String request) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", code);
            result.put("desc", desc);
            result.put("request", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static JSONObject noNumber(String request) {
        return answer(NO_NUMBER, "无法获取本机号码", request);
    }

    private static String mask(String number) {
        return number.length() < 7 ? number
                : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** Pre-fetch of the masked number. */
    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        String number = lineNumber();
        if (number == null) {
            listener.onGetTokenComplete(NO_NUMBER, noNumber("getPhoneInfo"));
            return;
        }
        JSONObject result = answer(SUCCESS, "true", "getPhoneInfo");
        try {
            result.put("securityphone", mask(number));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onGetTokenComplete(SUCCESS, result);
    }

    /** Opens the auth page; the listener gets the login token once its login button is tapped. */
    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        String number = lineNumber();
        if (number == null) {
            listener.onGetTokenComplete(NO_NUMBER, noNumber("loginAuth"));
            return;
        }
        pageListener = listener;
        Intent page = new Intent(context, ShanYanOneKeyActivity.class);
        page.putExtra(ShanYanOneKeyActivity.EXTRA_NUMBER, mask(number));
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
    }

    /** The login button of the open auth page was tapped: the line's token goes to its listener. */
    public void authorize() {
        GenTokenListener listener = pageListener;
        pageListener = null;
        if (listener != null) {
            mobileAuth(null, null, listener);
        }
    }

    /** Local-number authentication token: a new one-time token for this line ("number:nonce"). */
    public void mobileAuth(String appId, String appKey, GenTokenListener listener) {
        if (lineNumber() == null) {
            listener.onGetTokenComplete(NO_NUMBER, noNumber("mobileAuth"));
            return;
        }
        JSONObject result = answer(SUCCESS, "true", "mobileAuth");
        try {
            result.put("token", lineNumber() + ":" + UUID.randomUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onGetTokenComplete(SUCCESS, result);
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setAuthThemeConfig(ProtocolConfig config) {
        this.themeConfig = config;
    }

    /** Closes the auth page this helper opened. */
    public void quitAuthActivity() {
        pageListener = null;
        if (ShanYanOneKeyActivity.activityReference != null && ShanYanOneKeyActivity.activityReference.get() != null) {
            ShanYanOneKeyActivity.activityReference.get().finish();
        }
    }

    /** Nothing is cached here. */
    public void delScrip() {
    }
}
