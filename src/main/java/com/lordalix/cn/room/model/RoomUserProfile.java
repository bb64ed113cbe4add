/*
 * Holds a user's profile as seen inside a room: age, avatar, birthday, grade, nickname, number,
 * sex, guild, admin state, user ID, role and weekly contribution. Each field has a plain getter
 * and setter. The one exception is getWeekFlow, which gives "0" in place of null. Birthday and
 * weekFlow are Strings, so callers parse them as needed.
 */
package com.lordalix.cn.room.model;

public class RoomUserProfile {
    private int age;            //年龄
    private String avator;      //头像
    private String birthday;    //生日
    private String gradeIcon;   //等级图标
    private int gradeId;        //等级
    private String nickname;    //昵称
    private int number;
    private int sex;            //性别
    private int guildId;        //公会ID
    /**
     * A raw int with no boolean accessor; the class gives no meaning to particular values, so
     * callers interpret it themselves.
     */
    private int isAdminFull;
    private String userId;      //用户ID
    private int roleType;       //身份
    /**
     * Kept as a String rather than a number, so large or formatted values pass through unchanged.
     */
    private String weekFlow;        //本周贡献值

    public int getAge() {
        return age;
    }

    public String getAvator() {
        return avator;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getGuildId() {
        return guildId;
    }

    public int getIsAdminFull() {
        return isAdminFull;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNumber() {
        return number;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeekFlow() {
        // An unset value reads as "0", so a profile that never received weekFlow still parses as
        // zero; an explicitly set "" is not replaced and comes back empty.
        return weekFlow==null?"0":weekFlow;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public void setIsAdminFull(int isAdminFull) {
        this.isAdminFull = isAdminFull;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeekFlow(String weekFlow) {
        this.weekFlow = weekFlow;
    }
}
