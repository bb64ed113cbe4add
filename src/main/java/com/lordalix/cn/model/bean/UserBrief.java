/*
 * Holds a short user profile and supports copying through clone. The copy is shallow: Object.clone
 * copies each field's value, so the clone and the original share the same target List, and a
 * change made to that list through one is seen through the other.
 */
package com.lordalix.cn.model.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class UserBrief implements Cloneable {

    private String avator;
    private String gradeIcon;
    private int gradeId;
    private String nickName;
    private List<Integer> target;
    private String type;
    private int userId;
    private String msg;

    public String getAvator() {
        return avator;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getNickName() {
        return nickName;
    }

    public List<Integer> getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTarget(List<Integer> target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @NonNull
    @Override
    public UserBrief clone() throws CloneNotSupportedException {
        // super.clone() succeeds only because the class implements Cloneable; without it
        // Object.clone would throw the CloneNotSupportedException that this method still declares.
        return (UserBrief) super.clone();
    }
}
