/*
 * Renders withdrawal history rows with the avatar, nickname, user ID label, creation time and
 * withdrawn amount. A status badge is also chosen from the record's status code. The badge image
 * is set as a background resource for each mapped code, and the badge view is hidden when the code
 * has no mapped image.
 */
package com.lordalix.cn.activity.common.guild.member;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.model.guild.WithdrawalRecord;

import java.util.List;

//      【公会】提现记录 适配器
public class WithdrawalRecordAdapter extends BaseQuickAdapter<WithdrawalRecord, BaseViewHolder> {

    private int viewType;

    public WithdrawalRecordAdapter(@Nullable List<WithdrawalRecord> data, int viewType) {
        super(R.layout.item_guild_cdr_withdrawal_record, data);
        this.viewType = viewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalRecord item) {
        ImageView item_status = helper.getView(R.id.item_status);
        AppUtils.loadImageDefault(mContext, item.getAvator(), helper.getView(R.id.item_user_head));
        helper.setText(R.id.item_user_name, item.getNickname())
                .setText(R.id.item_user_id, "用户ID:" + item.getNumber())
                .setText(R.id.item_time, item.getCreateTime());
        helper.setText(R.id.item_top_right_content, item.getExtractPrice());
        // Visibility is reset to VISIBLE first because the last branch hides the badge. A recycled
        // row that was hidden before must show again.
        item_status.setVisibility(View.VISIBLE);
        // Status codes map to six drawables. Codes 1 and 8 share one, 2 and 4 share another, and 3
        // and 6 share a third. Codes 5, 7 and 9 each have their own. For example, status 4 gets
        // guild_ptshz_icon and status 0 hides the badge.
        if (item.getStatus() == 1 || item.getStatus() == 8) {
            item_status.setBackgroundResource(R.mipmap.guild_ghyjj_icon);
        } else if (item.getStatus() == 2 || item.getStatus() == 4) {
            item_status.setBackgroundResource(R.mipmap.guild_ptshz_icon);
        } else if (item.getStatus() == 3 || item.getStatus() == 6) {
            item_status.setBackgroundResource(R.mipmap.guild_ptyjj_icon);
        } else if (item.getStatus() == 5) {
            item_status.setBackgroundResource(R.mipmap.guild_ssz_icon);
        } else if (item.getStatus() == 7) {
            item_status.setBackgroundResource(R.mipmap.guild_sscg_icon);
        } else if (item.getStatus() == 9) {
            item_status.setBackgroundResource(R.mipmap.guild_succeed_icon);
        } else {
            item_status.setVisibility(View.GONE);
        }
    }
}
