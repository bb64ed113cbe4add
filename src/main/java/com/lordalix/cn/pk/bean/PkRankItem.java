/*
 * Holds one row of a user ranking: rank order, PK value, gap to another entry, and the ranked
 * user's UserInfo2.
 */
package com.lordalix.cn.pk.bean;

import com.lordalix.cn.model.user3.UserInfo2;

public class PkRankItem {
    private String gapVal;
    private int order;
    private String pkValue;
    private UserInfo2 userInfo;

    /**
     * Null is turned into an empty string so the gap can be displayed without a null check.
     */
    public String getGapVal() {
        return gapVal == null ? "" : gapVal;
    }

    public int getOrder() {
        return order;
    }

    public String getPkValue() {
        return pkValue;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public void setGapVal(String gapVal) {
        this.gapVal = gapVal;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPkValue(String pkValue) {
        this.pkValue = pkValue;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }
}
