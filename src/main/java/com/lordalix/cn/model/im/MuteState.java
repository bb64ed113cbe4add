/*
 * Holds two platform-wide restriction flags and a list of BlackUser entries, each describing one
 * listed user. Most getters substitute empty values for nulls so display code can use them
 * directly, but the substitutes are fresh objects and are not stored back.
 */
package com.lordalix.cn.model.im;

import java.util.ArrayList;

public class MuteState {

    private boolean isAllPlatformForbidMicrophone;
    private boolean isAllPlatformForbidSay;

    private ArrayList<BlackUser> records;

    /**
     * When records is null, each call returns a new empty list that is not kept, so adding to it
     * changes nothing here. When records is set, the stored list itself is returned and edits to
     * it are shared.
     */
    public ArrayList<BlackUser> getRecords() {
        return records == null ? new ArrayList<BlackUser>() : records;
    }

    public boolean isAllPlatformForbidMicrophone() {
        return isAllPlatformForbidMicrophone;
    }

    public boolean isAllPlatformForbidSay() {
        return isAllPlatformForbidSay;
    }

    public void setAllPlatformForbidMicrophone(boolean allPlatformForbidMicrophone) {
        isAllPlatformForbidMicrophone = allPlatformForbidMicrophone;
    }

    public void setAllPlatformForbidSay(boolean allPlatformForbidSay) {
        isAllPlatformForbidSay = allPlatformForbidSay;
    }

    public void setRecords(ArrayList<BlackUser> records) {
        this.records = records;
    }

    /**
     * Static nested, so it holds no reference to a MuteState and can be built alone. Its String
     * getters return an empty string for null, except getGradeIcon, which can return null.
     */
    public static class BlackUser {
        private int age;
        private String avator;
        //黑名单时间
        private String blackTime;
        private String gradeIcon;
        //黑名单标识
        private boolean isBlack;
        private String nickname;
        private String number;
        private int sex;
        private String userId;

        public int getAge() {
            return age;
        }

        public String getAvator() {
            return avator == null ? "" : avator;
        }

        /**
         * blackTime stays text and is not parsed; null reads as an empty string.
         */
        public String getBlackTime() {
            return blackTime == null ? "" : blackTime;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public String getNickname() {
            return nickname == null ? "" : nickname;
        }

        public String getNumber() {
            return number == null ? "" : number;
        }

        public int getSex() {
            return sex;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        /**
         * Paired with setBlack, and reads false until set.
         */
        public boolean isBlack() {
            return isBlack;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setBlack(boolean black) {
            isBlack = black;
        }

        public void setBlackTime(String blackTime) {
            this.blackTime = blackTime;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
