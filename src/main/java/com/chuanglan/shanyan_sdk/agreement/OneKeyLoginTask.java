/*
 * Turns the access token from a one-key login into the app-facing login token and reports the
 * result to OpenLoginManager as a success or an error. init stores the context and app key that
 * every later step reads, so it must run before getOneKeyLoginStatus. getOneKeyLoginStatus splits
 * the access token into a one-character connection type and the rest. reportLogin then encrypts a
 * JSON body built from stored preferences with a key derived from the app key and wraps it in the
 * token string. Any failure becomes error 1014.
 */
package com.chuanglan.shanyan_sdk.agreement;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.utils.StringUtils;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.sdk.base.api.ToolUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OneKeyLoginTask {
    private static volatile OneKeyLoginTask oneKeyLoginTask = null;
    private String           appKey;
    private Context                  context;


    /**
     * Double-checked locking with the volatile field creates the shared instance lazily and only
     * once, even across threads.
     */
    public static OneKeyLoginTask getInstance() {
        if (oneKeyLoginTask == null) {
            synchronized (OpenLoginManager.class) {
                if (oneKeyLoginTask == null) {
                    oneKeyLoginTask = new OneKeyLoginTask();
                }
            }
        }
        return oneKeyLoginTask;
    }

    /**
     * 上报一键登录状态
     */
    private void reportLogin(String connectionType, String item_id, String accessToken, String dataString, boolean isFinish, long startTime, long highTime) {
        // Captured before any work and passed as processTime to both the success and the error
        // report.
        long processTime = SystemClock.uptimeMillis();
        try {
            String secretPhoneCode;
            String appId = SharedPrefsUtil.getString3(context, "appId", "");
            String authenticationInfo = SharedPrefsUtil.getString3(this.context, "accountFlag", "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ap", appId);
            jsonObject.put("tk", accessToken);
            jsonObject.put("au", dataString);
            jsonObject.put("dd", SharedPrefsUtil.getString3(this.context, "DID", ""));
            jsonObject.put("ud", SharedPrefsUtil.getString3(this.context, "uuid", ""));
            jsonObject.put("vs", "2.3.5.3");//SDK版本
            jsonObject.put("tp", "0");
            // The connection type is the first character of the caller's access token, and only
            // type "2" adds the nlt field.
            if ("2".equals(connectionType)) {
                jsonObject.put("nlt", "1");
            }
            // The app key digest is split into its first 16 characters and the remainder, and both
            // are passed as key material. A digest shorter than 16 characters throws here and
            // lands in the 1014 error path.
            String appkeyo = CryptoUtils.digest(appKey);
            String keyLeft = appkeyo.substring(0, 16);
            String keyRight = appkeyo.substring(16);
            byte[] datas = CryptoUtils.encrypt(jsonObject.toString().getBytes("utf-8"), keyLeft, keyRight);//传入原始数据和加解密key加密后得到加密后的bytes
            // URL-safe, unwrapped and unpadded encoding keeps the ciphertext a single line that
            // can be joined into the token.
            secretPhoneCode = Base64.encodeToString(datas, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject tokenJson = new JSONObject();
            String token;
            // 账号标识为 "1" 时 token 中附带 appId
            if (StringUtils.isNotEmpty(authenticationInfo) && "1".equals(authenticationInfo)) {
                // For example, type "2" with appId "abc" gives "A2abc-" followed by the
                // ciphertext, while the other branch gives "A2-" followed by the ciphertext.
                token = "A" + connectionType + appId + "-" + secretPhoneCode;
            } else {
                token = "A" + connectionType + "-" + secretPhoneCode;
            }

            tokenJson.put("token", token);
            WeakReference<ShanYanOneKeyActivity> activityReference = ShanYanOneKeyActivity.activityReference;
            if (isFinish && activityReference != null && activityReference.get() != null) {
                ShanYanOneKeyActivity.activityReference.get().finish(); //注意关闭授权页
            }
            String payload = tokenJson.toString();
            // The stored "timeend" value is reset to zero before the success report is sent.
            SharedPrefsUtil.putLong2(context, "timeend", 0L);

            com.chuanglan.shanyan_sdk.agreement.OpenLoginManager.getInstance().reportSuccess(1000, item_id, payload, accessToken, processTime, startTime, highTime);


        } catch (Exception e) {
            // On any exception, including failures in encryption or JSON building, the
            // authorization page is still closed when isFinish is set. The failure is reported as
            // 1014 with the exception's class name.
            e.printStackTrace();
            WeakReference<ShanYanOneKeyActivity> activityReference = ShanYanOneKeyActivity.activityReference;
            if (isFinish && activityReference != null && activityReference.get() != null) {
                ShanYanOneKeyActivity.activityReference.get().finish(); //注意关闭授权页
            }
            Logger.logVerbose("ExceptionShanYanTask", "getMobileNum Exception_e=", e);

            com.chuanglan.shanyan_sdk.agreement.OpenLoginManager.getInstance().reportError(1014, item_id, StringUtils.buildErrorMessage(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()), 3, "1014", e.getClass().getSimpleName(), processTime, startTime, highTime);

        }
    }

    public void init(Context mContext, String appKey){

        this.context = mContext;
        this.appKey = appKey;
    }

    public void getOneKeyLoginStatus(String code, String accessToken, String authCode,boolean isFinish,long startTime, long highTime) {
        Logger.logInfo("ProcessShanYanLogger", "_getOneKeyLoginStatus_isFinish=" + isFinish);
        // For example, "2xyz" yields type "2" and token "xyz". A null or empty token skips the
        // cache clearing and goes straight to a 1014 report.
        if (StringUtils.isNotEmpty(accessToken) ){
            String type = accessToken.substring(0, 1);
            String token = accessToken.substring(1);
            ToolUtils.clearCache(context); //使用完将废弃内容进行清理

            reportLogin(type, code, token, authCode, isFinish,startTime,highTime);
        } else {
            com.chuanglan.shanyan_sdk.agreement.OpenLoginManager.getInstance().reportError(1014, code, StringUtils.buildErrorMessage(1014, "accessToken为空", "getOneKeyLoginStatus--accessToken为空"), 3, "1014", "accessToken为空", SystemClock.uptimeMillis(), startTime, highTime);


        }

    }


}
