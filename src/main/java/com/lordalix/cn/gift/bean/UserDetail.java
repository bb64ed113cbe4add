/*
 * Holds one user's profile together with gift data: a list of GiftDetail entries, a single
 * GiftDetail and a list of BlindBoxEvent records. Apart from clone, every method stores or returns
 * its field unchanged, so unset lists and objects come back null. Age, gradeId and sex are ints.
 */
package com.lordalix.cn.gift.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class UserDetail implements Cloneable {

    private int age;
    private String avator;
    private int gradeId;
    private String gradeIcon;
    private String nickname;
    private int sex;
    /**
     * A String here, while the user types inside BlindBoxEvent use an int userId. Comparing the
     * two needs a conversion.
     */
    private String userId;
    private List<GiftDetail> giftInfoList;
    private GiftDetail giftBean;
    private List<BlindBoxEvent> blindBoxEventVOSModel;

    /**
     * Because the class implements Cloneable, Object.clone succeeds instead of throwing
     * CloneNotSupportedException. The copy is shallow: giftInfoList, giftBean and
     * blindBoxEventVOSModel stay shared with the original, so changing one of those lists or
     * objects shows through both copies. Only the int and String fields can be reassigned
     * independently.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public List<BlindBoxEvent> getBlindBoxEventVOSModel() {
        return blindBoxEventVOSModel;
    }

    public void setBlindBoxEventVOSModel(List<BlindBoxEvent> blindBoxEventVOSModel) {
        this.blindBoxEventVOSModel = blindBoxEventVOSModel;
    }

    public GiftDetail getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftDetail giftBean) {
        this.giftBean = giftBean;
    }

    public List<GiftDetail> getGiftInfoList() {
        return giftInfoList;
    }

    public void setGiftInfoList(List<GiftDetail> giftInfoList) {
        this.giftInfoList = giftInfoList;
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

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
