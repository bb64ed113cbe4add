/*
 * Describes one page of dress-up items. The outer object stores paging figures (current, pages,
 * size, total, two flags and an untyped orders list) next to a records list of DressUpItem, and
 * each DressUpItem carries a specList of DressUpSpec entries. Data nests from page to item to
 * spec, and plain getters and setters store and return values unchanged. The one exception is
 * DressUpItem.getColor, which turns null into an empty string. No field is checked or derived from
 * another, so pages, size and total can disagree with the records list without any error.
 */
package com.lordalix.cn.model.user3;

import java.util.List;

/**
 * 装扮商城的实体
 */

public class DressUpPageInfo {


    /**
     * None of these counters is computed here. Whatever is set is returned as is, and on a new
     * instance each int starts at 0 and each boolean at false.
     */
    private int current;
    private boolean optimizeCountSql;
    private int pages;
    private boolean searchCount;
    private int size;
    private int total;
    /**
     * Declared with a wildcard element type, so callers can read elements only as Object and can
     * add nothing but null through the returned list.
     */
    private List<?> orders;
    /**
     * Null until setRecords is called. getRecords returns the same list reference the setter
     * stored, so changes made through it show up in this page.
     */
    private List<DressUpItem> records;


    public int getCurrent() {
        return current;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<DressUpItem> getRecords() {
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

    /**
     * One item of the page. Its ids (dressUpId, dressUpMallId) and the dressUpMallId held by each
     * DressUpSpec are separate fields, and no link between them is enforced in code.
     */
    public static class DressUpItem {

        private int category;
        private boolean clok;
        private String color;
        private String createBy;
        private int dressUpId;
        private String dressUpImg;
        private int dressUpMallId;
        private String dressUpName;
        /**
         * The boolean is named isDelete and its accessors are isIsDelete and setIsDelete, so a
         * bean-style tool sees the property as isDelete rather than delete.
         */
        private boolean isDelete;
        private int levelsPurchase;
        private String preview;
        private int sort;
        private boolean status;
        private int term;
        private String updateBy;
        private List<DressUpSpec> specList;


        public int getCategory() {
            return category;
        }

        /**
         * Unlike KnapsackItem.getColor, which returns the field as is, this returns "" when color
         * is null. Callers cannot tell a missing color from an empty one, while the other String
         * getters of this class may return null.
         */
        public String getColor() {
            return color == null ? "" : color;
        }

        public String getCreateBy() {
            return createBy;
        }

        public int getDressUpId() {
            return dressUpId;
        }

        public String getDressUpImg() {
            return dressUpImg;
        }

        public int getDressUpMallId() {
            return dressUpMallId;
        }

        public String getDressUpName() {
            return dressUpName;
        }

        public int getLevelsPurchase() {
            return levelsPurchase;
        }

        public String getPreview() {
            return preview;
        }

        public int getSort() {
            return sort;
        }

        /**
         * Null when never set, which callers must treat apart from an empty list.
         */
        public List<DressUpSpec> getSpecList() {
            return specList;
        }

        public int getTerm() {
            return term;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public boolean isClok() {
            return clok;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public boolean isStatus() {
            return status;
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

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public void setDressUpId(int dressUpId) {
            this.dressUpId = dressUpId;
        }

        public void setDressUpImg(String dressUpImg) {
            this.dressUpImg = dressUpImg;
        }

        public void setDressUpMallId(int dressUpMallId) {
            this.dressUpMallId = dressUpMallId;
        }

        public void setDressUpName(String dressUpName) {
            this.dressUpName = dressUpName;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setLevelsPurchase(int levelsPurchase) {
            this.levelsPurchase = levelsPurchase;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSpecList(List<DressUpSpec> specList) {
            this.specList = specList;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        /**
         * Per-item option entry with price and validity as ints and createTime and updateTime as
         * strings. Nothing here parses the times or checks that price or validity is non-negative.
         */
        public static class DressUpSpec {

            private boolean clok;
            private String createBy;
            private String createTime;
            private int dressUpConfigId;
            private int dressUpMallId;
            /**
             * Exposed as isIsDelete and setIsDelete, like the enclosing item's flag.
             */
            private boolean isDelete;
            private int price;
            private String updateBy;
            private String updateTime;
            private int validity;


            public String getCreateBy() {
                return createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDressUpConfigId() {
                return dressUpConfigId;
            }

            public int getDressUpMallId() {
                return dressUpMallId;
            }

            public int getPrice() {
                return price;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getValidity() {
                return validity;
            }

            public boolean isClok() {
                return clok;
            }

            public boolean isIsDelete() {
                return isDelete;
            }

            public void setClok(boolean clok) {
                this.clok = clok;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDressUpConfigId(int dressUpConfigId) {
                this.dressUpConfigId = dressUpConfigId;
            }

            public void setDressUpMallId(int dressUpMallId) {
                this.dressUpMallId = dressUpMallId;
            }

            public void setIsDelete(boolean isDelete) {
                this.isDelete = isDelete;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setValidity(int validity) {
                this.validity = validity;
            }
        }
    }
}
