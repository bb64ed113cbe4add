/*
 * Holds one member-in-home record: home and member names, images and states, their int ids and a
 * time string, each with a plain getter and setter.
 */
package com.lordalix.cn.guild.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization. Every field is an int or
 * a String, both of which serialize, so no field blocks it.
 */
public class HomeMemberRecord implements Serializable {

    private String Hom;
    private String homeHead;
    private String memberNick;
    private String memberhead;
    /**
     * memberstate and homeState are free strings, so no fixed set of states is checked.
     * memberstate's lower-case s makes its bean property memberstate.
     */
    private String memberstate;
    private String homeState;
    private int memberId;
    private String homeNick;
    private int homeId;
    /**
     * time is a plain string with no enforced format, so ordering records by it is only right if
     * the producer writes a sortable format.
     */
    private String time;

    public String getHomeHead() {
        return homeHead;
    }

    public String getMemberNick() {
        return memberNick;
    }

    public String getMemberhead() {
        return memberhead;
    }

    public String getMemberstate() {
        return memberstate;
    }

    public String getHomeState() {
        return homeState;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getHomeNick() {
        return homeNick;
    }

    public int getHomeId() {
        return homeId;
    }

    public String getTime() {
        return time;
    }

    public void setHomeHead(String homeHead) {
        this.homeHead = homeHead;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    public void setMemberhead(String memberhead) {
        this.memberhead = memberhead;
    }

    public void setMemberstate(String memberstate) {
        this.memberstate = memberstate;
    }

    public void setHomeState(String homeState) {
        this.homeState = homeState;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setHomeNick(String homeNick) {
        this.homeNick = homeNick;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
