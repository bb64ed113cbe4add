/*
 * One income row: a date, a start and end time, and diamond and income amounts, all kept as
 * strings exactly as they are set. It is a plain data object with no logic, and IncomeSummary
 * pages over a list of these.
 */
package com.lordalix.cn.room.model.income;

public class IncomeRecord {

    private String date;
    /**
     * Amounts stay as text. Callers must parse them before doing any arithmetic, and any getter
     * here returns null if its field was never set.
     */
    private String diamonds;
    private String endTime;
    private String income;
    private String startTime;

    public String getDate() {
        return date;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIncome() {
        return income;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
