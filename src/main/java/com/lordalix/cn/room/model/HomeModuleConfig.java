/*
 * Describes one HomeModuleConfig entry: a type and title, bannerLimit, bgImg, homeId and
 * homeNumber, track, an optional GiftDetail and UserBrief, and a list of targets. The outer class
 * and its two nested static classes are plain beans, joined only by the gift and userData fields,
 * which stay null unless set. Only GiftDetail.getPrice guards against null; every other reference
 * getter can return null, and every int defaults to 0.
 */
package com.lordalix.cn.room.model;

import java.util.List;

public class HomeModuleConfig {

    private int bannerLimit;
    /**
     * bgImg is held as an int, while every image field in the nested classes is a String; an unset
     * value reads back as 0.
     */
    private int bgImg;
    private GiftDetail gift;
    private int homeId;
    private int homeNumber;
    private String title;
    private int track;
    private String type;
    private UserBrief userData;
    /**
     * The element type of target is left open as a wildcard, so callers must check or cast each
     * element. getTarget returns the stored list itself, which is null until setTarget is called.
     */
    private List<?> target;

    public int getBannerLimit() {
        return bannerLimit;
    }

    public int getBgImg() {
        return bgImg;
    }

    public GiftDetail getGift() {
        return gift;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getHomeNumber() {
        return homeNumber;
    }

    public String getTitle() {
        return title;
    }

    public int getTrack() {
        return track;
    }

    public String getType() {
        return type;
    }

    public UserBrief getUserData() {
        return userData;
    }

    public List<?> getTarget() {

        return target;
    }

    public void setBannerLimit(int bannerLimit) {
        this.bannerLimit = bannerLimit;
    }

    public void setBgImg(int bgImg) {
        this.bgImg = bgImg;
    }

    public void setGift(GiftDetail gift) {
        this.gift = gift;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setHomeNumber(int homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserData(UserBrief userData) {
        this.userData = userData;
    }

    public void setTarget(List<?> target) {
        this.target = target;
    }

    /**
     * GiftDetail groups the gift fields of a module: images, name, count, price, animation
     * settings, and a user's id, name and avatar.
     */
    public static class GiftDetail {

        /**
         * adjustType and adjustValue are paired ints with nothing here tying one to the other;
         * both default to 0.
         */
        private int adjustType;
        private int adjustValue;
        private String floatImg;
        private String giftImg;
        private String giftName;
        private int giftNum;
        private String giftSvga;
        /**
         * price is kept as a String, unlike the int price in NobleProduct. getPrice maps null to
         * an empty string so it can be shown without a check, and callers needing a number must
         * parse it.
         */
        private String price;
        private String screenImg;
        /**
         * svgaType is an int code stored as given, kept alongside the giftSvga string for the same
         * gift.
         */
        private int svgaType;
        private String userAvator;
        private int userId;
        private String userName;

        public int getAdjustType() {
            return adjustType;
        }

        public int getAdjustValue() {
            return adjustValue;
        }

        public String getFloatImg() {
            return floatImg;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public String getGiftName() {
            return giftName;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public String getGiftSvga() {
            return giftSvga;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public String getScreenImg() {
            return screenImg;
        }

        public int getSvgaType() {
            return svgaType;
        }

        public String getUserAvator() {
            return userAvator;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setAdjustType(int adjustType) {
            this.adjustType = adjustType;
        }

        public void setAdjustValue(int adjustValue) {
            this.adjustValue = adjustValue;
        }

        public void setFloatImg(String floatImg) {
            this.floatImg = floatImg;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public void setGiftSvga(String giftSvga) {
            this.giftSvga = giftSvga;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setScreenImg(String screenImg) {
            this.screenImg = screenImg;
        }

        public void setSvgaType(int svgaType) {
            this.svgaType = svgaType;
        }

        public void setUserAvator(String userAvator) {
            this.userAvator = userAvator;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * UserBrief holds a short user record: age, avatar, grade icon and id, nickname, sex code and
     * user id. None of its getters is guarded, so unset strings read as null and ints as 0.
     */
    public static class UserBrief {

        private int age;
        private String avator;
        private String gradeIcon;
        private int gradeId;
        private String nickname;
        private int sex;
        private int userId;

        public int getAge() {
            return age;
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

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public int getUserId() {
            return userId;
        }

        public void setAge(int age) {
            this.age = age;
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

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
