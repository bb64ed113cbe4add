/*
 * Binds one guild member per list row: avatar and grade icon images, a gender and age badge,
 * nickname, number and weekly contribution, then a role badge and a manage button chosen from
 * roleType. Clicks on the remove and manage buttons are registered as child clicks, so they reach
 * whatever item-child-click listener is set on this adapter, together with the row position.
 */
package com.lordalix.cn.activity.common.guild.member;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.room.model.RoomUserProfile;
import com.lordalix.cn.R;
import com.lordalix.cn.net.msg.view.AwjGenderView;

import java.util.List;

/*
 * description: 显示公会成员
 */
public class GuildMemberAdapter extends BaseQuickAdapter<RoomUserProfile, BaseViewHolder> {

    private int mode = 0;

    public GuildMemberAdapter(@Nullable List<RoomUserProfile> data, int mode) {
        super(R.layout.item_guild_members, data);
        this.mode = mode;
    }

    /**
     * Runs for every row bind, including recycled rows, so every view that the role branches touch
     * is set on every path.
     */
    @Override
    protected void convert(BaseViewHolder holder, RoomUserProfile user) {
        AwjGenderView genderView = holder.getView(R.id.item_search_user_sex);
        AppUtils.loadImageDefault(mContext, user.getAvator(), holder.getView(R.id.item_search_user_img));
        AppUtils.loadImageDefault(mContext, user.getGradeIcon(), holder.getView(R.id.level_icon));
        genderView.bindOptionValue(user.getSex(), user.getAge());
        // Labels are built by plain concatenation. For example, number 1024 and weekly flow 300
        // show as "ID: 1024" and "贡献:300".
        holder.setText(R.id.item_search_user_name, user.getNickname())
                .setText(R.id.item_search_user_id, "ID: " + user.getNumber())
                .setText(R.id.item_ghgx, "贡献:" + user.getWeekFlow());

        // 根据用户角色类型显示角色标签
        // roleType: 1=普通成员, 2=副会长, 3=会长
        if(user.getRoleType() == 3){
            holder.setVisible(R.id.item_guild_identity,true);
            holder.setText(R.id.item_guild_identity,"会长");
            holder.getView(R.id.item_guild_identity).setBackgroundResource(R.drawable.bg_guild_identity);
        }else if(user.getRoleType() == 2){
            holder.setVisible(R.id.item_guild_identity,true);
            holder.getView(R.id.item_guild_identity).setBackgroundResource(R.drawable.bg_guild_identity2);
            holder.setText(R.id.item_guild_identity,"副会长");
        }else {
            // Role 1 and any unknown value hide the badge. Setting visibility on this path too
            // keeps a recycled row from showing the previous user's badge.
            holder.setVisible(R.id.item_guild_identity,false);
        }

        // 根据用户角色类型设置按钮文本
        if(user.getRoleType() == 2){
            // The manage button splits differently from the badge. Role 2 gets 取消管理 and role 1
            // gets 设为管理. Role 3 and any other value hide the button, so a 会长 row never offers the
            // toggle.
            holder.setVisible(R.id.item_set_members,true);
            holder.setText(R.id.item_set_members,"取消管理");
        }else if(user.getRoleType() == 1){
            holder.setVisible(R.id.item_set_members,true);
            holder.setText(R.id.item_set_members,"设为管理");
        }else {
            holder.setVisible(R.id.item_set_members,false);
        }

        // The remove button's visibility is never changed here. Both ids report through the
        // adapter's child-click callback rather than their own listeners.
        holder.addOnClickListener(R.id.item_remove_members);
        holder.addOnClickListener(R.id.item_set_members);

    }
}
