/*
 * Tracks the local user's seat and microphone state in a room: whether they are on a seat and on
 * which seat, flags for forced, queue, waiting, mute and reservation, the seat user object, and a
 * map of named boolean flags. Some setters tell listeners registered under an int key that the
 * state changed. setOnPlace also switches the voice client role through RoomVoiceHelper for
 * certain rooms or seats, and stops mixed music when the user leaves the seat. Role checks compare
 * author codes on either the seat user or the owner info. reset drops all listeners and flags
 * before zeroing the seat fields.
 */
package com.lordalix.cn.activity.room.helper;

import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.room.model.JoinRoomInfoModel.HomeInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel.OwnerInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel.SeatUser;

import java.util.HashMap;

/**
 * 这个类主要想表述是状态的变化  状态包括
 * 房间信息
 * 用户的在线状态
 * 用户的音乐状态
 */

public class RoomUserStateHelper {

    private static final String LOG_TAG = "RoomUserStateHelper";
    public static final String FM_NEW_CONNECT_TAG = "fm_new_connect";
    private final HomeInfo roomInfo;
    private OwnerInfo userInfo;
    /**
     * 这里是mode
     */
    private int mode;
    /**
     * 这里是维持了一份用户的 对象对象
     */
    private SeatUser currentUser;
    /**
     * 表述了在位状态
     */
    private boolean onPlace = false;
    /**
     * Stays 0 after construction or reset. It becomes -1 through setOnPlaceSimple, and 88 marks
     * the special seat checked by isSpecialSeat.
     */
    private int micSeat = 0;
    private boolean forced = false;
    private boolean inQueue = false;
    /**
     * Written only by setSpeaking and reset, and read by isPendingLeave. setWaiting and isWaiting
     * use waitingFlag instead.
     */
    private boolean waiting = false;
    private boolean waitingFlag = false;
    private boolean reserved = false;
    private boolean muted;
    private int lockedSeat;
    /**
     * Holds one listener per key, so adding a second listener under the same key replaces the
     * first.
     */
    private HashMap<Integer, KeyChangeListener> keyListeners;
    /**
     * Created lazily by putFlag. A key that is absent counts as cleared in isFlagCleared.
     */
    private HashMap<String, Boolean> stateFlags;
    private boolean pendingLeave;
    private boolean guest;
    /**
     * Keys passed to notifyKeyChanged. setOnPlace fires STATE_CONNECTED and setForced fires
     * STATE_SEATED.
     */
    public static final int STATE_CONNECTED = 4;
    public static final int STATE_SEATED = 3;
    public static final int STATE_ON_PLACE = 1;
    public static final int STATE_NONE = 0;

    public RoomUserStateHelper(HomeInfo roomInfo, OwnerInfo userInfo) {
        this.roomInfo = roomInfo;
        this.userInfo = userInfo;
        keyListeners = new HashMap<>();
    }

    /**
     * Each listener's exception is logged and swallowed, so one failing listener neither skips the
     * remaining keys nor reaches the caller.
     */
    private void notifyKeyChanged(int... key) {
        if (key == null || key.length <= 0) {
            return;
        }
        for (int k : key) {
            KeyChangeListener keyChangeListener = keyListeners.get(k);
            if (keyChangeListener != null) {
                try {
                    keyChangeListener.onKeyChanged(this);
                } catch (Exception e) {
                    Logger.logWarn(LOG_TAG, "notifyKeyChange: ", e);
                }
            }
        }
    }

    /**
     * Also removes every key listener, so after reset nothing is notified until addKeyListener is
     * called again.
     */
    void clearFlags() {
        clearKeyListeners();
        if (stateFlags != null) {
            stateFlags.clear();
        }
    }

