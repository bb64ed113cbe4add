/*
 * Holds one user's fields as mutable state: id, nickname, two avatar strings, sex and age, grade
 * fields, and many display strings such as bubble, car, nameplate and medal image. Each getter
 * only returns its field, but null handling differs. Most String getters return an empty string
 * for null, while getUserId, getNickname, getAvator, getMsg, getGradeIcon and the grade colour and
 * welcome getters return null. ChatMessage extends it and overrides the nobleId accessors.
 */
package com.lordalix.cn.message;

public class UserInfo {
    /**
     * Kept as a String and returned as is, so null when never set.
     */
    private String userId;
    /**
     * Two separate fields: avator is returned raw and may be null, while avatar is returned as an
     * empty string when null; setting one never changes the other.
     */
    private String avator;
    private String avatar;
    private String nickname;
    private int sex;
    private int age;
    /**
     * An int with no bounds; it reads 0 until setNumber is called.
     */
    private int number;
    private String specialEffect;
    private String bubble;
    private String bubbleColor;
    private String specialEffectColor;
    /**
     * With isNew()/setNew, JavaBeans naming exposes this as a property called new.
     */
    private boolean isNew;
    private String msg;

    /**
     * Grade fields are stored independently; nothing here checks that gradeId, gradeParentId and
     * the grade colours agree with one another.
     */
    private int gradeId;
    private String gradeIcon;
    private int gradeParentId;
    private String gradeNicknameColor;
    private String gradeWelcomeColor;
    private String welcomePicUrlAndroid;
    /**
     * Read by isMask() and written by setMask, giving the bean property name mask.
     */
    private boolean isMask;

    private int author;
    private String businessCard;//名片
    private String car;//爱车
    private String carName;
    private String carSvga;
    private String nobleId;
    private String nameplate;
    private String optical;
    private String androidTaillight;
    private String androidBubble;
    /**
     * Returned as an empty string when null, like the other android-prefixed strings.
     */
    private String androidMedalImg;
    /**
     * Defaults to false until setIsBirthDay is called.
     */
    private boolean isBirthDay;//生日


    public String getAndroidBubble() {
        return androidBubble == null ? "" : androidBubble;
    }

    public void setAndroidBubble(String androidBubble) {
        this.androidBubble = androidBubble;
    }

    public boolean isBirthDay() {
        return isBirthDay;
    }

    public void setIsBirthDay(boolean birthDay) {
        isBirthDay = birthDay;
    }

    public String getAndroidMedalImg() {
        return androidMedalImg == null ? "" : androidMedalImg;
    }

    public void setAndroidMedalImg(String androidMedalImg) {
        this.androidMedalImg = androidMedalImg;
    }

    public String getOptical() {
        return optical == null ? "" : optical;
    }

    public void setOptical(String optical) {
        this.optical = optical;
    }

    public String getAndroidTaillight() {
        return androidTaillight == null ? "" : androidTaillight;
    }

    public void setAndroidTaillight(String androidTaillight) {
        this.androidTaillight = androidTaillight;
    }

    public String getNameplate() {
        return nameplate == null ? "" : nameplate;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public String getCarName() {
        return carName == null ? "" : carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarSvga() {
        return carSvga == null ? "" : carSvga;
    }

    public void setCarSvga(String carSvga) {
        this.carSvga = carSvga;
    }

    public boolean isMask() {
        return isMask;
    }

    public void setMask(boolean mask) {
        isMask = mask;
    }

    public int getAuthor() {
        return author;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public String getBusinessCard() {
        return businessCard == null ? "" : businessCard;
    }

    public void setBusinessCard(String businessCard) {
        this.businessCard = businessCard;
    }

    public String getCar() {
        return car == null ? "" : car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public int getGradeParentId() {
        return gradeParentId;
    }

    public void setGradeParentId(int gradeParentId) {
        this.gradeParentId = gradeParentId;
    }

    /**
     * Unlike most String getters here, this returns null when unset.
     */
    public String getGradeNicknameColor() {
        return gradeNicknameColor;
    }

    public void setGradeNicknameColor(String gradeNicknameColor) {
        this.gradeNicknameColor = gradeNicknameColor;
    }

    public String getGradeWelcomeColor() {
        return gradeWelcomeColor;
    }

    public void setGradeWelcomeColor(String gradeWelcomeColor) {
        this.gradeWelcomeColor = gradeWelcomeColor;
    }

    public String getWelcomePicUrlAndroid() {
        return welcomePicUrlAndroid;
    }

    public void setWelcomePicUrlAndroid(String welcomePicUrlAndroid) {
        this.welcomePicUrlAndroid = welcomePicUrlAndroid;
    }

    /**
     * Returns an empty string for null; a subclass can replace this getter, so on a ChatMessage
     * the value comes from that subclass's own field.
     */
    public String getNobleId() {
        return nobleId == null ? "" : nobleId;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getSpecialEffect() {
        return specialEffect == null ? "" : specialEffect;
    }

    public void setSpecialEffect(String specialEffect) {
        this.specialEffect = specialEffect;
    }

    /**
     * Returns an empty string when null, like the other display-style getters in this block.
     */
    public String getBubble() {
        return bubble == null ? "" : bubble;
    }

    public void setBubble(String bubble) {
        this.bubble = bubble;
    }


    public String getBubbleColor() {
        return bubbleColor == null ? "" : bubbleColor;
    }

    public void setBubbleColor(String bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public String getSpecialEffectColor() {
        return specialEffectColor == null ? "" : specialEffectColor;
    }

    public void setSpecialEffectColor(String specialEffectColor) {
        this.specialEffectColor = specialEffectColor;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Returns null when unset, with no empty-string fallback.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
