/*
 * Renders one withdrawal record per row: the amount with a 提现金额 prefix, the creation time, an
 * optional refusal reason, and a status label and color mapped from a numeric status code.
 */
package com.lordalix.cn.activity.common.guild.member;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordalix.cn.model.guild.WithdrawalRecord;
import com.lordalix.cn.R;

import java.util.List;

public class GuildWithdrawalAdapter  extends BaseQuickAdapter<WithdrawalRecord, BaseViewHolder> {

    private final int mode;

    public GuildWithdrawalAdapter(@Nullable List<WithdrawalRecord> data, int mode) {
        super(R.layout.item_guild_members_withdrawal, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalRecord item) {
        helper.setText(R.id.item_money, "提现金额: " + item.getExtractPrice());
        helper.setText(R.id.item_time, item.getCreateTime());

        // TextUtils.isEmpty treats both null and "" as empty, so the reason line is hidden for
        // either case. Otherwise it is shown with the 拒绝原因: prefix.
        if(TextUtils.isEmpty(item.getReason())){
            helper.setVisible(R.id.item_reason,false);
        }else {
            helper.setVisible(R.id.item_reason,true);
            helper.setText(R.id.item_reason,"拒绝原因:"+item.getReason());
        }

        // Status codes map many-to-one onto labels. Codes 1 and 8 both read 会长拒绝, and 2, 4 and 7
        // all read 平台审核中. Codes 3 and 6 read 平台拒绝. Only 9 uses the dark #333333; every other
        // matched code uses #CCA200. A code outside 0 to 9 sets neither text nor color.
        if(item.getStatus() == 0){
            helper.setText(R.id.item_status,"会长审核");
            helper.setTextColor(R.id.item_status, Color.parseColor("#CCA200"));
        }else if(item.getStatus() == 1 || item.getStatus() == 8){
            helper.setText(R.id.item_status,"会长拒绝");
            helper.setTextColor(R.id.item_status, Color.parseColor("#CCA200"));
        }else if(item.getStatus() == 2 || item.getStatus() == 4){
            helper.setText(R.id.item_status,"平台审核中");
            helper.setTextColor(R.id.item_status, Color.parseColor("#CCA200"));
        }else if(item.getStatus() == 3 || item.getStatus() == 6){
            helper.setText(R.id.item_status,"平台拒绝");
            helper.setTextColor(R.id.item_status, Color.parseColor("#CCA200"));
        }else if(item.getStatus() == 5){
            helper.setText(R.id.item_status,"申诉中");
            helper.setTextColor(R.id.item_status, Color.parseColor("#CCA200"));
        }else if(item.getStatus() == 7){
            helper.setText(R.id.item_status,"平台审核中");
            helper.setTextColor(R.id.item_status, Color.parseColor("#CCA200"));
        }else if(item.getStatus() == 9){
            helper.setText(R.id.item_status,"提现成功");
            helper.setTextColor(R.id.item_status, Color.parseColor("#333333"));
        }
    }
}
