/*
 * Carries one broadcast message: its text, the sender's nickname, id and grade icon, a type string
 * and a list of integer targets. Only accessors are present, so whatever builds or reads a message
 * sets and interprets every field.
 */
package com.lordalix.cn.room.model;

import java.util.List;

public class BroadcastMessage {
    private String content;
    private String gradeIcon;
    private String nickName;
    private List<Integer> target;
    private String type;
    private int userId;

    public String getContent() {
        return content;
    }

    public String getGradeIcon() {
        return gradeIcon;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getTarget.
     */
    public void setTarget(List<Integer> target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
