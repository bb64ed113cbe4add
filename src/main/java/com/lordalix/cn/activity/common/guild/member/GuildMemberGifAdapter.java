/*
 * Shows one MemberStat per row as a date and a value, and mode picks both. Mode 1 shows the day
 * with the member state. Mode 2 shows the day-and-time text with the duration followed by an H.
 */
package com.lordalix.cn.activity.common.guild.member;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.guild.model.MemberStat;

import java.util.List;

/*
 * description: 显示会员状态
 */
public class GuildMemberGifAdapter extends BaseQuickAdapter<MemberStat, BaseViewHolder> {

    private int mode = 0;

    public GuildMemberGifAdapter(@Nullable List<MemberStat> data, int mode) {
        super(R.layout.item_guild_members_gif_premiere, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberStat item) {
        if(mode == 1){
            helper.setText(R.id.item_date,item.getDay());
        }else {
            helper.setText(R.id.item_date,item.getDayTime());
        }

        // With mode 2, a duration of 3 reads "3H". Any mode other than 1 or 2 sets only the date
        // and leaves item_content as it was.
        if (mode == 1) {
            helper.setText(R.id.item_content, item.getMemberstate());
        } else if (mode == 2) {
            helper.setText(R.id.item_content, item.getDuration() + "H");
        }
    }
}
