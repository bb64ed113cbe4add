/*
 * Holds push settings: a grade limit, content text, a URL and an int URL type, with a plain getter
 * and setter for each and no defaults or checks.
 */
package com.lordalix.cn.room.model;

public class PushConfig {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * without going through the setters.
     */
    int limitGrade;
    String pushContent;
    String pushUrl;
    int pushUrlType;

    public int getLimitGrade() {
        return limitGrade;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getPushUrlType() {
        return pushUrlType;
    }

    public void setLimitGrade(int limitGrade) {
        this.limitGrade = limitGrade;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setPushUrlType(int pushUrlType) {
        this.pushUrlType = pushUrlType;
    }
}
