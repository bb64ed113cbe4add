/*
 * Holds one row of a home ranking: rank order, PK value and gap as strings, plus the ranked home's
 * head image, id and name. The nested home type keeps its id as an int.
 */
package com.lordalix.cn.pk.bean;

public class PkRankEntry {

    /**
     * Returned exactly as stored and may be null; this class does not default it.
     */
    private String gapVal;
    private PkHomeInfo homeInfo;
    private int order;
    private String pkValue;

    public String getGapVal() {
        return gapVal;
    }

    public PkHomeInfo getHomeInfo() {
        return homeInfo;
    }

    public int getOrder() {
        return order;
    }

    public String getPkValue() {
        return pkValue;
    }

    public void setGapVal(String gapVal) {
        this.gapVal = gapVal;
    }

    public void setHomeInfo(PkHomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    /**
     * The ranked home; homeId is an int here and has no null case.
     */
    public static class PkHomeInfo {
        private String homeHead;
        private int homeId;
        private String homeName;

        public String getHomeHead() {
            return homeHead;
        }

        public int getHomeId() {
            return homeId;
        }

        public String getHomeName() {
            return homeName;
        }

        public void setHomeHead(String homeHead) {
            this.homeHead = homeHead;
        }

        public void setHomeId(int homeId) {
            this.homeId = homeId;
        }

        public void setHomeName(String homeName) {
            this.homeName = homeName;
        }
    }
}
