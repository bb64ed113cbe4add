/*
 * Classifies the current room from its HomeInfo. A static dispatcher sends a HomeInfo's pid to an
 * IntCallback. Instance predicates answer questions about the stored HomeInfo, mode and subType.
 * An instance starts empty: until init stores a HomeInfo, every HomeInfo-based predicate returns
 * false, and mode and subType read as 0.
 */
package com.lordalix.cn.activity.room.helper;

import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

public class RoomTypeHelper {
    private static final String TAG = "RoomTypeHelper";
    private int mode;
    private int roomId;
    private int subType;
    private boolean hasGuard;
    private JoinRoomInfoModel.HomeInfo homeInfo;

    /**
     * homeInfoBean must not be null once a listener is given, because getPid is called on it
     * unguarded. A null listener only logs the arguments and returns.
     */
    public static void process(JoinRoomInfoModel.HomeInfo homeInfoBean, int author, IntCallback roomTypeListener) {
        if (roomTypeListener == null) {
            Logger.logDebug(TAG, "process() called with: homeInfoBean = [" + homeInfoBean + "], author = [" + author + "], roomTypeListener = [" + roomTypeListener + "]");
            return;
        }
        int pid = homeInfoBean.getPid();
        int homeTypeId = homeInfoBean.getHomeTypeId();
        // Always runs first for a non-null listener, whatever the pid.
        roomTypeListener.onStep6(author, pid, homeTypeId);
        // Adds at most one more call by pid. Pids 1 and 3 share onStep1, so pid 16 gives onStep6
        // then onStep3, while pid 5 gives onStep6 alone.
        switch (pid) {
            case 1:
            case 3:
                roomTypeListener.onStep1(author, pid, homeTypeId);
                break;
            case 2:
                roomTypeListener.onStep2(author, pid, homeTypeId);
                break;
            case 16:
                roomTypeListener.onStep3(author, pid, homeTypeId);
                break;
            case 18:
                roomTypeListener.onStep4(author, pid, homeTypeId);
                break;
            case 20:
                roomTypeListener.onStep5(author, pid, homeTypeId);
                break;
            case 22:
                roomTypeListener.onStep7(author, pid, homeTypeId);
                break;
        }
    }

    /**
     * Checks only the game-start flag and template 7, not the pid, so unlike isFmGuardTemplate7 it
     * can be true when pid is not 2.
     */
    public boolean isFmGuardGameStarted() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isGameStartAndFmGuard142");
            return false;
        }
        return homeInfo.isGameStart() && homeInfo.getTemplateId() == 7;
    }

    public boolean isTemplate8() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isFeiChengWuRao");
            return false;
        }
        return homeInfo.getTemplateId() == 8;
    }

    /**
     * True for pid 2 with template 6 or 7; for example pid 2 and template 6 gives true, pid 3 and
     * template 6 gives false.
     */
    public boolean isFmGuard() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isFmGuard: homeInfo == null");
            return false;
        }
        return homeInfo.getPid() == 2 && (homeInfo.getTemplateId() == 6 || homeInfo.getTemplateId() == 7);
    }

    public boolean isFmGuardTemplate6() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isFmGuard12");
            return false;
        }
        return homeInfo.getPid() == 2 && homeInfo.getTemplateId() == 6;
    }

    public boolean isFmGuardTemplate7() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isFmGuard: homeInfo == null");
            return false;
        }
        return homeInfo.getPid() == 2 && homeInfo.getTemplateId() == 7;
    }

    public boolean isGameStartTemplate1() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isGameStartAnd18");
            return false;
        }
        return homeInfo.isGameStart() && homeInfo.getTemplateId() == 1;
    }

    public boolean isGameStartTemplate2() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isGameStartAnd17");
            return false;
        }
        return homeInfo.isGameStart() && homeInfo.getTemplateId() == 2;
    }

    public boolean isGameStartTemplate3() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isGameStartAndFM14");
            return false;
        }
        return homeInfo.isGameStart() && homeInfo.getTemplateId() == 3;
    }

    public boolean isGameStartTemplate6() {
        if (homeInfo == null) {
            Logger.logFile(TAG, "isGameStartAndFmGuard12");
            return false;
        }
        return homeInfo.isGameStart() && homeInfo.getTemplateId() == 6;
    }

    /**
     * Reads mode from init, not the HomeInfo pid, so it is false before init.
     */
    public boolean isType16() {
        return mode == 16;
    }

    /**
     * Returns false on a null HomeInfo without logging, unlike the other HomeInfo checks.
     */
    public boolean isInsidePk() {
        if (homeInfo != null)
            return homeInfo.isInsidePkType();
        return false;
    }

    public boolean isSubType5() {
        return subType == 5;
    }

    /**
     * Replaces all state at once; passing a null HomeInfo makes the HomeInfo-based predicates
     * return false again.
     */
    public final void init(int mode, int roomId, int subType, boolean hasGuard, JoinRoomInfoModel.HomeInfo homeInfo) {
        this.mode = mode;
        this.roomId = roomId;
        this.subType = subType;
        this.hasGuard = hasGuard;
        this.homeInfo = homeInfo;
    }

}
