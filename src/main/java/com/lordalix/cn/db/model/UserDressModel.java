package com.lordalix.cn.db.model;

import io.realm.RealmObject;

/**
 *  * 用户装扮装备DB
 *
 */

public class UserDressModel extends RealmObject {

    //头像框
    private String androidAvatarFrame;
    //用户气泡
    private String androidBubble;
    //名片
    private String androidCardImg;
    //勋章
    private String androidMedalImg;
    //尾灯
    private String androidTaillight;
    //用户头像
    private String avatar;
    //气泡
    private String bubble;
    //名片
    private String businessCard;
    //座驾
    private String car;
    /**
     * nameplate, optical and specialEffect have no android-prefixed counterpart. bubble and
     * businessCard each sit beside a separate android field, and setting one never updates the
     * other.
     */
    private String nameplate;
    private String optical;
    private String specialEffect;

    /**
     * Every getter in this class maps null to "", so callers cannot tell an unset field from one
     * stored as empty. Test with isEmpty(), not a null check.
     */
    public String getAndroidAvatarFrame() {
        return androidAvatarFrame == null ? "" : androidAvatarFrame;
    }

    public String getAndroidBubble() {
        return androidBubble == null ? "" : androidBubble;
    }

    public String getAndroidCardImg() {
        return androidCardImg == null ? "" : androidCardImg;
    }

    public String getAndroidMedalImg() {
        return androidMedalImg == null ? "" : androidMedalImg;
    }

    public String getAndroidTaillight() {
        return androidTaillight == null ? "" : androidTaillight;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public String getBubble() {
        return bubble == null ? "" : bubble;
    }

    public String getBusinessCard() {
        return businessCard == null ? "" : businessCard;
    }

    public String getCar() {
        return car == null ? "" : car;
    }

    public String getNameplate() {
        return nameplate == null ? "" : nameplate;
    }

    public String getOptical() {
        return optical == null ? "" : optical;
    }

    public String getSpecialEffect() {
        return specialEffect == null ? "" : specialEffect;
    }

    /**
     * Setters store the value exactly as given, including null. Only the getters hide that null
     * behind "".
     */
    public void setAndroidAvatarFrame(String androidAvatarFrame) {
        this.androidAvatarFrame = androidAvatarFrame;
    }

    public void setAndroidBubble(String androidBubble) {
        this.androidBubble = androidBubble;
    }

    public void setAndroidCardImg(String androidCardImg) {
        this.androidCardImg = androidCardImg;
    }

    public void setAndroidMedalImg(String androidMedalImg) {
        this.androidMedalImg = androidMedalImg;
    }

    public void setAndroidTaillight(String androidTaillight) {
        this.androidTaillight = androidTaillight;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }

    public void setBusinessCard(String businessCard) {
        this.businessCard = businessCard;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public void setOptical(String optical) {
        this.optical = optical;
    }

    public void setSpecialEffect(String specialEffect) {
        this.specialEffect = specialEffect;
    }
}
