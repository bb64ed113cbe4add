/*
 * Binds each withdrawal request to one row of the apply-withdrawal list. The row shows the avatar,
 * the nickname, a user ID label built from the record's number and the requested amount. This
 * adapter does not decide what agree or refuse do. The two buttons are only registered as child
 * click targets, so the owning screen handles them through the adapter's item child click
 * listener.
 */
package com.lordalix.cn.activity.common.guild.member;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.model.guild.WithdrawalRecord;

import java.util.List;

//  【公会】申请提现 适配器
public class ApplyWithdrawalAdapter extends BaseQuickAdapter<WithdrawalRecord, BaseViewHolder> {

    public ApplyWithdrawalAdapter(@Nullable List<WithdrawalRecord> data) {
        super(R.layout.item_guild_management_apply_withdrawal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalRecord item) {
        AppUtils.loadImageDefault(mContext, item.getAvator(), helper.getView(R.id.item_user_head));
        helper.setText(R.id.item_user_name, item.getNickname())
        .setText(R.id.item_user_id, "用户ID:"+ item.getNumber())
        .setText(R.id.item_apply_money, item.getExtractPrice());
        // item_agree and item_refuse are both passed to addOnClickListener on every bind.
        helper.addOnClickListener(R.id.item_agree)
        .addOnClickListener(R.id.item_refuse);
    }
}
