/*
 * Wraps one page of blocked users as a list of Record rows; the page holds nothing but that list.
 */
package com.lordalix.cn.model.im;

import java.util.List;

/**
 * The user's blacklist, one page.
 */
public class BlackListModel {
    /**
     * Stored and returned by reference and null until set, so a page without records gives null
     * rather than an empty list.
     */
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /**
     * Static, so records can be created without a BlackListModel. userId and number are strings,
     * while sex and age are ints that read 0 when unset.
     */
    public static class Record {
        private String userId;
        private String nickname;
        private String number;
        private String avator;
        private int sex;
        private int age;
        /**
         * Kept as given; an icon that was never set stays null.
         */
        private String gradeIcon;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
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

        public String getGradeIcon() {
            return gradeIcon;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }
    }
}
