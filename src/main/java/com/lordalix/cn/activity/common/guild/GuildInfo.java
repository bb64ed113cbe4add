/*
 * Mutable holder for one guild's display data. Each field is read and written only through its own
 * getter and setter, with no validation, defaults or links between fields.
 */
package com.lordalix.cn.activity.common.guild;

/**
 * A new instance has every String field null, every int zero and joined false until the matching
 * setter runs, so readers must handle those defaults.
 */
public class GuildInfo {
    private String guildIconUrl;
    private String guildId;
    private String guildTag;
    /**
     * This is kept apart from memberCount. Nothing here keeps the two counts equal, so a caller
     * must choose which one to show.
     */
    private int totalMembers;
    private String ownerName;
    private int guildLevel;
    /**
     * This is not enforced against memberCount or totalMembers. The setters accept any int,
     * including negatives and values above this limit.
     */
    private int memberLimit;
    private String guildNotice;
    /**
     * This is set independently of memberRole; neither value is derived from the other.
     */
    private boolean joined;
    private int guildType;
    /**
     * This has its own setter and is never updated when totalMembers or onlineCount change.
     */
    private int memberCount;
    private String guildCover;
    private String guildName;
    /**
     * No check ties this to memberCount, so it may exceed it if a caller sets it that way.
     */
    private int onlineCount;
    private int memberRole;

    public int getMemberCount() {
        return memberCount;
    }

    public String getGuildIconUrl() {
        return guildIconUrl;
    }

    public String getGuildTag() {
        return guildTag;
    }

    public String getGuildId() {
        return guildId;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    public int getGuildLevel() {
        return guildLevel;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public String getGuildNotice() {
        return guildNotice;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getGuildType() {
        return guildType;
    }

    public String getGuildCover() {
        return guildCover;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public int getMemberRole() {
        return memberRole;
    }

    public String getGuildName() {
        return guildName;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setGuildIconUrl(String guildIconUrl) {
        this.guildIconUrl = guildIconUrl;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildTag(String guildTag) {
        this.guildTag = guildTag;
    }

    public void setTotalMembers(int totalMembers) {
        this.totalMembers = totalMembers;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setGuildLevel(int guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setGuildNotice(String guildNotice) {
        this.guildNotice = guildNotice;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setGuildType(int guildType) {
        this.guildType = guildType;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setGuildCover(String guildCover) {
        this.guildCover = guildCover;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setMemberRole(int memberRole) {
        this.memberRole = memberRole;
    }
}
