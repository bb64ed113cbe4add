/*
 * Holds one page of AuditRecord rows along with paging numbers, a list of OrderItem entries (each
 * a column name and an asc flag) and three boolean flags. Nothing is derived: current, size, total
 * and maxLimit are stored as given. No method checks records.size() against size or total, or
 * current against a page count. OrderItem and AuditRecord are static nested classes, so each can
 * be created on its own. AuditRecord extends CheckableItem, so each row also carries whatever that
 * base class holds.
 */
package com.lordalix.cn.room.model;

import com.ixrivex.common_data.model.base.CheckableItem;

import java.util.List;

public class PageInfo {

    private String countId;
    /**
     * All int fields default to 0 when never set, so an unset total reads the same as an empty
     * result. A caller deriving a page count must guard size first: total 45 with size 20 rounds
     * up to 3 pages, but size 0 makes integer division throw ArithmeticException.
     */
    private int current;
    private int maxLimit;
    private boolean optimizeCountSql;
    private boolean optimizeJoinOfCountSql;
    /**
     * orders and records are returned as the same references that were stored, so changes a caller
     * makes to a returned list show up here. Both are null until set.
     */
    private List<OrderItem> orders;
    private List<AuditRecord> records;
    private boolean searchCount;
    private int size;
    private int total;

    public String getCountId() {
        return countId;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public boolean isOptimizeJoinOfCountSql() {
        return optimizeJoinOfCountSql;
    }

    public void setOptimizeJoinOfCountSql(boolean optimizeJoinOfCountSql) {
        this.optimizeJoinOfCountSql = optimizeJoinOfCountSql;
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
    }

    public List<AuditRecord> getRecords() {
        return records;
    }

    public void setRecords(List<AuditRecord> records) {
        this.records = records;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One sort entry. column is a String that nothing here validates, and asc defaults to false
     * when never set.
     */
    public static class OrderItem {
        private boolean asc;
        private String column;

        public boolean isAsc() {
            return asc;
        }

        public void setAsc(boolean asc) {
            this.asc = asc;
        }

        public String getColumn() {
            return column;
        }

        public void setColumn(String column) {
            this.column = column;
        }
    }

    /**
     * Row type for records. It adds nine fields to CheckableItem: four Strings (createTime,
     * homeImg, remark, updateTime) and five ints. state and type are plain ints with no checks on
     * their values.
     */
    public static class AuditRecord extends CheckableItem {
        /**
         * auditUserId is an int here, while the user ids in HomeSetting and HomeGiftStat are
         * Strings.
         */
        private int auditUserId;
        private String createTime;
        private int homeId;
        private String homeImg;
        private int id;
        private String remark;
        private int state;
        private int type;
        private String updateTime;

        public int getAuditUserId() {
            return auditUserId;
        }

        public void setAuditUserId(int auditUserId) {
            this.auditUserId = auditUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getHomeId() {
            return homeId;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
