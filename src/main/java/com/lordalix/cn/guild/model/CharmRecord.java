/*
 * Holds one charm entry for a guild as a plain mutable bean. Each field is read and written only
 * through its own getter and setter, with no checks. Fields keep Java's defaults until set: null
 * for strings, 0 for guildId and false for status.
 */
package com.lordalix.cn.guild.model;

public class CharmRecord {

    private String charm;//魅力值
    /**
     * Kept as text like charm, so nothing here adds totals up. Comparing two such strings puts
     * "10" before "9", so parse them before any numeric use.
     */
    private String charmTotal;
    private int guildId;
    private boolean status;
    private String type;
    /**
     * Year, month and day are separate strings alongside createTime, and nothing here keeps them
     * consistent with one another.
     */
    private String month;
    private String remark;
    private String year;
    private String createTime;
    private String day;

    public String getCharm() {
        return charm;
    }

    public String getCharmTotal() {
        return charmTotal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDay() {
        return day;
    }

    public int getGuildId() {
        return guildId;
    }

    public String getMonth() {
        return month;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public void setCharmTotal(String charmTotal) {
        this.charmTotal = charmTotal;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setGuildId(int guildId) {
        this.guildId = guildId;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
