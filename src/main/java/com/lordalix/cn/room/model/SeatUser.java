/*
 * Describes one user entry and serves as the element type of the paged list in WaitingQueueItem.
 * It carries age, avatar, grade icon and id, guard type, nickname, nobleId, orderTime, sex, userId
 * and an expected seat number.
 */
package com.lordalix.cn.room.model;

public class SeatUser {

    private int age;
    private String avator;
    /**
     * expectSeatNum defaults to 0 when absent.
     */
    private int expectSeatNum;
    private String gradeIcon;
    private int gradeId;
    private int guardTypeId;
    private String nickname;
    /**
     * nobleId and userId are Strings here, while UserProfile keeps both as ints. getNobleId is the
     * only getter in this class that maps null to an empty string.
     */
    private String nobleId;
    /**
     * orderTime is kept as raw text and is never parsed in this class.
     */
    private String orderTime;
    private int sex;
    private String userId;

    public int getAge() {
        return age;
    }

    public String getAvator() {
        return avator;
    }

    public int getExpectSeatNum() {
        return expectSeatNum;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getGuardTypeId() {
        return guardTypeId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNobleId() {
        return nobleId == null ? "" : nobleId;
    }

    public String getOrderTime() {
        return orderTime;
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

    public void setExpectSeatNum(int expectSeatNum) {
        this.expectSeatNum = expectSeatNum;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGuardTypeId(int guardTypeId) {
        this.guardTypeId = guardTypeId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
