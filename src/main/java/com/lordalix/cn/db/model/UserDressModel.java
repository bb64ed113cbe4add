/*
 * Realm-stored set of a user's equipped dress-up items, each kept as one string, such as avatar
 * frame, bubble, card, medal, taillight, avatar, car, nameplate and effects. Every public getter
 * and setter goes through a realmGet$/realmSet$ accessor rather than the field. A managed Realm
 * proxy overrides those accessors to read and write the database, while an unmanaged instance
 * keeps values in its own fields. Getters turn null into an empty string, and setters pass values
 * through unchanged.
 */
package com.lordalix.cn.db.model;

import io.realm.RealmObject;
import io.realm.com_lordalix_cn_db_model_UserDressModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 *  * 用户装扮装备DB
 *
 */

public class UserDressModel extends RealmObject implements com_lordalix_cn_db_model_UserDressModelRealmProxyInterface {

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
     * nameplate, optical and specialEffect have no comment of their own but are handled like the
     * fields above: stored as strings and exposed through the same accessor pattern.
     */
    private String nameplate;
    private String optical;
    private String specialEffect;

    public UserDressModel() {
        // For a managed proxy subclass this sets the object context during construction, before
        // any accessor is used; an unmanaged new UserDressModel() skips the branch.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The value is read through realmGet$ once for the null test and once for the result; a null
     * field yields an empty string, and the eleven getters below follow the same pattern.
     */
    public String getAndroidAvatarFrame() {
        return realmGet$androidAvatarFrame() == null ? "" : realmGet$androidAvatarFrame();
    }

    public String getAndroidBubble() {
        return realmGet$androidBubble() == null ? "" : realmGet$androidBubble();
    }

    /**
     * androidBubble and bubble, and androidCardImg and businessCard, are independent fields with
     * their own accessors, even though two field comments read alike; writing one of a pair leaves
     * the other unchanged.
     */
    public String getAndroidCardImg() {
        return realmGet$androidCardImg() == null ? "" : realmGet$androidCardImg();
    }

    public String getAndroidMedalImg() {
        return realmGet$androidMedalImg() == null ? "" : realmGet$androidMedalImg();
    }

    public String getAndroidTaillight() {
        return realmGet$androidTaillight() == null ? "" : realmGet$androidTaillight();
    }

    public String getAvatar() {
        return realmGet$avatar() == null ? "" : realmGet$avatar();
    }

    public String getBubble() {
        return realmGet$bubble() == null ? "" : realmGet$bubble();
    }

    public String getBusinessCard() {
        return realmGet$businessCard() == null ? "" : realmGet$businessCard();
    }

    public String getCar() {
        return realmGet$car() == null ? "" : realmGet$car();
    }

    public String getNameplate() {
        return realmGet$nameplate() == null ? "" : realmGet$nameplate();
    }

    public String getOptical() {
        return realmGet$optical() == null ? "" : realmGet$optical();
    }

    public String getSpecialEffect() {
        return realmGet$specialEffect() == null ? "" : realmGet$specialEffect();
    }

    /**
     * Setters store the value as given, null included; because the getters map null to an empty
     * string, setting null reads back as an empty string.
     */
    public void setAndroidAvatarFrame(String androidAvatarFrame) {
        realmSet$androidAvatarFrame(androidAvatarFrame);
    }

    public void setAndroidBubble(String androidBubble) {
        realmSet$androidBubble(androidBubble);
    }

    public void setAndroidCardImg(String androidCardImg) {
        realmSet$androidCardImg(androidCardImg);
    }

    public void setAndroidMedalImg(String androidMedalImg) {
        realmSet$androidMedalImg(androidMedalImg);
    }

    public void setAndroidTaillight(String androidTaillight) {
        realmSet$androidTaillight(androidTaillight);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setBubble(String bubble) {
        realmSet$bubble(bubble);
    }

    public void setBusinessCard(String businessCard) {
        realmSet$businessCard(businessCard);
    }

    public void setCar(String car) {
        realmSet$car(car);
    }

    public void setNameplate(String nameplate) {
        realmSet$nameplate(nameplate);
    }

    public void setOptical(String optical) {
        realmSet$optical(optical);
    }

    public void setSpecialEffect(String specialEffect) {
        realmSet$specialEffect(specialEffect);
    }

    /**
     * The realmGet$/realmSet$ pairs from here on implement the proxy interface for the unmanaged
     * case and touch only the backing field; a Realm proxy subclass overrides them to reach the
     * database instead.
     */
    @Override
    public String realmGet$androidAvatarFrame() {
        return androidAvatarFrame;
    }

    @Override
    public void realmSet$androidAvatarFrame(String value) {
        this.androidAvatarFrame = value;
    }

    @Override
    public String realmGet$androidBubble() {
        return androidBubble;
    }

    @Override
    public void realmSet$androidBubble(String value) {
        this.androidBubble = value;
    }

    @Override
    public String realmGet$androidCardImg() {
        return androidCardImg;
    }

    @Override
    public void realmSet$androidCardImg(String value) {
        this.androidCardImg = value;
    }

    @Override
    public String realmGet$androidMedalImg() {
        return androidMedalImg;
    }

    @Override
    public void realmSet$androidMedalImg(String value) {
        this.androidMedalImg = value;
    }

    @Override
    public String realmGet$androidTaillight() {
        return androidTaillight;
    }

    @Override
    public void realmSet$androidTaillight(String value) {
        this.androidTaillight = value;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public void realmSet$avatar(String value) {
        this.avatar = value;
    }

    @Override
    public String realmGet$bubble() {
        return bubble;
    }

    @Override
    public void realmSet$bubble(String value) {
        this.bubble = value;
    }

    @Override
    public String realmGet$businessCard() {
        return businessCard;
    }

    @Override
    public void realmSet$businessCard(String value) {
        this.businessCard = value;
    }

    @Override
    public String realmGet$car() {
        return car;
    }

    @Override
    public void realmSet$car(String value) {
        this.car = value;
    }

    @Override
    public String realmGet$nameplate() {
        return nameplate;
    }

    @Override
    public void realmSet$nameplate(String value) {
        this.nameplate = value;
    }

    @Override
    public String realmGet$optical() {
        return optical;
    }

    @Override
    public void realmSet$optical(String value) {
        this.optical = value;
    }

    @Override
    public String realmGet$specialEffect() {
        return specialEffect;
    }

    /**
     * A new stored field follows the same shape: a private field, a realmGet$/realmSet$ pair like
     * this one, and a public getter and setter that call them.
     */
    @Override
    public void realmSet$specialEffect(String value) {
        this.specialEffect = value;
    }
}
