/*
 * Static helpers for logout and leaving a room, plus a small set of one-shot flags kept in a
 * concurrent queue. logout clears user data, leaves the room, tears down IM and local data,
 * finishes activities, may open the login screen, resets the floating view and cached room
 * service, and drops the socket. It sets LOGOUT_FLAG so later code can read it once with
 * consumeState.
 */
package com.lordalix.cn.helper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.helper.LifeCycleHelper2;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.callback.base.WebSocketClient;
import com.lordalix.cn.service.IRoomService;
import com.lordalix.cn.user.DbHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class StateHelper {

    private static final String TAG = "StateHelper";
    public static final int LOGOUT_FLAG = 1 << 0;//退出登录

    /**
     * Used as a set of flags: addState skips duplicates and consumeState removes a flag when it
     * reads it.
     */
    public static ConcurrentLinkedQueue<Integer> stateQueue = new ConcurrentLinkedQueue<>();


    public static void addState(int state) {
        if (!stateQueue.contains(state)) {
            stateQueue.add(state);
        }
    }

    /**
     * 离开房间
     */
    public static void leaveRoom() {
        leaveRoomService(false);

    }

    /**
     * Any exception, including a failed service lookup, is printed and swallowed, so logout
     * carries on. Without closeRoom the room stays open and only the mic is enabled.
     */
    public static void leaveRoomService(boolean closeRoom) {
        try {
            IRoomService roomService = (IRoomService) ARouter.getInstance().build("/module/IRoomService").navigation();
            if (closeRoom) {
                roomService.closeRoom();
            } else {
                roomService.setMicEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once per addState: the first call removes the flag, so a second call returns
     * false.
     */
    public static boolean consumeState(int state) {
        boolean contains = stateQueue.contains(state);
        if (contains) {
            stateQueue.remove(state);
        }
        return contains;
    }


    public static void logoutAndNavigate(boolean closeRoom, boolean navigate) {
        logout(closeRoom, navigate, true);
    }


    public static void logoutNoStop(boolean closeRoom) {
        logoutAndNavigate(false, closeRoom);

    }

    public static void logout(boolean closeRoom, boolean navigate, boolean clear) {
        clearUserData();
        leaveRoomService(closeRoom);
        ImHelper.getInstance().destroyService();
        // Set before activities are finished, so screens that start afterwards can use
        // consumeState to tell that a logout happened.
        addState(LOGOUT_FLAG);
        DbHelper.clearAllData(clear);
        try {
            // Exceptions while finishing activities are only logged, so the later navigation and
            // cleanup still run.
            LifeCycleHelper2.finishAll(true);
        } catch (Exception e) {
            Logger.logWarn(TAG, "logout: ", e);
        }
        if (navigate && !LifeCycleHelper.getInstance2().isInLogin()) {
            RouterBaseManager.navigateByPath("/module/LoginActivity");
        }
        LifeCycleHelper.getInstance2().refreshFloatView();
        // Clearing the cached service makes LifeCycleHelper.isRoomActive look the service up again
        // after logout.
        LifeCycleHelper.getInstance2().clearRoomService();
        WebSocketClient.getInstance().disconnect();
        System.gc();
    }

    private static void clearUserData() {
        AppUtils.getInstance().setAgreeExchangeDiamond(false);
        ImHelper.getInstance().setLastReadTime(0L);
        AppUtils.getInstance().setMineNobleFloat("");
        AppUtils.getInstance().setMineNobleRed("");
    }
}
