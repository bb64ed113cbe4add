// Stand-in for the China Mobile number-auth SDK (a carrier sign-in service that can't be had
// here). No carrier gateway answers, so every request gets "no number available" and the app
// falls back to its own log-in; the stand-in never hands out a number or a token.
package com.cmic.gen.sdk.auth;

import android.content.Context;

import com.chuanglan.shanyan_sdk.agreement.ProtocolConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    /** The answer code of a request the carrier could not serve (no number for this device). */
    public static final int NO_NUMBER = 200010;
    private static volatile GenAuthnHelper instance;
    private long overTime = 8000;
    private ProtocolConfig themeConfig;

    public static GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GenAuthnHelper.class) {
                if (instance == null) {
                    instance = new GenAuthnHelper();
                }
            }
        }
        return instance;
    }

    private static JSONObject noNumber(String request) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", NO_NUMBER);
            result.put("desc", "无法获取本机号码");
            result.put("request", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Pre-fetch of the masked number. */
    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        listener.onGetTokenComplete(NO_NUMBER, noNumber("getPhoneInfo"));
    }

    /** Auth page and login token. */
    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        listener.onGetTokenComplete(NO_NUMBER, noNumber("loginAuth"));
    }

    /** Local-number authentication token. */
    public void mobileAuth(String appId, String appKey, GenTokenListener listener) {
        listener.onGetTokenComplete(NO_NUMBER, noNumber("mobileAuth"));
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public void setAuthThemeConfig(ProtocolConfig config) {
        this.themeConfig = config;
    }

    /** No auth page is ever open here. */
    public void quitAuthActivity() {
    }

    /** Nothing is cached here. */
    public void delScrip() {
    }
}
