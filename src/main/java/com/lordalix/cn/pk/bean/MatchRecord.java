/*
 * Holds one match result as a plain data object: an id, a creation time string, a serial number, a
 * left and a right MatchSide, and an integer result flag. Each MatchSide carries a pk value, a
 * team flag and a nested MatchPlayer with four string fields. The boolean helpers have no state of
 * their own and compare the stored flags on each call, so changing resultFlag or teamFlag through
 * a setter changes what they report. No setter validates its input, and no field is null-checked.
 */
package com.lordalix.cn.pk.bean;

public class MatchRecord {

    private String createTime;
    private int id;

    /**
     * Backs the left side: getLeftInfo and setLeftInfo read and write this field, so a rename must
     * keep those accessors in step.
     */
    private MatchSide sideInfo;
    private MatchSide rightInfo;

    /**
     * isDeuce, isWin and isFail read this value as 0, 1 and 2. Any other value, for example 3,
     * makes all three return false.
     */
    private int resultFlag;
    private String serialNumber;

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public MatchSide getLeftInfo() {
        return sideInfo;
    }

    public int getResultFlag() {
        return resultFlag;
    }

    public MatchSide getRightInfo() {
        return rightInfo;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean isDeuce() {
        return this.resultFlag == 0;
    }

    public boolean isFail() {
        return this.resultFlag == 2;
    }

    public boolean isWin() {
        return this.resultFlag == 1;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftInfo(MatchSide leftInfo) {
        this.sideInfo = leftInfo;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setRightInfo(MatchSide rightInfo) {
        this.rightInfo = rightInfo;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * One side of the match. A record holds two of these, one for each side.
     */
    public static class MatchSide {

        private MatchPlayer homeInfo;
        private int pkValue;
        private int teamFlag;

        public MatchPlayer getHomeInfo() {
            return homeInfo;
        }

        public int getPkValue() {
            return pkValue;
        }

        public int getTeamFlag() {
            return teamFlag;
        }

        /**
         * True only when teamFlag is 1. Teams 0 and 2 both give false.
         */
        public boolean isRed() {
            return this.teamFlag == 1;
        }

        public void setHomeInfo(MatchPlayer homeInfo) {
            this.homeInfo = homeInfo;
        }

        public void setPkValue(int pkValue) {
            this.pkValue = pkValue;
        }

        public void setTeamFlag(int teamFlag) {
            this.teamFlag = teamFlag;
        }

        /**
         * Four string fields with no defaults, so a getter returns null until its setter is
         * called.
         */
        public static class MatchPlayer {

            private String homeHead;
            private String homeId;
            private String homeName;
            private String homeNumber;

            public String getHomeHead() {
                return homeHead;
            }

            public String getHomeId() {
                return homeId;
            }

            public String getHomeName() {
                return homeName;
            }

            public String getHomeNumber() {
                return homeNumber;
            }

            public void setHomeHead(String homeHead) {
                this.homeHead = homeHead;
            }

            public void setHomeId(String homeId) {
                this.homeId = homeId;
            }

            public void setHomeName(String homeName) {
                this.homeName = homeName;
            }

            public void setHomeNumber(String homeNumber) {
                this.homeNumber = homeNumber;
            }
        }
    }
}
