/*
 * Holds the answer as a plain Serializable bean with no logic: each getter returns what its setter
 * stored. Every field is a String, int or boolean, so Java serialization covers the whole object.
 */
package com.lordalix.cn.guild.model;

import java.io.Serializable;

/**
 * The current user's standing with a guild (user/app/guildUser/belong): flag is set when the user
 * belongs to one; roleType 1 is a plain member, 2 and 3 run the guild.
 */
public class GuildMember implements Serializable {
    /**
     * Nothing here clears or checks the guild fields against flag, so read them only after
     * checking it; unset, they read 0 or null.
     */
    private boolean flag;
    private int guildId;
    private int roleType;
    /**
     * status and guildStatus are two separate ints, one per field; neither is derived from the
     * other.
     */
    private int status;
    private int guildStatus;
    /**
     * isQuit is an int, not a boolean, so its accessors are getIsQuit and setIsQuit and the bean
     * property keeps the name isQuit.
     */
    private int isQuit;
    private String guildName;
    private String guildIcon;
    private int guildNumber;
    private String guildIntroduction;
    private String guildRemark;

    public boolean isFlag() {
        return flag;
    }

    public int getGuildId() {
        return guildId;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getStatus() {
        return status;
    }

    public int getGuildStatus() {
        return guildStatus;
    }

    public int getIsQuit() {
        return isQuit;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getGuildIcon() {
        return guildIcon;
    }

    public int getGuildNumber() {
        return guildNumber;
    }

    public String getGuildIntroduction() {
        return guildIntroduction;
    }

    public String getGuildRemark() {
        return guildRemark;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGuildStatus(int guildStatus) {
        this.guildStatus = guildStatus;
    }

    public void setIsQuit(int isQuit) {
        this.isQuit = isQuit;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildIcon(String guildIcon) {
        this.guildIcon = guildIcon;
    }

    public void setGuildNumber(int guildNumber) {
        this.guildNumber = guildNumber;
    }

    public void setGuildIntroduction(String guildIntroduction) {
        this.guildIntroduction = guildIntroduction;
    }

    public void setGuildRemark(String guildRemark) {
        this.guildRemark = guildRemark;
    }
}
