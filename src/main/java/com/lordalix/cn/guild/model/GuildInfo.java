/*
 * Carries one guild's details as a plain bean: each getter returns what its setter last stored,
 * with no defaults, checks or links between fields. Strings stay null when unset and numbers and
 * flags read 0 or false, so a caller cannot tell an absent value from a real zero. Only String,
 * int and boolean fields are held, so Java serialization writes the whole object.
 */
package com.lordalix.cn.guild.model;

import java.io.Serializable;

/**
 * One guild as user/app/guild/info returns it, with the asking user's role, membership and
 * application state and the president's pending counts.
 */
public class GuildInfo implements Serializable {
    private int guildId;
    private String name;
    private String icon;
    private String coverImg;
    private String guildTypeName;
    private int guildNumber;
    private String notice;
    private String introduction;
    private String applyTime;
    private String president;
    private String avator;
    /**
     * president, avator and userId are stored as given; nothing here checks that they describe the
     * same person.
     */
    private int userId;
    /**
     * count and guildNumber are separate ints; neither is derived from the other or from any list.
     */
    private int count;
    /**
     * status and roleType are raw ints, with no named values and no range check in this class.
     */
    private int status;
    private int roleType;
    /**
     * The boolean getters are isMember, isApply and isAnchorQualify, so as bean properties these
     * read member, apply and anchorQualify, the same as the field names.
     */
    private boolean member;
    private boolean apply;
    private boolean anchorQualify;
    /**
     * dismissDay and prepareCloseTime are kept as text and never parsed here, so whatever date
     * format arrives passes through unchanged.
     */
    private String dismissDay;
    private String prepareCloseTime;
    private int prepareMember;
    /**
     * applyCount, cancelCount and withdrawalCount are independent ints; nothing sums them or keeps
     * them non-negative.
     */
    private int applyCount;
    private int cancelCount;
    private int withdrawalCount;

    public int getGuildId() {
        return guildId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getGuildTypeName() {
        return guildTypeName;
    }

    public int getGuildNumber() {
        return guildNumber;
    }

    public String getNotice() {
        return notice;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getPresident() {
        return president;
    }

    public String getAvator() {
        return avator;
    }

    public int getUserId() {
        return userId;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public int getRoleType() {
        return roleType;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isApply() {
        return apply;
    }

    public boolean isAnchorQualify() {
        return anchorQualify;
    }

    public String getDismissDay() {
        return dismissDay;
    }

    public String getPrepareCloseTime() {
        return prepareCloseTime;
    }

    public int getPrepareMember() {
        return prepareMember;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    public int getWithdrawalCount() {
        return withdrawalCount;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setGuildTypeName(String guildTypeName) {
        this.guildTypeName = guildTypeName;
    }

    public void setGuildNumber(int guildNumber) {
        this.guildNumber = guildNumber;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setPresident(String president) {
        this.president = president;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public void setAnchorQualify(boolean anchorQualify) {
        this.anchorQualify = anchorQualify;
    }

    public void setDismissDay(String dismissDay) {
        this.dismissDay = dismissDay;
    }

    public void setPrepareCloseTime(String prepareCloseTime) {
        this.prepareCloseTime = prepareCloseTime;
    }

    public void setPrepareMember(int prepareMember) {
        this.prepareMember = prepareMember;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setCancelCount(int cancelCount) {
        this.cancelCount = cancelCount;
    }

    public void setWithdrawalCount(int withdrawalCount) {
        this.withdrawalCount = withdrawalCount;
    }
}
