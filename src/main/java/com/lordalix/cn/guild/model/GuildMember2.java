/*
 * Holds one guild member's row as a mutable bean: identity, profile, grade and role fields plus
 * two int flags, each reached only through its own getter and setter. The first ten fields, userId
 * through roleType, match MemberStat's by name and type, so code can copy between the two one
 * field at a time.
 */
package com.lordalix.cn.guild.model;

public class GuildMember2 {

    private int userId;
    private String nickname;
    private String avator;
    private int gradeId;
    private int sex;
    /**
     * age is an int here but a String in UserProfile and MoneyRankEntry, so values moving between
     * them need parsing or formatting.
     */
    private int age;
    private int guildId;
    private String gradeIcon;
    private int number;
    private int roleType;
    /**
     * birthday is kept as a string apart from age, and nothing here derives one from the other.
     */
    private String birthday;
    /**
     * isQuit and isAdminFull are ints rather than booleans, so any int is stored as given and
     * callers decide what counts as set.
     */
    private int isQuit;
    private int isAdminFull;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getGuildId() {
        return guildId;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getNumber() {
        return number;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public int getIsAdminFull() {
        return isAdminFull;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setIsQuit(int isQuit) {
        this.isQuit = isQuit;
    }

    public void setIsAdminFull(int isAdminFull) {
        this.isAdminFull = isAdminFull;
    }
}
