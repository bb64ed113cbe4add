/*
 * Holds one member's statistics row as a mutable bean, mixing profile fields, home fields and
 * several duration and time strings, all with plain accessors and no derived values. Field
 * declarations are interleaved with accessors rather than grouped at the top. The same
 * totalDuration and memberStatAll fields also appear on MemberStatSummary, which pages MemberStat
 * items, but nothing here fills one from the other.
 */
package com.lordalix.cn.guild.model;

public class MemberStat {

    /**
     * totalDuration and duration are separate strings, and totalDuration is not computed from
     * duration here, so callers set each one.
     */
    private String totalDuration;

    public String getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * memberstate is free text, not an enum, so any value passes through.
     */
    private String memberstate;
    private String day;
    /**
     * day, monthTime and dayTime are three independent strings, and none is checked against the
     * others.
     */
    private String monthTime;

    public String getMemberstate() {
        return memberstate;
    }

    public String getDay() {
        return day;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMemberstate(String memberstate) {
        this.memberstate = memberstate;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    /**
     * userId through roleType mirror GuildMember2's fields of the same names and types.
     */
    private int userId;
    private String nickname;
    private String avator;
    private int gradeId;
    private int sex;
    private int age;
    private int guildId;
    private String gradeIcon;
    private int number;
    private int roleType;
    /**
     * homeId is an int while HomeInfo keeps its id as a String, so matching a stat row to a home
     * needs a conversion.
     */
    private int homeId;
    private String homeName;
    private String duration;
    /**
     * homeTypeId is a raw int, and no valid range is checked.
     */
    private int homeTypeId;

    private String dayTime;
    /**
     * memberStatAll is stored as a string like the other totals, so summing it requires parsing.
     */
    private String memberStatAll;

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public String getMemberStatAll() {
        return memberStatAll;
    }

    public void setMemberStatAll(String memberStatAll) {
        this.memberStatAll = memberStatAll;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getGuildId() {
        return guildId;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getNumber() {
        return number;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getDuration() {
        return duration;
    }

    public int getHomeTypeId() {
        return homeTypeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHomeTypeId(int homeTypeId) {
        this.homeTypeId = homeTypeId;
    }


}
