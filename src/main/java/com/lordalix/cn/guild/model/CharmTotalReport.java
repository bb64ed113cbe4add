/*
 * Extends PagingResp with CharmRecord as its element type and adds one charmTotal string, which
 * callers set directly beside the base class data.
 */
package com.lordalix.cn.guild.model;

import com.ixrivex.common_data.model.PagingResp;

public class CharmTotalReport extends PagingResp<CharmRecord> {

    private String charmTotal;

    public String getCharmTotal() {
        return charmTotal;
    }

    public void setCharmTotal(String charmTotal) {
        this.charmTotal = charmTotal;
    }


}
