/*
 * Holds five int values with plain getters and setters and no other logic.
 */
package com.lordalix.cn.room.model;

public class NobleInfo {
    /**
     * Every field is a primitive int, so an unset value reads 0 and cannot be told apart from a
     * real zero. No setter limits the range, so negative values are stored as given.
     */
    private int nobleId;
    private int nobleExpire;
    private int haveToSpeak;
    private int speakDeductDiamond;
    private int publishMsgNum;

    public int getNobleId() {
        return nobleId;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public int getNobleExpire() {
        return nobleExpire;
    }

    public void setNobleExpire(int nobleExpire) {
        this.nobleExpire = nobleExpire;
    }

    public int getHaveToSpeak() {
        return haveToSpeak;
    }

    public void setHaveToSpeak(int haveToSpeak) {
        this.haveToSpeak = haveToSpeak;
    }

    public int getSpeakDeductDiamond() {
        return speakDeductDiamond;
    }

    public void setSpeakDeductDiamond(int speakDeductDiamond) {
        this.speakDeductDiamond = speakDeductDiamond;
    }

    public int getPublishMsgNum() {
        return publishMsgNum;
    }

    public void setPublishMsgNum(int publishMsgNum) {
        this.publishMsgNum = publishMsgNum;
    }
}
