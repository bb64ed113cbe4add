/*
 * Holds a user's profile values and follow-related flags. Six String getters (userId, nickname,
 * number, avator, nobleId, followTime) turn null into an empty string. gradeIcon and homeId are
 * returned as stored and may be null, and the ints and booleans default to 0 and false.
 */
package com.lordalix.cn.model.user3;

public class UserInfo {


    private String userId;
    private String nickname;
    private String number;
    private int age;
    /**
     * A plain int; no set of allowed values is enforced here.
     */
    private int sex;
    private String avator;
    private int gradeId;
    private String homeId;
    private String nobleId;


    private String gradeIcon;
    /**
     * These booleans are exposed as isMutual()/setMutual and isLive()/setLive, so bean tools see
     * the properties mutual and live.
     */
    private boolean isMutual;
    private boolean isLive;


    private String followTime;


    public int getAge() {
        return age;
    }

    public String getAvator() {
        // Because null comes back as "", callers cannot tell an unset value from an empty one. The
        // setter still stores null as given.
        return  avator==null?"":avator;
    }

    public String getFollowTime() {
        return followTime==null?"":followTime;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getNickname() {
        return nickname==null?"":nickname;
    }

    public String getNobleId() {
        return  nobleId==null?"":nobleId;
    }

    public String getNumber() {
        return number==null?"":number;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return  userId==null?"":userId;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isMutual() {
        return isMutual;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setMutual(boolean mutual) {
        isMutual = mutual;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
