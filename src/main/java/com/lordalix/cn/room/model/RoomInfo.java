/*
 * Describes a room as a mutable value object. It holds room identifiers, a banner limit, a track
 * value, a radio-hall flag, a list of GiftItem entries plus a single GiftItem, and a UserInfo.
 * GiftItem and UserInfo are static nested holders with only getters and setters. The one method
 * with behaviour is clone, which makes a shallow copy. The copy therefore shares the gift list and
 * nested objects with the original.
 */
package com.lordalix.cn.room.model;

import androidx.annotation.NonNull;

import java.util.List;

public class RoomInfo implements Cloneable {
    private int bannerLimit;
    private String homeNumber;
    /**
     * Nothing in this class ties the list to giftItem below, so the single item need not be an
     * element of the list and each must be set on its own.
     */
    private List<GiftItem> gift;
    private GiftItem giftItem;
    private UserInfo userData;
    private String homeId;
    /**
     * The field keeps its "is" prefix, but the accessors are isRadioHall() and setRadioHall(), so
     * any code that maps accessor names to properties sees the name radioHall.
     */
    private boolean isRadioHall;
    private int track;

    public int getBannerLimit() {
        return bannerLimit;
    }

    public List<GiftItem> getGift() {
        return gift;
    }

    public GiftItem getGiftItem() {
        return giftItem;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public int getTrack() {
        return track;
    }

    public UserInfo getUserData() {
        return userData;
    }

    public boolean isRadioHall() {
        return isRadioHall;
    }

    public void setBannerLimit(int bannerLimit) {
        this.bannerLimit = bannerLimit;
    }

    public void setGift(List<GiftItem> gift) {
        this.gift = gift;
    }

    public void setGiftItem(GiftItem giftItem) {
        this.giftItem = giftItem;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setRadioHall(boolean radioHall) {
        isRadioHall = radioHall;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public void setUserData(UserInfo userData) {
        this.userData = userData;
    }

    @NonNull
    @Override
    public RoomInfo clone() throws CloneNotSupportedException {
        return (RoomInfo) super.clone();
    }

    /**
     * A plain holder for one gift entry in a room; every getter returns its field unchanged, so
     * unset strings are null and unset ints are 0.
     */
    public static class GiftItem {
        private String floatImg;
        private String giftImg;         //礼物图片
        private String giftName;        //礼物名
        private int giftNum;            //礼物数量
        private String giftSvga;        //礼物动效
        /**
         * Stored as a raw int with no boolean helper, unlike the flags in RewardNotice, so callers
         * compare the value themselves.
         */
        private int isBarrage;
        private String magicalName;     //魔法礼物名
        private String screenImg;       //横幅
        /**
         * The allowed values are not defined or checked anywhere in this class; any int is
         * accepted.
         */
        private int type;
        private String userAvator;      //用户头像
        private String userName;        //用户名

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

        public int getIsBarrage() {
            return isBarrage;
        }

        public String getMagicalName() {
            return magicalName;
        }

        public String getScreenImg() {
            return screenImg;
        }

        public int getType() {
            return type;
        }

        public String getUserAvator() {
            return userAvator;
        }

        public String getUserName() {
            return userName;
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

        public void setIsBarrage(int isBarrage) {
            this.isBarrage = isBarrage;
        }

        public void setMagicalName(String magicalName) {
            this.magicalName = magicalName;
        }

        public void setScreenImg(String screenImg) {
            this.screenImg = screenImg;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserAvator(String userAvator) {
            this.userAvator = userAvator;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * A smaller user record than RoomUserProfile, with no conversion between the two. Fields start
     * null or 0 and are returned as stored.
     */
    public static class UserInfo {
        private int age;            //年龄
        private String avator;      //头像
        private String gradeIcon;   //等级图标
        private int gradeId;        //等级
        private String nickname;    //昵称
        private int nobleId;        //用户贵族等级
        private int sex;            //性别
        private String userId;      //用户ID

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

        public int getNobleId() {
            return nobleId;
        }

        public int getSex() {
            return sex;
        }

        public String getUserId() {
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

        public void setNobleId(int nobleId) {
            this.nobleId = nobleId;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
