/*
 * PagingResp of JoinQuitGuildApplyItemModel items with an extra int total, which reads 0 until
 * setTotal stores a value.
 */
package com.lordalix.cn.guild.model;

import com.ixrivex.common_data.model.PagingResp;
import com.lordalix.cn.model.guild.JoinQuitGuildApplyItemModel;

public class CountedRecordList extends PagingResp<JoinQuitGuildApplyItemModel> {
    int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
