/*
 * Carries the fields for one user card and shields readers from nulls: every String getter returns
 * "" in place of null, and getImages returns an empty list. The int and boolean fields fall back
 * to Java's defaults of 0 and false. Setters store values unchanged, including null, so the
 * substitution happens only when a value is read.
 */
package com.lordalix.cn.model.user3;

import java.util.ArrayList;
import java.util.List;

public class UserCard {

    /**
     * age and userId are Strings here, unlike the int fields of the same names in
     * GradeInfo.GradeUserInfo.
     */
    private String age;
    private String avator;
    private String city;
    private String distanceStr;
    private String gradeIcon; // 等级图标
    private int gradeId;
    private int homeId;
    private List<String> images;
    /**
     * The field is named isAnchor, but its accessors are isAnchor() and setAnchor(), so bean-style
     * tools see a property called anchor. isLive follows the same pattern, giving a property
     * called live.
     */
    private boolean isAnchor; // 是否是主播
    private boolean isLive; // 是否直播中
    private String nickname;
    private String nobleId;
    private int sex;
    private String signature;
    private String userId;
    private boolean onLine; //是否在线

    public String getAge() {
        return age == null ? "" : age;
    }

    public String getAvator() {
        return avator == null ? "" : avator;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getDistanceStr() {
        return distanceStr == null ? "" : distanceStr;
    }

    public String getGradeIcon() {
        return gradeIcon == null ? "" : gradeIcon;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getHomeId() {
        return homeId;
    }

    /**
     * When the list is null, each call builds a new ArrayList that is not stored back, so adding
     * items to the result leaves the card unchanged. A non-null list is returned by reference.
     */
    public List<String> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getNobleId() {
        return nobleId == null ? "" : nobleId;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature == null ? "" : signature;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public boolean isAnchor() {
        return isAnchor;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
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
