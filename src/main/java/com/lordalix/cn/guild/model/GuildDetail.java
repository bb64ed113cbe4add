/*
 * Holds a guild's record as a mutable bean: names, contact, company, deposit, member count,
 * ordering and status, with one getter and setter per field and no logic between them. Ints
 * default to 0 and strings to null until set, so an unset id cannot be told apart from a real id
 * of 0.
 */
package com.lordalix.cn.guild.model;

public class GuildDetail {

    /**
     * Both id and guildId are kept as separate fields with separate accessors, and nothing here
     * copies one into the other.
     */
    private int id;
    /**
     * guildTypeName sits beside typeId, but the text is stored as given and is not derived from
     * the number.
     */
    private String guildTypeName;
    private String name;
    private int guildNumber;
    private String president;
    private String coverImg;
    private int typeId;
    private String introduction;
    private String notice;
    /**
     * applyTime, allowTime and updateTime are plain strings, so no format or order is enforced;
     * parse them before sorting or comparing.
     */
    private String applyTime;
    /**
     * deposit is an int here, while GuildPolicy keeps its deposit as a String, so moving a value
     * between the two needs a conversion.
     */
    private int deposit;
    /**
     * userCount is a stored value, not a count of anything here, so it only changes when a caller
     * sets it.
     */
    private int userCount;
    private String avator;
    /**
     * The boolean isdelete gets the getter isIsdelete, which bean naming maps to a property called
     * isdelete; renaming the getter changes that property name.
     */
    private boolean isdelete;
    private String tel;
    private String qq;
    private String wechat;
    private String company;
    private String companyCertification;
    private String allowTime;
    private int userId;
    /**
     * status and sort are raw ints with no allowed values or ordering rule checked, so any int is
     * accepted.
     */
    private int status;
    private int sort;
    /**
     * expand is an opaque string, stored and returned unchanged.
     */
    private String expand;
    private String updateTime;
    private int guildId;

    public int getId() {
        return id;
    }

    public String getGuildTypeName() {
        return guildTypeName;
    }

    public String getName() {
        return name;
    }

    public int getGuildNumber() {
        return guildNumber;
    }

    public String getPresident() {
        return president;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNotice() {
        return notice;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getDeposit() {
        return deposit;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getAvator() {
        return avator;
    }

    public boolean isIsdelete() {
        return isdelete;
    }

    public String getTel() {
        return tel;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyCertification() {
        return companyCertification;
    }

    public String getAllowTime() {
        return allowTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int getSort() {
        return sort;
    }

    public String getExpand() {
        return expand;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getGuildId() {
        return guildId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGuildTypeName(String guildTypeName) {
        this.guildTypeName = guildTypeName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGuildNumber(int guildNumber) {
        this.guildNumber = guildNumber;
    }

    public void setPresident(String president) {
        this.president = president;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyCertification(String companyCertification) {
        this.companyCertification = companyCertification;
    }

    public void setAllowTime(String allowTime) {
        this.allowTime = allowTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }
}
