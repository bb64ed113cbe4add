/*
 * Holds four access values: the isForbidden flag with its forbiddenMsg, the isPwd flag and the
 * validPwd flag. All booleans default to false, and getForbiddenMsg maps null to an empty string.
 */
package com.lordalix.cn.room.model;

public class RoomAccessState {
    private boolean isForbidden;
    private String forbiddenMsg;
    private boolean isPwd;
    private boolean validPwd;

    public String getForbiddenMsg() {
        return forbiddenMsg == null ? "" : forbiddenMsg;
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public boolean isPwd() {
        return isPwd;
    }

    public boolean isValidPwd() {
        return validPwd;
    }

    public void setForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }

    public void setForbiddenMsg(String forbiddenMsg) {
        this.forbiddenMsg = forbiddenMsg;
    }

    public void setIsPwd(boolean pwd) {
        isPwd = pwd;
    }

    public void setValidPwd(boolean validPwd) {
        this.validPwd = validPwd;
    }
}
