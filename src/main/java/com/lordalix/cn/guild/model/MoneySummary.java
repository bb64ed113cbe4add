/*
 * Extends PagingResp over MoneyListItem and adds two strings, total and totalMoney. Callers set
 * them directly; nothing here computes them from the items.
 */
package com.lordalix.cn.guild.model;

import com.ixrivex.common_data.model.PagingResp;

public class MoneySummary extends PagingResp<MoneyListItem> {

    private String total;
    private String totalMoney;


    public String getTotal() {
        return total;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
