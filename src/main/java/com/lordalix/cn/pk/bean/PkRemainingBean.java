/*
 * Carries a remaining-time string and an integer status through plain accessors.
 */
package com.lordalix.cn.pk.bean;

public class PkRemainingBean {
    private String remaining_time;
    private int status;

    public String getRemaining_time() {
        return remaining_time;
    }

    public int getStatus() {
        return status;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