    private void putFlag(String key, boolean state) {
        if (stateFlags == null) {
            stateFlags = new HashMap<>();
        }
        stateFlags.put(key, state);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public boolean isReserved() {
        return reserved;
    }

    /**
     * Returns the waiting field set by setSpeaking, not pendingLeave. isPendingLeaveFlag reads
     * pendingLeave.
     */
    public boolean isPendingLeave() {
        return waiting;
    }

    /**
     * Leaves currentUser, reserved, lockedSeat, mode, waitingFlag, pendingLeave, hosting and guest
     * unchanged.
     */
    public void reset() {
        clearFlags();
        this.onPlace = false;
        micSeat = 0;
        forced = false;
        inQueue = false;
        waiting = false;
        muted = false;
    }

    public void setSpeaking(boolean speaking) {
        this.waiting = speaking;
    }

    void clearKeyListeners() {
        if (keyListeners != null) {
            keyListeners.clear();
        }
    }

    public SeatUser getCurrentUser() {
        return currentUser;
    }

    public String getCurrentUid() {
        if (currentUser != null) {
            return currentUser.getUid();
        }
        return "";
    }

    /**
     * A null listener is ignored rather than stored.
     */
    public void addKeyListener(int keyFlag, KeyChangeListener keyListener) {
        if (keyListener == null) {
            return;
        }
        keyListeners.put(keyFlag, keyListener);
    }

    public void clearFlag(String keyFlag) {
        putFlag(keyFlag, false);
    }

    public interface KeyChangeListener {
        void onKeyChanged(RoomUserStateHelper stateDispatch);
    }

    /**
     * The change checks are taken before assigning, so listeners fire only if onPlace or micSeat
     * actually changed. For example, calling (true, 3) while already on seat 3 notifies nobody.
     */
    public void setOnPlace(boolean onPlace, int micSeat) {
        boolean k1 = this.onPlace != onPlace;
        boolean k2 = this.micSeat != micSeat;
        this.onPlace = onPlace;
        this.micSeat = micSeat;
        try {
            int role = 1;
            // This reads the new micSeat, which is already assigned. The role is pushed even when
            // nothing changed: 1 when on a seat, 2 when not.
            if (roomInfo != null && (roomInfo.getPid() == 16 || roomInfo.isKsongState() || isSpecialSeat())) {
                boolean right = onPlace;
                if (!right) {
                    role = 2;
                }
                RoomVoiceHelper.getInstance().setClientRole2(role);
            }
            if (k1 || k2) {
                notifyKeyChanged(STATE_CONNECTED);
            }
        } catch (Exception e) {
            Logger.logWarn(LOG_TAG, "setOnPlace: ", e);
        }
        // This sits outside the try, so leaving still stops mixed music and clears pendingLeave
        // even if setting the role or a listener failed.
        if (!onPlace) {
            RoomVoiceHelper.getInstance().setMixMusicStopped();
            setPendingLeave(false);
        }
    }

    public boolean isOnPlace() {
        return onPlace;
    }

    public void setOnPlaceSimple(boolean onPlace) {
        setOnPlace(onPlace, -1);
    }

    /**
     * A null user keeps the previous currentUser and micSeat, so the call reuses the last known
     * seat.
     */
    public void setOnPlaceWithUser(boolean onPlace, SeatUser currentUser) {
        if (currentUser != null) {
            this.currentUser = currentUser;
            micSeat = currentUser.getMic_seat();
        }
        setOnPlace(onPlace, micSeat);
    }

    public int getMicSeat() {
        return micSeat;
    }


    public void setLockedSeat(int lockedSeat) {
        this.lockedSeat = lockedSeat;
    }

    public int getLockedSeat() {
        return lockedSeat;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Notifies STATE_SEATED on every call, even when the value is unchanged. Passing false also
     * takes the user out of the queue.
     */
    public void setForced(boolean forced) {
        this.forced = forced;
        notifyKeyChanged(STATE_SEATED);
        if (!forced) {
            setInQueue(false);
        }
    }

    public boolean isForced() {
        return forced;
    }

    public boolean hasCurrentUser() {
        return currentUser != null;
    }

    public boolean isManager() {
        return currentUser != null && currentUser.getAuthor() == 3;
    }

    public void setInQueue(boolean inQueue) {
        this.inQueue = inQueue;
    }

    public boolean isInQueue() {
        return inQueue;
    }

    public void setWaiting(boolean waiting) {
        this.waitingFlag = waiting;
    }

    /**
     * 指示等待参数
     */
    public boolean isWaiting() {
        return waitingFlag;
    }

    public boolean isSpecialSeat() {
        return micSeat == 88;
    }

    public void setPendingLeave(boolean b) {
        pendingLeave = b;
    }

    public boolean isPendingLeaveFlag() {
        return pendingLeave;
    }

    /**
     * 检验是否是第一个。游客
     */
    public boolean isGuestOnSeatOne() {
        // True whenever forced is set. Otherwise it needs a seat user with author 2 whose
        // getSeatNum is 1.
        return forced || (currentUser != null && currentUser.getAuthor() == 2 && currentUser.getSeatNum() == 1);
    }

    public boolean isGuestUser() {
        return userInfo != null && userInfo.getAuthor() == 2;
    }

    public boolean isAdminUser() {
        return userInfo != null && userInfo.getAuthor() == 8;
    }

    public boolean isHosting() {
        return hosting;
    }

    public void setHosting(boolean hosting) {
        this.hosting = hosting;
    }

    private boolean hosting;

    public void setFlag(String flag) {
        putFlag(flag, true);
    }

    /**
     * setFlag stores true and clearFlag stores false. This returns the inverse of the stored
     * value, or true when the map or the key is absent.
     */
    public boolean isFlagCleared(String keyFlag) {
        if (stateFlags != null) {
            Boolean b = stateFlags.get(keyFlag);
            if (b != null) {
                return !b;
            }
        }
        //如果是默认被清楚了
        return true;
    }

    /**
     * For example, with forced false and onPlace true, an author 2 user on mic seat 1 gives true,
     * while the same user on seat 2 gives false. Author 1 is allowed on any seat.
     */
    public boolean isAllowedOnMic() {
        return forced || (this.onPlace && (currentUser != null && (currentUser.getAuthor() == 1 || (currentUser.getAuthor() == 2 && currentUser.getMic_seat() == 1))));
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }
}
