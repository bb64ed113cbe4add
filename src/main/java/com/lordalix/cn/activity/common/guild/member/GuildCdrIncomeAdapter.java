/*
 * Fills each income-record row with the record's remark, its creation time and its charm amount.
 * On every bind these are written as text into three views of the item layout, with no branching
 * and no click handling.
 */
package com.lordalix.cn.activity.common.guild.member;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.guild.model.CharmRecord;

import java.util.List;

//      【公会】收益记录
public class GuildCdrIncomeAdapter extends BaseQuickAdapter<CharmRecord, BaseViewHolder> {

    public GuildCdrIncomeAdapter(@Nullable List<CharmRecord> data) {
        super(R.layout.item_guild_cdr_income, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharmRecord item) {
        helper.setText(R.id.item_members_name, item.getRemark())
                .setText(R.id.item_time, item.getCreateTime())
                .setText(R.id.item_money, item.getCharm());
    }
}
