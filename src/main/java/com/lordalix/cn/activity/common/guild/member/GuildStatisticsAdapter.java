/*
 * Binds one member's duration statistic per row. The avatar and level icon are loaded as images,
 * and the gender view receives sex and age together in one call. The name, an ID label and the
 * duration are set as text.
 */
package com.lordalix.cn.activity.common.guild.member;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.guild.model.MemberStat;
import com.lordalix.cn.net.msg.view.AwjGenderView;

import java.util.List;

//      【公会管理】成员时长统计 适配器
public class GuildStatisticsAdapter extends BaseQuickAdapter<MemberStat, BaseViewHolder> {

    public GuildStatisticsAdapter(@Nullable List<MemberStat> data) {
        super(R.layout.item_guild_management_statistical, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberStat item) {
        AwjGenderView itemSearchUserSex = helper.getView(R.id.item_search_user_sex);
        AppUtils.loadImageDefault(mContext, item.getAvator(), helper.getView(R.id.item_search_user_img));
        AppUtils.loadImageDefault(mContext, item.getGradeIcon(), helper.getView(R.id.level_icon));
        itemSearchUserSex.bindOptionValue(item.getSex(), item.getAge());
        helper.setText(R.id.item_search_user_name, item.getNickname())
                .setText(R.id.item_search_user_id, "ID:" + item.getNumber());
        // The duration is concatenated as it is, with an H suffix. A value of 3 shows as 3H, and
        // no rounding or unit conversion happens here.
        helper.setText(R.id.item_statistical_time, item.getDuration()+ "H");
    }
}
