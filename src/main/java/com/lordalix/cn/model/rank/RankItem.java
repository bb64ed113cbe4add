/*
 * Holds one entry of a ranking list together with the ranked user's details. RankItem extends
 * NobleInfo, so each entry also carries the inherited age, noble, sex and VIP fields and the
 * isExpire check, and adds the gap and rank values, a jump flag and a nested UserInfo. All state
 * is plain fields written through setters and read back unchanged. The nested UserInfo uses
 * fastjson @JSONField annotations to bind two JSON keys to fields whose Java names differ from
 * those keys.
 */
package com.lordalix.cn.model.rank;

import com.alibaba.fastjson.annotation.JSONField;
import com.lordalix.cn.model.user3.NobleInfo;

public class RankItem extends NobleInfo {
    /**
     * gapValue and rankValue are kept as text exactly as supplied. Nothing here parses or compares
     * them, so any numeric ordering or arithmetic is left to the caller.
     */
    private String gapValue;
    private boolean jumpEnable;
    private String rankValue;
    /**
     * Null until setUserInfo runs. getUserInfo returns the same instance that was stored, so
     * changes made to that object are visible through this entry.
     */
    private UserInfo userInfo;

    public String getGapValue() {
        return this.gapValue;
    }

    public String getRankValue() {
        return this.rankValue;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public boolean isJumpEnable() {
        return this.jumpEnable;
    }

    public void setGapValue(String gapValue) {
        this.gapValue = gapValue;
    }

    public void setJumpEnable(boolean jumpEnable) {
        this.jumpEnable = jumpEnable;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * This is a static nested class, so it does not inherit from NobleInfo. Its age and sex are
     * its own int fields, separate from the String age and int sex that the enclosing entry
     * inherits.
     */
    public static class UserInfo {
        /**
         * The annotation binds the JSON key age to the field ageX. Both getAge and getAgeX read
         * it, and setAgeX is its only setter; there is no setAge.
         */
        @JSONField(name = "age")
        private int ageX;
        private String avator;
        private String birthday;
        private double experienceValue;
        private int fansCount;
        private String gradeIcon;
        private int gradeId;
        private String images;
        private boolean isFirst;
        private boolean isShowRobot;
        private String nickname;
        private int nobleId;
        private int number;
        private boolean rankInvisible;
        private String registerTime;
        private boolean roomInvisible;
        /**
         * Same pattern as ageX: the JSON key sex maps to sexX, which getSex and getSexX both read
         * and only setSexX writes.
         */
        @JSONField(name = "sex")
        private int sexX;
        private String signature;
        private String userId;

        public int getAge() {
            return this.ageX;
        }

        public int getAgeX() {
            return this.ageX;
        }

        public String getAvator() {
            return this.avator;
        }

        public String getBirthday() {
            return this.birthday;
        }

        public double getExperienceValue() {
            return this.experienceValue;
        }

        public int getFansCount() {
            return this.fansCount;
        }

        public String getGradeIcon() {
            return this.gradeIcon;
        }

        public int getGradeId() {
            return this.gradeId;
        }

        public String getImages() {
            return this.images;
        }

        public String getNickname() {
            return this.nickname;
        }

        public int getNobleId() {
            return this.nobleId;
        }

        public int getNumber() {
            return this.number;
        }

        public String getRegisterTime() {
            return this.registerTime;
        }

        public int getSex() {
            return this.sexX;
        }

        public int getSexX() {
            return this.sexX;
        }

        public String getSignature() {
            return this.signature;
        }

        public String getUserId() {
            return this.userId;
        }

        /**
         * The getter and setter carry the Is prefix twice, so under JavaBeans naming the property
         * is isFirst, matching the field name. isIsShowRobot and setIsShowRobot below follow the
         * same rule.
         */
        public boolean isIsFirst() {
            return this.isFirst;
        }

        public boolean isIsShowRobot() {
            return this.isShowRobot;
        }

        public boolean isRankInvisible() {
            return this.rankInvisible;
        }

        public boolean isRoomInvisible() {
            return this.roomInvisible;
        }

        public void setAgeX(int ageX) {
            this.ageX = ageX;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setExperienceValue(double experienceValue) {
            this.experienceValue = experienceValue;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setIsFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }

        public void setIsShowRobot(boolean isShowRobot) {
            this.isShowRobot = isShowRobot;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNobleId(int nobleId) {
            this.nobleId = nobleId;
        }

        public void setNumber(int number) {
            this.number = number;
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

        public void setSexX(int sexX) {
            this.sexX = sexX;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
