/*
 * Renders guild revenue rows using two integers fixed at construction. One chooses the date column
 * and the other chooses the amount column, so one adapter serves day, month or year lists for
 * either rooms or members.
 */
package com.lordalix.cn.activity.common.guild.member;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.guild.model.GuildWaterItem;

import java.util.List;

//      【公会】公会流水
public class CdrWaterAdapter extends BaseQuickAdapter<GuildWaterItem, BaseViewHolder> {

    //      成员还是房间的view
    private int viewType;
    //      日 月 年
    private int dateUnit;

    public CdrWaterAdapter(@Nullable List<GuildWaterItem> data, int viewType, int dateUnit) {
        super(R.layout.item_guild_crd_water, data);
        this.viewType = viewType;
        this.dateUnit = dateUnit;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuildWaterItem item) {
        // The dateUnit value picks the date field: 1 is day, 2 is month and 3 is year. Any other
        // value writes nothing to item_date.
        if (dateUnit == 1) {
            helper.setText(R.id.item_date, item.getDay());
        } else if (dateUnit == 2) {
            helper.setText(R.id.item_date, item.getMonth());
        } else if (dateUnit == 3) {
            helper.setText(R.id.item_date, item.getYear());
        }
        // Only viewType 1 shows the room figure. Every other value, 0 included, falls through to
        // the member figure.
        if (viewType == 1) {
            helper.setText(R.id.item_content, item.getHomeState());
        } else {
            helper.setText(R.id.item_content, item.getMemberstate());
        }
    }
}
