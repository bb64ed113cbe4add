/*
 * Holds a user's profile as plain fields, each with a getter and setter that only read or write
 * it. No method checks, derives or links values, so related fields stay exactly as they were set.
 * Ints read 0, booleans false and references null until set. The nested static classes model a
 * home's gift wall: FeedHomeInfo holds the lit gifts as LightGift rows and the best feeder as
 * FeederInfo, whose userInfo is again a UserInfo2 and whose feedList holds FeedGift pictures.
 */
package com.lordalix.cn.model.user3;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile as the user info endpoints return it, with the user's gift wall types.
 */
public class UserInfo2 {
    /**
     * userId and number are separate strings; nothing here ties one to the other.
     */
    private String userId;
    private String number;
    private String nickname;
    /**
     * avator and avatar are two separate fields with their own accessors; setting one leaves the
     * other unchanged, so a reader must pick the one its data fills.
     */
    private String avator;
    private String avatar;
    /**
     * AppConfig.Gender reads 1 as male and every other value, the default 0 included, as female.
     */
    private int sex;
    private int age;
    private String signature;
    private String city;
    /**
     * Distance is kept as text as set and is not computed from city or any position.
     */
    private String distance;
    /**
     * gradeId and gradeIcon are set apart; changing the id does not change the icon.
     */
    private int gradeId;
    private String gradeIcon;
    /**
     * The noble id is text here, while AppConfig.UserTitle.isAnyRank takes an int, so a caller
     * must parse it before asking for a rank.
     */
    private String nobleId;
    private String nameplate;
    private String businessCard;
    /**
     * getImages hands back the stored list itself, not a copy, so adding to or clearing it changes
     * this profile; it is null until set.
     */
    private ArrayList<String> images;
    private String voiceUrl;
    /**
     * voiceTime is stored apart from voiceUrl; a profile can hold a time without an address, or
     * the reverse.
     */
    private int voiceTime;
    /**
     * setFollowed leaves fansCount and followCount as they are; each count must be set on its own.
     */
    private int fansCount;
    private int followCount;
    private boolean followed;
    /**
     * isLive and isPretty are set through setLive and setPretty; the parameter has the field's
     * name, so this. is needed to reach the field.
     */
    private boolean isLive;
    private boolean isPretty;
    private boolean showRobot;
    private int anchorStatus;
    /**
     * homeId is a String, while FeedHomeInfo.feedHomeId is a long; moving between them needs a
     * conversion.
     */
    private String homeId;
    /**
     * The guild fields are independent; guildId 0, the default, and a null guildName are what an
     * unset guild reads.
     */
    private int guildId;
    private String guildName;
    private int guildType;
    private String guildAvator;
    private int guildMemberCount;
    /**
     * registerTime is text and registerDays an int; neither is derived from the other.
     */
    private String registerTime;
    private int registerDays;
    /**
     * blockedMsg is kept apart from blockedStatus, so the message may be null even when the status
     * is true.
     */
    private boolean blockedStatus;
    private String blockedMsg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    public String getNobleId() {
        return nobleId;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public String getNameplate() {
        return nameplate;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public String getBusinessCard() {
        return businessCard;
    }

    public void setBusinessCard(String businessCard) {
        this.businessCard = businessCard;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public boolean isPretty() {
        return isPretty;
    }

    public void setPretty(boolean isPretty) {
        this.isPretty = isPretty;
    }

    public boolean isShowRobot() {
        return showRobot;
    }

    public void setShowRobot(boolean showRobot) {
        this.showRobot = showRobot;
    }

    public int getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(int anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public int getGuildType() {
        return guildType;
    }

    public void setGuildType(int guildType) {
        this.guildType = guildType;
    }

    public String getGuildAvator() {
        return guildAvator;
    }

    public void setGuildAvator(String guildAvator) {
        this.guildAvator = guildAvator;
    }

    public int getGuildMemberCount() {
        return guildMemberCount;
    }

    public void setGuildMemberCount(int guildMemberCount) {
        this.guildMemberCount = guildMemberCount;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public int getRegisterDays() {
        return registerDays;
    }

    public void setRegisterDays(int registerDays) {
        this.registerDays = registerDays;
    }

    public boolean isBlockedStatus() {
        return blockedStatus;
    }

    public void setBlockedStatus(boolean blockedStatus) {
        this.blockedStatus = blockedStatus;
    }

    public String getBlockedMsg() {
        return blockedMsg;
    }

    public void setBlockedMsg(String blockedMsg) {
        this.blockedMsg = blockedMsg;
    }

    /**
     * A gift the user has lit on the gift wall.
     */
    public static class LightGift {
        /**
         * A lit gift's picture, name and count; giftNum reads 0 until set.
         */
        private String lightImg;
        private String giftName;
        private int giftNum;

        public String getLightImg() {
            return lightImg;
        }

        public void setLightImg(String lightImg) {
            this.lightImg = lightImg;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }
    }

    /**
     * The user who gave the most gifts, with those gifts.
     */
    public static class FeederInfo {
        /**
         * userInfo reuses UserInfo2, so a feeder carries the same profile fields as the user; it
         * is null until set.
         */
        private UserInfo2 userInfo;
        /**
         * feedList holds the feeder's gifts as FeedGift rows, each only a picture; the getter
         * returns the list as stored.
         */
        private List<FeedGift> feedList;

        public UserInfo2 getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo2 userInfo) {
            this.userInfo = userInfo;
        }

        public List<FeedGift> getFeedList() {
            return feedList;
        }

        public void setFeedList(List<FeedGift> feedList) {
            this.feedList = feedList;
        }

        /**
         * One gift of the feeder, reduced to its lit picture.
         */
        public static class FeedGift {
            private String lightImg;

            public String getLightImg() {
                return lightImg;
            }

            public void setLightImg(String lightImg) {
                this.lightImg = lightImg;
            }
        }
    }

    /**
     * The gift wall of a user's home: lit gifts and the best feeder.
     */
    public static class FeedHomeInfo {
        private long feedHomeId;
        /**
         * lightNum is stored apart from lightList; nothing keeps it equal to the list's size.
         */
        private int lightNum;
        /**
         * hasFeeder is set on its own and is not computed from whether bestFeeder is null.
         */
        private boolean hasFeeder;
        private FeederInfo bestFeeder;
        private List<LightGift> lightList;

        public long getFeedHomeId() {
            return feedHomeId;
        }

        public void setFeedHomeId(long feedHomeId) {
            this.feedHomeId = feedHomeId;
        }

        public int getLightNum() {
            return lightNum;
        }

        public void setLightNum(int lightNum) {
            this.lightNum = lightNum;
        }

        public boolean isHasFeeder() {
            return hasFeeder;
        }

        public void setHasFeeder(boolean hasFeeder) {
            this.hasFeeder = hasFeeder;
        }

        public FeederInfo getBestFeeder() {
            return bestFeeder;
        }

        public void setBestFeeder(FeederInfo bestFeeder) {
            this.bestFeeder = bestFeeder;
        }

        public List<LightGift> getLightList() {
            return lightList;
        }

        public void setLightList(List<LightGift> lightList) {
            this.lightList = lightList;
        }
    }
}
