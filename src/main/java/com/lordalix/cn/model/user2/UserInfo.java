/*
 * Holds a user profile: age, sex, names, images, grade, ids, live status and a greeting marker.
 * Three getters substitute defaults for null: getAvatar and getNameplate return an empty string,
 * and getIsHello returns "no". The rest return their fields as stored. For example, a fresh
 * instance returns "no" from getIsHello but null from getAvator and getNickname.
 */
package com.lordalix.cn.model.user2;

public class UserInfo {
    private int age;
    /**
     * avator and avatar are two separate fields with their own accessors. Setting one leaves the
     * other unchanged, and only getAvatar guards against null.
     */
    private String avator;
    private String avatar;
    private String nickname;
    private String nameplate;   // 牌匾描述
    private String gradeIcon;
    /**
     * number and userId are Strings here, stored and returned as text with no format check.
     */
    private String number;
    private String userId;
    private String homeId;
    private int sex;

    private String signature;
    private boolean isLive;
    private int gradeId;
    /**
     * This is a String, not a boolean. Callers comparing it should expect "no" when it was never
     * set, because of the getter default.
     */
    private String isHello;
    private String photo;


    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getAvator() {
        return avator;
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

    public String getIsHello() {
        return isHello == null ? "no" : isHello;
    }

    public String getNameplate() {
        return nameplate == null ? "" : nameplate;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvator(String avator) {
        this.avator = avator;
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

    public void setIsHello(String isHello) {
        this.isHello = isHello;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
