/*
 * Holds the live state of an in-room contest between a red side and a blue side: member lists, one
 * progress score per side, a status drawn from three constants, a countdown, the winner and MVP, a
 * task text and one image per side. Seat numbers map to a side through two fixed arrays, and
 * getArmImg uses that mapping to pick the side's image. The status setters and the two image
 * setters raise a change flag only when the stored value actually differs. Each matching ...Once
 * method reads the flag and clears it, so a caller that polls after every update reacts exactly
 * once per change.
 */
package com.lordalix.cn.pk.bean;

import android.text.TextUtils;

import java.util.List;

public class PkContestInfo {

    private final String TAG = "ContestInfoBean";

    /**
     * Status codes for the contest; a new object starts at STATUS_NONE because an int field
     * defaults to 0.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PK_OPEN = 1;
    public static final int STATUS_PK_ING = 2;

    private String currentFormatTime;
    private int currentSecond;

    private boolean voiceOpen;

    private List<PkMember> redList;
    private List<PkMember> blueList;

    private int pgRed;
    private int pgBlue;
    private int status;

    private int countDown;

    private int winner;
    private PkMember mvp;

    private String task;

    /**
     * Raised by the three status setters on a real transition and by setChangeStatus; only
     * isChangeStatusOnce clears it.
     */
    private boolean isChangeStatus;//状态是否变化
    private String redArmsImg, blueArmsImg;
    /**
     * Each flag is raised by its image setter when the new URL differs, or by setRefreshPlaceOnce,
     * and is cleared by the matching ...Once read.
     */
    private boolean isChangeRedArmImg, isChangeBlueArmImg;

    // [1,2,5,6] 红队 麦位
    private final int[] redRangeSeats = new int[]{1, 2, 5, 6};
    // [3,4,7,8] 蓝队 麦位
    private final int[] blueRangeSeats = new int[]{3, 4, 7, 8};

    /**
     * Red seats are checked first, then blue. Seat 5 gives redArmsImg, seat 7 gives blueArmsImg,
     * and a seat in neither array (e.g. 0 or 9) gives an empty string. A side whose image was
     * never set still returns null.
     */
    public String getArmImg(int seat) {
        if (isRedRange(seat)) {
            return redArmsImg;
        } else if (isBlueRange(seat)) {
            return blueArmsImg;
        } else {
            return "";
        }
    }


    public String getBlueArmsImg() {
        return blueArmsImg;
    }

