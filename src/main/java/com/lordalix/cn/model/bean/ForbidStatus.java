/*
 * Holds two platform-wide restrictions, one on the microphone and one on speaking, each as a
 * boolean flag paired with an int time.
 */
package com.lordalix.cn.model.bean;

public class ForbidStatus {

    private int allPlatformForbidMicrophoneTime;
    private int allPlatformForbidSayTime;
    /**
     * Each flag is set apart from its time, so a true flag with a 0 time, or a false flag with a
     * non-zero time, can be stored; both start as false and 0.
     */
    private boolean isAllPlatformForbidMicrophone;
    private boolean isAllPlatformForbidSay;

    public int getAllPlatformForbidMicrophoneTime() {
        return allPlatformForbidMicrophoneTime;
    }

    public int getAllPlatformForbidSayTime() {
        return allPlatformForbidSayTime;
    }

    public boolean isAllPlatformForbidMicrophone() {
        return isAllPlatformForbidMicrophone;
    }

    public boolean isAllPlatformForbidSay() {
        return isAllPlatformForbidSay;
    }

    public void setAllPlatformForbidMicrophone(boolean allPlatformForbidMicrophone) {
        isAllPlatformForbidMicrophone = allPlatformForbidMicrophone;
    }

    public void setAllPlatformForbidMicrophoneTime(int allPlatformForbidMicrophoneTime) {
        this.allPlatformForbidMicrophoneTime = allPlatformForbidMicrophoneTime;
    }

    public void setAllPlatformForbidSay(boolean allPlatformForbidSay) {
        isAllPlatformForbidSay = allPlatformForbidSay;
    }

    public void setAllPlatformForbidSayTime(int allPlatformForbidSayTime) {
        this.allPlatformForbidSayTime = allPlatformForbidSayTime;
    }
}
