/*
 * Holds a guard snapshot as a mutable bean with no logic: the current guard type id, a day count,
 * the guard kinds on offer with their purchase options, the ids already opened, and ranking
 * figures. GuardItem nests a GuardOption list for each kind, and RankInfo groups the ranking
 * numbers. Every getter returns the stored field unchanged. Each list or nested object is null
 * until its setter runs, and a caller that edits a returned list edits the one held here.
 */
package com.lordalix.cn.guard;

import java.util.List;

/**
 * 守护信息
 */
public class GuardInfo {
    //当前守护类型
    private int currentGuardId;
    /**
     * Plain int with no range check; it reads 0 until setGuardDays is called.
     */
    private int guardDays;
    private List<GuardItem> guardList;
    /**
     * Holds boxed Integer ids, so remove(int) on this list drops an entry by position, not by
     * value; use remove(Integer.valueOf(id)) to drop an id.
     */
    private List<Integer> openedGuardIds;
    // 守护排行
    private RankInfo rankInfo;

    public int getCurrentGuardId() {
        return currentGuardId;
    }

    public int getGuardDays() {
        return guardDays;
    }

    public List<GuardItem> getGuardList() {
        return guardList;
    }

    public List<Integer> getOpenedGuardIds() {
        return openedGuardIds;
    }

    public RankInfo getRankInfo() {
        return rankInfo;
    }

    public void setCurrentGuardId(int currentGuardId) {
        this.currentGuardId = currentGuardId;
    }

    public void setGuardDays(int guardDays) {
        this.guardDays = guardDays;
    }

    public void setGuardList(List<GuardItem> guardList) {
        this.guardList = guardList;
    }

    public void setOpenedGuardIds(List<Integer> openedGuardIds) {
        this.openedGuardIds = openedGuardIds;
    }

    public void setRankInfo(RankInfo rankInfo) {
        this.rankInfo = rankInfo;
    }

    /**
     * One guard kind: its text fields, a numeric typeId and the options that can be bought for it.
     */
    public static class GuardItem {
        private String descImg;
        /**
         * Kept as text and never parsed here, so any date logic must parse it first.
         */
        private String endTime;
        private String name;
        private List<GuardOption> options;
        private int typeId;

        public String getDescImg() {
            return descImg;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getName() {
            return name;
        }

        public List<GuardOption> getOptions() {
            return options;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setDescImg(String descImg) {
            this.descImg = descImg;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOptions(List<GuardOption> options) {
            this.options = options;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public static class GuardOption {
            private String itemId;
            /**
             * Price is a String, not a number, so arithmetic or sorting needs parsing first; in
             * string order "10" sorts before "9".
             */
            private String price;
            private int validity;

            public String getItemId() {
                return itemId;
            }

            public String getPrice() {
                return price;
            }

            public int getValidity() {
                return validity;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setValidity(int validity) {
                this.validity = validity;
            }
        }
    }

    /**
     * Ranking figures for the guard view; guardCount and weekGuardValue are text, while the three
     * rankings are ints that read 0 when unset.
     */
    public static class RankInfo {
        private String guardCount;
        private int guardRankIng;
        private int myTotalRanking;
        private int myWeekRanking;
        private String weekGuardValue;

        public String getGuardCount() {
            return guardCount;
        }

        public int getGuardRankIng() {
            return guardRankIng;
        }

        public int getMyTotalRanking() {
            return myTotalRanking;
        }

        public int getMyWeekRanking() {
            return myWeekRanking;
        }

        public String getWeekGuardValue() {
            return weekGuardValue;
        }

        public void setGuardCount(String guardCount) {
            this.guardCount = guardCount;
        }

        public void setGuardRankIng(int guardRankIng) {
            this.guardRankIng = guardRankIng;
        }

        public void setMyTotalRanking(int myTotalRanking) {
            this.myTotalRanking = myTotalRanking;
        }

        public void setMyWeekRanking(int myWeekRanking) {
            this.myWeekRanking = myWeekRanking;
        }

        public void setWeekGuardValue(String weekGuardValue) {
            this.weekGuardValue = weekGuardValue;
        }
    }
}