    public List<PkMember> getBlueList() {
        return blueList;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getCurrentFormatTime() {
        return currentFormatTime;
    }

    public int getCurrentSecond() {
        return currentSecond;
    }

    public PkMember getMvp() {
        return mvp;
    }

    public int getPgBlue() {
        return pgBlue;
    }

    public int getPgRed() {
        return pgRed;
    }

    public String getRedArmsImg() {
        return redArmsImg;
    }

    public List<PkMember> getRedList() {
        return redList;
    }

    public int getStatus() {
        return status;
    }

    public String getTask() {
        return task;
    }

    public int getWinner() {
        return winner;
    }

    /**
     * A linear scan over four entries that needs an exact match; isRedRange works the same way
     * over its own array.
     */
    public boolean isBlueRange(int seat) {
        for (int s : blueRangeSeats) {
            if (s == seat) {
                return true;
            }
        }
        return false;
    }

    /**
     * A read-and-clear check: after a change the first call returns true and later calls return
     * false until the next change. isChangeRedArmImgOnce behaves the same way for the red side.
     */
    public boolean isChangeBlueArmImgOnce() {
        if (isChangeBlueArmImg) {
            isChangeBlueArmImg = false;
            return true;
        }
        return false;
    }

    public boolean isChangeRedArmImgOnce() {
        if (isChangeRedArmImg) {
            isChangeRedArmImg = false;
            return true;
        }
        return false;
    }

    /**
     * Peeks at the flag without clearing it, so a later isChangeStatusOnce still sees the change.
     */
    public boolean isChangeStatus() {
        return isChangeStatus;
    }

    public boolean isChangeStatusOnce() {
        if (isChangeStatus) {
            isChangeStatus = false;
            return true;
        } else {
            return false;
        }
    }

    public boolean isPKing() {
        return status == STATUS_PK_ING;
    }

    public boolean isPkNon() {
        return status == STATUS_NONE;
    }

    public boolean isPkStart() {
        return status == STATUS_PK_OPEN;
    }


    public boolean isRedRange(int seat) {
        for (int s : redRangeSeats) {
            if (s == seat) {
                return true;
            }
        }
        return false;
    }

    public boolean isVoiceOpen() {
        return voiceOpen;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so setting null over null raises no flag. The
     * value is stored whether or not it changed; setRedArmsImg follows the same rule.
     */
    public void setBlueArmsImg(String blueArmsImg) {
        if (!TextUtils.equals(this.blueArmsImg, blueArmsImg)) {
            isChangeBlueArmImg = true;
        }
        this.blueArmsImg = blueArmsImg;
    }

    public void setBlueList(List<PkMember> blueList) {
        this.blueList = blueList;
    }

    /**
     * Raises the status flag without touching status, which forces one more reaction from
     * isChangeStatusOnce.
     */
    public void setChangeStatus() {
        isChangeStatus = true;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setMVP(PkMember mvp) {
        this.mvp = mvp;
    }

    public void setPgBlue(int pgBlue) {
        this.pgBlue = pgBlue;
    }

    public void setPgRed(int pgRed) {
        this.pgRed = pgRed;
    }

    /**
     * The flag is raised only on a transition. Calling setPKingStatus twice in a row flags once,
     * and so does moving from STATUS_NONE to STATUS_PK_ING; the other two status setters follow
     * the same pattern.
     */
    public void setPKingStatus() {
        if (status != STATUS_PK_ING) {
            isChangeStatus = true;
        }
        status = STATUS_PK_ING;
    }

    public void setPkNonStatus() {
        if (status != STATUS_NONE) {
            isChangeStatus = true;
        }
        status = STATUS_NONE;
    }

    public void setPkStartStatus() {
        if (status != STATUS_PK_OPEN) {
            isChangeStatus = true;
        }
        status = STATUS_PK_OPEN;
    }

    public void setRedArmsImg(String redArmsImg) {
        if (!TextUtils.equals(this.redArmsImg, redArmsImg)) {
            isChangeRedArmImg = true;
        }
        this.redArmsImg = redArmsImg;
    }

    public void setRedList(List<PkMember> redList) {
        this.redList = redList;
    }

    /**
     * Raises both image flags even when the URLs are unchanged, so the next read of each ...Once
     * method returns true.
     */
    public void setRefreshPlaceOnce() {
        isChangeRedArmImg = true;
        isChangeBlueArmImg = true;
    }


    /**
     * Stores the formatted time and the second count together, with no check that they agree.
     */
    public void setShowCacheTime(String currentFormatTime, int currentSecond) {
        this.currentFormatTime = currentFormatTime;
        this.currentSecond = currentSecond;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setVoiceOpen(boolean voiceOpen) {
        this.voiceOpen = voiceOpen;
    }

    public void setWinner(int winner) {
        this.winner = winner;
    }


    /**
     * One member of a side; pkValue and userId are kept as strings here.
     */
    public static class PkMember {
        private String avator;
        private String nickName;
        private String pkValue;//参与值
        private int seatNum;
        private String userId;

        public String getAvator() {
            return avator;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPkValue() {
            return pkValue;
        }

        public int getSeatNum() {
            return seatNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPkValue(String pkValue) {
            this.pkValue = pkValue;
        }

        public void setSeatNum(int seatNum) {
            this.seatNum = seatNum;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Carries the same member fields, but pkValue, seatNum and userId are ints; this class
     * contains no conversion between it and PkMember.
     */
    static class PkMemberRaw {
        private String avator;

        private String nickName;
        private int pkValue;//参与值
        private int seatNum;
        private int userId;

        public String getAvator() {
            return avator;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPkValue() {
            return pkValue;
        }

        public int getSeatNum() {
            return seatNum;
        }

        public int getUserId() {
            return userId;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPkValue(int pkValue) {
            this.pkValue = pkValue;
        }

        public void setSeatNum(int seatNum) {
            this.seatNum = seatNum;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }


}
