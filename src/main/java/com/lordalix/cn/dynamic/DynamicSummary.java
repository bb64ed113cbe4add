/*
 * Carries one follow suggestion as plain bean fields with no checks or defaults; each getter
 * returns exactly what its setter last stored, so unset Strings read null.
 */
package com.lordalix.cn.dynamic;

/**
 * A user suggested to follow in the feed: profile, whether already followed, and their latest
 * post (dynamicId, 0 for none) with its picture (imgs, one URL).
 */
public class DynamicSummary {
    private String userId;
    private boolean attention;
    private String nickname;
    private int sex;
    private int age;
    private String avator;
    /**
     * The picture is held as one String, so nothing here splits, checks or validates it.
     */
    private String imgs;
    /**
     * Reads 0 when no value was ever set, which equals the value for no post, so an absent value
     * and an explicit none cannot be told apart.
     */
    private int dynamicId;

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
