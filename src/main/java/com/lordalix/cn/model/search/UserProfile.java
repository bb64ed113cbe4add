/*
 * Plain holder for one user's profile. Each field is set and read back unchanged through its
 * getter and setter, with no validation, defaults or derived values.
 */
package com.lordalix.cn.model.search;

public class UserProfile {
    /**
     * age and userId are ints here, whereas NobleInfo keeps age as a String and RankItem.UserInfo
     * keeps userId as a String. Values moved between these models therefore need converting.
     */
    private int age;
    private String avator;
    /**
     * birthday and zodiac are separate fields. Nothing here derives the zodiac from the birthday,
     * so both must be set.
     */
    private String birthday;
    private String gradeIcon;
    private int gradeId;
    private String images;
    private String nickname;
    private int number;
    private int sex;
    /**
     * Stored as given, so getSigns returns null when nothing was set. This differs from the
     * empty-string fallbacks used by getNameplate and getColor.
     */
    private String signs;
    private int userId;
    private int vipLevel;
    private String zodiac;

    public int getAge() {
        return this.age;
    }

    public String getAvator() {
        return this.avator;
    }

    public String getBirthday() {
        return this.birthday;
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

    public int getNumber() {
        return this.number;
    }

    public int getSex() {
        return this.sex;
    }

    public String getSigns() {
        return this.signs;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public String getZodiac() {
        return this.zodiac;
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

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }
}
