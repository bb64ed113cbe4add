/*
 * Describes one page of backpack entries, with paging figures (current, pages, size, total, two
 * flags and an untyped orders list) beside a records list of KnapsackItem. The outer part has the
 * same fields and accessors as DressUpPageInfo but is a separate class, so neither can be passed
 * where the other is expected. Each KnapsackItem stores activation and expiration both as an int
 * and as a date-time string, and nothing here keeps each pair in step. All accessors store and
 * return values unchanged.
 */
package com.lordalix.cn.model.user3;

import java.util.List;

/**
 * 我的背包实体
 */

public class KnapsackPageInfo {


    /**
     * Plain stored values with nothing derived; for example, total is not recomputed from
     * records.size().
     */
    private int current;
    private boolean optimizeCountSql;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Wildcard list: it can be read only as Object, and only null can be added through it.
     */
    private List<?> orders;
    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<KnapsackItem> records;

    public int getCurrent() {
        return current;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<KnapsackItem> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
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

    public void setRecords(List<KnapsackItem> records) {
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

    /**
     * One backpack entry. It repeats several DressUpItem fields (dressUpId, dressUpMallId,
     * dressUpName, dressUpImg, color, preview, category) and adds dressUpKnapsackId, activation
     * and expiration values, and the used and activate flags.
     */
    public static class KnapsackItem {

        private boolean activate;
        /**
         * activateTime (int) and activateDateTime (String) are set independently, so updating one
         * leaves the other unchanged. The same holds for expirationTime and expirationDateTime.
         */
        private String activateDateTime;
        private int activateTime;
        private int category;
        private String color;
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
        /**
         * Stored as given, with no range check.
         */
        private int validity;

        public String getActivateDateTime() {
            return activateDateTime;
        }

        public int getActivateTime() {
            return activateTime;
        }

        public int getCategory() {
            return category;
        }

        /**
         * Returns null when color was never set, unlike DressUpItem.getColor, which substitutes an
         * empty string. Code that moves or formats color between the two must allow for null.
         */
        public String getColor() {
            return color;
        }

        public int getDressUpId() {
            return dressUpId;
        }

        public String getDressUpImg() {
            return dressUpImg;
        }

        public int getDressUpKnapsackId() {
            return dressUpKnapsackId;
        }

        public int getDressUpMallId() {
            return dressUpMallId;
        }

        public String getDressUpName() {
            return dressUpName;
        }

        public String getExpirationDateTime() {
            return expirationDateTime;
        }

        public int getExpirationTime() {
            return expirationTime;
        }

        public String getPreview() {
            return preview;
        }

        public int getValidity() {
            return validity;
        }

        public boolean isActivate() {
            return activate;
        }

        public boolean isStatus() {
            return status;
        }

        public boolean isUsed() {
            return used;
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
}
