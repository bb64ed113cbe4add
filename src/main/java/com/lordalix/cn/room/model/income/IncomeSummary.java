/*
 * A paged response of IncomeRecord items that adds two totals, diamonds and income, both held as
 * strings.
 */
package com.lordalix.cn.room.model.income;

import com.ixrivex.common_data.model.PagingResp;

public class IncomeSummary extends PagingResp<IncomeRecord> {

    /**
     * Set separately from the page items. Nothing here sums the records to produce it.
     */
    private String totalDiamonds;
    private String totalIncome;

    public String getTotalDiamonds() {
        return totalDiamonds;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalDiamonds(String totalDiamonds) {
        this.totalDiamonds = totalDiamonds;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
