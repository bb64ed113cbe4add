/*
 * Holds the state of a PK between two teams, red and blue: status, countdowns, both scores, the
 * details of each team and the final result. Whether the local user is the receiving side decides
 * which team counts as self and which as rival, and which score is shown left or right.
 * processReceiverRole sets that flag from the blue team's home id, so it has to run after
 * setBlueInfo and before the side-relative getters are read. The status setters only assign; they
 * do not track changes.
 */
package com.lordalix.cn.pk.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

public class PkInfo {
    public static final int STATUS_PK_START = 1;
    public static final int STATUS_PK_ING = 2;
    public static final int STATUS_PK_END = 3;
    private String task;
    private int countDown;
    private int realCountDown;

    private int redPgScore;
    private int bluePgScore;
    /**
     * Starts at 0, which matches no constant, so isPkStart, isPKing and isPkEnd all return false
     * until a status setter runs.
     */
    private int status;//pk开启为1、pk进行中为2、pk结束为3
    /**
     * Defaults to false, so red is treated as self until processReceiverRole marks this side as
     * the receiver.
     */
    private boolean isPkReceiver;//自己是不是应战方
    private PkTeamInfo redInfo;
    private PkTeamInfo blueInfo;
    private PkResult resultBean;
    private String currentFormatTime;
    private int currentSecond;

    private boolean foldPkProgress;
    private boolean lastRelayStatus;

    public PkTeamInfo getBlueInfo() {
        return blueInfo;
    }

    public int getBluePgScore() {
        return bluePgScore;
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

    /**
     * The left score is always self's score. Example: red 10 and blue 30 with isPkReceiver true
     * gives left 30 and right 10; with it false, left is 10 and right is 30.
     */
    public int getLeftPgScore() {
        return isPkReceiver ? bluePgScore : redPgScore;
    }

    public int getRealCountDown() {
        return realCountDown;
    }

    public PkTeamInfo getRedInfo() {
        return redInfo;
    }

    public int getRedPgScore() {
        return redPgScore;
    }

    public PkResult getResultBean() {
        return resultBean;
    }

    public int getRightPgScore() {
        return isPkReceiver ? redPgScore : bluePgScore;
    }

    /**
     * Rival and self are mirror images: the receiver's own team is blue and its rival is red.
     */
    public PkTeamInfo getRivalBean() {
        return isPkReceiver ? redInfo : blueInfo;
    }

    public PkTeamInfo getSelfBean() {
        return isPkReceiver ? blueInfo : redInfo;
    }

    public int getStatus() {
        return status;
    }

    public String getTask() {
        return task;
    }

    public boolean isFoldPkProgress() {
        return foldPkProgress;
    }

    public boolean isLastRelayStatus() {
        return lastRelayStatus;
    }

    public boolean isPKing() {
        return status == STATUS_PK_ING;
    }

    public boolean isPkEnd() {
        return status == STATUS_PK_END;
    }

    public boolean isPkReceiver() {
        return isPkReceiver;
    }

    public boolean isPkStart() {
        return status == STATUS_PK_START;
    }

    /**
     * Can only set the flag to true, never back to false. If blueInfo is null the flag is left
     * unchanged. TextUtils.equals is null-safe, so a null mineHomeId matches a blue team whose
     * homeId is also null.
     */
    public void processReceiverRole(String mineHomeId) {
        if (blueInfo != null && TextUtils.equals(blueInfo.getHomeId(), mineHomeId)) {
            isPkReceiver = true;
        }
    }

    public void setBlueInfo(PkTeamInfo blueInfo) {
        this.blueInfo = blueInfo;
    }

    public void setBluePgScore(int bluePgScore) {
        this.bluePgScore = bluePgScore;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setFoldPkProgress(boolean foldPkProgress) {
        this.foldPkProgress = foldPkProgress;
    }

    public void setLastRelayStatus(boolean lastRelayStatus) {
        this.lastRelayStatus = lastRelayStatus;
    }

    /**
     * All three status setters assign unconditionally, with no check of the previous status.
     */
    public void setPkEndStatus() {
        status = STATUS_PK_END;
    }

    public void setPkIngStatus() {
        status = STATUS_PK_ING;
    }

    public void setPkStartStatus() {
        status = STATUS_PK_START;
    }

    public void setRealCountDown(int realCountDown) {
        this.realCountDown = realCountDown;
    }

    public void setRedInfo(PkTeamInfo redInfo) {
        this.redInfo = redInfo;
    }

    public void setRedPgScore(int redPgScore) {
        this.redPgScore = redPgScore;
    }

    public void setResultBean(PkResult resultBean) {
        this.resultBean = resultBean;
    }

    public void setShowCacheTime(String currentFormatTime, int currentSecond) {
        this.currentFormatTime = currentFormatTime;
        this.currentSecond = currentSecond;
    }

    public void setTask(String task) {
        this.task = task;
    }

    /**
     * Final result of a PK; awards is kept as a raw fastjson JSONArray and is not parsed into
     * typed items here.
     */
    public static class PkResult {
        private JSONArray awards;
        private String homeImg;
        private String homeName;
        private String mvpAvator;
        private String mvpName;
        private int resultFlag;

        public JSONArray getAwards() {
            return awards;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public String getHomeName() {
            return homeName;
        }

        public String getMvpAvator() {
            return mvpAvator;
        }

        public String getMvpName() {
            return mvpName;
        }

        public int getResultFlag() {
            return resultFlag;
        }

        public void setAwards(JSONArray awards) {
            this.awards = awards;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setMvpAvator(String mvpAvator) {
            this.mvpAvator = mvpAvator;
        }

        public void setMvpName(String mvpName) {
            this.mvpName = mvpName;
        }

        public void setResultFlag(int resultFlag) {
            this.resultFlag = resultFlag;
        }
    }

    /**
     * Identity of one team's home; all fields are strings.
     */
    public static class PkTeamInfo {

        private String homeHead;
        private String homeId;
        private String homeName;
        private String homeNumber;

        public String getHomeHead() {
            return homeHead;
        }

        public String getHomeId() {
            return homeId;
        }

        /**
         * Null is turned into an empty string so the name can be displayed directly.
         */
        public String getHomeName() {
            return homeName == null ? "" : homeName;
        }

        public String getHomeNumber() {
            return homeNumber;
        }

        public void setHomeHead(String homeHead) {
            this.homeHead = homeHead;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }

        public void setHomeNumber(String homeNumber) {
            this.homeNumber = homeNumber;
        }
    }
}
