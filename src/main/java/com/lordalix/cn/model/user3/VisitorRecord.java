/*
 * Describes one visit entry: a visit id, a visit time string, read and follow flags, and a
 * VisitorUserInfo record for the visiting user. Both classes are mutable beans, filled through
 * setters and read through getters in any order. Only two getters, getAvator and getNobleId, turn
 * a null String into "". Every other String, List or nested-object getter can return null, while
 * unset ints read 0 and unset booleans read false.
 */
package com.lordalix.cn.model.user3;

import java.util.List;

public class VisitorRecord {

    /**
     * The accessors are isFollowed() and setFollowed(), so bean-style tools call this property
     * followed, not isFollowed.
     */
    private boolean isFollowed;
    private boolean unread;
    /**
     * Null until setUserInfo runs. getUserInfo hands back the stored reference, so edits made
     * through it change this record.
     */
    private VisitorUserInfo userInfo;
    private int visitId;
    /**
     * The visit time is kept as an unparsed String.
     */
    private String visitTime;

    public VisitorUserInfo getUserInfo() {
        return userInfo;
    }

    public int getVisitId() {
        return visitId;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setUserInfo(VisitorUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }


    /**
     * Static nested type, usable without a VisitorRecord. It repeats most GradeUserInfo fields,
     * lacks gradePid and tel, and adds birthday, nobleId, rankInvisible, roomInvisible, signs and
     * zodiac, but it shares no code with GradeUserInfo.
     */
    public static class VisitorUserInfo {

        private int age;
        private String avator;
        /**
         * birthday and zodiac are separate Strings, and nothing here derives one from the other or
         * from age.
         */
        private String birthday;
        private boolean changeableSex;
        private int experienceValue;
        private int fansCount;
        private int followCount;
        private String gradeIcon;
        private int gradeId;
        private List<String> images;
        private boolean iscancel;
        private String nickname;
        private String nobleId;
        private int number;
        private boolean position;
        /**
         * rankInvisible and roomInvisible are independent flags, read through isRankInvisible and
         * isRoomInvisible, and both read false until set.
         */
        private boolean rankInvisible;
        private String registerTime;
        private boolean roomInvisible;
        private int sex;
        private String signature;
        private String signs;
        /**
         * userId is an int here, while UserCard keeps userId as a String, so matching the two
         * needs a conversion.
         */
        private int userId;
        private int visitorCount;
        private String zodiac;

        public int getAge() {
            return age;
        }

        /**
         * Returns "" for a null avator so callers always get a non-null String, while the stored
         * field keeps the null.
         */
        public String getAvator() {
            return avator == null ? "" : avator;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getExperienceValue() {
            return experienceValue;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        /**
         * Unlike getAvator, this returns null when gradeIcon was never set.
         */
        public String getGradeIcon() {
            return gradeIcon;
        }

        public int getGradeId() {
            return gradeId;
        }

        /**
         * Returns the stored list or null. There is no empty-list default here, unlike
         * UserCard.getImages.
         */
        public List<String> getImages() {
            return images;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Follows the same null-to-"" rule as getAvator, and nobleId is the only other field in
         * this class given that default.
         */
        public String getNobleId() {
            return nobleId == null ? "" : nobleId;
        }

        public int getNumber() {
            return number;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public int getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getSigns() {
            return signs;
        }

        public int getUserId() {
            return userId;
        }

        public int getVisitorCount() {
            return visitorCount;
        }

        public String getZodiac() {
            return zodiac;
        }

        public boolean isChangeableSex() {
            return changeableSex;
        }

        public boolean isIscancel() {
            return iscancel;
        }

        public boolean isPosition() {
            return position;
        }

        public boolean isRankInvisible() {
            return rankInvisible;
        }

        public boolean isRoomInvisible() {
            return roomInvisible;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setChangeableSex(boolean changeableSex) {
            this.changeableSex = changeableSex;
        }

        public void setExperienceValue(int experienceValue) {
            this.experienceValue = experienceValue;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setIscancel(boolean iscancel) {
            this.iscancel = iscancel;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNobleId(String nobleId) {
            this.nobleId = nobleId;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPosition(boolean position) {
            this.position = position;
        }

        public void setRankInvisible(boolean rankInvisible) {
            this.rankInvisible = rankInvisible;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public void setRoomInvisible(boolean roomInvisible) {
            this.roomInvisible = roomInvisible;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setSigns(String signs) {
            this.signs = signs;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVisitorCount(int visitorCount) {
            this.visitorCount = visitorCount;
        }

        public void setZodiac(String zodiac) {
            this.zodiac = zodiac;
        }
    }
}
