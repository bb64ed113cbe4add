/*
 * Holds one page of dress-up records together with its paging data. The paging data covers the
 * current page, page count, page size and total, plus searchCount, optimizeCountSql and an untyped
 * orders list. The outer class only stores these values, and list fields keep the references they
 * are given. Each DressUpItem describes one item: its ids for the item, the knapsack entry and the
 * mall entry, its image and preview, and its activation and expiration data.
 */
package com.lordalix.cn.model.user3;

import java.util.List;

public class PageResult {
    /**
     * The paging numbers are independent fields. Nothing here checks that records.size() matches
     * size, or that pages agrees with total and size.
     */
    private int current;
    private boolean optimizeCountSql;
    /**
     * The element type is left open as List<?>. Through this type, callers can read entries only
     * as Object and can add nothing but null.
     */
    private List<?> orders;
    private int pages;
    private List<DressUpItem> records;
    private boolean searchCount;
    private int size;
    private int total;

    public static class DressUpItem {
        private boolean activate;
        /**
         * Activation and expiration each have a text form and an int form. Nothing here converts
         * between them, so the two forms can disagree if only one is set.
         */
        private String activateDateTime;
        private int activateTime;
        private int category;
        private boolean clok;
        private String color;
        /**
         * dressUpId, dressUpKnapsackId and dressUpMallId are stored independently, and no link
         * between them is checked here.
         */
        private int dressUpId;
        private String dressUpImg;
        private int dressUpKnapsackId;
        private int dressUpMallId;
        private String dressUpName;
        private String expirationDateTime;
        private int expirationTime;
        private String preview;
        private boolean status;
        private boolean used;
        private int validity;

        public String getActivateDateTime() {
            return this.activateDateTime;
        }

        public int getActivateTime() {
            return this.activateTime;
        }

        public int getCategory() {
            return this.category;
        }

        /**
         * Never returns null: a missing color comes back as the empty string, so callers can test
         * it with isEmpty() instead of a null check.
         */
        public String getColor() {
            String color = this.color;
            return color == null ? "" : color;
        }

        public int getDressUpId() {
            return this.dressUpId;
        }

        public String getDressUpImg() {
            return this.dressUpImg;
        }

        public int getDressUpKnapsackId() {
            return this.dressUpKnapsackId;
        }

        public int getDressUpMallId() {
            return this.dressUpMallId;
        }

        public String getDressUpName() {
            return this.dressUpName;
        }

        public String getExpirationDateTime() {
            return this.expirationDateTime;
        }

        public int getExpirationTime() {
            return this.expirationTime;
        }

        public String getPreview() {
            return this.preview;
        }

        public int getValidity() {
            return this.validity;
        }

        public boolean isActivate() {
            return this.activate;
        }

        /**
         * clok, status, used and activate are independent flags. All default to false, and none is
         * derived from another flag or from the time fields.
         */
        public boolean isClok() {
            return this.clok;
        }

        public boolean isStatus() {
            return this.status;
        }

        public boolean isUsed() {
            return this.used;
        }

        public void setActivate(boolean activate) {
            this.activate = activate;
        }

        public void setActivateDateTime(String activateDateTime) {
            this.activateDateTime = activateDateTime;
        }

        public void setActivateTime(int activateTime) {
            this.activateTime = activateTime;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setClok(boolean clok) {
            this.clok = clok;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDressUpId(int dressUpId) {
            this.dressUpId = dressUpId;
        }

        public void setDressUpImg(String dressUpImg) {
            this.dressUpImg = dressUpImg;
        }

        public void setDressUpKnapsackId(int dressUpKnapsackId) {
            this.dressUpKnapsackId = dressUpKnapsackId;
        }

        public void setDressUpMallId(int dressUpMallId) {
            this.dressUpMallId = dressUpMallId;
        }

        public void setDressUpName(String dressUpName) {
            this.dressUpName = dressUpName;
        }

        public void setExpirationDateTime(String expirationDateTime) {
            this.expirationDateTime = expirationDateTime;
        }

        public void setExpirationTime(int expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public void setValidity(int validity) {
            this.validity = validity;
        }
    }

    public int getCurrent() {
        return this.current;
    }

    public List<?> getOrders() {
        return this.orders;
    }

    public int getPages() {
        return this.pages;
    }

    /**
     * Returns the stored list itself, or null until setRecords is called; no empty-list default is
     * supplied.
     */
    public List<DressUpItem> getRecords() {
        return this.records;
    }

    public int getSize() {
        return this.size;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isOptimizeCountSql() {
        return this.optimizeCountSql;
    }

    public boolean isSearchCount() {
        return this.searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<DressUpItem> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
