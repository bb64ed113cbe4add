/*
 * Holds an application row as plain fields with direct accessors: who applied (avator, nickname,
 * userId), what they wrote (content), who handled it and when (operateUserName, updateTime), and a
 * status code.
 */
package com.lordalix.cn.model.guild;

/**
 * An application to join or leave a guild and how it was handled.
 */
public class JoinQuitGuildApplyItemModel {
    private String avator;
    private String nickname;
    private String updateTime;
    private String content;
    private String operateUserName;
    /**
     * A bare int code with no named values in this class; it reads 0 until set.
     */
    private int status;
    /**
     * userId is a string while guildId is an int, so comparing them with ids held as the other
     * type needs a conversion.
     */
    private String userId;
    private int guildId;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOperateUserName() {
        return operateUserName;
    }

    public void setOperateUserName(String operateUserName) {
        this.operateUserName = operateUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }
}
