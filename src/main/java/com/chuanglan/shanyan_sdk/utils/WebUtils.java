package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import org.json.JSONObject;

/**
 * Opens the SDK's pages (the auth page, agreement pages) and reads carrier answers.
 */
public class WebUtils {

    /**
     * The description a carrier answer carries, or "" without one.
     */
    public static String getResultMessage(JSONObject result) {
        return result == null ? "" : result.optString("desc", "");
    }

    /**
     * Opens the auth page with the masked number of a pre-fetch and what the login step needs
     * after the user accepts.
     */
    public static void startAuthPage(Context context, String operator, String accessCode, String number, String gwAuth,
                                     boolean isFinish, long startTime, long preGetPhoneTime, long preGetPhoneTimeSys) {
        Intent intent = new Intent(context, ShanYanOneKeyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("operator", operator);
        intent.putExtra("accessCode", accessCode);
        intent.putExtra("number", number);
        intent.putExtra("gwAuth", gwAuth);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("startTime", startTime);
        intent.putExtra("preGetPhoneTime", preGetPhoneTime);
        intent.putExtra("preGetPhoneTimeSys", preGetPhoneTimeSys);
        context.startActivity(intent);
    }

    public static void storeCache(Context context, String key, String value) {
        SharedPrefsUtil.putString2(context, key, value);
    }

    /**
     * Shows an agreement page in the browser.
     */
    public static void openWebPage(Context context, String url, String name) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Logger.logInfo("ProcessShanYanLogger", "openWebPage", name, url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
