/*
 * Binds the rows of a guild management list without reading the String item. Every row gets the
 * same cover image, name, guild ID, type and member-count text from literals, so only the list's
 * length decides how many identical rows appear.
 */
package com.lordalix.cn.activity.common.guild.member;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;

import java.util.List;

// 每一项都显示固定的示例数据
public class GuildManagementAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    public GuildManagementAdapter2(@Nullable List<String> data) {
        super(R.layout.item_guild_management_list, data);
    }

    /**
     * The SetTextI18n lint warning is suppressed because every text here is a hard-coded literal
     * rather than a string resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppUtils.loadImageDefault(mContext, "https://images.example/alum/3a4bee6403c14a4eb9922a0699ccd63a.png", helper.getView(R.id.item_guild_home_cover));
        helper.setText(R.id.item_guild_home_name, "是开了多久佛当杀佛")
                .setText(R.id.item_guild_home_id, "公会ID:1245")
                .setText(R.id.item_guild_home_type, "普通公会")
                .setText(R.id.item_guild_people_count, "公会人数：8548");
    }
}
