/*
 * Handles a tap on a push notification and turns numeric push types into channel names. jump may
 * replace a non-Activity context, then, for a jump of type 1, starts the app's launch intent. Any
 * other type, or a null jump, starts nothing. channelName maps a numeric push type to a lowercase
 * label.
 */
package com.lordalix.cn.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrivex.common_data.notification.PushNotification;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.helper.LifeCycleHelper;

public class PushJumpUtil {

    private static final String TAG = "JPushUtil";

    private static final int XIAOMI_TYPE = 1;
    private static final int HUAWEI_TYPE = 2;
    private static final int MEIZU_TYPE = 3;
    private static final int OPPO_TYPE = 4;
    private static final int VIVO_TYPE = 5;
    private static final int PUSH_TYPE_6 = 6;


    /**
     * @param jumpBean type 为 1 时重新启动应用
     */
    public static void jump(Context context, PushNotification.Extras.Jump jumpBean) {
        // startActivity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, so a
        // non-Activity context is swapped for the current foreground activity when there is one,
        // otherwise the relaunch intent gets FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            Context current = LifeCycleHelper.getInstance2().getCurrentActivity();
            if (current != null) {
                context = current;
            }
        }
        // This check comes after the context swap, so a null jump still looks up the current
        // activity but launches nothing.
        if (jumpBean == null) {
            Logger.logDebugTag(TAG, "Jump: jumpBean null !!");
            return;
        }
        if (jumpBean.getType() == 1) {
            try {
                // Any exception while resolving or starting the launch intent is caught and
                // printed, so jump does not throw from this block.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Types 1 to 5 and 8 map to fixed names; every other value, 6 included, falls through to
     * "jpush".
     */
    public static String channelName(int pushType) {
        switch (pushType) {
            case XIAOMI_TYPE:
                return "xiaomi";
            case HUAWEI_TYPE:
                return "huawei";
            case MEIZU_TYPE:
                return "meizu";
            case OPPO_TYPE:
                return "oppo";
            case VIVO_TYPE:
                return "vivo";
            case 8:
                return "fcm";
        }
        return "jpush";
    }


}
