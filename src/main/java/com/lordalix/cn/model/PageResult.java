/*
 * Holds one page of results of type T together with paging counters and summary totals, filled
 * through setters and read through getters. Reads of records, sumCharm and sumDiamond never return
 * null: an empty list or "0" replaces a missing value. totalIncome and totalDiamonds are returned
 * exactly as stored.
 */
package com.lordalix.cn.model;

import java.util.ArrayList;

public class PageResult<T> {

    /**
     * 当前页
     */
    private int current;
    //是否有下一页
    private boolean hasNextPage;
    /**
     * 所有页数
     */
    private int pages;
    /**
     * 分页数据
     */
    private ArrayList<T> records;
    /**
     * 页尺寸
     */
    private int size;

    private String sumCharm;
    private String sumDiamond;

    /**
     * 数据总数
     */
    private int total;


    private String totalIncome;
    private String totalDiamonds;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public ArrayList<T> getRecords() {
        // When records is null, a new empty list is returned but not stored, so items added to
        // that list are lost; call setRecords to attach a list that is kept.
        return records == null ? new ArrayList<>() : records;
    }

    public int getSize() {
        return size;
    }

    public String getSumCharm() {
        // A missing total comes back as the string "0" rather than null; getSumDiamond below
        // follows the same rule.
        return sumCharm == null ? "0" : sumCharm;
    }

    public String getSumDiamond() {
        return sumDiamond == null ? "0" : sumDiamond;
    }

    public int getTotal() {
        return total;
    }

    public String getTotalDiamonds() {
        // There is no fallback here, unlike the sum fields: this returns null when never set, and
        // getTotalIncome behaves the same way.
        return totalDiamonds;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(ArrayList<T> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSumCharm(String sumCharm) {
        this.sumCharm = sumCharm;
    }

    public void setSumDiamond(String sumDiamond) {
        this.sumDiamond = sumDiamond;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalDiamonds(String totalDiamonds) {
        this.totalDiamonds = totalDiamonds;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

}
