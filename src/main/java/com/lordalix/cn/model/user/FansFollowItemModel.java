/*
 * Holds one row of a fan, follow or friend list as plain fields, each with a getter and setter
 * that only read or write it; no method checks or derives a value.
 */
package com.lordalix.cn.model.user;

/**
 * A fan, a followed user or a friend in the user's lists; mutual when both follow each other.
 */
public class FansFollowItemModel {
    private String userId;
    /**
     * number is a separate string from userId; nothing here ties one to the other.
     */
    private String number;
    private String nickname;
    private String avator;
    /**
     * AppConfig.Gender reads 1 as male and every other value, the default 0 included, as female.
     */
    private int sex;
    private int age;
    private String gradeIcon;
    private String nobleId;
    /**
     * Reached through isMutual and setMutual; it reads false until set, so a row whose data leaves
     * it out counts as one-way.
     */
    private boolean isMutual;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public String getNobleId() {
        return nobleId;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public boolean isMutual() {
        return isMutual;
    }

    public void setMutual(boolean isMutual) {
        this.isMutual = isMutual;
    }
}
