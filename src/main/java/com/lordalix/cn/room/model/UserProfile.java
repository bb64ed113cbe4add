/*
 * Holds a user's profile fields: age, avatar, banState, birthday, distance, homeId, a live flag,
 * nickname, nobleId, sex, signs, userId and zodiac. All getters return fields as stored, so unset
 * strings are null, ints are 0 and the live flag is false.
 */
package com.lordalix.cn.room.model;

public class UserProfile {
    private int age;
    private String avator;
    /**
     * banState is an int code stored as given, and no value is checked here.
     */
    private int banState;
    /**
     * birthday and distance are kept as text, so any date or number work needs parsing by the
     * caller.
     */
    private String birthday;
    private String distance;
    /**
     * homeId is a String here, while HomeFloatInfo and HomeModuleConfig hold homeId as an int.
     */
    private String homeId;
    private boolean isLive;
    private String nickname;
    /**
     * nobleId is an int here but a String in SeatUser, so comparing the two needs a conversion.
     */
    private int nobleId;
    private int sex;
    private String signs;
    private int userId;
    private String zodiac;

    public int getAge() {
        return age;
    }

    public String getAvator() {
        return avator;
    }

    public int getBanState() {
        return banState;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDistance() {
        return distance;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNobleId() {
        return nobleId;
    }

    public int getSex() {
        return sex;
    }

    public String getSigns() {
        return signs;
    }

    public int getUserId() {
        return userId;
    }

    public String getZodiac() {
        return zodiac;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setBanState(int banState) {
        this.banState = banState;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
