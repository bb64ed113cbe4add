/*
 * Keeps the SDK's settings and cached results as int, long, String and boolean entries in the
 * preferences obtained from SpStore.getInstance(context), each addressed by one of the public key
 * constants. Each writer gets an editor from SpStore, puts a single value and passes the editor to
 * EditorCommitter, which saves it with apply() when that method was found by reflection and with
 * commit() otherwise. Each reader returns the stored value, or the caller's default when there is
 * none. With a null context no method touches storage, and every exception is caught and logged,
 * so callers never see a failure.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class SharedPrefsUtil {

    /**
     * Lazily looks up the method for applying changes (apply), falling back to commit.
     */
    private static class EditorCommitter {
        /**
         * Resolved once, when the JVM first initializes this nested class, which happens on the
         * first commitEditor call rather than when SharedPrefsUtil loads; null means every later
         * save uses commit().
         */
        private static final Method applyMethod = loadApplyMethod();

        private static Method loadApplyMethod() {
            try {
                // getMethod finds only a public method with no parameters; if Editor has none
                // named apply, the NoSuchMethodException is caught and the fallback is chosen.
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Calls apply() if we were able to find it, otherwise commit().
         */
        static void commitEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply() takes no arguments and returns void, so the invoke result is
                    // ignored; returning here stops commit() from writing the same edit a second
                    // time.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when apply was not found or its invocation threw; commit() writes
            // synchronously, and its boolean success result is discarded.
            editor.commit();
        }
    }

    /**
     * AppId 本地存储key
     */
    public static final String appIdKey = "appId";

    /**
     * 移动id 本地存储key
     */
    public static final String cmccAppIdKey = "cmccAppid";

    /**
     * 联通id 本地存储key
     */
    public static final String cuccAppIdKey = "cuccAppid";

    /**
     * 电信appid 本地存储key
     */
    public static final String ctccAppIdKey = "ctccAppid";

    /**
     * 沃信appid 本地存储key
     */
    public static final String woClientIdKey = "woClientId";


    /**
     * 移动appKey 本地存储key
     */
    public static final String cmccAppKeyKey = "cmccAppkey";

    /**
     * 联通appKey 本地存储key
     */
    public static final String cuccAppKeyKey = "cuccAppkey";


    /**
     * 电信appKey 本地存储key
     */
    public static final String ctccAppKeyKey = "ctccAppkey";

    /**
     * 沃信ClientSecret 本地存储key
     */
    public static final String woClientSecretKey = "woClientSecret";

    /**
     * 是否上报数据
     */
    public static final String reportFlagKey = "reportFlag";

    /**
     * 上报起始时间
     */
    public static final String reportTimeStartKey = "reportTimestart";

    /**
     * 最大上报数量
     */
    public static final String reportMaxKey = "reportMax";

    /**
     * 是否首次启动app
     */
    public static final String firstLaunchKey = "first_launch";

    /**
     * 上报数量
     */
    public static final String reportCountKey = "reportCount";

    /**
     * 上报延迟
     */
    public static final String reportDelayKey = "rptDly";

    /**
     * 电信预取号是否成功标识
     */
    public static final String ctccPreFlagKey = "ctccPreFlag";

    /**
     * 联通预取号是否成功标识
     */
    public static final String cuccPreFlagKey = "cuccPreFlag";

    /**
     * 移动预取号是否成功标识
     */
    public static final String cmccPreFlagKey = "cmccPreFlag";

    /**
     * 初始化标识
     */
    public static final String initFlagKey = "initFlag";


    /**
     * 初始化接口访问总次数
     */
    public static final String initCountKey = "initCount";
    /**
     * 初始化起始时间
     */
    public static final String initTimeStartKey = "initTimestart";
    /**
     * 初始化超时时长
     */
    public static final String initTimeOutKey = "initTimeOut";
    //保存的数据值
    public static final String preResultKey = "preResult";
    /**
     * The string values are the names the entries are stored under, so changing one makes later
     * reads miss data that was saved under the old name.
     */
    public static final String initResultKey = "initResult";
    public static final String preInitStatusKey = "preInitStatus";
    public static final String isInitCacheKey = "isInitCache";
    public static final String domainUrlKey = "domainUrl";
    /**
     * 服务端配置的isp开关
     */
    public static final String ispStatusKey = "ispStatus";


    /**
     * 服务端配置的管控
     */
    public static final String accOffKey = "accOff";

    /**
     * 服务端配置的sto
     */
    public static final String stoKey = "sto";


    /**
     * 服务端配置 getPhoneInfo 接口超时时间
     */
    public static final String getPhoneInfoTimeOutKey = "getPhoneInfoTimeOut";


    /**
     * 服务端配置 openLoginAuth 接口超时时间
     */
    public static final String openLoginAuthTimeOutKey = "openLoginAuthTimeOut";

    /**
     * 各运营商预取号开关
     */
    public static final String cuccSwitchKey = "cuccSwitch";
    public static final String ctccSwitchKey = "ctccSwitch";
    public static final String cmccSwitchKey = "cmccSwitch";
    public static final String woSwitchKey = "woSwitch";

    public static final String accountFlagKey = "accountFlag";
    //sdk版本号
    public static final String sdkVersionKey = "sdkVersion";
    //移动手机号
    public static final String cmccfnKey = "cmccfn";
    public static final String timeendKey = "timeend";

    // 是否是预取号失败的标识位
    public static final String preFailFlagKey = "preFailFlag";
    // 联通accessCode
    public static final String cuccAccessCodeKey = "cucc_accessCode";
    // 联通fake手机号
    public static final String cuccFakeMobileKey = "cucc_fakeMobile";

    public static final String clientAppIdKey = "clientAppId";

    // 电信手机号
    public static final String ctccFakeMobileKey = "ctcc_number";

    // 电信accessCode
    public static final String ctccAccessCodeKey = "ctcc_accessCode";

    // 电信gwAuth
    public static final String ctccGwAuthKey = "ctcc_gwAuth";

    // 授权页标识
    public static final String authPageFlagKey = "authPageFlag";

    public static final String beForceNoticeKey = "beForceNotice";


    // 运营商
    public static final String simOperatorKey = "SIMOperator";

    // 设备ID
    public static final String didKey = "DID";

    // uuid
    public static final String uuidKey = "uuid";

    // oaid
    public static String deviceOaidKey = "deviceOaid";

    public static final String pksKey = "pks";
    public static final String simSubIdKey = "SIM_SUB_ID";

    public static final String backRpKey = "backrp";

    public static final String nsKey = "ns";

    // pstyle
    public static final String pstyleKey = "pstyle";

    /**
     * 存数据
     */
    public static void putInt2(Context context, String _key, int value) {
        // With a null context nothing is written and nothing is reported, so the caller cannot
        // tell a skipped write from a saved one.
        try {
            if (context != null) {
                // The store is fetched again on every call instead of being held in a field, so
                // callers need no setup before the first put.
                SpStore sharedPreferenceEncryptUtils = SpStore.getInstance(context);
                SharedPreferences.Editor edit = sharedPreferenceEncryptUtils
                        .getEditor().putInt(_key, value);
                // Each put is saved on its own; storing several keys this way means one separate
                // apply or commit per key.
                EditorCommitter.commitEditor(edit);

            }
        } catch (Exception e) {
            // Any failure is only logged; the value is not stored and no exception reaches the
            // caller.
            Logger.logVerbose("ExceptionShanYanTask", "putInt _key=", _key, "value", value, "Exception", e);
        }
    }

    /**
     * 存数据
     */
    public static void putLong2(Context context, String _key, long value) {
        try {
            if (context != null) {
                // Follows the same single-value write path as putInt2, using putLong.
                SpStore sharedPreferenceEncryptUtils = SpStore.getInstance(context);
                SharedPreferences.Editor edit = sharedPreferenceEncryptUtils
                        .getEditor().putLong(_key, value);
                EditorCommitter.commitEditor(edit);

            }
        } catch (Exception e) {
            Logger.logVerbose("ExceptionShanYanTask", "putLong _key=", _key, "value", value, "Exception", e);
        }
    }

    /**
     * 存数据
     */
    public static void putString2(Context context, String _key, String value) {
        try {
            if (context != null) {
                // Follows the same single-value write path; passing a null value is handed to
                // putString unchanged.
                SpStore sharedPreferenceEncryptUtils = SpStore.getInstance(context);
                SharedPreferences.Editor edit = sharedPreferenceEncryptUtils
                        .getEditor().putString(_key, value);
                EditorCommitter.commitEditor(edit);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // The log call receives the value being written.
            Logger.logVerbose("ExceptionShanYanTask", "putString _key=", _key, "value", value, "Exception", e);

        }
    }

    /**
     * 存数据
     */
    public static void putBoolean2(Context context, String _key, boolean value) {
        try {
            if (context != null) {
                SpStore sharedPreferenceEncryptUtils = SpStore.getInstance(context);
                // Follows the same single-value write path as the other writers, using putBoolean.
                SharedPreferences.Editor edit = sharedPreferenceEncryptUtils
                        .getEditor().putBoolean(_key, value);
                EditorCommitter.commitEditor(edit);

            }
        } catch (Exception e) {
            Logger.logVerbose("ExceptionShanYanTask", "putBoolean _key=", _key, "value", value, "Exception", e);
        }
    }

    /**
     * 取数据
     *
     * @param defaultValue 默认值
     */
    public static long getLong2(Context context, String _key, long defaultValue) {
        try {
            if (context != null) {

                SpStore sharedPreferenceEncryptUtils = SpStore.getInstance(context);
                // The parameter is reused as the result, so a missing key, a null context or a
                // thrown exception all return what the caller passed in; for example, if getLong
                // throws for a stored entry, the assignment never completes and a default of 0
                // comes back as 0.
                defaultValue = sharedPreferenceEncryptUtils
                        .getPreferences().getLong(_key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On this path defaultValue still holds the caller's value, because the assignment
            // above did not complete.
            Logger.logVerbose("ExceptionShanYanTask", "getLong _key=", _key, "defaultValue", defaultValue, "Exception", e);
        }
        return defaultValue;
    }

    /**
     * 取数据
     *
     * @param defaultValue 默认值
     */
    public static int getInt2(Context context, String _key, int defaultValue) {
        try {
            if (context != null) {

                SpStore sharedPreferenceEncryptUtils = SpStore.getInstance(context);
                // The same fallback rule as getLong2 applies: if getInt throws, the assignment is
                // skipped and the default passed in is returned unchanged.
                defaultValue = sharedPreferenceEncryptUtils
                        .getPreferences().getInt(_key, defaultValue);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "getInt _key=", _key, "defaultValue", defaultValue, "Exception", e);
        }
        return defaultValue;
    }

    /**
     * 取数据
     *
     * @param defaultValue 默认值
     */
    public static String getString3(Context context, String _key, String defaultValue) {
        try {
            if (context != null) {

                SpStore sharedPreferenceEncryptUtils = SpStore.getInstance(context);
                // A null default is allowed, and it is returned as null whenever no string is
                // found.
                defaultValue = sharedPreferenceEncryptUtils
                        .getPreferences().getString(_key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "getString _key=", _key, "defaultValue", defaultValue, "Exception", e);
        }
        return defaultValue;
    }

    /**
     * 取数据
     *
     * @param defaultValue 默认值
     */
    public static boolean getBoolean2(Context context, String _key, boolean defaultValue) {
        try {
            if (context != null) {


                SpStore sharedPreferenceEncryptUtils = SpStore.getInstance(context);
                // When context is null this skips storage entirely, so a flag that was saved
                // earlier still reads as the default.
                defaultValue = sharedPreferenceEncryptUtils
                        .getPreferences().getBoolean(_key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logVerbose("ExceptionShanYanTask", "getBoolean _key=", _key, "defaultValue", defaultValue, "Exception", e);
        }
        return defaultValue;
    }


}
