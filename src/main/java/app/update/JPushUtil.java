/*
 * Stateless static helpers: they post a toast to the main thread, read the app's version name,
 * look up manifest meta-data, check network connectivity, test strings against several patterns,
 * and map a push type number to a channel name. No method shares state with another. Each regex is
 * compiled again on every call.
 */
package app.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JPush工具类
 */
public class JPushUtil {

    private static final String TAG_PUSH = "JPushUtil";
    /**
     * One leading plus sign or digit, then at least one digit or hyphen: "+8613" and "13-5" match,
     * but "1", "+" and "12 34" do not.
     */
    private static final String PHONE_PATTERN = "^[+0-9][-0-9]{1,}$";//判断手机号格式的正则表达式



    /**
     * The Toast is posted to the main Looper so it can be created there; this makes the
     * method callable from any thread.
     */
    public static void showToast(final String toast, final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // The context is kept until the posted runnable runs.
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returned only when the package manager cannot find this app's own package. A
            // manifest without a version name gives null from the try branch instead.
            return "Unknown";
        }
    }

    /**
     * 从 Application 标签中获得信息，只返回长度为24的字符串值
     */
    public static String getMetaDataString(String key, Context context) {
        // Stays null when there is no meta-data bundle, when the key is missing or not a string,
        // or when the length is not exactly 24; a 23-character value gives null.
        String ret = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (null != ai) {
                bundle = ai.metaData;
            }
            if (bundle != null) {
                String value = bundle.getString(key);
                if (value != null && value.length() == 24) {
                    ret = value;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }


    /**
     * 判断网络是否可用
     *
     * @param context Context对象
     */

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);//得到手机网络管理器
        NetworkInfo info = cm.getActiveNetworkInfo();//得到当前活动的网络
        // No active network gives a null info, which counts as not connected.
        return info != null && info.isConnected();//判断是否已连接
    }

    /**
     * 判断是否为可用的字符。
     */
    private static boolean isPrintableAscii(CharSequence str) {
        // Null and empty both give false; otherwise every character must be between space and
        // tilde, so "abc" passes while a tab or an accented letter fails.
        if (TextUtils.isEmpty(str))
            return false;
        try {
            Pattern p = Pattern.compile("[\\x20-\\x7E]+");
            return p.matcher(str).matches();
        } catch (Throwable ignored) {
        }
        // Reached only if compiling or matching throws; in that case the string counts as
        // printable.
        return true;
    }

    /**
     * 检查字符串是否为空白。
     *
     * @param s 源字符串
     * @return true 如果字符串为null 或者 字符长度为0 或者全是空格
     */
    public static boolean isBlank(String s) {
        if (s == null)
            return true;
        if (s.length() == 0)
            return true;
        // trim removes every character up to U+0020, so tabs and newlines count as blank too: "\t
        // " gives true, " a " gives false.
        return s.trim().length() == 0;
    }

    /**
     * 是否是手机号码，空字符串返回true
     */
    public static boolean isPhoneNumber(String mobiles) {
        // TextUtils.isEmpty also covers null, so null counts as a valid number here as well.
        if (TextUtils.isEmpty(mobiles)) return true;
        Pattern p = Pattern.compile(PHONE_PATTERN);//传入正则表达式
        Matcher m = p.matcher(mobiles);//使用正则表达式判断传进来传入号码的符合不
        return m.matches();
    }

    /**
     * 战队名，姓名等，只能输入汉字、英文、数字及部分符号
     */
    public static boolean isValidName(String name) {
        // Allows the CJK range, digits, ASCII letters and _!@#$&*+=.| only. An empty string
        // returns false, and name must not be null.
        String reg = "^[\u4e00-\u9fa50-9a-zA-Z_!@#$&*+=.|]+$";

        Pattern pattern = Pattern.compile(reg);
        // For example "team.1" matches, while "a-b" and "a b" fail because the hyphen and the
        // space are not in the class.
        Matcher regexMatcher = pattern.matcher(name);
        return regexMatcher.matches();
    }


    /**
     * 通过推送类型返回推送名字
     */
    public static String getPushChannelName(int pushType) {
        // Any type without a case, such as 6, 7 or -1, keeps this default.
        String pushChannel = "jpush";
        switch (pushType) {
            //默认，极光推送
            case 0:
                pushChannel = "jpush";
                break;
            //小米推送
            case 1:
                pushChannel = "xiaomi";
                break;
            //华为推送
            case 2:
                pushChannel = "huawei";
                break;
            //魅族推送
            case 3:
                pushChannel = "meizu";
                break;
            //oppo推送
            case 4:
                pushChannel = "oppo";
                break;
            //vivo推送
            case 5:
                pushChannel = "vivo";
                break;
            // FCM(google 平台上)
            case 8:
                pushChannel = "fcm";
                break;
        }
        return pushChannel;
    }


}
