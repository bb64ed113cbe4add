/*
 * Holds one guild policy as a mutable bean. It has an int id plus twelve string fields for title,
 * text, ratios, deposit, deductions, member and prepare, each with a plain getter and setter and
 * no validation.
 */
package com.lordalix.cn.guild.model;

public class GuildPolicy {

    private int id;
    /**
     * pid is a String while id is an int, and nothing here links the two.
     */
    private String pid;
    private String title;
    private String introduce;
    /**
     * The three ratio fields are strings, so a value such as "0.5" must be parsed before use. No
     * range is enforced, and an empty or non-numeric string is stored without complaint.
     */
    private String ratio;
    private String rebateRatio;
    private String charmRatio;
    /**
     * deposit is text here, unlike GuildDetail's int deposit. Copying between them needs parsing,
     * for example "100" to 100, and that parse fails on non-numeric text.
     */
    private String deposit;
    /**
     * deduct, deductMonth and deductDay are stored independently; no rule ties the monthly or
     * daily value to the overall one.
     */
    private String deduct;
    private String deductMonth;
    private String deductDay;
    private String member;
    private String prepare;

    public int getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRebateRatio() {
        return rebateRatio;
    }

    public String getCharmRatio() {
        return charmRatio;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDeduct() {
        return deduct;
    }

    public String getDeductMonth() {
        return deductMonth;
    }

    public String getDeductDay() {
        return deductDay;
    }

    public String getMember() {
        return member;
    }

    public String getPrepare() {
        return prepare;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setRebateRatio(String rebateRatio) {
        this.rebateRatio = rebateRatio;
    }

    public void setCharmRatio(String charmRatio) {
        this.charmRatio = charmRatio;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public void setDeductMonth(String deductMonth) {
        this.deductMonth = deductMonth;
    }

    public void setDeductDay(String deductDay) {
        this.deductDay = deductDay;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setPrepare(String prepare) {
        this.prepare = prepare;
    }
}
