/*
 * Shows revenue detail rows in one of two forms fixed at construction. When itemType is 1, a row
 * shows a room with its cover, room ID, nickname and room figure. When itemType is 2, it shows a
 * member with avatar, user ID, nickname and member figure. For any other itemType, convert binds
 * nothing.
 */
package com.lordalix.cn.activity.common.guild.member;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.guild.model.HomeMemberRecord;
import java.util.List;

//      【公会】房间/成员流水明细
public class RoomWaterDetailAdapter extends BaseQuickAdapter<HomeMemberRecord, BaseViewHolder> {

    /**
     * This is set once in the constructor and read on every bind. A value of 1 means room rows and
     * 2 means member rows.
     */
    private int itemType;

    public RoomWaterDetailAdapter(@Nullable List<HomeMemberRecord> data, int itemType) {
        super(R.layout.item_guild_cdr_water_detail, data);
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMemberRecord item) {
        // The two forms read different fields of the same record. Room rows use homeHead, homeId,
        // homeNick and homeState, and member rows use memberhead, memberId, memberNick and
        // memberstate.
        if (itemType == 1) {
            // Each branch passes both iv_cover_card_view and item_user_head to setGone with
            // opposite flags, so a recycled row never keeps the other type's setting.
            helper.setGone(R.id.iv_cover_card_view, true);
            helper.setGone(R.id.item_user_head, false);
            AppUtils.loadImageDefault(mContext, item.getHomeHead(), helper.getView(R.id.item_room_cover));
            helper.setText(R.id.item_room_id, "房间ID: " + item.getHomeId())
                    .setText(R.id.item_water, "房间流水")
                    .setText(R.id.item_name, item.getHomeNick())
                    .setText(R.id.item_money, item.getHomeState());
        } else if (itemType == 2) {
            helper.setGone(R.id.iv_cover_card_view, false);
            helper.setGone(R.id.item_user_head, true);
            AppUtils.loadImageDefault(mContext, item.getMemberhead(), helper.getView(R.id.item_user_head));
            helper.setText(R.id.item_room_id, "用户ID: " + item.getMemberId())
                    .setText(R.id.item_water, "成员流水")
                    .setText(R.id.item_name, item.getMemberNick())
                    .setText(R.id.item_money, item.getMemberstate());
        }
    }
}
