/*
 * Holds a voice message's number, type, long voiceTime and URL; only getVoiceUrl maps a null field
 * to "", so it never returns null, and the numeric fields read 0 until set.
 */
package com.lordalix.cn.model.bean;

public class VoiceMessage {

    private int number;
    /**
     * A long, unlike the int fields beside it.
     */
    private long voiceTime;
    private int voiceType;
    private String voiceUrl;

    public int getNumber() {
        return number;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public int getVoiceType() {
        return voiceType;
    }

    public String getVoiceUrl() {
        return voiceUrl == null ? "" : voiceUrl;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setVoiceType(int voiceType) {
        this.voiceType = voiceType;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
