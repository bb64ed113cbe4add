/*
 * Holds two ranked user lists, charm and devote, each made of its own nested static entry type.
 * The outer class only stores and returns the lists. It does not sort, copy or null-check them, so
 * getCharmList and getDevoteList return null until a setter is called. They also return the same
 * list object that was set, so changes made through either reference show in both. The two entry
 * types carry the same profile fields, and DevoteUser alone adds images.
 */
package com.lordalix.cn.model.bean;

import java.util.List;

public class RankData {
    /**
     * The order of each list is whatever the setter received; nothing here ranks or reorders
     * entries.
     */
    private List<CharmUser> charmList;
    private List<DevoteUser> devoteList;

    /**
     * Static nested type, so entries can be created without an enclosing RankData instance. Every
     * getter returns its field as stored: ints default to 0 and strings to null when never set.
     */
    public static class DevoteUser {

        private int age;
        private String avator;
        private String birthday;
        private String signs;
        /**
         * This is the only field DevoteUser has beyond CharmUser. It is a single String, and
         * nothing here parses its contents.
         */
        private String images;

        private String zodiac;
        private String nickname;
        private int sex;
        private int userId;
        private int number;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        /**
         * Declared after the images accessors, but it is an ordinary instance field like the
         * others; its position in the class body has no effect on behavior.
         */
        private int vipLevel;

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSigns() {
            return signs;
        }

        public void setSigns(String signs) {
            this.signs = signs;
        }


        public String getZodiac() {
            return zodiac;
        }

        public void setZodiac(String zodiac) {
            this.zodiac = zodiac;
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * Mirrors DevoteUser field for field except images, with its own copy of each accessor. A
     * change to one type's fields is not carried to the other, so keeping them alike has to be
     * done by hand.
     */
    public static class CharmUser {

        private int age;
        private String avator;
        private String birthday;
        private String signs;

        private String zodiac;
        private String nickname;
        private int sex;
        private int userId;
        private int number;

        private int vipLevel;

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSigns() {
            return signs;
        }

        public void setSigns(String signs) {
            this.signs = signs;
        }




        public String getZodiac() {
            return zodiac;
        }

        public void setZodiac(String zodiac) {
            this.zodiac = zodiac;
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    public List<CharmUser> getCharmList() {
        return charmList;
    }

    /**
     * Replaces the whole list reference; the previous list is neither cleared nor merged.
     */
    public void setCharmList(List<CharmUser> charmList) {
        this.charmList = charmList;
    }

    public List<DevoteUser> getDevoteList() {
        return devoteList;
    }

    public void setDevoteList(List<DevoteUser> devoteList) {
        this.devoteList = devoteList;
    }
}
