package com.lordalix.cn.guild.model;

/**
 * One row of a guild's flow: the date in the unit asked for and the room or member value.
 */
public class GuildWaterItem {
    private String day;
    private String month;
    private String year;
    private String homeState;
    private String memberstate;

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getHomeState() {
        return homeState;
    }

    public String getMemberstate() {
        return memberstate;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setHomeState(String homeState) {
        this.homeState = homeState;
    }

    public void setMemberstate(String memberstate) {
        this.memberstate = memberstate;
    }
}
